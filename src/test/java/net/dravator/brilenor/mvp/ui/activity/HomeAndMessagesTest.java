/*
 * Exercises the home tab and message centre for an approver in organisation 7, against a stub
 * backend seeded with two unapproved comments. Promotion tests write the server's activity info
 * before logging in, so the home tab's first load picks it up. The message-centre tests enter it
 * through openMessageCentre. Outcomes are checked in the server store (comment approval) or in
 * what the share API recorded.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static net.dravator.brilenor.testing.Screens.follow;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Home tab and message centre: an approver logs in; the home tab shows the promotion the server has
 * open and opens its page, which shares it when the server allows; the message entry shows how many
 * items wait; the message centre shows how many comments wait for moderation on the
 * server, and one is approved from the comment manager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAndMessagesTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("approver").org(7, "Org"))
                .start()
                .pointAppHere();
        // Seeds comments with ids 1 and 2, both unapproved. These two are where the "2" asserted
        // on the home message badge and on the comment-manager count comes from.
        for (long id = 1; id <= 2; id++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", id);
            comment.addProperty("content", "comment " + id);
            comment.addProperty("approved", false);
            server.store().comments.add(comment);
        }
        // Grants every permission the manifest requests directly on the application shadow, so no
        // screen is held up on a permission prompt.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeShowsTheOpenPromotionAndOpensItsPage() throws Exception {
        Activity screen = homeWithPromotion(false);
        TextView promotion = screen.findViewById(R.id.tv_home_promotion);
        assertEquals("Spring campaign", promotion.getText().toString());
        Screens.tap(promotion);
        screen = follow(screen);
        assertEquals(PromotionH5Activity.class, screen.getClass());
        WebView web = screen.findViewById(R.id.web_view);
        // The page loads exactly the shareUrl that homeWithPromotion stored on the server.
        assertEquals(server.baseUrl() + "promotion/spring", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aSharablePromotionIsSharedFromItsPage() throws Exception {
        Activity screen = homeWithPromotion(true);
        TextView promotion = screen.findViewById(R.id.tv_home_promotion);
        Screens.tap(promotion);
        screen = follow(screen);
        assertEquals(PromotionH5Activity.class, screen.getClass());
        // The share control is found by its visible text rather than by an id.
        Screens.tap(Screens.findText(screen.getWindow().getDecorView(), screen.getString(R.string.hm_share)));
        UMShareAPI share = UMShareAPI.get(screen);
        assertNotNull(share.getOpenedBoard());
        share.chooseOnBoard(SHARE_MEDIA.WEIXIN);
        // The last recorded action is the one that choosing WeChat on the board just produced.
        ShareAction shared = share.getSharedActions().get(share.getSharedActions().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        UMWeb web = (UMWeb) shared.getMedias().get(0);
        assertEquals("Spring campaign", web.getTitle());
        // The shared web media must carry the promotion's title and its shareUrl unchanged.
        assertEquals(server.baseUrl() + "promotion/spring", web.toUrl());
    }

    @Test
    public void homeShowsHowManyItemsWaitOnItsMessageEntry() throws Exception {
        Activity screen = logIn();
        TextView unread = screen.findViewById(R.id.tv_home_message_num);
        // The wait result is not asserted; if the badge never appears, the equality check below
        // fails instead.
        Screens.waitUntil(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("2", unread.getText().toString()); // the two comments waiting for moderation
    }

    @Test
    public void messageCentreShowsCommentsWaitingForModeration() throws Exception {
        Activity screen = openMessageCentre();
        TextView count = screen.findViewById(R.id.tv_comment_manager_count);
        Screens.waitUntil(() -> "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void approvingACommentMarksItApprovedOnTheServer() throws Exception {
        Activity screen = openMessageCentre();
        Screens.tap(screen.findViewById(R.id.ll_comment_manager));
        screen = follow(screen);
        assertEquals(CommentManagerActivity.class, screen.getClass());

        View decor = screen.getWindow().getDecorView();
        // Comment rows arrive asynchronously, so the test polls until a pass button exists, then
        // looks it up again to tap it.
        Screens.waitUntil(() -> passButton(decor) != null);
        View pass = passButton(decor);
        assertNotNull(pass);
        Screens.tap(pass);
        // Only the first row's pass button is tapped, so comment 1 must become approved and
        // comment 2 must stay unapproved.
        Screens.waitUntil(() -> approved(1));
        assertTrue(approved(1));
        assertFalse(approved(2));
    }

    /**
     * Returns false both for an unknown id and for a comment with no "approved" field, and
     * otherwise returns that field's value.
     */
    private boolean approved(long id) {
        for (JsonObject comment : server.store().comments) {
            if (comment.get("id").getAsLong() == id) {
                return comment.has("approved") && comment.get("approved").getAsBoolean();
            }
        }
        return false;
    }

    /** The first comment row's pass button in the screen's list, or null while none is shown. */
    private static View passButton(View decor) {
        // The loop stops at the first child holding a pass button and also copes with no list
        // being found or no rows being bound yet.
        RecyclerView list = Screens.find(decor, RecyclerView.class);
        View pass = null;
        for (int i = 0; list != null && i < list.getChildCount() && pass == null; i++) {
            pass = list.getChildAt(i).findViewById(R.id.tv_comment_pass);
        }
        return pass;
    }

    /** Puts an open promotion (sharable or not) on the server, logs in and waits for its home label. */
    private Activity homeWithPromotion(boolean showShare) throws Exception {
        // The promotion is stored before logging in, so the home tab's first request already sees
        // it. isOpen and the nested shareInfo carry it, and showShare controls whether the page
        // offers sharing.
        JsonObject page = new JsonObject();
        page.addProperty("title", "Spring campaign");
        page.addProperty("shareUrl", server.baseUrl() + "promotion/spring");
        page.addProperty("showShare", showShare);
        JsonObject info = new JsonObject();
        info.addProperty("isOpen", 1);
        info.add("shareInfo", page);
        server.store().activityInfo = info;
        Activity screen = logIn();
        View promotion = screen.findViewById(R.id.tv_home_promotion);
        Screens.waitUntil(() -> promotion.getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Logs in as the approver; the main screen opens on the home tab.
     */
    private static Activity logIn() throws Exception {
        return Screens.logIn("13800000001", "secret1");
    }

    /**
     * Logs in as the approver and opens the message centre from the home tab.
     */
    private static Activity openMessageCentre() throws Exception {
        Activity screen = logIn();
        // The message entry on the home tab opens the message centre.
        Screens.tap(screen.findViewById(R.id.fl_home_message));
        screen = follow(screen);
        assertEquals(MessageActivity.class, screen.getClass());
        return screen;
    }
}
