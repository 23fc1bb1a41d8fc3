/*
 * Checks that the message centre's pending-task list shows a reporter only their open task. setUp
 * seeds two tasks for the reporter, one ending a day from now and one that ended a day ago. The
 * test then goes from the main screen to the message centre and on to the pending list. The
 * RecyclerView is polled by hand until it has a row, and then its item count and first row are
 * checked.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static net.dravator.brilenor.testing.Screens.follow;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Tasks still to complete: a reporter logs in, opens the message centre and its pending tasks,
 * and sees the open task the server holds for them (and not the one that has ended).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasksToCompleteTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer()
                .addAccount(new Account("13800000002", "secret2", "Bo").role("reporter").org(7, "Org"))
                .start()
                .pointAppHere();
        long reporter = server.account("13800000002").id;
        addTask(reporter, "Cover the river festival", System.currentTimeMillis() + 86400000L);
        // Ended one day ago; the single item expected later shows that it is left out.
        addTask(reporter, "Ended task", System.currentTimeMillis() - 86400000L);
        Application app = RuntimeEnvironment.getApplication();
        // Reads every permission the manifest requests and grants them all, so no permission
        // prompt blocks the screens.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pendingTasksListTheOpenTaskOfTheUser() throws Exception {
        Activity screen = Screens.logIn("13800000002", "secret2");
        Screens.tap(screen.findViewById(R.id.fl_home_message));
        screen = follow(screen);
        assertEquals(MessageActivity.class, screen.getClass());
        Screens.tap(screen.findViewById(R.id.ll_task_to_be_completed));
        screen = follow(screen);
        assertEquals(ToBeCompletedTaskActivity.class, screen.getClass());

        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rv_task_list);
        // A 20-second deadline ends the loop even if no row arrives; the assertions below then
        // fail instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            // Runs queued main-thread work, then measures and lays out the list at a fixed 480 by
            // 800 pixels, because a RecyclerView creates its row views only during layout.
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // A short real sleep gives background work time to answer before the next pass.
            Thread.sleep(50);
        }
        // One item, although the store holds two tasks for this reporter.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView content = list.getChildAt(0).findViewById(R.id.tv_task_content);
        assertEquals("Cover the river festival", content.getText().toString());
    }

    /**
     * The tasks get no creator here; only the executor, the text and the end date are set.
     */
    private void addTask(long executor, String describes, long endDate) {
        TaskRankEndpoints.Task task = new TaskRankEndpoints.Task();
        task.id = server.store().newId();
        task.describes = describes;
        task.endDate = endDate;
        task.userIdList.add(executor);
        server.store().tasks.tasks.add(task);
    }
}
