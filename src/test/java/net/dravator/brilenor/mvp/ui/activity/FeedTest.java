/*
 * Runs end-to-end feed tests under Robolectric against a stub backend. Setup creates three
 * accounts, two sharing one organisation and one in another, grants permissions and points the app
 * at the server. Each test seeds lives, reports, comments, likes or cities straight into the
 * server's store, logs in through Screens and taps through the screens. It then checks both what
 * the screens show and which records or requests reached the server, with each asynchronous
 * condition wrapped in Screens.waitUntil. The private helpers at the end find list rows, visible
 * views and share-sheet operations, and open a live's detail screen.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.Call;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed and viewing from the main screen: Ann (approver of River News) sees her organisation's
 * lives and long reports on the home tab, opens a live topic with its reports, likes and comments
 * it, replies to a comment, pins and collects it from the share sheet, and finds it among her
 * collections; her contributions list what she posted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1600dp") // a screen large enough to show whole lists and share sheets
public class FeedTest {

    /**
     * Started in startServer and stopped in stopServer, so each test begins with only the seeded
     * accounts.
     */
    private BackendServer server;
    /**
     * The approver and a reporter of the same organisation, kept for their ids when seeding
     * records and when checking who a stored like or comment belongs to.
     */
    private Account ann;
    private Account bob;

    @Before
    public void startServer() throws Exception {
        // Two accounts share organisation 7 and the third belongs to organisation 9, so tests can
        // check that another organisation's content is left out.
        server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("approver").org(7, "River News"))
                .addAccount(new Account("13800000002", "secret1", "Bob").role("reporter").org(7, "River News"))
                .addAccount(new Account("13800000003", "secret1", "Carl").role("reporter").org(9, "Harbour Daily"))
                .start()
                .pointAppHere();
        ann = server.account("13800000001");
        bob = server.account("13800000002");
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        // The host location is class-level state set by the discover test, so it is cleared here
        // to keep it out of later tests.
        AMapLocationClient.setHostLocation(null);
        server.stop();
    }

    @Test
    public void homeListsTheOrganisationsLivesAndItsPassedLongReports() throws Exception {
        // One live from the logged-in user's organisation and one from the other organisation, so
        // that only the first should reach the home tab.
        seedLive(bob, "Flood watch");
        seedLive(server.account("13800000003"), "Harbour fair");
        JsonObject article = new JsonObject();
        article.addProperty("id", server.store().newId());
        article.addProperty("userId", bob.id);
        article.addProperty("topic", "A year on the river");
        article.addProperty("state", 2);
        article.addProperty("articleType", 1); // a rich-text article
        server.store().articles.articles.add(article);

        Activity main = Screens.logIn("13800000001", "secret1");
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "Flood watch") != null));
        Screens.picture(main, "feed-home");
        // This absence check runs only after the wait above, so the list has loaded and a missing
        // row really means the live was filtered out.
        assertNull(Screens.findText(main.getWindow().getDecorView(), "Harbour fair"));

        Screens.tap(main.findViewById(R.id.tv_home_tab_long_report));
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "A year on the river") != null));
        Screens.picture(main, "feed-home-long");
        Screens.tap(rowWith(main, "A year on the river"));
        // Tapping the rich-text article's row must open the web activity used for long articles.
        assertEquals(RichTextLongArticleWebActivity.class, Screens.follow(main).getClass());
    }

    @Test
    public void theReporterNamedOnAPinnedHomeRowOpensTheirPage() throws Exception {
        // Marks the seeded live with isStick 2, the same value that pinning from the share sheet
        // stores in a later test.
        Seed.live(server, bob, "Flood watch").addProperty("isStick", 2);

        Activity main = Screens.logIn("13800000001", "secret1");
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "Flood watch") != null));
        TextView reportTime = rowWith(main, "Flood watch").findViewById(R.id.tv_report_time);
        Spanned text = (Spanned) reportTime.getText();
        // The report-time line carries a clickable span for the author's name. Calling the first
        // span's onClick acts as a tap on that name without working out its pixel position.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(reportTime);
        Activity personal = Screens.follow(main);
        assertEquals(PersonalActivity.class, personal.getClass());
        // The personal screen must receive the author's id as its extra. The default of -1 makes a
        // missing extra fail the check.
        assertEquals(bob.id, personal.getIntent().getLongExtra(PersonalActivity.EXTRA_USER_ID, -1));
    }

    @Test
    public void aLiveTopicShowsItsReportsAndTakesALikeAndAComment() throws Exception {
        long reportId = server.store().newId(); // older than the live: the home list shows the live's row first
        long liveId = seedLive(bob, "Flood watch");
        seedReport(reportId, bob, liveId, "Water at 3 metres");

        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        assertTrue(Screens.waitUntil(() -> Screens.findText(detail.getWindow().getDecorView(), "Water at 3 metres") != null));
        TextView browse = detail.findViewById(R.id.tv_browse_num);
        // The counter text is compared exactly, including its two spaces before the count.
        assertEquals("浏览  1", browse.getText().toString());
        Screens.picture(detail, "feed-live-detail");

        ImageView like = detail.findViewById(R.id.iv_comment_like);
        // Records the icon's colour before the tap so that the later poll can detect any change of
        // colour rather than one particular colour.
        int unliked = ((GradientDrawable) like.getDrawable()).getColor().getDefaultColor();
        Screens.tap(detail.findViewById(R.id.rl_comment_like));
        // A like stored on the server shows that the tap sent a request, and the next two checks
        // tie that like to this live and to the logged-in user.
        assertTrue(Screens.waitUntil(() -> server.store().feed.likes.size() == 1));
        assertEquals(liveId, server.store().feed.likes.get(0).get("liveId").getAsLong());
        assertEquals(ann.id, server.store().feed.likes.get(0).get("userId").getAsLong());
        // Each poll advances the main looper by 100 ms, so the 800 ms animation can finish after
        // about eight polls. The instanceof check covers a drawable that is swapped during the
        // animation.
        assertTrue(Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the like's animation runs 800 ms
            return like.getDrawable() instanceof GradientDrawable && ((GradientDrawable) like.getDrawable()).getColor().getDefaultColor() != unliked;
        }));
        Screens.picture(detail, "feed-live-liked");

        Screens.tap(detail.findViewById(R.id.iv_comment));
        Activity comments = Screens.follow(detail);
        assertEquals(CommentActivity.class, comments.getClass());
        // The hint is tapped first to open the input; the text is then set and the send row
        // tapped.
        Screens.tap(comments.findViewById(R.id.tv_comment_hint));
        ((EditText) comments.findViewById(R.id.et_comment_input)).setText("Stay safe");
        Screens.tap(comments.findViewById(R.id.ll_comment_send));
        assertTrue(Screens.waitUntil(() -> server.store().comments.size() == 1));
        JsonObject comment = server.store().comments.get(0);
        assertEquals("Stay safe", comment.get("content").getAsString());
        assertEquals(liveId, comment.get("liveId").getAsLong());
    }

    @Test
    public void aCommentTheServerRefusesIsKeptAsTheDraft() throws Exception {
        seedLive(bob, "Flood watch");
        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        Screens.tap(detail.findViewById(R.id.iv_comment));
        CommentActivity comments = (CommentActivity) Screens.follow(detail);
        Screens.tap(comments.findViewById(R.id.tv_comment_hint));
        EditText input = comments.findViewById(R.id.et_comment_input);
        input.setText("Stay safe");
        server.store().sessions.clear(); // the session has run out: the server refuses the comment
        Screens.tap(comments.findViewById(R.id.ll_comment_send));
        comments.onKeyboardChanged(false, 0); // sending hides the keyboard before the answer comes
        Screens.awaitToast();
        // Once the refusal's toast has appeared, nothing is stored. Reopening the input with the
        // keyboard reported as shown must bring the typed text back as the draft.
        assertTrue(server.store().comments.isEmpty());
        Screens.tap(comments.findViewById(R.id.tv_comment_hint));
        comments.onKeyboardChanged(true, Integer.MAX_VALUE);
        assertEquals("Stay safe", input.getText().toString());
    }

    @Test
    public void aReplyNamesTheCommentItAnswers() throws Exception {
        long liveId = seedLive(bob, "Flood watch");
        server.store().liveCalls.lives.get(0).addProperty("commentApproveType", 2); // 先发后审: comments show before review
        JsonObject first = new JsonObject();
        first.addProperty("id", server.store().newId());
        first.addProperty("liveId", liveId);
        first.addProperty("userId", bob.id);
        first.addProperty("reviewer", "Bob");
        first.addProperty("content", "Roads closed");
        server.store().comments.add(first);
        // The seeded like is keyed by commentId instead of liveId, so it belongs to the comment,
        // and the comment's row must show the selected like icon.
        JsonObject like = new JsonObject();
        like.addProperty("commentId", first.get("id").getAsLong());
        like.addProperty("userId", ann.id);
        server.store().feed.likes.add(like);

        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        // The detail's preview joins the reviewer and the content as "reviewer : content".
        assertTrue(Screens.waitUntil(() -> Screens.findText(detail.getWindow().getDecorView(), "Bob : Roads closed") != null));
        TextView preview = Screens.findText(detail.getWindow().getDecorView(), "Bob : Roads closed");
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, and a visible
        // height equal to the full height means the row is not clipped.
        assertTrue(preview.getGlobalVisibleRect(seen) && seen.height() == preview.getHeight()); // the comment preview shows its row whole
        Screens.picture(detail, "feed-live-comment-preview");
        Screens.tap(detail.findViewById(R.id.iv_comment));
        Activity comments = Screens.follow(detail);
        assertTrue(Screens.waitUntil(() -> Screens.findText(comments.getWindow().getDecorView(), "Roads closed") != null));
        ImageView liked = rowWith(comments, "Roads closed").findViewById(R.id.iv_comment_like);
        // getCreatedFromResId gives the resource the drawable was made from, here the selected
        // like image.
        assertEquals(R.mipmap.xcy_dianzan_xuan, shadowOf(liked.getDrawable()).getCreatedFromResId());
        // Tapping the comment's content makes the next send a reply to it, which the server stores
        // with the first comment's id as firstCommentId.
        Screens.tap(rowWith(comments, "Roads closed").findViewById(R.id.ll_comment_content));
        ((EditText) comments.findViewById(R.id.et_comment_input)).setText("Which roads?");
        Screens.tap(comments.findViewById(R.id.ll_comment_send));
        // The reply is the second stored comment, after the seeded one at index 0.
        assertTrue(Screens.waitUntil(() -> server.store().comments.size() == 2));
        JsonObject reply = server.store().comments.get(1);
        assertEquals("Which roads?", reply.get("content").getAsString());
        assertEquals(first.get("id").getAsLong(), reply.get("firstCommentId").getAsLong());

        assertTrue(Screens.waitUntil(() -> Screens.findText(comments.getWindow().getDecorView(), "Which roads?") != null));
        Screens.picture(comments, "feed-comments");

        Screens.tap(rowWith(comments, "Which roads?").findViewById(R.id.rl_like)); // the last row
        // Two likes in all: the seeded one on the first comment and this one on the reply.
        // Screens.idle then lets the row redraw before its icon is read.
        assertTrue(Screens.waitUntil(() -> server.store().feed.likes.size() == 2));
        Screens.idle();
        ImageView likedReply = rowWith(comments, "Which roads?").findViewById(R.id.iv_comment_like);
        assertEquals(R.mipmap.xcy_dianzan_xuan, shadowOf(likedReply.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theShareSheetPinsAndCollectsALiveAndTheCollectionsListIt() throws Exception {
        // One live by the logged-in user and one by another account. Only the other account's live
        // is collected, and only the user's own live must appear among the contributions.
        seedLive(ann, "Dam inspection");
        long liveId = seedLive(bob, "Flood watch");

        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        // A non-empty browse counter shows that the detail has loaded before the share sheet is
        // used.
        assertTrue(Screens.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_browse_num)).getText().length() > 0));
        operate(detail, R.string.dialog_share_top_text);
        // Index 1 is the second seeded live, which is the one opened here.
        assertTrue(Screens.waitUntil(() -> server.store().liveCalls.lives.get(1).has("isStick")));
        assertEquals(2, server.store().liveCalls.lives.get(1).get("isStick").getAsInt());
        operate(detail, R.string.collect_live);
        assertTrue(Screens.waitUntil(() -> server.store().feed.collections.size() == 1));
        assertEquals(liveId, server.store().feed.collections.get(0).get("liveId").getAsLong());
        // Finishing the detail returns to the main screen before the mine tab is tapped.
        detail.finish();

        Screens.tap(main.findViewById(R.id.tab_mine));
        Screens.idle();
        Screens.tap(main.findViewById(R.id.rl_mine_collect));
        Activity collections = Screens.follow(main);
        assertEquals(ReportOrCollectionActivity.class, collections.getClass());
        assertTrue(Screens.waitUntil(() -> Screens.findText(collections.getWindow().getDecorView(), "Flood watch") != null));
        assertNull(Screens.findText(collections.getWindow().getDecorView(), "Dam inspection"));
        Screens.picture(collections, "feed-collections");
        collections.finish();

        Screens.tap(main.findViewById(R.id.rl_mine_report));
        Activity contributions = Screens.follow(main);
        assertTrue(Screens.waitUntil(() -> Screens.findText(contributions.getWindow().getDecorView(), "Dam inspection") != null));
        assertNull(Screens.findText(contributions.getWindow().getDecorView(), "Flood watch"));
        Screens.picture(contributions, "feed-contributions");
    }

    @Test
    public void theHomeSearchBarFindsLivesByTheirWords() throws Exception {
        seedLive(bob, "Flood watch");
        seedLive(bob, "Bridge opening");

        Activity main = Screens.logIn("13800000001", "secret1");
        Screens.tap(main.findViewById(R.id.lyt_home_search));
        Activity search = Screens.follow(main);
        assertEquals(SearchActivity.class, search.getClass());
        EditText keyword = search.findViewById(R.id.edt_keyword);
        assertEquals("搜索报道、直播", keyword.getHint().toString()); // an organisation member's content search
        Screens.picture(search, "feed-search-hint");
        keyword.setText("Flood");
        // The search action runs the search the same way the keyboard's search key does.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitUntil(() -> Screens.findText(search.getWindow().getDecorView(), "Flood watch") != null));
        // Only the live whose topic holds the keyword may be listed.
        assertNull(Screens.findText(search.getWindow().getDecorView(), "Bridge opening"));
        Screens.picture(search, "feed-search");
    }

    @Test
    public void picksMarkALiveUsedAndHideAnother() throws Exception {
        long floodId = seedLive(bob, "Flood watch");
        long bridgeId = seedLive(bob, "Bridge opening");

        Activity main = Screens.logIn("13800000001", "secret1");
        // Curated picks are offered to users whose info allows them (userInfo's allowFact).
        ((MainApplication) RuntimeEnvironment.getApplication()).getUserInfo().allowFact = true;
        Screens.tap(main.findViewById(R.id.tab_find));
        Screens.idle();
        Screens.tap(shown(main, R.id.lyt_pick));
        Activity picks = Screens.follow(main);
        assertEquals(PickActivity.class, picks.getClass());
        assertTrue(Screens.waitUntil(() -> Screens.findText(picks.getWindow().getDecorView(), "Bridge opening") != null
                && Screens.findText(picks.getWindow().getDecorView(), "Flood watch") != null));
        Screens.picture(picks, "feed-picks");

        // Want-use on a row must store a use record for that row's live.
        Screens.tap(rowWith(picks, "Flood watch").findViewById(R.id.lyt_want_use));
        assertTrue(Screens.waitUntil(() -> server.store().feed.uses.size() == 1));
        assertEquals(floodId, server.store().feed.uses.get(0).get("liveId").getAsLong());

        // Hiding asks for confirmation in a dialog. After its sure button is tapped, a screening
        // record for that live is stored and the row must leave the list.
        Screens.tap(rowWith(picks, "Bridge opening").findViewById(R.id.lyt_shielding));
        Screens.idle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertTrue(Screens.waitUntil(() -> server.store().feed.screenings.size() == 1));
        assertEquals(bridgeId, server.store().feed.screenings.get(0).get("liveId").getAsLong());
        assertTrue(Screens.waitUntil(() -> Screens.findText(picks.getWindow().getDecorView(), "Bridge opening") == null));
    }

    @Test
    public void theWorkTabOpensTheCityPageOfTheNearestCity() throws Exception {
        // Worked case for the nearest city: the fix at 23.1, 113.3 is 0.03 and 0.04 degrees from
        // the second city but about 1.9 and 10.6 degrees from the first, so the nearest is 440100.
        server.store().feed.cities.add(city("530100", 25.04, 102.71));
        server.store().feed.cities.add(city("440100", 23.13, 113.26));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1);
        fix.setLongitude(113.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity main = Screens.logIn("13800000001", "secret1");
        Screens.tap(main.findViewById(R.id.tab_work));
        // The web view must load the city page for the nearest city's id on the stub server's base
        // URL.
        String expected = server.baseUrl() + "fw/indexPage?cityID=440100&localFrom=YOUR_APP_ID_app";
        // The web view is looked up inside the poll because it may not exist until the tab has
        // been built.
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.webView) != null
                && expected.equals(shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl())));
    }

    @Test
    public void discoverListsLivesAndTheOrganisationsNearAFix() throws Exception {
        seedLive(bob, "Flood watch");
        // This account belongs to no organisation and is the one logged in for the discover tab.
        server.addAccount(new Account("13800000004", "secret1", "Dan")); // in no organisation yet
        // A fix with error code 0 and a province set is handed to the location client for the
        // discover tab to use.
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("云南省");
        fix.setErrorCode(0);
        AMapLocationClient.setHostLocation(fix);

        Activity main = Screens.logIn("13800000004", "secret1");
        Screens.tap(main.findViewById(R.id.tab_find));
        View root = main.getWindow().getDecorView();
        // Organisation names appear cut to five characters plus three dots, so "River" and "Harbo"
        // are matched in that shortened form.
        assertTrue(Screens.waitUntil(() -> Screens.findText(root, "Flood watch") != null
                && Screens.findText(root, "River...") != null && Screens.findText(root, "Harbo...") != null));
        Screens.picture(main, "feed-discover");
        Screens.tap(shown(main, R.id.iv_find_more));
        assertEquals(FindOrgSearchActivity.class, Screens.follow(main).getClass());
    }

    @Test
    public void aSecondLikeIsRefusedOnTheScreen() throws Exception {
        long liveId = seedLive(bob, "Flood watch");
        JsonObject like = new JsonObject();
        like.addProperty("liveId", liveId);
        like.addProperty("userId", ann.id);
        server.store().feed.likes.add(like);

        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        assertTrue(Screens.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_browse_num)).getText().length() > 0));
        // Resetting drops earlier toasts, so the wait below can only be met by a toast caused by
        // this tap.
        ShadowToast.reset();
        Screens.tap(detail.findViewById(R.id.rl_comment_like));
        assertTrue(Screens.waitUntil(() -> ShadowToast.getLatestToast() != null));
        StringBuilder toast = new StringBuilder();
        // The toast's text may be spread over several TextViews, so all of them are joined before
        // the comparison.
        for (TextView text : Screens.findAll(ShadowToast.getLatestToast().getView(), TextView.class)) {
            toast.append(text.getText());
        }
        assertEquals(detail.getString(R.string.comment_like_already), toast.toString());
        // Still one like, the seeded one: the refused tap must add none.
        assertEquals(1, server.store().feed.likes.size());
    }

    @Test
    public void aLikeOnAHomeRowTurnsItsIconAndIsSentOnce() throws Exception {
        long liveId = seedLive(bob, "Flood watch");

        Activity main = Screens.logIn("13800000001", "secret1");
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "Flood watch") != null));
        View row = rowWith(main, "Flood watch");
        ImageView like = row.findViewById(R.id.iv_comment_like);
        // Reads the exact colour of the selected like resource, so the poll waits for that colour
        // rather than for just any change.
        int liked = ((GradientDrawable) main.getDrawable(R.mipmap.xcy_dianzan_xuan)).getColor().getDefaultColor();
        Screens.tap(row.findViewById(R.id.rl_comment_like));
        long tapped = System.currentTimeMillis(); // after the tap: the guard counts from the tap's own time
        assertTrue(Screens.waitUntil(() -> server.store().feed.likes.size() == 1));
        assertEquals(liveId, server.store().feed.likes.get(0).get("liveId").getAsLong());
        assertTrue(Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the like's animation runs 800 ms
            return like.getDrawable() instanceof GradientDrawable && ((GradientDrawable) like.getDrawable()).getColor().getDefaultColor() == liked;
        }));
        Screens.picture(main, "feed-home-liked");

        // A second tap (after FastClickUtils' one-second guard) is told the row is liked and sends nothing.
        assertTrue(Screens.waitUntil(() -> System.currentTimeMillis() - tapped > 1000));
        ShadowToast.reset();
        Screens.tap(row.findViewById(R.id.rl_comment_like));
        assertTrue(Screens.waitUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(main.getString(R.string.comment_like_already),
                Screens.find(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        // Counts every request the server saw whose path ends with the add-like endpoint. Exactly
        // one shows that the second tap sent nothing.
        int sent = 0;
        for (Call call : server.requests()) {
            sent += call.path.endsWith("comment/addLike.json") ? 1 : 0;
        }
        assertEquals(1, sent);
        assertEquals(1, server.store().feed.likes.size());
    }

    @Test
    public void aReportsPhotoOpensFromTheLiveTopicInTheGalleryAtItsPlace() throws Exception {
        long reportId = server.store().newId(); // older than the live: the home list shows the live's row first
        long liveId = seedLive(bob, "Flood watch");
        seedReport(reportId, bob, liveId, "Water at 3 metres");
        JsonArray pictures = new JsonArray();
        for (String name : new String[]{"bank.jpg", "bridge.jpg"}) {
            JsonObject picture = new JsonObject();
            picture.addProperty("url", server.baseUrl() + "oss/live/" + name);
            picture.addProperty("w", 400);
            picture.addProperty("h", 300);
            pictures.add(picture);
        }
        // Attaches both pictures to the only seeded report, the one at index 0.
        server.store().articles.reports.get(0).add("pictureUrls", pictures);

        Activity main = Screens.logIn("13800000001", "secret1");
        Activity detail = openLive(main, "Flood watch");
        assertTrue(Screens.waitUntil(() -> Screens.findText(detail.getWindow().getDecorView(), "Water at 3 metres") != null));
        List<View> photos = new ArrayList<>();
        // Only views with click listeners inside the photo area count as photos, which leaves out
        // the containers around them.
        for (View view : Screens.findAll(rowWith(detail, "Water at 3 metres").findViewById(R.id.img_photo), View.class)) {
            if (view.hasOnClickListeners()) {
                photos.add(view);
            }
        }
        assertEquals(2, photos.size());
        Screens.tap(photos.get(1));
        Activity gallery = Screens.follow(detail);
        assertEquals(PhotoGalleryActivity.class, gallery.getClass());
        // Tapping the second of the two photos must open the gallery at "2/2".
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_index)).getText().toString());
        Screens.picture(gallery, "feed-gallery");
    }

    @Test
    public void theHomeSearchListsAMatchingReportAndAMatchingLive() throws Exception {
        // "levee" appears in one live's topic and in one report's content. The report "Traffic
        // diverted" lacks it and must not be listed.
        seedLive(bob, "Flood at the levee");
        long bridgeId = seedLive(bob, "Bridge opening");
        seedReport(server.store().newId(), bob, bridgeId, "Crack in the levee at mile 3");
        seedReport(server.store().newId(), bob, bridgeId, "Traffic diverted");

        Activity main = Screens.logIn("13800000001", "secret1");
        Screens.tap(main.findViewById(R.id.lyt_home_search));
        Activity search = Screens.follow(main);
        EditText keyword = search.findViewById(R.id.edt_keyword);
        keyword.setText("levee");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the matching report is shown, then expects the matching live on the same
        // screen.
        assertTrue(Screens.waitUntil(() -> Screens.shown(search, "Crack in the levee at mile 3") != null));
        assertNotNull(Screens.shown(search, "Flood at the levee"));
        assertNull(Screens.shown(search, "Traffic diverted"));
        Screens.picture(search, "feed-search-report");
    }

    /**
     * Builds a city record with the id and coordinates that the server's city list holds.
     */
    private static JsonObject city(String id, double latitude, double longitude) {
        JsonObject city = new JsonObject();
        city.addProperty("cityId", id);
        city.addProperty("latitude", latitude);
        city.addProperty("longitude", longitude);
        return city;
    }

    /** Taps the operation of the live's share sheet (the detail's "more" button) named by the text. */
    private static void operate(Activity detail, int name) throws Exception {
        // The more button opens the share sheet as a dialog, and after idling it is the latest
        // dialog.
        Screens.tap(detail.findViewById(R.id.iv_more));
        Screens.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        TextView operation = Screens.findText(root, detail.getString(name));
        assertNotNull(detail.getString(name), operation);
        View parent = operation;
        // Climbs from the matched text to its ll_operate ancestor, which receives the tap. The
        // loop assumes that such an ancestor exists.
        while (parent.getId() != R.id.ll_operate) {
            parent = (View) parent.getParent();
        }
        Screens.tap(parent);
        Screens.idle();
    }

    /** Taps the home row of the live and gives the topic screen it opens. */
    private static Activity openLive(Activity main, String topic) throws Exception {
        // Waits for the topic on the home list before tapping its row, then requires the started
        // screen to be the live detail.
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), topic) != null));
        Screens.tap(rowWith(main, topic));
        Activity detail = Screens.follow(main);
        assertEquals(LiveDetailActivity.class, detail.getClass());
        return detail;
    }

    /** The view with the id that the user sees (rows of hidden tabs hold views with the same id). */
    private static View shown(Activity screen, int id) {
        // Walks every view under the decor view and returns the first with the id for which
        // isShown holds, meaning the view and all its ancestors are visible and the view is
        // attached.
        for (View view : Screens.findAll(screen.getWindow().getDecorView(), View.class)) {
            if (view.getId() == id && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no shown view " + screen.getResources().getResourceEntryName(id));
    }

    /** The list row holding the text. */
    private static View rowWith(Activity screen, String text) {
        // Fails with the text as its message when no view shows it; otherwise Screens.rowOf gives
        // the row that holds that view.
        View view = Screens.findText(screen.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        return Screens.rowOf(view);
    }

    private long seedLive(Account author, String topic) {
        // Returns the id stored on the live record that Seed.live added to the server.
        return Seed.live(server, author, topic).get("id").getAsLong();
    }

    /**
     * Each report is tied to its live through liveId and is stored with type 1 and its text as
     * reportContent.
     */
    private void seedReport(long id, Account author, long liveId, String content) {
        JsonObject report = new JsonObject();
        report.addProperty("id", id);
        report.addProperty("userId", author.id);
        report.addProperty("liveId", liveId);
        report.addProperty("type", 1);
        report.addProperty("reportContent", content);
        server.store().articles.reports.add(report);
    }
}
