/*
 * Checks the approver's message centre end to end, against a stub backend seeded in startServer.
 * The backend has an approver and a reporter in one organisation, a live by each, two comments and
 * an open task given to the approver. Each test logs in through the app and moves between screens
 * with the Screens helpers; follow returns the activity the last tap started. openMessageCentre
 * and openCommentManager assert the class of the screen they reach before returning it. Screen
 * loads are asynchronous, so what is shown is polled with waitUntil, and the app's writes are read
 * back from the server's store.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.shown;
import static net.dravator.brilenor.testing.Screens.findText;
import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.TaskRankEndpoints;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Message centre of an approver: the counts of what waits (a live of a colleague to review, a
 * comment received on the approver's own live, an open task not yet reported on, a long article, a missed call), the task
 * leaving the to-do count once reported from the task screen and the report waiting for review
 * with its text (also under a check kind), comment search from the manager's header, a delete
 * the server fails at first going through on its retry a few seconds on, the manager's list
 * filtered from its title popup (waiting or all comments), a reply to
 * the received comment, refusing the colleague's live with a reason, and passing it under a check
 * kind.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCentreTest {

    /**
     * A new server is built for each test and stopped in stopServer, so the store starts from the
     * same seed every time.
     */
    private BackendServer server;
    /**
     * Id of the reporter's live, the one the approver reviews; the refusal and check tests expect
     * the stored record to carry it.
     */
    private long colleagueLive;
    /**
     * Id of the approved comment on the approver's own live; a reply is expected to point at it
     * through firstCommentId.
     */
    private long received;

    @Before
    public void startServer() throws Exception {
        // Both accounts are in organisation 7: the approver is the one who logs in, and the
        // reporter writes the colleague's live and both comments.
        server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("approver").org(7, "Org"))
                .addAccount(new Account("13800000002", "secret2", "Bo").role("reporter").org(7, "Org"))
                .start()
                .pointAppHere();
        long ann = server.account("13800000001").id;
        long bo = server.account("13800000002").id;
        // Only this live appears in the review list; refusesAColleaguesLive asserts that the
        // approver's own live (state 2) is absent.
        colleagueLive = live(bo, "River live", 1);
        long ownLive = live(ann, "Ann's live", 2);
        // Approved, so it counts as a comment received on the approver's live; the unapproved one
        // on the next line is what the comment manager lists as waiting.
        received = comment(bo, ownLive, "Great shot", true);
        comment(bo, colleagueLive, "Needs a caption", false);
        TaskRankEndpoints.Task task = new TaskRankEndpoints.Task();
        task.id = server.store().newId();
        task.describes = "Cover the river festival";
        // The end date is one day ahead, so the task is still open when the counts load.
        task.endDate = System.currentTimeMillis() + 86400000L;
        // Assigned to the approver with no report, which makes the to-do count 1; the reporting
        // test expects that count to disappear once a report exists.
        task.userIdList.add(ann);
        task.liveId = ownLive;
        server.store().tasks.tasks.add(task);
        // The only refusal reason offered; refusesAColleaguesLive picks it and expects this same
        // text to be stored.
        server.store().notThroughReasons.add("画面模糊");
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void countsWhatWaitsOfEachKind() throws Exception {
        // Also a long article to review, a missed call, and a task Ann has already reported on.
        Account ann = server.account("13800000001");
        Account bo = server.account("13800000002");
        JsonObject article = new JsonObject();
        article.addProperty("id", server.store().newId());
        article.addProperty("userId", bo.id);
        article.addProperty("state", 1);
        server.store().articles.articles.add(article);
        // A missed call from the reporter to the approver, which feeds tv_miss_video_call.
        server.store().calls.miss(501, ann.id, bo, "未接视频来电", "2026-12-13 09:30");
        TaskRankEndpoints.Task reported = new TaskRankEndpoints.Task();
        reported.id = server.store().newId();
        reported.endDate = System.currentTimeMillis() + 86400000L;
        reported.userIdList.add(ann.id);
        server.store().tasks.tasks.add(reported);
        JsonObject report = new JsonObject();
        report.addProperty("id", server.store().newId());
        report.addProperty("userId", ann.id);
        // This report ties the second task to the approver, so that task is left out of the to-do
        // count.
        report.addProperty("taskId", reported.id);
        report.addProperty("state", 2);
        server.store().articles.reports.add(report);
        Activity centre = openMessageCentre();
        int[] counts = {R.id.tv_approve_report_count, R.id.tv_receivedmessage_count, R.id.tv_task_to_be_completed_count,
                R.id.tv_approve_long_article_count, R.id.tv_miss_video_call};
        // Each count is polled separately, because each one arrives from its own request.
        for (int count : counts) {
            assertTrue(waitUntil(() -> "1".contentEquals(((TextView) centre.findViewById(count)).getText())));
        }
        Screens.picture(centre, "message_centre");
    }

    @Test
    public void reportingTheTaskFromTheTaskScreenTakesItFromTheToDoCount() throws Exception {
        Activity main = Screens.logIn("13800000001", "secret1");
        Screens.tap(main.findViewById(R.id.fl_home_message));
        Activity centre = follow(main);
        // Checked before reporting, so the later GONE is known to come from the report and not
        // from an empty count.
        assertTrue(waitUntil(() -> "1".contentEquals(((TextView) centre.findViewById(R.id.tv_task_to_be_completed_count)).getText())));
        Activity detail = TaskListsTest.openTaskReportArea(main, "Cover the river festival");
        // A non-empty browse count shows that the detail has loaded; the add button is tapped only
        // after that.
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_browse_num)).getText().length() > 0));
        Screens.tap(detail.findViewById(R.id.ibtnAddReport));
        Activity addLive = follow(detail);
        Screens.tap(addLive.findViewById(R.id.rlNewUserGuide)); // the first entry's guide covers the screen until tapped
        Screens.idle();
        Screens.tap(addLive.findViewById(R.id.ivLive));
        Screens.idle();
        ((EditText) addLive.findViewById(R.id.edt_digest)).setText("Crowds on the bridge");
        Screens.tap(addLive.findViewById(R.id.btn_start));
        // The report has reached the store; only then is the message centre reopened, so the count
        // is reloaded.
        assertTrue(waitUntil(() -> !server.store().articles.reports.isEmpty()));
        Screens.tap(main.findViewById(R.id.tab_home)); // the message icon is on the home tab's header
        Screens.idle();
        Screens.tap(main.findViewById(R.id.fl_home_message));
        Activity again = follow(main);
        // With nothing left to do, the count view is hidden (GONE) rather than showing "0".
        assertTrue(waitUntil(() -> again.findViewById(R.id.tv_task_to_be_completed_count).getVisibility() == View.GONE));
        Screens.picture(again, "message_centre_task_reported");
        // the report waits for review with the text it was posted with, in the list and under a check kind
        addCheckKind();
        Screens.tap(again.findViewById(R.id.lyt_approve_report));
        Activity review = follow(again);
        assertTrue(waitUntil(() -> shown(review, "Crowds on the bridge") != null && shown(review, "违规检查") != null));
        Screens.tap(shown(review, "违规检查"));
        // Two conditions must both hold: the kind's data has been requested, and the report is
        // still shown in that kind's list.
        assertTrue(waitUntil(() -> server.requests().stream().anyMatch(call -> call.path.endsWith("v300/live/getWzzgCheckData.json"))
                && shown(review, "Crowds on the bridge") != null));
        Screens.picture(review, "audit_report_check_kind_report");
    }

    @Test
    public void searchesCommentsFromTheManagersHeader() throws Exception {
        Activity manager = openCommentManager();
        // The header carries the search hint; waiting on it also waits for the list to load.
        assertTrue(waitUntil(() -> shown(manager, manager.getString(R.string.comment_manager_search_hint)) != null));
        Screens.picture(manager, "comment_manager");
        View header = shown(manager, manager.getString(R.string.comment_manager_search_hint));
        // The tap goes to the hint's parent, the header row, which opens SearchActivity.
        Screens.tap((View) header.getParent());
        Activity search = follow(manager);
        assertEquals(SearchActivity.class, search.getClass());
        EditText keyword = search.findViewById(R.id.edt_keyword);
        keyword.setText("caption");
        // Fires the keyboard's search action, which runs the search the same way as pressing
        // search on the keyboard.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitUntil(() -> shown(search, "Needs a caption") != null));
        // The comment without "caption" in its text must not be returned.
        assertNull(shown(search, "Great shot"));
    }

    @Test
    public void deletesAWaitingCommentFromTheManager() throws Exception {
        Activity manager = openCommentManager();
        // row comes from OrganisationMembersTest and finds the list row that holds the given text.
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(manager, "Needs a caption") != null));
        Screens.tap(OrganisationMembersTest.row(manager, "Needs a caption").findViewById(R.id.iv_delete));
        // The delete sheet is the latest dialog; its decor view is used both for the picture and
        // for the text checks.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.idle();
        Screens.picture(sheet, "comment_manager_delete");
        assertTrue(findText(sheet, manager.getString(R.string.delete)) != null && findText(sheet, manager.getString(R.string.cancel)) != null);
        // btn_operation is the confirm action of the sheet.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_operation));
        assertTrue(Screens.toastShown(manager.getString(R.string.comment_manager_delete_success)));
        // The comment is gone from the store as well as from the list.
        assertTrue(server.store().comments.stream().noneMatch(c -> "Needs a caption".equals(c.get("content").getAsString())));
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(manager, "Needs a caption") == null));
    }

    @Test
    public void aDeleteTheServerFailsGoesThroughOnItsRetry() throws Exception {
        Activity manager = openCommentManager();
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(manager, "Needs a caption") != null));
        // A stored comment whose id the server cannot read: its lookup of the comment to take out
        // fails (500) until that comment goes, which it does once the app has asked again.
        JsonObject unreadable = new JsonObject();
        unreadable.addProperty("id", "unreadable");
        // Put at the head of the store's comment list.
        server.store().comments.add(0, unreadable);
        Screens.tap(OrganisationMembersTest.row(manager, "Needs a caption").findViewById(R.id.iv_delete));
        Screens.idle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_operation));
        // At least two screeningComment requests means the app asked again after the first one
        // failed; the unreadable entry is removed only after that.
        assertTrue(waitUntil(() -> server.requests().stream().filter(call -> call.path.endsWith("v300/comment/screeningComment.json")).count() >= 2));
        server.store().comments.remove(unreadable);
        // The success toast can only come from a retry made after the removal, since every earlier
        // request failed.
        assertTrue(Screens.toastShown(manager.getString(R.string.comment_manager_delete_success)));
        assertTrue(server.store().comments.stream().noneMatch(c -> "Needs a caption".equals(c.get("content").getAsString())));
    }

    @Test
    public void filtersTheManagersListFromTheTitlePopup() throws Exception {
        Activity manager = openCommentManager();
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(manager, "Needs a caption") != null));
        // The approved comment is not in the default list, which holds waiting comments only.
        assertNull(OrganisationMembersTest.row(manager, "Great shot"));
        Screens.tap(manager.findViewById(R.id.tv_comment_org_title));
        // The popup is taken from Robolectric's shadow application, the most recent one it opened.
        PopupWindow popup = Shadows.shadowOf(manager.getApplication()).getLatestPopupWindow();
        Screens.tap(findText(popup.getContentView(), manager.getString(R.string.all_comment_text)));
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(manager, "Great shot") != null));
        assertTrue(OrganisationMembersTest.row(manager, "Needs a caption") != null);
        // After the choice, the title shows the filter's name.
        assertEquals(manager.getString(R.string.all_comment_text),
                ((TextView) manager.findViewById(R.id.tv_comment_org_title)).getText().toString());
        Screens.picture(manager, "comment_manager_all");
    }

    @Test
    public void repliesToAReceivedComment() throws Exception {
        Activity centre = openMessageCentre();
        Screens.tap(centre.findViewById(R.id.ll_received_message));
        Activity comments = follow(centre);
        // The class name is checked with its spelling as it stands.
        assertEquals(ReceivedComentsActivity.class, comments.getClass());
        assertTrue(waitUntil(() -> shown(comments, "Great shot") != null));
        Screens.picture(comments, "received_comments");
        assertTrue(shown(comments, comments.getString(R.string.received_comments_title)) != null);
        Screens.tap(shown(comments, "Great shot"));
        // Tapping the comment opens an AlertDialog that holds the reply field.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reply_content)).setText("Thanks");
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("评论成功", Screens.awaitToast());
        // Three comments: the two seeded in startServer plus the reply, appended at index 2.
        assertEquals(3, server.store().comments.size());
        JsonObject reply = server.store().comments.get(2);
        assertEquals("Thanks", reply.get("content").getAsString());
        // The reply is tied to the comment it answers through firstCommentId.
        assertEquals(received, reply.get("firstCommentId").getAsLong());
    }

    @Test
    public void refusesAColleaguesLiveWithAReason() throws Exception {
        Activity centre = openMessageCentre();
        Screens.tap(centre.findViewById(R.id.lyt_approve_report));
        Activity review = follow(centre);
        assertEquals(AuditReportActivity.class, review.getClass());
        assertTrue(waitUntil(() -> shown(review, "River live") != null));
        // The approver's own live does not wait for the approver's review.
        assertNull(shown(review, "Ann's live"));
        Screens.picture(review, "audit_report");
        // The list has one row, the colleague's live, so the first lyt_not_pass found belongs to
        // it.
        Screens.tap(Screens.find(review.getWindow().getDecorView(), RecyclerView.class).findViewById(R.id.lyt_not_pass));
        Screens.idle();
        // The first dialog asks for confirmation; once it is confirmed, a dialog with the reasons'
        // radioGroup becomes the latest one.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup) != null));
        Dialog reasons = ShadowDialog.getLatestDialog();
        Screens.picture(reasons.getWindow().getDecorView(), "audit_report_reasons");
        // The reason rows are the first commit's 28dp radio buttons (ReasonDialog), under Screens.tap's 40dp.
        findText(reasons.getWindow().getDecorView(), "画面模糊").performClick();
        Screens.tap(reasons.findViewById(R.id.sureTV));
        assertTrue(waitUntil(() -> !server.store().feed.approvals.isEmpty()));
        JsonObject refusal = server.store().feed.approvals.get(0);
        assertEquals(colleagueLive, refusal.get("liveId").getAsLong());
        // The refusal is stored with state 4 and the reason text chosen in the dialog.
        assertEquals(4, refusal.get("state").getAsInt());
        assertEquals("画面模糊", refusal.get("notThroughReason").getAsString());
    }

    @Test
    public void passesALiveUnderACheckKind() throws Exception {
        // Stored before opening, so the review screen offers the kind.
        addCheckKind();
        Activity centre = openMessageCentre();
        Screens.tap(centre.findViewById(R.id.lyt_approve_report));
        Activity review = follow(centre);
        assertTrue(waitUntil(() -> shown(review, "违规检查") != null));
        Screens.tap(shown(review, "违规检查"));
        Screens.idle(); // the kind's list replaces the first one (a fragment transaction): the wait looks at it, not at the first list
        assertTrue(waitUntil(() -> shown(review, "River live") != null));
        // As in the refusal test, the single row's pass button is the first one in the
        // RecyclerView.
        Screens.tap(Screens.find(review.getWindow().getDecorView(), RecyclerView.class).findViewById(R.id.lyt_pass));
        Screens.idle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertTrue(waitUntil(() -> !server.store().wzzgChecks.isEmpty()));
        JsonObject check = server.store().wzzgChecks.get(0);
        // The check stores the live's id as its id, state 1 and the kind's type 3.
        assertEquals(colleagueLive, check.get("id").getAsLong());
        assertEquals(1, check.get("state").getAsInt());
        assertEquals(3, check.get("type").getAsInt());
    }

    /** The check kind 违规检查 (type 3), offered as a tab of the review list. */
    private void addCheckKind() {
        JsonObject kind = new JsonObject();
        kind.addProperty("option", "违规检查");
        kind.addProperty("type", 3);
        // auditKinds is shared by every test's store, but it is empty unless a test calls this.
        server.store().auditKinds.add(kind);
    }

    private Activity openMessageCentre() throws Exception {
        // Logs in as the approver; fl_home_message is the message icon on the main screen.
        Activity screen = Screens.logIn("13800000001", "secret1");
        Screens.tap(screen.findViewById(R.id.fl_home_message));
        screen = follow(screen);
        assertEquals(MessageActivity.class, screen.getClass());
        return screen;
    }

    private Activity openCommentManager() throws Exception {
        // The comment manager is reached only through the message centre, so it costs one more
        // screen.
        Activity centre = openMessageCentre();
        Screens.tap(centre.findViewById(R.id.ll_comment_manager));
        Activity manager = follow(centre);
        assertEquals(CommentManagerActivity.class, manager.getClass());
        return manager;
    }

    /**
     * Stores a live of type 4 owned by userId with the given state, and returns its id so tests
     * can match records against it.
     */
    private long live(long userId, String topic, int state) {
        JsonObject live = new JsonObject();
        long id = server.store().newId();
        live.addProperty("id", id);
        live.addProperty("userId", userId);
        live.addProperty("topic", topic);
        live.addProperty("state", state);
        live.addProperty("type", 4);
        server.store().liveCalls.lives.add(live);
        return id;
    }

    private long comment(long userId, long liveId, String content, boolean approved) {
        JsonObject comment = new JsonObject();
        long id = server.store().newId();
        comment.addProperty("id", id);
        comment.addProperty("userId", userId);
        // reviewer is the author's nick, looked up in the store's accounts by userId, so userId
        // must be an added account.
        comment.addProperty("reviewer", server.store().accounts.get(userId).nick);
        comment.addProperty("liveId", liveId);
        comment.addProperty("content", content);
        // Whether the comment is approved decides where it shows: approved comments show as
        // received, unapproved ones in the manager's default list.
        comment.addProperty("approved", approved);
        server.store().comments.add(comment);
        return id;
    }
}
