/*
 * Walks task features end to end under Robolectric, with native graphics and an 800×1600 dp
 * screen, against a BackendServer that holds an admin Ann and a reporter Bo in organisation 7.
 * Tests seed tasks and lives straight into server.store(), log in through Screens, then tap views
 * and follow the screens that start. Results are checked both on screen, with shown and findText,
 * and in what the app sent, through lastAsked, which returns the body of the latest request whose
 * path ends with a given endpoint. Screens that return results are bridged by hand with
 * receiveResult. createTaskThroughTheSpecification serves both the start-live and the publish
 * flows.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.findText;
import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.shown;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.Call;
import net.dravator.brilenor.stubserver.TaskRankEndpoints;
import net.dravator.brilenor.testing.Screens;
import net.dravator.brilenor.testing.Seed;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * Tasks met in lists and on the way to a post: an admin narrows "my tasks" by state and attribute;
 * the share sheet of a live lists the tasks bound to it, whose detail shares the task; the task
 * specification of the start-live and publish screens leads to a task (executor found by search or
 * in the tree) that the screen shows and the new live carries; a reporter posting into a live picks
 * the task of that live they execute.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1600dp")
public class TaskListsTest {

    /**
     * One day in milliseconds; addTask adds it to the current time for a task still running, or
     * subtracts it for a task already ended.
     */
    private static final long DAY = 86400000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;
    private Account ann;
    private Account bo;

    @Before
    public void startServer() throws Exception {
        // Both accounts are placed in organisation 7; Ann is admin and Bo is reporter.
        server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("admin").org(7, "Org"))
                .addAccount(new Account("13800000002", "secret2", "Bo").role("reporter").org(7, "Org"))
                .start()
                .pointAppHere();
        // Takes the accounts as the server holds them; their ids feed addTask and the assertions.
        ann = server.account("13800000001");
        bo = server.account("13800000002");
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myTasksAreFilteredByStateAndAttribute() throws Exception {
        // Ann makes two tasks for Bo, one ending tomorrow and one that ended yesterday, and Bo
        // makes one for Ann; all three have liveId 0.
        addTask(ann, bo, 0, "Cover the river festival", DAY);
        addTask(ann, bo, 0, "Photograph the old bridge", -DAY);
        addTask(bo, ann, 0, "Interview the mayor", DAY);

        Activity main = Screens.logIn("13800000001", "secret1");
        Screens.tap(main.findViewById(R.id.tab_mine));
        Screens.idle();
        Screens.tap(main.findViewById(R.id.rl_mine_task));
        Activity mine = follow(main);
        assertEquals(MineTaskActivity.class, mine.getClass());
        // Before any filter is chosen, both the ended task and the task Bo made for Ann are
        // listed.
        assertTrue(waitUntil(() -> shown(mine, "Interview the mayor") != null && shown(mine, "Photograph the old bridge") != null));

        // Choosing 进行中 drops the task whose end has passed, and the list request carries state 1.
        choose(mine, R.id.fl_task_process, "进行中");
        assertTrue(waitUntil(() -> shown(mine, "Photograph the old bridge") == null));
        assertNotNull(shown(mine, "Cover the river festival"));
        assertNotNull(shown(mine, "Interview the mayor"));
        assertEquals(1, lastListAsked().get("state").getAsInt());

        // The attribute filter keeps state 1 and adds attribute 1, which leaves only the task Ann
        // created; Bo's task for Ann drops out.
        choose(mine, R.id.fl_task_attribute, "我管理的任务");
        assertTrue(waitUntil(() -> shown(mine, "Interview the mayor") == null));
        assertNotNull(shown(mine, "Cover the river festival"));
        assertEquals("我管理的任务", ((TextView) mine.findViewById(R.id.tv_task_attribute)).getText().toString());
        JsonObject asked = lastListAsked();
        assertEquals(1, asked.get("state").getAsInt());
        assertEquals(1, asked.get("attribute").getAsInt());
    }

    @Test
    public void myTasksOpenWhileNoUserIsStored() throws Exception {
        // As when the system brings the app back on this screen: no one has logged in in this process.
        Activity mine = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MineTaskActivity.class));
        // The screen still builds and shows its title when no one has logged in.
        assertNotNull(shown(mine, mine.getString(R.string.mine_task)));
        choose(mine, R.id.fl_task_process, "进行中"); // a filter chosen with no list to refresh
        // The chosen label shows in tv_task_sate even with no user stored.
        assertEquals("进行中", ((TextView) mine.findViewById(R.id.tv_task_sate)).getText().toString());
    }

    @Test
    public void theShareSheetOfALiveListsItsTasks() throws Exception {
        // Two lives with one task each, so the test can see that the list holds only the tasks of
        // the live it was opened from.
        long liveId = seedLive(ann, "Flood watch");
        long otherLive = seedLive(ann, "Dam inspection");
        TaskRankEndpoints.Task task = addTask(ann, bo, liveId, "Film the levee", DAY);
        addTask(ann, bo, otherLive, "Count the sluice gates", DAY);

        Activity main = Screens.logIn("13800000001", "secret1");
        assertTrue(waitUntil(() -> shown(main, "Flood watch") != null));
        View row = Screens.rowOf(shown(main, "Flood watch"));
        Screens.tap(row);
        Activity detail = follow(main);
        assertEquals(LiveDetailActivity.class, detail.getClass());
        // Waits for the browse count to fill, as a sign the detail has loaded, before the more
        // button is tapped.
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_browse_num)).getText().length() > 0));
        Screens.tap(detail.findViewById(R.id.iv_more));
        Screens.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The option is found by its title text, and the loop climbs to its ancestor with id
        // ll_operate, which is what gets tapped.
        View operation = findText(sheet.getWindow().getDecorView(), detail.getString(R.string.activity_main_task_title));
        assertNotNull(operation);
        while (operation.getId() != R.id.ll_operate) {
            operation = (View) operation.getParent();
        }
        Screens.tap(operation);
        Activity tasks = follow(detail);
        assertEquals(TaskListActivity.class, tasks.getClass());
        assertTrue(waitUntil(() -> shown(tasks, "Film the levee") != null));
        assertNull(shown(tasks, "Count the sluice gates"));
        // The list opened from a live also offers task_new.
        assertNotNull(findText(tasks.getWindow().getDecorView(), tasks.getString(R.string.task_new)));
        // The list request carried the id of the live whose sheet was used, not the other live.
        assertEquals(liveId, lastAsked("v300/task/getTaskOfLiveList.json").get("liveId").getAsLong());

        row = Screens.rowOf(shown(tasks, "Film the levee"));
        Screens.tap(row);
        Activity taskDetail = follow(tasks);
        assertEquals(TaskDetailAndDataActivity.class, taskDetail.getClass());
        EditText description = taskDetail.findViewById(R.id.edt_description);
        // contentEquals because an EditText holds an Editable, not a String.
        assertTrue(waitUntil(() -> "Film the levee".contentEquals(description.getText())));
        assertEquals(task.id, lastAsked("v300/task/getTaskInfo.json").get("taskId").getAsLong());

        // The task is shared (to WeChat) as its page on the server.
        PackageInfo weChat = new PackageInfo();
        // Registers the package with the shadow package manager, so a check for that app being
        // installed succeeds.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Screens.tap(taskDetail.findViewById(R.id.tv_share));
        Screens.idle();
        Screens.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "task_share_sheet");
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat));
        assertTrue(Screens.toastShown(taskDetail.getString(R.string.share_success)));
        // The first recorded share action must target WEIXIN and link to the server's task share
        // page for this task id.
        ShareAction shared = UMShareAPI.get(taskDetail).getSharedActions().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(server.store().baseUrl() + "task/share?taskId=" + task.id, shared.getMedias().get(0).toUrl());
        // Sharing also posts a join to the server, and its body names the live the task belongs
        // to.
        assertTrue(waitUntil(() -> !server.store().tasks.joins.isEmpty()));
        assertEquals(liveId, server.store().tasks.joins.get(0).get("liveId").getAsLong());
    }

    @Test
    public void theTaskSpecificationLeadsToATaskThatTheNewLiveCarries() throws Exception {
        Activity main = Screens.logIn("13800000001", "secret1");
        Screens.tap(main.findViewById(R.id.tab_publish));
        Activity addLive = follow(main);
        Screens.tap(addLive.findViewById(R.id.ivLive));
        Screens.idle();
        TextView create = addLive.findViewById(R.id.tv_create);
        createTaskThroughTheSpecification(addLive, create, "Film the harbour crowd", true);
        // A task made from the start-live screen sends nothing yet; it waits for the live to
        // start.
        assertTrue(server.store().tasks.tasks.isEmpty());

        ((EditText) addLive.findViewById(R.id.edt_title)).setText("Harbour opening");
        Screens.tap(addLive.findViewById(R.id.btn_start));
        // Starting the live opens the recording screen, and only then is the task stored: bound to
        // the new live's id, with Bo as its only executor and Ann as its creator.
        assertEquals(LiveRecordActivity.class, follow(addLive).getClass());
        assertEquals(1, server.store().tasks.tasks.size());
        TaskRankEndpoints.Task bound = server.store().tasks.tasks.get(0);
        assertEquals("Film the harbour crowd", bound.describes);
        assertEquals(server.store().liveCalls.lives.get(0).get("id").getAsLong(), bound.liveId);
        assertEquals(Collections.singletonList(bo.id), bound.userIdList);
        assertEquals(ann.id, bound.creatorId);
    }

    @Test
    public void thePublishScreenTakesTheTaskMadeFromTheSpecification() throws Exception {
        // PHOTOS is static state shared with PublishPostTest, so it is cleared first to leave
        // exactly one picture for the picker.
        PublishPostTest.PHOTOS.clear();
        File photo = tmp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real JPEG, so the file the picker reads is a valid image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PublishPostTest.PHOTOS.add(new Object[]{photo.getPath(), "image/jpeg", 64, 48, 1000L});
        // Registers the provider under the media authority, so the picker's media queries are
        // answered from PHOTOS.
        Robolectric.setupContentProvider(PublishPostTest.MediaStoreProvider.class, "media");

        Activity main = Screens.logIn("13800000001", "secret1");
        Screens.tap(main.findViewById(R.id.tab_publish));
        Activity addLive = follow(main);
        Screens.tap(addLive.findViewById(R.id.rlAlbumLayout));
        // The album opens the picker for a result, so the picker is built by hand from that intent
        // and its result is fed back with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(addLive).getNextStartedActivityForResult();
        Activity picker = Screens.launch(pick.intent);
        GridView grid = picker.findViewById(R.id.picture_grid);
        // One child means the single seeded photo is listed.
        assertTrue(waitUntil(() -> grid.getChildCount() == 1));
        Screens.tap(grid.getChildAt(0));
        Screens.tap(picker.findViewById(R.id.picture_tv_ok));
        shadowOf(addLive).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Once it receives the picture, the start-live screen opens the publish screen, again for
        // a result.
        Activity publish = Screens.launch(shadowOf(addLive).getNextStartedActivityForResult().intent);
        assertEquals(PublishActivity.class, publish.getClass());

        // false: on this screen Bo is chosen in the member tree, not through search.
        createTaskThroughTheSpecification(publish, publish.findViewById(R.id.tv_create), "Photograph the stalls", false);
    }

    @Test
    public void aReporterPostsIntoTheLiveOfTheirTaskForATaskTheyChoose() throws Exception {
        // The live gets two tasks, one executed by Bo and one by Ann, so Bo's list must leave
        // Ann's out.
        long liveId = seedLive(ann, "Flood watch");
        TaskRankEndpoints.Task task = addTask(ann, bo, liveId, "Film the levee", DAY);
        addTask(ann, ann, liveId, "Count the sandbags", DAY);

        // From "my tasks", the task's report area opens its live, told which task it is for.
        Activity main = Screens.logIn("13800000002", "secret2");
        Activity detail = openTaskReportArea(main, "Film the levee");
        assertEquals(LiveDetailActivity.class, detail.getClass());
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_browse_num)).getText().length() > 0));
        // The live detail request carries the id of the task it was opened for.
        assertEquals(task.id, lastAsked("v300/live/getInfo.json").get("taskId").getAsLong());
        Screens.tap(detail.findViewById(R.id.ibtnAddReport));
        Activity addLive = follow(detail);
        assertEquals(AddLiveActivity.class, addLive.getClass());
        Screens.tap(addLive.findViewById(R.id.ivLive));
        Screens.idle();
        TextView associated = addLive.findViewById(R.id.tv_task_associated);
        // Because the live was opened for a task, the start screen already shows that task as
        // associated.
        assertTrue(associated.isShown());
        assertEquals("Film the levee", associated.getText().toString());
        Screens.tap(associated);
        Activity tasks = follow(addLive);
        assertEquals(TaskListActivity.class, tasks.getClass());
        assertTrue(waitUntil(() -> shown(tasks, "Film the levee") != null));
        // Only the tasks of this live that Bo executes are offered.
        assertNull(shown(tasks, "Count the sandbags"));
        View row = Screens.rowOf(shown(tasks, "Film the levee"));
        Screens.tap(row);
        Screens.idle();
        // Tapping a row only selects it; the sure button confirms the choice and closes the list.
        Screens.tap(findText(tasks.getWindow().getDecorView(), tasks.getString(R.string.sure)));
        Screens.idle();
        assertTrue(tasks.isFinishing());
        assertEquals("Film the levee", associated.getText().toString());

        Screens.tap(addLive.findViewById(R.id.btn_start));
        // The report reaches the server off the main thread, so it is awaited; it must name both
        // the chosen task and the live.
        assertTrue(waitUntil(() -> !server.store().articles.reports.isEmpty()));
        JsonObject report = server.store().articles.reports.get(0);
        assertEquals(task.id, report.get("taskId").getAsLong());
        assertEquals(liveId, report.get("liveId").getAsLong());
    }

    /**
     * Taps "create task" on the screen: the first time it opens the specification, whose button goes
     * on to the task screen; writes the task, chooses Bo (by search or in the tree of the members)
     * and creates it; the screen then shows the task.
     */
    private void createTaskThroughTheSpecification(Activity caller, TextView create, String describes, boolean search) throws Exception {
        assertTrue(create.isShown());
        Screens.tap(create);
        Activity specification = follow(caller);
        assertEquals(TaskSpecificationActivity.class, specification.getClass());
        assertNotNull(shown(specification, specification.getString(R.string.task_specification)));
        assertNotNull(shown(specification, specification.getString(R.string.task_specification_text)));
        // The specification finishes as it hands over to the task screen, so going back does not
        // return to it.
        Screens.tap(specification.findViewById(R.id.btn_task_specification_go));
        Activity task = follow(specification);
        assertEquals(CreateTaskActivity.class, task.getClass());
        assertTrue(specification.isFinishing());

        ((EditText) task.findViewById(R.id.edt_description)).setText(describes);
        // Opens the end-time picker and confirms whatever it offers by default.
        Screens.tap(task.findViewById(R.id.select_endtime));
        Screens.idle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Screens.tap(task.findViewById(R.id.select_reporters));
        Activity select = follow(task);
        assertTrue(waitUntil(() -> shown(select, "Bo") != null));
        // With search, Bo is picked through SearchActivity; otherwise the select icon beside Bo's
        // name in the member tree is tapped.
        if (search) {
            Screens.tap(select.findViewById(R.id.lyt_search));
            Activity found = follow(select);
            assertEquals(SearchActivity.class, found.getClass());
            EditText keyword = found.findViewById(R.id.edt_keyword);
            keyword.setText("Bo");
            // Simulates the keyboard's search key, which is what sends the keyword request.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View results = found.findViewById(R.id.lyt_content); // the found users, under the keyword box that reads "Bo" too
            // Bo must also appear inside lyt_content, since shown alone would match the keyword
            // box that reads Bo as well.
            assertTrue(waitUntil(() -> shown(found, "Bo") != null && findText(results, "Bo") != null));
            assertEquals("Bo", lastAsked("v300/user/getUserFromOrg.json").get("keyword").getAsString());
            assertNull(shown(found, "Ann"));
            View row = findText(results, "Bo");
            // Climbs from the name up to the row that holds the checkbox cb.
            while (row.findViewById(R.id.cb) == null) {
                row = (View) row.getParent();
            }
            Screens.tap(row.findViewById(R.id.cb));
            // Robolectric does not deliver activity results on its own, so the search result is
            // handed to the select screen here.
            shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent,
                    shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
        } else {
            Screens.tap(((View) findText(select.getWindow().getDecorView(), "Bo").getParent()).findViewById(R.id.ivSelect));
        }
        // The sure and create buttons are matched by their text followed by two spaces, the way
        // they are rendered.
        Screens.tap(findText(select.getWindow().getDecorView(), select.getString(R.string.sure) + "  "));
        // Delivers the selection to the task screen with RESULT_OK and the select screen's result
        // intent.
        shadowOf(task).receiveResult(shadowOf(task).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Screens.tap(findText(task.getWindow().getDecorView(), task.getString(R.string.create) + "  "));
        Screens.idle();
        // Confirms the creation dialog; after that the task screen finishes and the caller's
        // create view shows the description.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        Screens.idle();
        assertTrue(task.isFinishing());
        assertEquals(describes, create.getText().toString());
    }

    /** From the Me tab's 我的任务, taps the report area of the task with this title and gives the screen it opens. */
    static Activity openTaskReportArea(Activity main, String title) throws Exception {
        Screens.tap(main.findViewById(R.id.tab_mine));
        Screens.idle();
        Screens.tap(main.findViewById(R.id.rl_mine_task));
        Activity mine = follow(main);
        assertTrue(waitUntil(() -> shown(mine, title) != null));
        View row = shown(mine, title);
        // Climbs to the ll_task_info block, then goes two levels up to the item that also holds
        // ll_task_report_info.
        while (row.getId() != R.id.ll_task_info) {
            row = (View) row.getParent();
        }
        Screens.tap(((View) row.getParent().getParent()).findViewById(R.id.ll_task_report_info));
        return follow(mine);
    }

    /** Opens the filter tab and taps the option with the text. */
    private static void choose(Activity screen, int tab, String option) throws Exception {
        Screens.tap(screen.findViewById(tab));
        Screens.idle();
        shown(screen, option);
        // Options are looked for only inside view_task_select, so the tab label that may show the
        // same text is never matched.
        TextView row = findText(screen.findViewById(R.id.view_task_select), option);
        assertNotNull(option, row);
        Screens.tap(row);
        Screens.idle();
    }

    private JsonObject lastListAsked() {
        return lastAsked("v300/task/getTaskIndexList.json");
    }

    /**
     * Keeps overwriting, so the last matching request wins; endsWith lets callers give the path
     * without the server's prefix.
     */
    private JsonObject lastAsked(String path) {
        JsonObject body = null;
        for (Call call : server.requests()) {
            if (call.path.endsWith(path)) {
                body = call.body;
            }
        }
        // Fails, naming the path, when no such request was made.
        assertNotNull(path, body);
        return body;
    }

    /**
     * Writes the task straight into the store, bypassing the app; endsIn is added to the current
     * time, so a negative value gives a task that has already ended.
     */
    private TaskRankEndpoints.Task addTask(Account creator, Account executor, long liveId, String describes, long endsIn) {
        TaskRankEndpoints.Task task = new TaskRankEndpoints.Task();
        task.id = server.store().newId();
        task.creatorId = creator.id;
        task.liveId = liveId;
        task.describes = describes;
        task.endDate = System.currentTimeMillis() + endsIn;
        task.userIdList.add(executor.id);
        server.store().tasks.tasks.add(task);
        return task;
    }

    /**
     * Seed.live returns the live as JSON, and only its id is kept.
     */
    private long seedLive(Account author, String topic) {
        return Seed.live(server, author, topic).get("id").getAsLong();
    }
}
