/*
 * Drives the app's first screens under Robolectric against a local BackendServer that setUp fills
 * with one account and points the app at. Started screens never run by themselves: next() pumps
 * the main looper until the application records a started intent, and launch() builds the activity
 * that intent names, so tests chain launch(next()) to walk from screen to screen. Toasts are read
 * back through ShadowToast, and server.requests() shows what the app sent. Every permission the
 * manifest requests is granted up front, so no permission prompt stops a screen.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.Call;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start as a user meets it: the launcher screen, the login screen and the main screen, with the
 * backend stand-in behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Must match the account added to the server in setUp; the main-screen test compares the
     * stored user's mobile with it.
     */
    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "secret1";

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so accounts and recorded requests never carry over from
        // one test to the next; tearDown stops it.
        server = new BackendServer().addAccount(PHONE, PASSWORD, "Alice").start().pointAppHere();
        app = RuntimeEnvironment.getApplication();
        // Reads the permissions the manifest requests so that all of them can be granted at once.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLaunchAsksConsentThenOffersLogin() throws Exception {
        // The launcher intent names the entry activity; on a first run the consent dialog is the
        // latest dialog shown.
        Activity welcome = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(welcome instanceof WelcomeActivity);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Accepting consent is what lets the welcome screen go on to the guide.
        Screens.tap(consent.findViewById(R.id.sureTV));

        Activity guide = launch(next());
        assertTrue(guide instanceof GuidePageActivity);
        Screens.tap(guide.findViewById(R.id.tv_guide_login));
        // Only the started intent's class is checked; the login screen itself is not built here.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void rightAccountOpensMainScreenAndHoldsTheUser() throws Exception {
        login(PHONE, PASSWORD);

        Activity main = launch(next());
        assertTrue(main instanceof MainActivity);
        // After the main screen starts, the logged-in user is held on the application object.
        assertEquals(PHONE, ((MainApplication) MainApplication.getInstance()).getUserInfo().mobile);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        Activity login = login(PHONE, "wrong");

        // awaitToast rather than latestToast, because the error only comes after the server
        // answers.
        assertEquals(app.getString(R.string.login_error), awaitToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnythingIsSent() throws Exception {
        Activity login = login("", PASSWORD);

        // Read at once: an empty phone is refused on the main thread before any request is made.
        assertEquals(app.getString(R.string.input_phone), latestToast());
        // Any request whose path contains login would mean the empty phone was sent anyway.
        for (Call call : server.requests()) {
            assertFalse(call.path, call.path.contains("login"));
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void secondLaunchLogsInByItself() throws Exception {
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertEquals(GuidePageActivity.class.getName(), next().getComponent().getClassName());
        login(PHONE, PASSWORD);
        assertTrue(launch(next()) instanceof MainActivity);

        // Launched again within the same test, so the state saved by the first login is still
        // present.
        Activity welcome = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // No consent this time, and no typing: the saved account logs in.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainScreenClosesTheScreensOpenedBeforeIt() throws Exception {
        // Launched first, so its finishing can only come from the main screen opening.
        Activity privacy = launch(new Intent(app, PrivacyAgreementActivity.class));
        Activity login = login(PHONE, PASSWORD);

        Activity main = launch(next());
        assertTrue(privacy.isFinishing());
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** Opens the login screen, types the account and taps the button, as a user does. */
    private Activity login(String phone, String password) throws Exception {
        Activity login = launch(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        Screens.tap(login.findViewById(R.id.btn_login));
        return login;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here: the component's class name is loaded by reflection, so
        // an intent without a component throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are ready for taps.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main thread until a screen starts another one. */
    private Intent next() throws InterruptedException {
        // At most 200 rounds with 50 ms sleeps, about ten seconds plus idling, which gives time
        // for replies that arrive off the main thread.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // only once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen was started");
    }

    /** Runs the main thread until a toast shows, and gives its text. */
    private static String awaitToast() throws InterruptedException {
        // Stops as soon as any toast exists, so a toast left from earlier in the same test would
        // end the wait at once.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return latestToast();
    }

    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // The text comes from tv_toast_text inside the toast's view; a toast without that view
        // would throw here.
        return ((TextView) toast.getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }
}
