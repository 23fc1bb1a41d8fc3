/*
 * Logs in through LoginActivity's own form rather than a helper, checks that MainActivity is
 * started, then builds SettingActivity and FeedbackActivity directly and taps them. Each step is
 * confirmed on the server side, through the account's commentNotify flag and the store's feedback
 * list. waitFor idles the main looper and sleeps until a condition holds or 15 seconds pass,
 * because server replies arrive after a tap returns.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Logged in through the login screen, the user turns comment notifications on in Settings and
 * sends feedback from there; the backend stand-in receives both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsFeedbackTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started and the app pointed at it before any activity is built.
        server = new BackendServer().addAccount("13800000001", "secret1", "Li").start().pointAppHere();
        // The user allows what the app asks for (phone state, storage, location).
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the app's package requests, read with GET_PERMISSIONS, so that
        // no permission request stops the screens.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void commentNotifyAndFeedbackReachTheServer() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_psw)).setText("secret1");
        Screens.tap(login.findViewById(R.id.btn_login));
        // Login completes asynchronously; peek leaves the intent queued so that
        // getNextStartedActivity below still sees it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Built directly instead of being followed from main, it relies on the login above having
        // completed.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.tap(settings.findViewById(R.id.ckb_receive_message));
        // The checkbox tap must reach the server, which shows as commentNotify turning true.
        waitFor(() -> server.account("13800000001").commentNotify);

        Screens.tap(settings.findViewById(R.id.lyt_feedback));
        // The feedback row's intent is passed to buildActivity, so FeedbackActivity starts with
        // the same extras.
        Intent next = shadowOf(settings).getNextStartedActivity();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("The map is slow");
        Screens.tap(feedback.findViewById(R.id.tv_submit));
        waitFor(() -> !server.store().feedbacks.isEmpty());
        // Only the start of content is checked, so text appended after the typed words still
        // passes.
        assertTrue(server.store().feedbacks.get(0).get("content").getAsString().startsWith("The map is slow"));
        // The feedback must be tied to the logged-in account's id.
        assertEquals(server.account("13800000001").id, server.store().feedbacks.get(0).get("userId").getAsLong());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // With a 15000 ms deadline, and each round idling the looper and then sleeping 50 ms, the
        // loop runs at most about 300 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so a timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
