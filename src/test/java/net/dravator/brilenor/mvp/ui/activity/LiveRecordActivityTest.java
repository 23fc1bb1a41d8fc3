/*
 * Drives a live through the real screens against a BackendServer that is started fresh for each
 * test and stopped after it. liveForm logs in as the reporter and reaches the live form with its
 * title filled in. Each test then taps start, follows the activity that opens, and finally reads
 * the live the server stored. The first test goes through the share sheet and the share library's
 * recorded action before ending the live. The second picks a red picture as the cover, checks the
 * upload reached the loopback object store, and uses assertShowsCover to sample the drawn player
 * on the home row and on the topic screen.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMWeb;

import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.oss.LoopbackOss;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A live from the main screen: the publish tab's live page starts it, the stream screen shares it
 * under its title through the share sheet and ends it; the server holds the live as ended. A cover
 * picked on the live page is uploaded and fills the player on the home row and on the live topic.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRecordActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The reporter Cai in organisation 7; liveForm logs in with this number and password.
        server = new BackendServer().addAccount(new Account("13800000003", "secret1", "Cai").role("reporter").org(7, "Org"))
                .start().pointAppHere();
        Screens.grantPermissions();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs a package by this name in Robolectric's package manager, so the app's checks
        // for that app find it present when the share sheet is used.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aStartedLiveIsSharedThenEnded() throws Exception {
        Activity addLive = liveForm();
        Screens.tap(addLive.findViewById(R.id.btn_start));
        Activity record = Screens.follow(addLive);
        assertEquals(LiveRecordActivity.class, record.getClass());

        Screens.tap(record.findViewById(R.id.ibtn_share));
        // getLatestDialog gives the most recently shown dialog, which must be the share sheet the
        // tap opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        Screens.picture(record, "live-record");
        // Idling before the tap lets the sheet finish its pending work, so the tap reaches views
        // that are ready.
        Screens.idle();
        Screens.tap(sheet.findViewById(R.id.tv_wechat));
        Screens.idle();
        // Reads the first medium of the first recorded share action: its title is the form's
        // title, "Harbour opening", with the suffix shown appended.
        assertEquals("Harbour opening-现场云企业版", ((UMWeb) UMShareAPI.get(record).getSharedActions().get(0).getMedias().get(0)).getTitle());

        Screens.tap(record.findViewById(R.id.bt_end_live));
        assertTrue(Screens.toastShown(record.getString(R.string.live_end_success)));
        // The store holds the single live that the start tap created; ending it must leave its
        // liveStatus at 8.
        assertEquals(8, server.store().liveCalls.lives.get(0).get("liveStatus").getAsInt());
        assertTrue(record.isFinishing());
    }

    @Test
    public void aLiveStartedWithACoverShowsItOnTheHomeRowAndTheLivePage() throws Exception {
        LoopbackOss oss = LoopbackOss.startFor(server.store().oss);
        try {
            Activity addLive = liveForm();
            Screens.tap(addLive.findViewById(R.id.lyt_cover));
            Screens.pickPicture(addLive, shadowOf(addLive).getNextStartedActivity(), Color.RED);
            Screens.idle();
            Screens.tap(addLive.findViewById(R.id.btn_start));
            Activity record = Screens.follow(addLive);
            Screens.tap(record.findViewById(R.id.bt_end_live));
            // The stored cover path starts with a slash; substring(1) drops it to give the key
            // inside the live bucket.
            String path = server.store().liveCalls.lives.get(0).get("coverPicturl").getAsString();
            assertTrue(path, oss.file(server.store().oss.liveBucket, path.substring(1)).isFile());

            // A new login opens a new home screen, whose list is loaded again from the server and
            // includes the live just ended.
            Activity home = Screens.logIn("13800000003", "secret1");
            assertTrue(Screens.waitUntil(() -> Screens.findText(home.getWindow().getDecorView(), "Harbour opening") != null));
            // rowOf climbs from the title text to its list row, so the player found is the one in
            // that live's row and not another row's.
            assertShowsCover(Screens.find(Screens.rowOf(Screens.findText(home.getWindow().getDecorView(), "Harbour opening")),
                    GSYBaseVideoPlayer.class), "live-cover-home");
            Activity detail = LiveTopicMediaTest.openLive(home, "Harbour opening");
            assertShowsCover(Screens.find(detail.getWindow().getDecorView(), GSYBaseVideoPlayer.class), "live-cover-detail");
        } finally {
            oss.stop();
        }
    }

    /** Cai's publish tab → 直播: the live form, titled "Harbour opening". */
    private static Activity liveForm() throws Exception {
        Activity main = Screens.logIn("13800000003", "secret1");
        Screens.tap(main.findViewById(R.id.tab_publish));
        Activity addLive = Screens.follow(main);
        Screens.tap(addLive.findViewById(R.id.ivLive));
        Screens.idle();
        ((EditText) addLive.findViewById(R.id.edt_title)).setText("Harbour opening");
        return addLive;
    }

    /** The player shows the red cover over its whole area: left of its start button and at its far corner. */
    private static void assertShowsCover(GSYBaseVideoPlayer player, String name) throws Exception {
        // Waits until the thumb image holds a bitmap, meaning the cover has loaded, before the
        // picture is taken.
        assertTrue(Screens.waitUntil(() -> ((ImageView) player.getThumbImageView()).getDrawable() instanceof BitmapDrawable));
        Bitmap shown = BitmapFactory.decodeFile(Screens.picture(player, name).getPath());
        // The first sample is at a quarter of the width and half the height, left of the start
        // button; the second is 4 pixels in from the bottom-right corner. A cover that fills only
        // part of the player fails one of the two.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() - 4, shown.getHeight() - 4));
    }
}
