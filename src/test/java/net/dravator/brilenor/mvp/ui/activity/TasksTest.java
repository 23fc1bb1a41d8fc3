/*
 * Drives the task screens against a stub backend. startServer seeds an admin and a reporter in
 * organisation 7, a reporter in organisation 8, and the tag 摄影 holding the organisation-7
 * reporter. Tests build tasks with festivalTask, add them to the store by hand and log in. They
 * check the app's creations and edits in the same store, where the app's saves show up in the
 * stored task objects themselves. The executor screen is started for a result that Robolectric
 * does not hand back by itself. The tests deliver it with receiveResult, pairing each request with
 * its result in the order they were made.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.shown;
import static net.dravator.brilenor.testing.Screens.findText;
import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.TaskRankEndpoints;
import net.dravator.brilenor.testing.Screens;
import net.dravator.brilenor.testing.Seed;
import net.dravator.treeview.entity.SimpleTreeData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tasks: an organisation's admin sees the tasks of a live and creates one, choosing the executor in
 * the tree of the organisation's members by role (the tag mode is offered, as a member carries a
 * tag); and opens a task from "my tasks" (under the topic of its live), edits it, and sees its data,
 * which can then be shared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasksTest {

    /**
     * A new server is built for each test, so tasks and tags added by one test never reach
     * another.
     */
    private BackendServer server;
    /**
     * Id of the organisation-7 reporter: the first executor of festivalTask and the only member of
     * the tag 摄影.
     */
    private long reporter;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("admin").org(7, "Org"))
                .addAccount(new Account("13800000002", "secret2", "Bo").role("reporter").org(7, "Org"))
                .addAccount(new Account("13800000003", "secret3", "Cy").role("reporter").org(8, "Other"))
                .start()
                .pointAppHere();
        reporter = server.account("13800000002").id;
        // One member carrying a tag is what makes the selection screen offer choosing by tag
        // (lyt_select_by_group).
        server.store().tasks.tags.put("摄影", Collections.singletonList(reporter));
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void createsATaskForTheExecutorChosenByRole() throws Exception {
        // A task already on live 55, so the task list has a row to wait for before the new-task
        // entry is tapped.
        TaskRankEndpoints.Task earlier = new TaskRankEndpoints.Task();
        earlier.id = server.store().newId();
        earlier.liveId = 55;
        earlier.describes = "Interview the mayor";
        earlier.endDate = System.currentTimeMillis() + 86400000L;
        server.store().tasks.tasks.add(earlier);
        Activity screen = Screens.logIn("13800000001", "secret1");
        // The share sheet of a live offers its tasks, with "new task" for its creator.
        TaskListActivity.start(screen, 55, 1, -10, 0L, true);
        screen = follow(screen);
        Activity tasks = screen;
        assertTrue(waitUntil(() -> shown(tasks, "Interview the mayor") != null));
        // task_new is found by its text in the whole decor view, not by id.
        Screens.tap(findText(screen.getWindow().getDecorView(), screen.getString(R.string.task_new)));
        Activity create = follow(screen);
        assertEquals(CreateTaskActivity.class, create.getClass());
        ((EditText) create.findViewById(R.id.edt_description)).setText("Cover the river festival");
        Screens.tap(create.findViewById(R.id.select_endtime));
        Screens.idle();
        // Confirms the end-time picker with the time it opens on.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        Screens.tap(create.findViewById(R.id.select_reporters));
        Activity select = follow(create);
        assertEquals(SelectTaskExecutorsActivity.class, select.getClass());
        View root = select.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shown(select, "Bo") != null));
        // The role name shows in the tree as the group that holds Bo.
        assertNotNull(shown(select, "记者"));
        assertEquals(View.VISIBLE, select.findViewById(R.id.lyt_select_by_group).getVisibility());
        // The reporter of organisation 8 is not in the admin's tree.
        assertEquals(null, findText(root, "Cy"));
        Screens.picture(select, "task_executors");
        // ivSelect is a sibling of the name's text view inside the same row, so it is found
        // through the parent.
        Screens.tap(((View) findText(root, "Bo").getParent()).findViewById(R.id.ivSelect));
        Screens.picture(select, "task_executor_chosen");
        // The button's text is the string followed by two spaces, and findText matches it with
        // those spaces.
        Screens.tap(findText(root, select.getString(R.string.sure) + "  "));
        // The selection's result intent goes back to the create screen as the answer to its
        // pending request.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(select).getResultIntent());

        Screens.tap(findText(create.getWindow().getDecorView(), create.getString(R.string.create) + "  "));
        Screens.idle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertTrue(waitUntil(() -> server.store().tasks.tasks.size() == 2));
        // The new task is whichever of the two stored tasks is not the earlier one, whatever its
        // position.
        TaskRankEndpoints.Task task = server.store().tasks.tasks.get(server.store().tasks.tasks.indexOf(earlier) == 0 ? 1 : 0);
        assertEquals("Cover the river festival", task.describes);
        assertEquals(55, task.liveId);
        // Exactly the one executor chosen in the tree.
        assertEquals(Collections.singletonList(reporter), task.userIdList);

        // Choosing by tag: the members of the organisation under the tags they carry.
        Screens.tap(create.findViewById(R.id.select_reporters));
        Activity again = follow(create);
        // 按标签选择 shows once the members' tags have loaded
        assertTrue(waitUntil(() -> again.findViewById(R.id.lyt_select_by_group).getVisibility() == View.VISIBLE));
        Screens.tap(again.findViewById(R.id.lyt_select_by_group));
        Activity byTag = follow(again);
        assertEquals(SelectTaskExecutorsActivity.class, byTag.getClass());
        assertTrue(waitUntil(() -> shown(byTag, "摄影") != null && shown(byTag, "Bo") != null));
        // The by-tag screen does not offer the tag mode again.
        assertEquals(View.GONE, byTag.findViewById(R.id.lyt_select_by_group).getVisibility());
    }

    @Test
    public void backClosesTheExecutorsOfANewTaskWhoseMembersDidNotLoad() throws Exception {
        Activity screen = Screens.logIn("13800000001", "secret1");
        TaskListActivity.start(screen, 55, 1, -10, 0L, true);
        Activity tasks = follow(screen);
        Screens.tap(findText(tasks.getWindow().getDecorView(), tasks.getString(R.string.task_new)));
        Activity create = follow(tasks);
        Screens.tap(create.findViewById(R.id.select_reporters));
        // The server is stopped after the tap but before the screen is taken, so the selection
        // screen's member load fails.
        server.stop(); // the members cannot load
        Activity select = follow(create);
        assertEquals(SelectTaskExecutorsActivity.class, select.getClass());
        select.onBackPressed();
        // Back still finishes the screen even though the members never loaded.
        assertTrue(select.isFinishing());
    }

    @Test
    public void editsATaskAndSharesItsData() throws Exception {
        TaskRankEndpoints.Task task = festivalTask();
        // The organisation-8 reporter becomes a second executor, so the task has two.
        task.userIdList.add(server.account("13800000003").id);
        server.store().tasks.tasks.add(task);
        // Two reports per executor, of types 1 and 8: 2 × 2 = 4 reports, the total the data page
        // is expected to show.
        for (long executor : task.userIdList) {
            for (int type : Arrays.asList(1, 8)) {
                JsonObject report = new JsonObject();
                report.addProperty("id", server.store().newId());
                report.addProperty("userId", executor);
                report.addProperty("taskId", task.id);
                report.addProperty("type", type);
                server.store().articles.reports.add(report);
            }
        }

        Activity screen = Screens.logIn("13800000001", "secret1");
        Screens.tap(screen.findViewById(R.id.tab_mine));
        Screens.idle();
        Screens.tap(screen.findViewById(R.id.rl_mine_task));
        screen = follow(screen);
        assertEquals(MineTaskActivity.class, screen.getClass());
        View mine = screen.getWindow().getDecorView();
        Activity list = screen;
        assertTrue(waitUntil(() -> shown(list, "Cover the river festival") != null));
        View row = findText(mine, "Cover the river festival");
        // Climbs from the text view up to the row's ll_task_info, which is the part that opens the
        // detail.
        while (row.getId() != R.id.ll_task_info) {
            row = (View) row.getParent();
        }
        // Both executors have reported, hence 2/2.
        assertEquals("完成人员 2/2", ((TextView) ((View) row.getParent().getParent()).findViewById(R.id.tv_publish_report)).getText().toString());
        Screens.tap(row);
        Activity detail = follow(screen);
        assertEquals(TaskDetailAndDataActivity.class, detail.getClass());

        EditText description = detail.findViewById(R.id.edt_description);
        assertTrue(waitUntil(() -> "Cover the river festival".contentEquals(description.getText())));
        assertEquals(null, shown(detail, detail.getString(R.string.see_all))); // two executors: all are listed
        description.setText("Cover the boat race");
        Screens.tap(detail.findViewById(R.id.complete));
        Screens.idle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertEquals("修改成功", Screens.awaitToast());
        // The edit is read back from the same task object that was stored, which the server's save
        // changes.
        assertEquals("Cover the boat race", task.describes);

        ((ViewPager) detail.findViewById(R.id.vp_taskdd)).setCurrentItem(1);
        TextView total = detail.findViewById(R.id.tv_publish_report);
        assertTrue(waitUntil(() -> "4".contentEquals(total.getText())));
        // tv_picture_sum reads 2 of the 4 reports.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_picture_sum)).getText().toString());
        View share = detail.findViewById(R.id.tv_share_task_data);
        assertTrue(waitUntil(() -> share.getVisibility() == View.VISIBLE));
        assertTrue(waitUntil(() -> shown(detail, "Bo") != null && shown(detail, "Cy") != null)); // rows as high as their content
        Screens.picture(detail, "task_data");
        Screens.tap(share);
        Screens.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        // Tapping share opens a sheet that is showing.
        assertTrue(sheet.isShowing());
    }

    @Test
    public void seeAllListsEveryExecutorOfMoreThanFive() throws Exception {
        TaskRankEndpoints.Task task = festivalTask();
        for (String nick : Arrays.asList("Di", "Ed", "Fa", "Gu", "Hu")) {
            // Each login is the prefix plus the current list size. With sizes 1 to 5 the logins
            // differ, giving six executors in all with the reporter.
            task.userIdList.add(server.store().add(new Account("1390000" + task.userIdList.size(), "secret", nick).role("reporter").org(7, "Org")).id);
        }
        server.store().tasks.tasks.add(task);

        Activity screen = Screens.logIn("13800000001", "secret1");
        Activity detail = openFestivalTask(screen);
        TextView executors = detail.findViewById(R.id.tv_reporters);
        // The collapsed text names the first five and then gives the total: five names, "...", and
        // 共6人.
        assertTrue(waitUntil(() -> "Bo，Di，Ed，Fa，Gu...共6人".contentEquals(executors.getText())));
        Screens.picture(detail, "task_detail_six_executors");
        Screens.tap(shown(detail, detail.getString(R.string.see_all)));
        // After see_all, all six names are listed and the see_all link is gone.
        assertEquals("Bo，Di，Ed，Fa，Gu，Hu共6人", executors.getText().toString());
        assertEquals(null, shown(detail, detail.getString(R.string.see_all)));
    }

    @Test
    public void onlyTheCreatorEditsATask() throws Exception {
        TaskRankEndpoints.Task task = festivalTask();
        // The task's live is created by the admin through Seed.live; its topic is what the detail
        // shows as the title.
        task.liveId = Seed.live(server, server.account("13800000001"), "River festival live").get("id").getAsLong();
        server.store().tasks.tasks.add(task);

        // Logs in as the reporter, an executor but not the creator.
        Activity screen = Screens.logIn("13800000002", "secret2");
        Activity detail = openFestivalTask(screen);
        EditText description = detail.findViewById(R.id.edt_description);
        assertTrue(waitUntil(() -> "Cover the river festival".contentEquals(description.getText())));
        assertEquals(detail.findViewById(R.id.task_title), shown(detail, "River festival live")); // the topic of the task's live
        Screens.picture(detail, "task_detail_live_topic");
        // For anyone but the creator, the save button is hidden and the description cannot be
        // edited.
        assertEquals(View.GONE, detail.findViewById(R.id.complete).getVisibility());
        assertEquals(false, description.isEnabled());
    }

    @Test
    public void executorsChosenTwiceAreTheOnesSaved() throws Exception {
        TaskRankEndpoints.Task task = festivalTask();
        server.store().tasks.tasks.add(task);

        Activity detail = openFestivalTaskAsItsCreator();
        Activity select = chooseExecutors(detail);
        // Adds the admin to the reporter already chosen.
        Screens.tap(((View) findText(select.getWindow().getDecorView(), "Ann").getParent()).findViewById(R.id.ivSelect));
        confirmExecutors(detail, select);
        // The same choice is opened and confirmed again: it still differs from the task's.
        confirmExecutors(detail, chooseExecutors(detail));
        View complete = detail.findViewById(R.id.complete);
        // The save button stays enabled because the confirmed choice still differs from the task's
        // executors.
        assertTrue(complete.isEnabled());
        Screens.tap(complete);
        Screens.idle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertEquals("修改成功", Screens.awaitToast());
        // The admin is saved after the reporter, in the order they were chosen.
        assertEquals(Arrays.asList(reporter, server.account("13800000001").id), task.userIdList);
    }

    @Test
    public void uncheckingAnExecutorInTheTagTreeDropsThem() throws Exception {
        server.store().tasks.tasks.add(festivalTask());

        Activity detail = openFestivalTaskAsItsCreator();
        Activity select = chooseExecutors(detail);
        assertTrue(waitUntil(() -> select.findViewById(R.id.lyt_select_by_group).getVisibility() == View.VISIBLE));
        Screens.tap(select.findViewById(R.id.lyt_select_by_group));
        Activity byTag = follow(select);
        assertTrue(waitUntil(() -> shown(byTag, "摄影") != null && shown(byTag, "Bo") != null));
        View selection = byTag.findViewById(R.id.slide_bottom_layout);
        assertEquals(View.VISIBLE, selection.getVisibility()); // Bo, the task's executor
        Screens.tap(((View) findText(byTag.getWindow().getDecorView(), "Bo").getParent()).findViewById(R.id.ivSelect));
        // Unchecking the only chosen executor empties the selection, and the bottom layout hides.
        assertEquals(View.GONE, selection.getVisibility());
    }

    @Test
    public void uncheckingOneOfTwoNamesakesInTheTagTreeKeepsTheOther() throws Exception {
        // A second reporter with the same nick, also tagged 摄影, so the tree shows two rows named
        // Bo.
        long namesake = server.store().add(new Account("13800000004", "secret4", "Bo").role("reporter").org(7, "Org")).id;
        server.store().tasks.tags.put("摄影", Arrays.asList(reporter, namesake));
        TaskRankEndpoints.Task task = festivalTask();
        task.userIdList.add(namesake);
        server.store().tasks.tasks.add(task);

        Activity select = chooseExecutors(openFestivalTaskAsItsCreator());
        assertTrue(waitUntil(() -> select.findViewById(R.id.lyt_select_by_group).getVisibility() == View.VISIBLE));
        Screens.tap(select.findViewById(R.id.lyt_select_by_group));
        Activity byTag = follow(select);
        assertTrue(waitUntil(() -> shown(byTag, "摄影") != null && shown(byTag, "Bo") != null));
        // The view tag "<id>/摄影" picks out the namesake's row, which the shared name cannot.
        Screens.tap(byTag.getWindow().getDecorView().findViewWithTag(namesake + "/摄影"));
        Screens.tap(findText(byTag.getWindow().getDecorView(), byTag.getString(R.string.sure) + "  "));
        List<String> chosen = new ArrayList<>();
        for (SimpleTreeData executor : shadowOf(byTag).getResultIntent()
                .<SimpleTreeData>getParcelableArrayListExtra(SelectTaskExecutorsActivity.EXTRA_EXECUTORS_DATA)) {
            chosen.add(executor.getId());
        }
        // Only the reporter remains; the namesake's id is gone from the result.
        assertEquals(Collections.singletonList(String.valueOf(reporter)), chosen);
    }

    @Test
    public void anExecutorOutsideTheTreeStaysChosen() throws Exception {
        TaskRankEndpoints.Task task = festivalTask();
        long other = server.account("13800000003").id; // of another organisation, not in the tree
        task.userIdList.add(other);
        server.store().tasks.tasks.add(task);

        Activity select = chooseExecutors(openFestivalTaskAsItsCreator());
        Screens.tap(findText(select.getWindow().getDecorView(), select.getString(R.string.sure) + "  "));
        List<String> chosen = new ArrayList<>();
        for (SimpleTreeData executor : shadowOf(select).getResultIntent()
                .<SimpleTreeData>getParcelableArrayListExtra(SelectTaskExecutorsActivity.EXTRA_EXECUTORS_DATA)) {
            chosen.add(executor.getId());
        }
        // The member from the tree comes first, then the executor who is not in the tree, kept as
        // chosen.
        assertEquals(Arrays.asList(String.valueOf(reporter), String.valueOf(other)), chosen);
    }

    /** The festival task, made by 13800000001, with the reporter as its first executor (not yet stored). */
    private TaskRankEndpoints.Task festivalTask() {
        TaskRankEndpoints.Task task = new TaskRankEndpoints.Task();
        task.id = server.store().newId();
        // The admin is the creator, so only the admin's login may edit the task.
        task.creatorId = server.account("13800000001").id;
        task.describes = "Cover the river festival";
        task.endDate = System.currentTimeMillis() + 86400000L;
        task.userIdList.add(reporter);
        return task;
    }

    /** From the main screen: 我的 → 我的任务 → the festival task's detail. */
    private static Activity openFestivalTask(Activity screen) throws Exception {
        Screens.tap(screen.findViewById(R.id.tab_mine));
        Screens.idle();
        Screens.tap(screen.findViewById(R.id.rl_mine_task));
        Activity list = follow(screen);
        assertTrue(waitUntil(() -> shown(list, "Cover the river festival") != null));
        View row = findText(list.getWindow().getDecorView(), "Cover the river festival");
        // As in editsATaskAndSharesItsData, the tap must land on ll_task_info, so the row is found
        // by climbing from its text.
        while (row.getId() != R.id.ll_task_info) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        return follow(list);
    }

    /** Logs in as the festival task's creator and opens its detail, loaded. */
    private static Activity openFestivalTaskAsItsCreator() throws Exception {
        Activity detail = openFestivalTask(Screens.logIn("13800000001", "secret1"));
        EditText description = detail.findViewById(R.id.edt_description);
        // The description being filled shows that the detail has loaded before the test goes on.
        assertTrue(waitUntil(() -> "Cover the river festival".contentEquals(description.getText())));
        return detail;
    }

    /** On the task's detail, taps the executors and gives the selection screen, its tree loaded. */
    private static Activity chooseExecutors(Activity detail) throws Exception {
        // Tapping the executors line opens the selection screen for a result.
        Screens.tap(detail.findViewById(R.id.tv_reporters));
        Activity select = follow(detail);
        assertEquals(SelectTaskExecutorsActivity.class, select.getClass());
        // Bo is in every tree these tests build, so Bo being shown marks the tree as loaded.
        assertTrue(waitUntil(() -> shown(select, "Bo") != null));
        return select;
    }

    /** Confirms the selection screen and hands its result to the screen that opened it. */
    private static void confirmExecutors(Activity caller, Activity select) {
        Screens.tap(findText(select.getWindow().getDecorView(), select.getString(R.string.sure) + "  "));
        // getNextStartedActivityForResult takes the oldest pending request, so each call here must
        // follow exactly one chooseExecutors on the same caller.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }
}
