/*
 * Logs in as different accounts against a local backend, walks the Me tab and the screens it
 * opens, and checks both what they show and what reaches the backend's store. Each test gets a new
 * BackendServer with three accounts: an admin and a correspondent of organisation 7, and a
 * personal user with no role or organisation. Its system config also holds the invite code and
 * invite and download addresses. Tests that upload pictures call oss() first, which keeps one
 * object store for the whole class and points each new backend's OSS endpoint at it. openMine and
 * openOrganisation reach the tab or the organisation page, modify drives the shared edit screen,
 * and Screens does the tapping, waiting and following of started screens.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import static net.dravator.brilenor.testing.Screens.findText;
import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.dravator.brilenor.mvp.ui.activity.FeedbackActivity;
import net.dravator.brilenor.mvp.ui.activity.ModifyInfoActivity;
import net.dravator.brilenor.mvp.ui.activity.OrgQRCodeActivity;
import net.dravator.brilenor.mvp.ui.activity.OrganizationActivity;
import net.dravator.brilenor.mvp.ui.activity.PersonalInfoAndNameCardActivity;
import net.dravator.brilenor.mvp.ui.activity.PromotionInfoActivity;
import net.dravator.brilenor.mvp.ui.activity.SettingActivity;
import net.dravator.brilenor.mvp.ui.activity.UserInfoActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The Me tab: what it offers by role, inviting colleagues by SMS, editing the nick and portrait from
 * the profile, the e-name card (shown, shared, its fields), the organisation's invite code (shown,
 * saved) and promotion info, and the settings: comment notifications, feedback with a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinePageTest {

    /**
     * Static so it outlives each test's backend; it is started on first use and not stopped here.
     */
    private static LoopbackOss sharedOss;

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A new backend per test, so accounts edited by one test, such as a changed nick or a left
        // organisation, start fresh in the next.
        server = new BackendServer()
                .addAccount(new Account("13800000011", "secret1", "Ada").role("admin").org(7, "Harbour News"))
                .addAccount(new Account("13800000012", "secret2", "Pat"))
                .addAccount(new Account("13800000013", "secret3", "Cora").role("correspondent").org(7, "Harbour News"))
                .start()
                .pointAppHere();
        // These config values feed the invite share, the organisation code and the promotion page.
        // The SMS must contain HN7, and the promotion page must show the download address with
        // android and ios appended.
        server.store().systemConfig.addProperty("inviteCode", "HN7");
        server.store().systemConfig.addProperty("inviteUrl", server.baseUrl() + "invite/7");
        server.store().systemConfig.addProperty("appDownloadUrl", server.baseUrl() + "download");
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void adminSeesOrganisationRowsAndInvitesColleaguesBySms() throws Exception {
        Activity main = openMine("13800000011", "secret1", "Ada");
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_organization_info).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mine_institutional_account_management).getVisibility());
        Screens.picture(main, "mine-admin");

        Screens.tap(main.findViewById(R.id.lyt_personal_invitefriends));
        // Inviting opens a share sheet as a dialog; idle lets it lay out before its SMS entry is
        // tapped.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        Screens.idle();
        Screens.tap(share.findViewById(R.id.tv_share_sms));
        // The share library's record of actions for this activity. The test polls this list object
        // until an entry lands, then takes the last one as the newest share.
        List<ShareAction> shared = UMShareAPI.get(main).getSharedActions();
        assertTrue(waitUntil(() -> !shared.isEmpty()));
        ShareAction sms = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.SMS, sms.getPlatform());
        // The text doubles as the failure message, so a failing run shows what was actually sent.
        assertTrue(sms.getText(), sms.getText().contains("Harbour News") && sms.getText().contains("HN7"));
    }

    @Test
    public void personalUserSeesNoInviteNorOrganisationRows() throws Exception {
        Activity main = openMine("13800000012", "secret2", "Pat");
        // An account with no role or organisation sees none of the invite, organisation,
        // account-management or drafts rows.
        assertEquals(View.GONE, main.findViewById(R.id.lyt_personal_invitefriends).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lyt_organization_info).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_mine_institutional_account_management).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lyt_drafts).getVisibility());
    }

    @Test
    public void commentNotificationsAreSwitchedOnTheServerAndShownFromIt() throws Exception {
        Activity main = openMine("13800000012", "secret2", "Pat");
        // Switched on elsewhere (another device, say): the settings show the server's state, then switch it off.
        server.account("13800000012").commentNotify = true;
        Screens.tap(main.findViewById(R.id.ll_setting));
        Activity settings = follow(main);
        assertEquals(SettingActivity.class, settings.getClass());
        CheckBox notify = settings.findViewById(R.id.ckb_receive_message);
        // The checkbox is filled from the server's answer, so it turns checked only once the
        // settings have loaded.
        assertTrue(waitUntil(notify::isChecked));
        Screens.tap(notify);
        // The tap is sent to the server; the box is checked unticked only after the server's flag
        // has flipped, because it follows the answer.
        assertTrue(waitUntil(() -> !server.account("13800000012").commentNotify));
        assertTrue("unchecked after the answer", waitUntil(() -> !notify.isChecked()));
        Screens.picture(settings, "settings-comment-notify");
    }

    @Test
    public void feedbackWithAPictureSendsTheUploadedPicture() throws Exception {
        LoopbackOss oss = oss();
        Activity main = openMine("13800000012", "secret2", "Pat");
        Screens.tap(main.findViewById(R.id.ll_setting));
        Activity settings = follow(main);
        Screens.tap(settings.findViewById(R.id.lyt_feedback));
        Activity feedback = follow(settings);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("The map is slow");
        android.view.ViewGroup pictures = feedback.findViewById(R.id.picturesEditorView);
        // The pictures editor adds its cells after the screen opens; the first cell's image opens
        // the picker.
        assertTrue(waitUntil(() -> pictures.getChildCount() > 0));
        Screens.tap(pictures.getChildAt(0).findViewById(R.id.iv_content));
        // The app's queue of started screens still holds those the test opened before the picker.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        while (!PictureSelectorActivity.class.getName().equals(pick.getComponent().getClassName())) {
            pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        }

        // A small temporary file is returned as the picker's selection; the app uploads it and
        // does not read it as an image here.
        File picture = File.createTempFile("slow-map", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 7, 8, 9});
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(new LocalMedia(picture.getPath(), 0, 1, "image/png"));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        // The counter shows the picked pictures over the editor's limit, here one of nine.
        assertEquals("1/9", ((TextView) feedback.findViewById(R.id.tvMediaCount)).getText().toString());
        Screens.picture(feedback, "feedback-picture");

        Screens.tap(feedback.findViewById(R.id.tv_submit));
        assertTrue(waitUntil(() -> !server.store().feedbacks.isEmpty()));
        // One upload gives a single path under /live-img/ with no comma. Dropping the leading
        // slash gives the object key in the live bucket.
        String images = server.store().feedbacks.get(0).get("images").getAsString();
        assertTrue(images, images.startsWith("/live-img/") && !images.contains(","));
        assertTrue(oss.file(server.store().oss.liveBucket, images.substring(1)).isFile());
        // Submitting closes the feedback screen once the server has taken it.
        assertTrue(waitUntil(feedback::isFinishing));
    }

    @Test
    public void nickEditedFromTheProfileIsSavedOnTheServer() throws Exception {
        Activity main = openMine("13800000011", "secret1", "Ada");
        Screens.tap(main.findViewById(R.id.iv_personal_via));
        Activity profile = follow(main);
        assertEquals(UserInfoActivity.class, profile.getClass());
        // The profile shows the nick the server holds for the account before it is changed.
        assertEquals("Ada", ((TextView) profile.findViewById(R.id.tvUserName)).getText().toString());
        Screens.picture(profile, "user-info");

        // modify returns only once the edit screen has finished, so the server's value can be read
        // straight after.
        modify(profile, R.id.llUserNameLayout, "Ada Lane");
        assertEquals("Ada Lane", server.account("13800000011").nick);
    }

    @Test
    public void pickedPortraitIsUploadedAndSetAsTheUsersPortrait() throws Exception {
        LoopbackOss oss = oss();
        Activity main = openMine("13800000012", "secret2", "Pat");
        Screens.tap(main.findViewById(R.id.iv_personal_via));
        Activity profile = follow(main);
        Screens.tap(profile.findViewById(R.id.llAvatarLayout));
        // Avatar tap starts the picture selector for a result; the test answers it instead of
        // running the selector.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());

        // pickPicture hands back a picture filled with magenta, so the colour can be traced to the
        // screen.
        Screens.pickPicture(profile, pick, Color.MAGENTA);
        assertTrue(waitUntil(() -> server.account("13800000012").portrait != null));
        String key = server.account("13800000012").portrait;
        // The portrait is saved as a full address: endpoint, bucket, then a key that starts with
        // portrait/. Cutting off the endpoint-and-bucket prefix leaves the object key, and the
        // file under that key must exist in the portrait bucket.
        String bucket = server.store().oss.endpoint + "/" + server.store().oss.portraitBucket + "/";
        assertTrue(key, key.startsWith(bucket + "portrait/"));
        assertTrue(oss.file(server.store().oss.portraitBucket, key.substring(bucket.length())).isFile());
        assertTrue(Screens.toastShown(profile.getString(R.string.avatar_update_success)));
        // back on 我的 (left and opened again), the new portrait shows, drawn round: its centre is the picked colour
        profile.onBackPressed();
        // Switching to another tab and back makes the Me tab show the portrait again from the
        // server's answer.
        Screens.tap(main.findViewById(R.id.tab_home));
        Screens.tap(main.findViewById(R.id.tab_mine));
        ImageView avatar = main.findViewById(R.id.iv_personal_via);
        // colourOf samples the avatar's centre, which the round crop keeps.
        assertTrue(waitUntil(() -> Screens.colourOf(avatar) == Color.MAGENTA));
        Screens.picture(main, "mine-portrait");
    }

    @Test
    public void correspondentLeavesTheOrganisationFromTheProfile() throws Exception {
        Activity main = openMine("13800000013", "secret3", "Cora");
        Screens.tap(main.findViewById(R.id.iv_personal_via));
        Activity profile = follow(main);
        String leave = profile.getString(R.string.activity_personal_exit_org);
        // The leave row is found by its text among all TextViews, and the first match is tapped.
        Screens.tap(Screens.findAll(profile.getWindow().getDecorView(), TextView.class).stream()
                .filter(view -> leave.contentEquals(view.getText())).findFirst().get());
        // Leaving asks for confirmation; only the dialog's confirm button sends the request.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        // After leaving, the server holds organisation 0 and the personaluser role for the
        // account.
        assertTrue(waitUntil(() -> server.account("13800000013").orgId == 0));
        assertEquals("personaluser", server.account("13800000013").role);
    }

    @Test
    public void nameCardShowsTheSavedCardWithItsCode() throws Exception {
        Activity main = openMine("13800000011", "secret1", "Ada");
        Screens.tap(main.findViewById(R.id.lyt_personal_info));
        Activity card = follow(main);
        assertEquals(PersonalInfoAndNameCardActivity.class, card.getClass());
        TextView name = card.findViewById(R.id.tv_username);
        assertTrue(waitUntil(() -> "Ada".contentEquals(name.getText())));
        assertEquals("13800000011", ((TextView) card.findViewById(R.id.tv_userphone)).getText().toString());
        // The QR code is made after the card data arrives, so its drawable is polled for.
        assertTrue(waitUntil(() -> ((android.widget.ImageView) card.findViewById(R.id.iv_user_qrcode)).getDrawable() != null));
        View decor = card.getWindow().getDecorView();
        // Re-measures and lays out the whole window at exactly its current size just before the
        // picture is taken.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Screens.picture(card, "name-card");
    }

    @Test
    public void nameCardIsSharedToWeChatAsAPictureOfTheCard() throws Exception {
        // The user has WeChat: the share sheet offers it only then.
        PackageInfo weChat = new PackageInfo();
        // Only the package name is registered, which is what the share sheet checks for.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity main = openMine("13800000011", "secret1", "Ada");
        Screens.tap(main.findViewById(R.id.lyt_personal_info));
        Activity card = follow(main);
        assertTrue(waitUntil(() -> ((android.widget.ImageView) card.findViewById(R.id.iv_user_qrcode)).getDrawable() != null));
        Screens.tap(card.findViewById(R.id.tv_send_namecard));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The card's share sheet also offers saving the card.
        assertEquals(View.VISIBLE, share.findViewById(R.id.tv_save_namecard).getVisibility());
        Screens.idle();
        Screens.tap(share.findViewById(R.id.tv_wechat));
        // Polled in the same way as the SMS share; the newest entry must be a WeChat share.
        List<ShareAction> shared = UMShareAPI.get(card).getSharedActions();
        assertTrue(waitUntil(() -> !shared.isEmpty()));
        ShareAction wechat = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, wechat.getPlatform());
        // The share's first media is a UMImage whose source is a File; a non-empty file shows the
        // card was drawn to a picture.
        File picture = (File) ((com.umeng.socialize.media.UMImage) wechat.getMedias().get(0)).getSource();
        assertTrue(picture.length() > 0);
    }

    @Test
    public void positionEditedFromTheNameCardIsOnTheCardOpenedAgain() throws Exception {
        Activity main = openMine("13800000011", "secret1", "Ada");
        Screens.tap(main.findViewById(R.id.lyt_personal_info));
        Activity card = follow(main);
        TextView name = card.findViewById(R.id.tv_username);
        assertTrue(waitUntil(() -> "Ada".contentEquals(name.getText())));
        Screens.tap(card.findViewById(R.id.tv_edit_info));
        Activity edit = follow(card);
        assertEquals(UserInfoActivity.class, edit.getClass());
        // the rows edit the card, which comes with its answer: its values (work unit: the organisation) show first
        assertTrue(waitUntil(() -> Screens.shown(edit, "Harbour News") != null));
        modify(edit, R.id.llUserPositionLayout, "夜班编辑");
        // Name cards are kept per account id, apart from the account, so the card's position
        // changes without the account's.
        assertEquals("夜班编辑", server.store().nameCards.get(server.account("13800000011").id).get("position").getAsString());

        Screens.tap(main.findViewById(R.id.lyt_personal_info));
        Activity reopened = follow(main);
        // On the card the position shows in tv_orgalias; reopening reads the card back from the
        // server.
        TextView position = reopened.findViewById(R.id.tv_orgalias);
        assertTrue(waitUntil(() -> "夜班编辑".contentEquals(position.getText())));
    }

    @Test
    public void cardMobileEditedFromTheNameCardIsOnIt() throws Exception {
        Activity main = openMine("13800000011", "secret1", "Ada");
        Screens.tap(main.findViewById(R.id.lyt_personal_info));
        Activity card = follow(main);
        Screens.tap(card.findViewById(R.id.tv_edit_info));
        Activity edit = follow(card);
        assertTrue(waitUntil(() -> Screens.shown(edit, "Harbour News") != null));
        modify(edit, R.id.llUserPhoneLayout, "13912345678");
        // The card's mobile is saved on the card and leaves the login number alone.
        assertEquals("13912345678", server.store().nameCards.get(server.account("13800000011").id).get("mobile").getAsString());

        Screens.tap(main.findViewById(R.id.lyt_personal_info));
        Activity reopened = follow(main);
        TextView phone = reopened.findViewById(R.id.tv_userphone);
        assertTrue(waitUntil(() -> "13912345678".contentEquals(phone.getText())));
    }

    @Test
    public void organisationPageOffersTheOrgInviteCode() throws Exception {
        Activity organisation = openOrganisation();
        assertEquals(OrganizationActivity.class, organisation.getClass());
        Screens.tap(organisation.findViewById(R.id.tv_org_qrcode));
        Activity code = follow(organisation);
        assertEquals(OrgQRCodeActivity.class, code.getClass());
        assertEquals("Harbour News", ((TextView) code.findViewById(R.id.org_name)).getText().toString());
        assertTrue(waitUntil(() -> ((android.widget.ImageView) code.findViewById(R.id.qrcode)).getDrawable() != null));
        Screens.picture(code, "org-qrcode");
    }

    @Test
    public void promotionInfoShowsTheAppsNameAndItsDownloadAddresses() throws Exception {
        Activity organisation = openOrganisation();
        Screens.tap(organisation.findViewById(R.id.ll_promotion));
        Activity promotion = follow(organisation);
        assertEquals(PromotionInfoActivity.class, promotion.getClass());
        // The app name, a tagline and the two download addresses built from the configured
        // download URL.
        for (String value : new String[]{"XCY Companies", "记录身边的新闻",
                server.baseUrl() + "download/android", server.baseUrl() + "download/ios"}) {
            assertNotNull(value, Screens.shown(promotion, value));
        }
        Screens.picture(promotion, "promotion-info");
    }

    @Test
    public void orgInviteCodeIsSavedToTheGallery() throws Exception {
        Activity organisation = openOrganisation();
        Screens.tap(organisation.findViewById(R.id.tv_org_qrcode));
        Activity code = follow(organisation);
        assertTrue(waitUntil(() -> ((android.widget.ImageView) code.findViewById(R.id.qrcode)).getDrawable() != null));
        Screens.tap(code.findViewById(R.id.btn_join));
        // The screen tells of the save half a second later, on the main thread's clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(Screens.toastShown(code.getString(R.string.save_success)));
        // Saving broadcasts a media-scan request for the written file; its data path leads to that
        // file, which must not be empty.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())).findFirst().get();
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void pickedLogoIsUploadedAndSetAsTheOrganisationsLogo() throws Exception {
        LoopbackOss oss = oss();
        Activity organisation = openOrganisation();
        Screens.tap(organisation.findViewById(R.id.ll_avatar));
        Intent pick = shadowOf(organisation).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());

        Screens.pickPicture(organisation, pick, Color.GREEN);
        // Logos are keyed by organisation id as a Long, hence 7L.
        assertTrue(waitUntil(() -> server.store().orgLogos.containsKey(7L)));
        String key = server.store().orgLogos.get(7L);
        assertTrue(key, key.startsWith("live-img/7/"));
        // Either bucket is accepted as the logo's home, as long as an object exists under the key.
        assertTrue(oss.file(server.store().oss.liveBucket, key).isFile()
                || oss.file(server.store().oss.portraitBucket, key).isFile());
        // the user info read again names the logo's address, and the screen shows the logo
        ImageView avatar = organisation.findViewById(R.id.iv_organization_avatar);
        // The pixel at (20, 20) must be green, which shows the logo was loaded as a bitmap from
        // the upload.
        assertTrue(waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(20, 20) == Color.GREEN));
        Screens.picture(organisation, "org-logo");
    }

    /**
     * One object store for the whole class: the app's uploader is made once per process, with the
     * endpoint it was first given.
     */
    private LoopbackOss oss() throws Exception {
        // Started once per class; later tests reuse it.
        if (sharedOss == null) {
            sharedOss = LoopbackOss.start();
        }
        // Each test's backend is new, so its key pair is allowed again on the shared store.
        sharedOss.allow(server.store().oss.keyId, server.store().oss.keySecret);
        // Points the new backend at the shared store, so every test's uploads reach the same
        // endpoint the app first used.
        server.store().oss.endpoint = sharedOss.endpoint();
        return sharedOss;
    }

    private Activity openMine(String phone, String password, String nick) throws Exception {
        // Logs in, opens the Me tab and waits until the nick shows, so the profile has loaded from
        // the server.
        Activity main = Screens.logIn(phone, password);
        Screens.tap(main.findViewById(R.id.tab_mine));
        Screens.idle();
        TextView name = main.findViewById(R.id.tv_user_name);
        assertNotNull(name);
        assertTrue(waitUntil(() -> nick.contentEquals(name.getText())));
        return main;
    }

    /** Ada, an administrator of Harbour News, opens 我的 → 机构信息. */
    private Activity openOrganisation() throws Exception {
        // Uses the admin account, the role that sees the organisation row.
        Activity main = openMine("13800000011", "secret1", "Ada");
        Screens.tap(main.findViewById(R.id.lyt_organization_info));
        return follow(main);
    }

    /** Taps the screen's row, types the new value on the modify screen and confirms it; the screen closes. */
    private static void modify(Activity screen, int row, String value) throws Exception {
        Screens.tap(screen.findViewById(row));
        Activity modify = follow(screen);
        assertEquals(ModifyInfoActivity.class, modify.getClass());
        ((EditText) modify.findViewById(R.id.modify_content)).setText(value);
        // The confirm button is found by its text rather than an id.
        Screens.tap(findText(modify.getWindow().getDecorView(), modify.getString(R.string.sure)));
        // The edit screen closes after the server accepts the change, so the caller can check the
        // store straight after.
        assertTrue(waitUntil(modify::isFinishing));
    }
}
