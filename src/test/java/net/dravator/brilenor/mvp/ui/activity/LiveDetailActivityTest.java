/*
 * Builds a logged-in state without going through the login screen. The server gets a new token
 * tied to the account, the same token goes into shared preferences, and user info with the
 * approver role is set on the application. A live with id 77 is put in the server's store, and the
 * activity is built on an intent that carries that id. The main looper is then idled in a loop
 * until the title shows the topic. After that, the guide text is checked and a picture of the
 * screen is taken.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravator.xinhuasdk.utils.SpUtils;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Viewing a live topic: LiveDetailActivity, opened for a live the backend holds, shows its title; an
 * approver's first visit shows the create guide over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveDetailActivityTest {

    @Test
    public void showsTheLiveTitleFromTheServer() throws Exception {
        BackendServer server = new BackendServer().addAccount("13800000000", "secret1", "Reporter").start().pointAppHere();
        try {
            MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
            Account account = server.account("13800000000");
            String token = server.store().newToken();
            // Links the fresh token to the account's id in the server's sessions; the app side is
            // handed the same token on the next line.
            server.store().sessions.put(token, account.id);
            SpUtils.putString(app, "SP_SESSION_TOKEN", token);
            UserInfoData user = new UserInfoData();
            user.id = account.id;
            // The role is set before the activity is built, so the guide check at the end applies
            // to this user.
            user.role = "approver";
            app.setUserInfo(user);
            JsonObject live = new JsonObject();
            live.addProperty("id", 77L);
            live.addProperty("userId", account.id);
            live.addProperty("topic", "Flood watch on the river");
            server.store().liveCalls.lives.add(live);

            // The id here must match the id of the live added to the store above.
            Intent intent = new Intent(app, LiveDetailActivity.class).putExtra(LiveDetailActivity.LIVE_ID_KEY, 77L);
            LiveDetailActivity screen = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
            TextView title = screen.findViewById(R.id.tv_title);
            long end = System.currentTimeMillis() + 15000;
            // Polls for up to 15000 ms. Each pass idles the main looper so posted results run,
            // looks the title up again in case it was not inflated yet, and sleeps 50 ms so
            // background threads can answer.
            while (System.currentTimeMillis() < end && (title == null || !"Flood watch on the river".contentEquals(title.getText()))) {
                shadowOf(Looper.getMainLooper()).idle();
                title = screen.findViewById(R.id.tv_title);
                Thread.sleep(50);
            }
            // A missing view gives null here, so a failure reports the title it expected instead
            // of a NullPointerException.
            assertEquals("Flood watch on the river", title == null ? null : title.getText().toString());
            assertNotNull(Screens.shown(screen, screen.getString(R.string.live_detail_guide_join)));
            Screens.picture(screen, "live-detail-create-guide");
        } finally {
            server.stop();
        }
    }
}
