/*
 * Each test starts a BackendServer with one account, logs it in, and builds SettingActivity
 * directly with Robolectric instead of navigating to it, keeping it in the settings field. The
 * tests then tap settings rows and check dialogs, toasts, views and the server's store: clearing
 * the cache and its confirm dialog, the call-recording switch for organisation members, changing
 * the password from the profile, logging out, and the three update outcomes on About. release()
 * plants the version the server reports, openAbout() follows the About row, and awaitOffer() waits
 * until a new dialog is showing. tearDown idles the main looper before it stops the server.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.toastShown;
import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.logIn;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.oss.LoopbackOss;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Logged in, the user works the settings: clears the cache, changes the password, logs out, and
 * checks for an update on the About page (up to date, an optional or a forced update).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndUpdateTest {

    /**
     * The one account's phone, used both to log in and to look the account up on the server
     * afterwards.
     */
    private static final String PHONE = "13800000002";

    private BackendServer server;
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().addAccount(PHONE, "secret1", "Zhao").start().pointAppHere();
        Screens.grantPermissions();
        logIn(PHONE, "secret1");
        // The activity is built after logIn, so it sets up with a logged-in session.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs what the last tap posted (its click guard lets taps through again for the next test).
        Screens.idle();
        server.stop();
    }

    @Test
    public void aCacheOfTenKilobytesIsCleared() throws Exception {
        // Writing 10 × 1024 = 10240 bytes into Glide's photo cache directory makes the cache
        // nonempty, so the clear row asks for confirmation instead of doing nothing as in
        // anEmptyCacheAsksNothing.
        File cached = new File(Glide.getPhotoCacheDir(settings), "picture.0");
        Files.write(cached.toPath(), new byte[10 * 1024]);
        // The newest dialog from before the tap is kept so that a new one can be told apart by
        // identity.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.tap(settings.findViewById(R.id.ll_clear_cache));

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(before, confirm);
        assertEquals(settings.getString(R.string.sure_to_clear_cache),
                ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        Screens.tap(confirm.findViewById(R.id.sureTV));
        TextView size = settings.findViewById(R.id.tv_cache_size);
        // The size text is polled until it reads 0.0MB, because the clear can finish after the tap
        // returns.
        assertTrue(waitUntil(() -> "0.0MB".contentEquals(size.getText())));
    }

    @Test
    public void anEmptyCacheAsksNothing() throws Exception {
        File dir = Glide.getPhotoCacheDir(settings);
        // Every file in the photo cache directory is deleted so that the cache is empty before the
        // tap.
        for (File file : dir.listFiles()) {
            file.delete();
        }
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.tap(settings.findViewById(R.id.ll_clear_cache));
        // The same instance as before means that tapping clear on an empty cache opened no confirm
        // dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void callRecordingIsOfferedToOrganisationMembersAndKept() throws Exception {
        // The PHONE account has no organisation, so the recording row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_save_call).getVisibility());

        // A second account with a role and an organisation is added to the running server and
        // logged in, so the activity built next sees an organisation member.
        server.addAccount(new Account("13800000003", "secret1", "Qian").role("reporter").org(7, "城市日报"));
        logIn("13800000003", "secret1");
        Activity member = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, member.findViewById(R.id.ll_save_call).getVisibility());
        CheckBox record = member.findViewById(R.id.ckb_save_call);
        // Recording starts out checked for a member, and one tap turns it off.
        assertTrue(record.isChecked());
        Screens.tap(record);

        // A freshly built SettingActivity has to read the saved choice, so an unchecked box shows
        // the tap was stored and not only drawn.
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.ckb_save_call)).isChecked());
    }

    @Test
    public void passwordIsChangedFromTheProfile() throws Exception {
        // The profile is built directly, and the password screen is reached by following its row.
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Screens.tap(profile.findViewById(R.id.llUpdatePwdLayout));
        Activity change = follow(profile);
        assertEquals(UpdatePwdActivity.class, change.getClass());
        ((EditText) change.findViewById(R.id.et_old_password)).setText("secret1");
        ((EditText) change.findViewById(R.id.et_login_password)).setText("secret9");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("secret9");
        // Toasts are reset so that toastShown only sees toasts raised by the submit tap.
        ShadowToast.reset();
        Screens.tap(change.findViewById(R.id.bt_commit));

        assertTrue(toastShown(change.getString(R.string.pwd_update_success)));
        // The server's stored password is now the new one, which shows the request carried it.
        assertEquals("secret9", server.account(PHONE).password);
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheGuide() throws Exception {
        long id = server.account(PHONE).id;
        // While the account is logged in, its id is among the session map's values, and after
        // logout it is not.
        assertTrue(server.store().sessions.containsValue(id));
        Screens.tap(settings.findViewById(R.id.tv_exit));
        // Logout asks for confirmation first, and sureTV on the newest dialog confirms it.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));

        assertEquals(GuidePageActivity.class, follow(settings).getClass());
        assertFalse(server.store().sessions.containsValue(id));
    }

    @Test
    public void aboutSaysTheAppIsUpToDate() throws Exception {
        Activity about = openAbout();
        ShadowToast.reset();
        Screens.tap(about.findViewById(R.id.tv_check_update));
        // With no release planted by release(), the check ends in the about_us_latest toast.
        assertTrue(toastShown(about.getString(R.string.about_us_latest)));
    }

    @Test
    public void anOptionalUpdateCanBeDeclined() throws Exception {
        // updateType 2 produces the optional offer, whose cancel button is visible; the download
        // URL is never fetched because the offer is declined.
        release(2, server.baseUrl() + "app.apk");
        Activity about = openAbout();
        Dialog offer = awaitOffer(about);

        // The dialog body shows the release's content field exactly.
        assertEquals("修复了已知问题", ((TextView) offer.findViewById(R.id.tvContent)).getText().toString());
        View later = offer.findViewById(R.id.cancelTV);
        assertEquals(View.VISIBLE, later.getVisibility());
        Screens.tap(later);
        // Tapping cancel dismisses the offer.
        assertFalse(offer.isShowing());
    }

    @Test
    public void aForcedUpdateCanOnlyBeTakenAndIsDownloaded() throws Exception {
        // A LoopbackOss store serves the package file, and try/finally stops it even when an
        // assertion fails.
        LoopbackOss store = LoopbackOss.start();
        try {
            // These bytes are compared byte for byte after the download, so any content works.
            byte[] apk = "package 99.0".getBytes(StandardCharsets.UTF_8);
            File object = store.file("releases", "app-99.0.apk");
            object.getParentFile().mkdirs();
            Files.write(object.toPath(), apk);
            // updateType 1 produces the forced offer: cancel is hidden and back is ignored.
            release(1, store.endpoint() + "/releases/app-99.0.apk");
            Activity about = openAbout();
            Dialog offer = awaitOffer(about);

            assertEquals(View.GONE, offer.findViewById(R.id.cancelTV).getVisibility());
            // After a back press the offer is still showing, so a forced offer cannot be dismissed
            // that way.
            offer.onBackPressed();
            assertTrue(offer.isShowing());
            Screens.tap(offer.findViewById(R.id.sureTV));

            // The install intent is started only after the download finishes, so the test polls
            // for a started activity.
            assertTrue(waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null));
            Intent install = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The saved file is named after newVersion, giving update-99.0.apk in the cache
            // directory, and its bytes must equal the served ones.
            assertArrayEquals(apk, Files.readAllBytes(new File(about.getCacheDir(), "update-99.0.apk").toPath()));
            assertEquals(about.getString(R.string.about_us_downloaded),
                    ((TextView) about.findViewById(R.id.tv_check_update)).getText().toString());
        } finally {
            store.stop();
        }
    }

    /**
     * Plants the JSON the server answers a version check with; newVersion 99.0 is above the app's
     * 1.0.0, so an offer appears.
     */
    private void release(int updateType, String downloadUrl) {
        JsonObject release = new JsonObject();
        release.addProperty("newVersion", "99.0");
        release.addProperty("updateType", updateType);
        release.addProperty("content", "修复了已知问题");
        release.addProperty("downloadUrl", downloadUrl);
        // Assigning replaces any earlier release, so the server holds at most one at a time.
        server.store().appVersion = release;
    }

    /**
     * Taps the About row on the shared settings activity and checks that the started screen is
     * AboutUsActivity.
     */
    private Activity openAbout() throws Exception {
        Screens.tap(settings.findViewById(R.id.lyt_about_us));
        Activity about = follow(settings);
        assertEquals(AboutUsActivity.class, about.getClass());
        return about;
    }

    /** Taps "check for updates" and waits for the offer. */
    private static Dialog awaitOffer(Activity about) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.tap(about.findViewById(R.id.tv_check_update));
        // The wait needs both a different dialog and one that is showing, because a dismissed
        // earlier dialog can still be the latest.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }
}
