package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home tab and message centre: an approver logs in; the home tab shows the promotion the server has
 * open and opens its page, which shares it when the server allows; the message entry shows how many
 * items wait; the message centre shows how many comments wait for moderation on the
 * server, and one is approved from the comment manager.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndMessagesTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("approver").org(7, "Org"))
                .start()
                .pointAppHere();
        for (long id = 1; id <= 2; id++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", id);
            comment.addProperty("content", "comment " + id);
            comment.addProperty("approved", false);
            server.store().comments.add(comment);
        }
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
        JsonObject page = new JsonObject();
        page.addProperty("title", "Spring campaign");
        page.addProperty("shareUrl", server.baseUrl() + "promotion/spring");
        page.addProperty("showShare", false);
        JsonObject info = new JsonObject();
        info.addProperty("isOpen", 1);
        info.add("shareInfo", page);
        server.store().activityInfo = info;

        Activity screen = logIn();
        TextView promotion = screen.findViewById(R.id.tv_home_promotion);
        long end = System.currentTimeMillis() + 20000;
        while (promotion.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Spring campaign", promotion.getText().toString());
        promotion.performClick();
        screen = follow(screen);
        assertEquals(PromotionH5Activity.class, screen.getClass());
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "promotion/spring", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aSharablePromotionIsSharedFromItsPage() throws Exception {
        JsonObject page = new JsonObject();
        page.addProperty("title", "Spring campaign");
        page.addProperty("shareUrl", server.baseUrl() + "promotion/spring");
        page.addProperty("showShare", true);
        JsonObject info = new JsonObject();
        info.addProperty("isOpen", 1);
        info.add("shareInfo", page);
        server.store().activityInfo = info;

        Activity screen = logIn();
        TextView promotion = screen.findViewById(R.id.tv_home_promotion);
        long end = System.currentTimeMillis() + 20000;
        while (promotion.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        promotion.performClick();
        screen = follow(screen);
        assertEquals(PromotionH5Activity.class, screen.getClass());
        Screens.findText(screen.getWindow().getDecorView(), screen.getString(R.string.hm_share)).performClick();
        UMShareAPI share = UMShareAPI.get(screen);
        assertNotNull(share.getOpenedBoard());
        share.chooseOnBoard(SHARE_MEDIA.WEIXIN);
        ShareAction shared = share.getSharedActions().get(share.getSharedActions().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        UMWeb web = (UMWeb) shared.getMedias().get(0);
        assertEquals("Spring campaign", web.getTitle());
        assertEquals(server.baseUrl() + "promotion/spring", web.toUrl());
    }

    @Test
    public void homeShowsHowManyItemsWaitOnItsMessageEntry() throws Exception {
        Activity screen = logIn();
        TextView unread = screen.findViewById(R.id.tv_home_message_num);
        long end = System.currentTimeMillis() + 20000;
        while (unread.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("2", unread.getText().toString()); // the two comments waiting for moderation
    }

    @Test
    public void messageCentreShowsCommentsWaitingForModeration() throws Exception {
        Activity screen = openMessageCentre();
        TextView count = screen.findViewById(R.id.tv_comment_manager_count);
        long end = System.currentTimeMillis() + 20000;
        while (!"2".contentEquals(count.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void approvingACommentMarksItApprovedOnTheServer() throws Exception {
        Activity screen = openMessageCentre();
        screen.findViewById(R.id.ll_comment_manager).performClick();
        screen = follow(screen);
        assertEquals(CommentManagerActivity.class, screen.getClass());

        View pass = null;
        long end = System.currentTimeMillis() + 20000;
        while (pass == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
            for (int i = 0; list != null && i < list.getChildCount() && pass == null; i++) {
                pass = list.getChildAt(i).findViewById(R.id.tv_comment_pass);
            }
            Thread.sleep(50);
        }
        assertNotNull(pass);
        pass.performClick();
        end = System.currentTimeMillis() + 20000;
        while (!approved(1) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(approved(1));
        assertFalse(approved(2));
    }

    private boolean approved(long id) {
        for (JsonObject comment : server.store().comments) {
            if (comment.get("id").getAsLong() == id) {
                return comment.has("approved") && comment.get("approved").getAsBoolean();
            }
        }
        return false;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Logs in as the approver; the main screen opens on the home tab.
     */
    private static Activity logIn() throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_psw)).setText("secret1");
        screen.findViewById(R.id.btn_login).performClick();
        screen = follow(screen);
        assertEquals(MainActivity.class, screen.getClass());
        return screen;
    }

    /**
     * Logs in as the approver and opens the message centre from the home tab.
     */
    private static Activity openMessageCentre() throws Exception {
        Activity screen = logIn();
        screen.findViewById(R.id.fl_home_message).performClick();
        screen = follow(screen);
        assertEquals(MessageActivity.class, screen.getClass());
        return screen;
    }

    /**
     * Runs the main thread until the screen starts another one, and starts that.
     */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity started = Robolectric.buildActivity(type, next).setup().get();
                assertNotNull(started);
                return started;
            }
            Thread.sleep(50);
        }
        return screen;
    }
}
