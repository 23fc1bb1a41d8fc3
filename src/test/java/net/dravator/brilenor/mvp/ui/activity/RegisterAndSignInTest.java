package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.toastShown;
import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.launch;
import static net.dravator.brilenor.testing.Screens.logIn;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.dravator.brilenor.network.CacheManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Onboarding as a new user meets it, with the backend stand-in behind it: the guide's pages,
 * registering a person (then certifying) or an organisation, signing in with QQ, resetting a
 * forgotten password and reading the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterAndSignInTest {

    /**
     * Not one of setUp's accounts, so registering with it creates a new account.
     */
    private static final String PHONE = "13900000000";
    private static final String ID_CARD = "110101199001011234";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The existing account that the QQ, password-reset and login tests act on.
        server = new BackendServer().addAccount("13800000000", "secret1", "Alice").start().pointAppHere();
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        // Runs what the last tap posted (its click guard lets taps through again for the next test).
        Screens.idle();
        UMShareAPI.get(RuntimeEnvironment.getApplication()).reset();
        server.stop();
    }

    @Test
    public void guideShowsThePagesTheServerHandsOut() throws Exception {
        JsonObject ads = new JsonObject();
        JsonArray pages = new JsonArray();
        pages.add(server.baseUrl() + "guide1.png");
        pages.add(server.baseUrl() + "guide2.png");
        ads.add("adInfo", pages);
        // The server hands out this object, and its adInfo array of two image URLs should become
        // two guide pages.
        server.store().guidePages = ads;

        // Built directly, skipping the launcher and consent.
        Activity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager_guide);
        // The adapter is filled only after the asynchronous request, so its count is awaited.
        assertTrue(waitUntil(() -> pager.getAdapter().getCount() == 2));
    }

    @Test
    public void personRegistersThenCertifiesAndIsLoggedIn() throws Exception {
        Activity register = registerFromLauncher();
        fillRegistration(register, "Bob");
        // tv_cms_register was never tapped, so this commit is a personal registration and leads to
        // certification.
        Screens.tap(register.findViewById(R.id.btnCommit));

        Activity certify = follow(register);
        assertEquals(UserCertifiedActivity.class, certify.getClass());
        // The nickname is stored on the server at registration, before certification.
        assertEquals("Bob", server.account(PHONE).nick);
        ((EditText) certify.findViewById(R.id.et_input_name)).setText("王小明");
        ((EditText) certify.findViewById(R.id.et_input_id_card)).setText(ID_CARD);
        ((EditText) certify.findViewById(R.id.et_input_organization)).setText("新闻中心");
        Screens.tap(certify.findViewById(R.id.bt_certified_submit));

        // After the certification submit the next screen is main, and the server account now holds
        // the certified details.
        assertEquals(MainActivity.class, follow(certify).getClass());
        Account account = server.account(PHONE);
        assertTrue(account.certified);
        assertEquals("王小明", account.realName);
        assertEquals("新闻中心", account.workUnit);
    }

    @Test
    public void organisationRegistrationIsSentForReview() throws Exception {
        // The customer-service number the organisation form must show.
        server.store().customerServicePhone = "4001234567";
        // LoopbackOss serves the store's object-store settings; it is stopped in finally so it
        // ends even when an assertion fails.
        LoopbackOss oss = LoopbackOss.startFor(server.store().oss);
        try {
            Activity register = registerFromLauncher();
            // Tapping tv_cms_register switches the form to organisation registration, after which
            // its text shows the number.
            Screens.tap(register.findViewById(R.id.tv_cms_register));
            TextView cms = register.findViewById(R.id.tv_cms_register);
            assertTrue(waitUntil(() -> cms.getText().toString().contains("4001234567")));
            // The organisation's logo, picked from the gallery, is uploaded to the object store.
            Screens.tap(register.findViewById(R.id.iv_organization_via));
            // Idling lets the tap start the picker, so the next started activity is its Intent.
            Screens.idle();
            Intent picker = shadowOf(register).getNextStartedActivity();
            File logo = new File(register.getCacheDir(), "logo.png");
            // Three bytes are enough, because only the file's arrival in the bucket is checked.
            Files.write(logo.toPath(), new byte[]{1, 2, 3});
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(new LocalMedia(logo.getPath(), 0, PictureMimeType.ofImage(), "image/png"));
            // Returns the picked image to the form as the picker's result, which starts the
            // upload.
            shadowOf(register).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
            File uploads = oss.file(server.store().oss.portraitBucket, "portrait");
            // list() is null while the directory does not exist; names are taken before the upload
            // so the new file can be told apart.
            List<String> before = uploads.list() == null ? new ArrayList<>() : Arrays.asList(uploads.list());
            // One file more than before means the upload has landed.
            assertTrue(waitUntil(() -> uploads.list() != null && uploads.list().length == before.size() + 1));
            fillRegistration(register, "城市日报");
            // Clears the send-code toast so only the commit's toast can match.
            ShadowToast.reset();
            Screens.tap(register.findViewById(R.id.btnCommit));

            assertTrue(toastShown(register.getString(R.string.register_org_success)));
            assertTrue(register.isFinishing());
            JsonObject application = server.store().orgApplications.get(0);
            assertEquals("城市日报", application.get("companyName").getAsString());
            assertEquals(PHONE, application.get("mobile").getAsString());
            assertEquals(1, application.get("type").getAsInt());
            // The stored URL has the form /portrait/<name>, so removing that prefix leaves the
            // file name inside the bucket.
            String logoName = application.get("headPortraitUrl").getAsString().replace("/portrait/", "");
            // The name must be new and the file present, so it is the file uploaded above and not
            // an older one.
            assertTrue(!before.contains(logoName) && new File(uploads, logoName).isFile());
        } finally {
            oss.stop();
        }
    }

    @Test
    public void organisationNeedsItsName() throws Exception {
        // Built directly in person mode; the tap below switches it to organisation mode before the
        // fields are filled.
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Screens.tap(register.findViewById(R.id.tv_cms_register));
        Screens.idle();
        fillRegistration(register, "");
        ShadowToast.reset();
        Screens.tap(register.findViewById(R.id.btnCommit));

        assertTrue(toastShown(register.getString(R.string.register_org_name_empty)));
        // The empty name is rejected before any request, so the server holds no application.
        assertTrue(server.store().orgApplications.isEmpty());
    }

    @Test
    public void qqUserOfAnAccountSignsInAndANewOneIsAskedToRegister() throws Exception {
        UMShareAPI share = UMShareAPI.get(RuntimeEnvironment.getApplication());
        // QQ reports as installed and returns whichever user is set next.
        share.setInstalled(SHARE_MEDIA.QQ);
        share.setAuthorizedUser(SHARE_MEDIA.QQ, qqUser("qq-1", "Alice QQ"));
        // identities links qq-1 to the existing account; qq-2 stays unlinked, so it must register.
        server.store().identities.put("qq-1", server.account("13800000000").id);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.findViewById(R.id.iv_login_qq));
        assertEquals(MainActivity.class, follow(login).getClass());

        share.setAuthorizedUser(SHARE_MEDIA.QQ, qqUser("qq-2", "Carol"));
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(again.findViewById(R.id.iv_login_qq));
        Activity register = follow(again);
        assertEquals(RegisterActivity.class, register.getClass());
        // The unlinked QQ user's name is prefilled in the registration name field.
        assertEquals("Carol", ((EditText) register.findViewById(R.id.input_organization)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Activity reset = openResetWithTheSmsCode();
        assertEquals(RetrievePasswordActivity.class, reset.getClass());
        Screens.tap(reset.findViewById(R.id.bt_commit));

        assertTrue(toastShown(reset.getString(R.string.retrieve_pwd_success)));
        // The stored password changed, and logIn with the new one proves it works.
        assertEquals("newpass1", server.account("13800000000").password);
        logIn("13800000000", "newpass1");
    }

    @Test
    public void aResetTheNetworkFailsIsReportedAsFailed() throws Exception {
        Activity reset = openResetWithTheSmsCode();
        // the network drops: the app's requests find nothing listening on their port
        int closed;
        // Binding port 0 gets a free loopback port; once the socket closes nothing listens there,
        // so the app's connections fail.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        // The app's server address now points at the dead port, and finally points it back at the
        // stub server.
        System.setProperty(CacheManager.SERVER_PROPERTY, "http://127.0.0.1:" + closed + "/");
        try {
            Screens.tap(reset.findViewById(R.id.bt_commit));
            assertTrue(toastShown(reset.getString(R.string.retrieve_pwd_fail)));
        } finally {
            server.pointAppHere();
        }
        // The failed reset left the stored password unchanged.
        assertEquals("secret1", server.account("13800000000").password);
    }

    @Test
    public void agreementOpensTheAddressTheServerGives() throws Exception {
        server.store().agreementUrl = server.baseUrl() + "agreement.html";
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Screens.tap(register.findViewById(R.id.tv_agreement));
        Activity agreement = follow(register);
        assertEquals(UserAgreementActivity.class, agreement.getClass());
        WebView web = agreement.findViewById(R.id.web_view);
        // The WebView is loaded asynchronously, so the test waits until its last URL equals the
        // one the server handed out.
        assertTrue(waitUntil(() -> server.store().agreementUrl.equals(shadowOf(web).getLastLoadedUrl())));
    }

    /** From the launcher: consent, then the guide offers registration. */
    private static Activity registerFromLauncher() throws Exception {
        Activity welcome = launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The consent dialog must be confirmed before the welcome screen moves on to the guide.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        Activity guide = follow(welcome);
        Screens.tap(guide.findViewById(R.id.tv_guide_join));
        Activity register = follow(guide);
        assertEquals(RegisterActivity.class, register.getClass());
        return register;
    }

    /** Types the name, the phone, the SMS code the server sent and the password twice. */
    private void fillRegistration(Activity register, String name) throws Exception {
        ((EditText) register.findViewById(R.id.input_organization)).setText(name);
        ((EditText) register.findViewById(R.id.input_phone)).setText(PHONE);
        // Reset so that only this send-code toast can satisfy toastShown.
        ShadowToast.reset();
        Screens.tap(register.findViewById(R.id.send_code));
        assertTrue(toastShown(register.getString(R.string.register_sendcode_success)));
        ((EditText) register.findViewById(R.id.input_code)).setText(server.getSentSmsCode(PHONE));
        ((EditText) register.findViewById(R.id.et_login_password)).setText("secret2");
        ((EditText) register.findViewById(R.id.et_confirm_password)).setText("secret2");
    }

    private static Map<String, String> qqUser(String uid, String name) {
        Map<String, String> user = new HashMap<>();
        user.put("uid", uid);
        user.put("name", name);
        // An empty icon URL, so no avatar needs to be fetched for the sign-in.
        user.put("iconurl", "");
        return user;
    }

    /** From the login screen's 忘记密码: the reset screen with the phone, the SMS code and a new password typed in. */
    private Activity openResetWithTheSmsCode() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.findViewById(R.id.tvForgetPwd));
        Activity reset = follow(login);
        ((EditText) reset.findViewById(R.id.input_phone)).setText("13800000000");
        Screens.tap(reset.findViewById(R.id.send_code));
        assertTrue(toastShown(reset.getString(R.string.register_sendcode_success)));
        ((EditText) reset.findViewById(R.id.input_code)).setText(server.getSentSmsCode("13800000000"));
        ((EditText) reset.findViewById(R.id.et_login_password)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.et_confirm_password)).setText("newpass1");
        // Reset so that the caller's toast check sees only what bt_commit produces.
        ShadowToast.reset();
        return reset;
    }
}
