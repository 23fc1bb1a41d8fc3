/*
 * Starts a BackendServer with two accounts in organisation 7, Ann as approver and Bob as reporter,
 * seeds lives or an article into its store, logs Ann in, and opens share sheets either from a
 * home-list row through openRowSheet or from a detail page through openDetailSheet. Operations are
 * tapped by their visible text through tap(), confirm dialogs are accepted through confirm(), and
 * results are checked on the seeded JsonObjects, which the server changes in place, as well as on
 * the list, the page and toasts. Several tests reopen a sheet to check that an operation is no
 * longer offered.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;
import net.dravator.brilenor.testing.Seed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The share sheet of a live or an article, opened from its home row or its page: Ann, approver of
 * River News, passes a live and rejects one, ends one, deletes one from its row and one from its
 * topic, switches how its comments are moderated, deletes her own article and shares a live to
 * WeChat; the sheet offers each only where the server's row allows it, the server keeps what the
 * sheet sent, and the list or page shows the outcome.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1600dp") // a screen large enough to show whole lists and share sheets
public class ShareSheetOperationsTest {

    private BackendServer server;
    private Account ann;
    private Account bob;

    @Before
    public void startServer() throws Exception {
        // Accounts are added before start(), and ann and bob are read back from the server, so
        // their ids are the ones the server uses.
        server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("approver").org(7, "River News"))
                .addAccount(new Account("13800000002", "secret1", "Bob").role("reporter").org(7, "River News"))
                .start()
                .pointAppHere();
        ann = server.account("13800000001");
        bob = server.account("13800000002");
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anApproverPassesALiveFromItsHomeRow() throws Exception {
        JsonObject live = seedLive(bob, "Flood watch");
        // This is set on the seeded object after seeding; the asserts below read the same object
        // and see the server's changes to it.
        live.addProperty("state", 1); // waiting for review

        Activity main = Screens.logIn("13800000001", "secret1");
        Dialog sheet = openRowSheet(main, "Flood watch");
        Screens.picture(main, "share-sheet-home-row");
        tap(sheet, main.getString(R.string.approve));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_top)); // 签发
        Screens.idle();
        // After the choice, the approval asks for confirmation, which confirm() accepts.
        confirm();
        assertTrue(Screens.toastShown(main.getString(R.string.pass_success)));
        // The state moves from 1 to 2, and an approval carrying this live's id is recorded.
        assertEquals(2, live.get("state").getAsInt());
        assertEquals(id(live), server.store().feed.approvals.get(0).get("liveId").getAsLong());

        Dialog again = openRowSheet(main, "Flood watch");
        // The reopened sheet no longer offers approve, because the live is no longer waiting for
        // review.
        assertNull(Screens.findText(again.getWindow().getDecorView(), main.getString(R.string.approve)));
    }

    @Test
    public void aRejectedLiveLeavesTheHomeList() throws Exception {
        JsonObject live = seedLive(bob, "Flood watch");
        live.addProperty("state", 1);

        Activity main = Screens.logIn("13800000001", "secret1");
        tap(openRowSheet(main, "Flood watch"), main.getString(R.string.approve));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom)); // 毙稿
        Screens.idle();
        // The rejection path shows its own question dialog before confirm() accepts it.
        assertNotNull(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定毙掉这个直播吗？"));
        confirm();
        // The test polls for state 4 first and then for the topic to leave main, because the list
        // refreshes after the reply.
        assertTrue(Screens.waitUntil(() -> live.get("state").getAsInt() == 4));
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "Flood watch") == null));
    }

    @Test
    public void theCreatorEndsHerLiveFromItsTopic() throws Exception {
        // Ann is the author here, so she is the creator and the sheet offers to end the live.
        JsonObject live = seedLive(ann, "Flood watch");

        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        tap(openDetailSheet(detail), detail.getString(R.string.close_live));
        confirm();
        assertTrue(Screens.toastShown("结束报道成功"));
        // liveStatus is 8 once the live has ended.
        assertEquals(8, live.get("liveStatus").getAsInt());

        Dialog again = openDetailSheet(detail);
        assertNull(Screens.findText(again.getWindow().getDecorView(), detail.getString(R.string.close_live)));
    }

    @Test
    public void aDeletedLiveLeavesTheServerAndTheHomeList() throws Exception {
        // Two lives are seeded, so deleting one leaves a known survivor to check in both the store
        // and the list.
        seedLive(bob, "Bridge opening");
        seedLive(bob, "Flood watch");

        Activity main = Screens.logIn("13800000001", "secret1");
        tap(openRowSheet(main, "Flood watch"), main.getString(R.string.delete_live));
        confirm();
        // The store keeps one live, and that live is "Bridge opening".
        assertTrue(Screens.waitUntil(() -> server.store().liveCalls.lives.size() == 1));
        assertEquals("Bridge opening", server.store().liveCalls.lives.get(0).get("topic").getAsString());
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "Flood watch") == null));
        assertNotNull(Screens.findText(main.getWindow().getDecorView(), "Bridge opening"));
    }

    @Test
    public void aLiveDeletedFromItsTopicClosesItAndLeavesTheHomeList() throws Exception {
        seedLive(bob, "Bridge opening");
        seedLive(bob, "Flood watch");

        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        tap(openDetailSheet(detail), detail.getString(R.string.delete_live));
        confirm();
        // Deleting from the detail page finishes that page, and the home list then refreshes
        // without the topic.
        assertTrue(Screens.waitUntil(detail::isFinishing));
        assertEquals(1, server.store().liveCalls.lives.size());
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "Flood watch") == null));
        assertNotNull(Screens.findText(main.getWindow().getDecorView(), "Bridge opening"));
    }

    @Test
    public void theCommentModeSwitchesToPublishFirst() throws Exception {
        JsonObject live = seedLive(bob, "Flood watch");
        live.addProperty("commentApproveType", 1); // comments wait for review before they show

        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        // The sheet labels this entry with the current mode, review; tapping it switches to
        // publish-first, sets commentApproveType to 2, and the reopened sheet shows the publish
        // label.
        tap(openDetailSheet(detail), detail.getString(R.string.comment_type_review));
        assertTrue(Screens.toastShown(detail.getString(R.string.set_comment_approve_type_publish)));
        assertEquals(2, live.get("commentApproveType").getAsInt());

        Dialog again = openDetailSheet(detail);
        assertNotNull(Screens.findText(again.getWindow().getDecorView(), detail.getString(R.string.comment_type_publish)));
    }

    @Test
    public void theAuthorDeletesHerArticleFromItsPage() throws Exception {
        JsonObject article = new JsonObject();
        // The article is built by hand with an id from the store's newId and Ann as owner, then
        // added straight to the store's article list, which the long-report tab reads.
        article.addProperty("id", server.store().newId());
        article.addProperty("userId", ann.id);
        article.addProperty("topic", "A year on the river");
        article.addProperty("state", 2);
        article.addProperty("articleLocationType", 1);
        JsonObject text = new JsonObject();
        text.addProperty("type", 32);
        text.addProperty("remark", "The river in four seasons.");
        JsonArray blocks = new JsonArray();
        blocks.add(text);
        article.add("articleContent", blocks);
        server.store().articles.articles.add(article);

        Activity main = Screens.logIn("13800000001", "secret1");
        // Articles appear under the long-report tab, not in the default home list.
        Screens.tap(main.findViewById(R.id.tv_home_tab_long_report));
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "A year on the river") != null));
        Screens.tap(rowWith(main, "A year on the river"));
        Activity page = Screens.follow(main);
        assertEquals(LongArticleDetailActivity.class, page.getClass());
        // Waiting for the block's remark text ensures the page has loaded before its more button
        // is tapped.
        assertTrue(Screens.waitUntil(() -> Screens.shown(page, "The river in four seasons.") != null));
        Screens.picture(page, "share-sheet-article-page");
        Dialog sheet = openDetailSheet(page);
        Screens.picture(sheet.getWindow().getDecorView(), "share-sheet-article-more");
        // Besides deleting, the article's 更多 offers editing, collecting and the share row.
        assertNotNull(Screens.findText(sheet.getWindow().getDecorView(), page.getString(R.string.edit)));
        assertNotNull(Screens.findText(sheet.getWindow().getDecorView(), page.getString(R.string.collect_live)));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.lyt_share).getVisibility());
        tap(sheet, page.getString(R.string.delete_live));
        confirm();
        // After the confirm, the store is polled until its article list is empty, then the toast,
        // the page finishing and the title leaving the list are checked.
        assertTrue(Screens.waitUntil(() -> server.store().articles.articles.isEmpty()));
        assertTrue(Screens.toastShown("删除成功"));
        assertTrue(Screens.waitUntil(page::isFinishing));
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "A year on the river") == null));
    }

    @Test
    public void aLiveSharedToWeChatCarriesItsTitleAndLink() throws Exception {
        JsonObject live = seedLive(bob, "Flood watch");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package with WeChat's name is registered so that the app finds WeChat installed when
        // its entry is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        Dialog sheet = openDetailSheet(detail);
        Screens.tap(sheet.findViewById(R.id.tv_wechat));
        // No reset happens in this file, so the last recorded action is taken rather than the
        // first.
        assertTrue(Screens.waitUntil(() -> !UMShareAPI.get(detail).getSharedActions().isEmpty()));
        List<ShareAction> shared = UMShareAPI.get(detail).getSharedActions();
        ShareAction share = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("Flood watch", share.getText());
        // The shared web link is the server base URL, then s/, then the live's id.
        assertEquals(server.baseUrl() + "s/" + id(live), ((UMWeb) share.getMedias().get(0)).toUrl());
    }

    /** Taps the "more" button of the home row holding the topic and gives the sheet it opens. */
    private static Dialog openRowSheet(Activity main, String topic) throws Exception {
        // The home list loads after login, so the test waits until the topic is on screen.
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), topic) != null));
        Screens.tap(rowWith(main, topic).findViewById(R.id.img_more));
        Screens.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the "more" button of a live's or an article's page once it has loaded. */
    private static Dialog openDetailSheet(Activity detail) throws Exception {
        // The newest dialog from before is kept so the loop can tell when a new one has opened.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(Screens.waitUntil(() -> {
            // The tap sits inside the poll and repeats until a new dialog appears, because the
            // more button opens nothing before the page has loaded.
            Screens.tap(detail.findViewById(R.id.iv_more));
            return ShadowDialog.getLatestDialog() != before;
        }));
        Screens.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the sheet's operation named by the text. */
    private static void tap(Dialog sheet, String name) {
        TextView operation = Screens.findText(sheet.getWindow().getDecorView(), name);
        assertNotNull(name, operation);
        View parent = operation;
        // Climbs from the label up to its ll_operate entry, since the entry is what gets tapped,
        // not the text.
        while (parent.getId() != R.id.ll_operate) {
            parent = (View) parent.getParent();
        }
        Screens.tap(parent);
        Screens.idle();
    }

    /** Confirms the dialog the operation asked with. */
    private static void confirm() {
        // This always targets the newest dialog, so call it only once the operation's confirm
        // dialog has opened.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        Screens.idle();
    }

    /**
     * Waits for the topic on main, taps its row and returns the started screen, failing if that
     * screen is not LiveDetailActivity.
     */
    private static Activity openLive(Activity main, String topic) throws Exception {
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), topic) != null));
        Screens.tap(rowWith(main, topic));
        Activity detail = Screens.follow(main);
        assertEquals(LiveDetailActivity.class, detail.getClass());
        return detail;
    }

    /** The list row holding the text. */
    private static View rowWith(Activity screen, String text) {
        View view = Screens.findText(screen.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // rowOf gives the list row that contains the matched text view.
        return Screens.rowOf(view);
    }

    private static long id(JsonObject item) {
        return item.get("id").getAsLong();
    }

    /**
     * Seeds a live through Seed.live and returns its JsonObject, so tests can set fields on it and
     * read the server's changes.
     */
    private JsonObject seedLive(Account author, String topic) {
        return Seed.live(server, author, topic);
    }
}
