/*
 * Drives the live-start camera screen against a local backend that holds one reporter account.
 * openAsTheReporter grants every requested permission, creates a server session, stores its token
 * where the app reads it, and launches the screen. startTheLive types a title, taps start and
 * polls for the next started activity. Each test sets location or picture data before opening the
 * screen, then clears it and stops the server in finally. The server's recorded live calls are
 * read back to check the fields that were sent.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dravator.xinhuasdk.utils.SpUtils;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starting a live: the camera's album and record button sit above the tab bar; the title typed on the
 * live tab passes the word check, the server holds the new live and the stream screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddLiveActivityTest {

    @Test
    public void startingALiveAddsItAndOpensTheStream() throws Exception {
        // The single account created here is the one openAsTheReporter logs in as.
        BackendServer server = new BackendServer().addAccount("13800000000", "secret1", "Reporter").start().pointAppHere();
        try {
            AddLiveActivity screen = openAsTheReporter(server);
            Screens.tap(screen.findViewById(R.id.rlNewUserGuide));
            // Tapping the guide overlay dismisses it, so its text must no longer be found on
            // screen.
            assertNull(Screens.shown(screen, screen.getString(R.string.add_live_guide)));
            // Screen coordinates are used so that the tops of views in different parents compare
            // directly.
            int tabBarTop = top(screen.findViewById(R.id.llTabBar));
            View album = screen.findViewById(R.id.rlAlbumLayout);
            View record = screen.findViewById(R.id.img_start_record);
            // A view clears the tab bar when its bottom edge, top plus height, is at or above the
            // bar's top. For example, top 1500 with height 120 needs the bar at 1620 or lower.
            assertTrue(album.isShown() && top(album) + album.getHeight() <= tabBarTop);
            assertTrue(record.isShown() && top(record) + record.getHeight() <= tabBarTop);
            Screens.picture(screen, "add-live-camera");
            Screens.idle();
            Screens.tap(screen.findViewById(R.id.ivLive));
            Screens.idle();
            Intent next = startTheLive(screen, "River flood");
            // next is null when nothing started within the polling time. The guard turns that into
            // a failed comparison rather than a NullPointerException.
            assertEquals(LiveRecordActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            assertEquals("River flood", server.store().liveCalls.lives.get(0).get("topic").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAddressTurnedOffIsNotSentWithTheLive() throws Exception {
        BackendServer server = new BackendServer().addAccount("13800000000", "secret1", "Reporter").start().pointAppHere();
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("广东省");
        fix.setCity("广州市");
        fix.setAddress("天河路1号");
        fix.setErrorCode(0);
        // The location client gets this fix before the screen opens, and error code 0 marks it as
        // a successful fix.
        AMapLocationClient.setHostLocation(fix);
        try {
            AddLiveActivity screen = openAsTheReporter(server);
            Screens.tap(screen.findViewById(R.id.ivLive));
            TextView address = screen.findViewById(R.id.tv_address);
            // Once the fix arrives, the address label joins the city and the address; waitUntil
            // polls for it.
            assertTrue(Screens.waitUntil(() -> "广州市·天河路1号".contentEquals(address.getText())));
            // The box is 32dp, under the size Screens.tap takes, so it is clicked as it is.
            screen.findViewById(R.id.ckb_open_address).performClick();
            assertEquals(LiveRecordActivity.class.getName(), startTheLive(screen, "River flood").getComponent().getClassName());
            JsonObject live = server.store().liveCalls.lives.get(0);
            // Gson's get returns null for a missing member, and JsonNull prints as null, so either
            // an absent or a JSON-null city and road will pass.
            assertEquals("null/null", live.get("city") + "/" + live.get("road"));
        } finally {
            // Cleared even on failure, so later tests get no fix from this one.
            AMapLocationClient.setHostLocation(null);
            server.stop();
        }
    }

    @Test
    public void aPhotoTakenAtThreeByFourIsSavedAtThreeByFour() throws Exception {
        BackendServer server = new BackendServer().addAccount("13800000000", "secret1", "Reporter").start().pointAppHere();
        // the camera's frame is 9:16, as the sensor gives it
        AliyunRecorderCreator.setHostPicture(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        try {
            AddLiveActivity screen = openAsTheReporter(server);
            MainApplication app = (MainApplication) screen.getApplication();
            Screens.tap(screen.findViewById(R.id.rlNewUserGuide));
            Screens.tap(screen.findViewById(R.id.ivSwitchSize)); // 9:16 -> 3:4
            Screens.idle();
            // The saved file is announced by a media-scanner broadcast, which the loop below waits
            // for.
            Screens.tap(screen.findViewById(R.id.img_start_record));

            Uri saved = null;
            // Polls up to 300 times, 50 ms apart, which is about 15 s. Each pass runs main-looper
            // work and scans every broadcast sent so far, so the last matching one wins.
            for (int i = 0; i < 300 && saved == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                    if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                        saved = sent.getData();
                    }
                }
                Thread.sleep(50);
            }
            assertNotNull(saved);
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Reads only the image bounds, without decoding the pixels.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(saved.getPath(), size);
            // 3:4 keeps the 90 px width and sets the height to 90 × 4 / 3 = 120.
            assertEquals(90 + "x" + 120, size.outWidth + "x" + size.outHeight);
        } finally {
            AliyunRecorderCreator.setHostPicture(null);
            server.stop();
        }
    }

    /**
     * Gives the y position of the view's top edge on screen, in pixels.
     */
    private static int top(View view) {
        int[] onScreen = new int[2];
        view.getLocationOnScreen(onScreen);
        return onScreen[1];
    }

    /** On the live tab, types the title and taps start; gives the screen started next, or null. */
    private static Intent startTheLive(AddLiveActivity screen, String title) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_title)).setText(title);
        Screens.tap(screen.findViewById(R.id.btn_start));

        Intent next = null;
        // Uses the same 15 s polling as above. getNextStartedActivity takes the intent off the
        // queue, so each started activity is returned only once.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        return next;
    }

    /** The camera screen, opened by the logged-in reporter with every permission granted. */
    private static AddLiveActivity openAsTheReporter(BackendServer server) throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest requests, so no permission prompt interrupts the
        // screen.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Account account = server.account("13800000000");
        String token = server.store().newToken();
        // The token is registered on the server for the account and written to preferences under
        // the key the app reads, so requests carry a live session.
        server.store().sessions.put(token, account.id);
        SpUtils.putString(app, "SP_SESSION_TOKEN", token);
        AppConfig.token = null; // read again from the preferences, not kept from a case before
        UserInfoData user = new UserInfoData();
        user.id = account.id;
        // The user info gets the same id as the server account, so the client and the server agree
        // on who is logged in.
        app.setUserInfo(user);

        return (AddLiveActivity) Screens.launch(new Intent(app, AddLiveActivity.class));
    }
}
