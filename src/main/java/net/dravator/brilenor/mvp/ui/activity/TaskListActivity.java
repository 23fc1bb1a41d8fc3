/*
 * Lists a live's tasks in one of two modes chosen by EXTRA_TYPE. initBundle reads the type, which
 * then decides the title, the adapter and the presenter call. load sets the page, 1 on refresh and
 * one more otherwise, and the presenter answers through showTaskList or appendTaskList, which
 * replace or append rows and show a "more" footer while isMore holds. In associate mode a single
 * row can be checked. The right button posts the checked task on EventBus and closes.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.app.config.MessageTags;
import net.dravator.brilenor.di.component.DaggerTaskListComponent;
import net.dravator.brilenor.injection.module.TaskListModule;
import net.dravator.brilenor.mvp.contract.TaskListContract;
import net.dravator.brilenor.mvp.model.entity.task.TaskListData;
import net.dravator.brilenor.mvp.presenter.TaskListPresenter;
import net.dravator.brilenor.mvp.ui.adapter.AssociatedTaskListAdapter;
import net.dravator.brilenor.mvp.ui.adapter.TaskListAdapter;

import org.simple.eventbus.EventBus;

/**
 * Tasks of a live. TYPE_LIVE_TASKS lists them (task/getTaskOfLiveList) and opens a task's detail;
 * TYPE_ASSOCIATE (task/getTaskByLiveAndUser) lets the user tick the task a report answers, which
 * is handed back on the event bus under {@link MessageTags#selectTaskTag}.
 */
public class TaskListActivity extends HBaseTitleActivity<TaskListPresenter> implements TaskListContract.View2 {

    public static final String EXTRA_LIVE_ID = "LIVE_ID";
    public static final String EXTRA_TYPE = "TYPE";
    public static final String EXTRA_SELECTED_POSITION = "SELECTED_POSITION";
    public static final String EXTRA_TASK_ID = "TASK_ID";
    public static final String EXTRA_SHOW_CREATE_TASK = "SHOW_CREATE_TASK";
    public static final int TYPE_LIVE_TASKS = 1;
    public static final int TYPE_ASSOCIATE = 2;

    /**
     * liveId selects the tasks of that live for either request and is passed to
     * CreateTaskActivity.
     */
    private long liveId;
    private int type;
    private int selectedPosition;
    private boolean showCreateTask;
    /**
     * The page of the last request, reset to 1 by every refresh.
     */
    private int page = 1;
    /**
     * The adapter set on the RecyclerView. In associate mode it is the same object as
     * associatedAdapter.
     */
    private BaseQuickAdapter adapter;
    /**
     * Non-null only in associate mode, which is how appendTaskList knows whether to restore a
     * selection.
     */
    private AssociatedTaskListAdapter associatedAdapter;
    private TextView moreView;
    private TextView emptyView;

    /**
     * selectedPosition is the row ticked before (-10 when none).
     */
    public static void start(Activity from, long liveId, int type, int selectedPosition, long taskId, boolean showCreateTask) {
        Intent intent = new Intent(from, TaskListActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SELECTED_POSITION, selectedPosition);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_SHOW_CREATE_TASK, showCreateTask);
        from.startActivity(intent);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerTaskListComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new TaskListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean initBundle(Bundle extras) {
        // With null extras the defaults stay: type 0 matches neither constant, and every check
        // tests only for TYPE_ASSOCIATE, so it behaves as the live-task list.
        if (extras != null) {
            liveId = extras.getLong(EXTRA_LIVE_ID);
            type = extras.getInt(EXTRA_TYPE, TYPE_LIVE_TASKS);
            // -10 marks "nothing selected before", and appendTaskList skips any negative value.
            selectedPosition = extras.getInt(EXTRA_SELECTED_POSITION, -10);
            showCreateTask = extras.getBoolean(EXTRA_SHOW_CREATE_TASK);
        }
        return super.initBundle(extras);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected String getTitleText() {
        // Any type other than TYPE_ASSOCIATE gets the list title.
        return getString(type == TYPE_ASSOCIATE ? R.string.task_associate : R.string.task_list_title);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        RecyclerView recyclerView = findViewById(R.id.rv_task_list);
        emptyView = findViewById(R.id.tv_task_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (type == TYPE_ASSOCIATE) {
            associatedAdapter = new AssociatedTaskListAdapter();
            // The right button is enabled only while a row is checked.
            associatedAdapter.setListener(hasChecked -> mTitleBar.setRightBtnTextEnabled(hasChecked));
            adapter = associatedAdapter;
            // Tapping the checked row clears it to -1, and tapping any other row moves the check
            // there. With row 2 checked, tapping 2 gives -1 and tapping 4 gives 4.
            adapter.setOnItemClickListener((a, view, position) ->
                    associatedAdapter.setSelectedPosition(associatedAdapter.getSelectedPosition() == position ? -1 : position));
            mTitleBar.setRightBtnOnlyText(getString(R.string.sure));
            mTitleBar.setRightBtnOnClickListen(v -> confirmSelection());
        } else {
            adapter = new TaskListAdapter();
            adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, TaskDetailAndDataActivity.class)
                    .putExtra("EXTRA_DATA_TASKID", ((TaskListData) a.getData().get(position)).getTaskId())));
            // The create button appears only when the caller asked for it, and opens
            // CreateTaskActivity as TYPE_REPLY for this live.
            if (showCreateTask) {
                mTitleBar.setRightBtnOnlyText(getString(R.string.task_new));
                mTitleBar.setRightBtnOnClickListen(v -> startActivity(new Intent(this, CreateTaskActivity.class)
                        .putExtra(CreateTaskActivity.EXTRA_ACTIVITY_SOURCE, CreateTaskActivity.TYPE_REPLY).putExtra(CreateTaskActivity.EXTRA_LIVE_ID, liveId)));
            }
        }
        // The footer is built once and reused. Tapping it requests the next page.
        moreView = new TextView(this);
        moreView.setText(R.string.task_list_more);
        moreView.setPadding(0, 30, 0, 30);
        moreView.setGravity(android.view.Gravity.CENTER);
        moreView.setOnClickListener(v -> load(false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        load(true);
    }

    private void load(boolean refresh) {
        // refresh gives page 1, otherwise the page grows by one before the request. From page 3,
        // load(false) requests page 4.
        page = refresh ? 1 : page + 1;
        if (type == TYPE_ASSOCIATE) {
            mPresenter.loadCompletedTasks(page, refresh, liveId);
        } else {
            mPresenter.loadTasks(page, refresh, liveId);
        }
    }

    private void confirmSelection() {
        int position = associatedAdapter.getSelectedPosition();
        // The bounds check means no selection (-1) posts nothing, though the screen still closes.
        if (position >= 0 && position < adapter.getData().size()) {
            TaskListData task = (TaskListData) adapter.getData().get(position);
            // Storing the row index lets the receiver hand it back later as selectedPosition, so
            // the same row is checked again.
            task.setSelectedIndex(position);
            EventBus.getDefault().post(task, MessageTags.selectTaskTag);
        }
        finish();
    }

    @Override
    public void showTaskList(List<TaskListData> data, boolean isLoadMore, boolean isMore) {
        // Both presenter callbacks go through appendTaskList and behave the same.
        appendTaskList(data, isLoadMore, isMore);
    }

    @Override
    public void appendTaskList(List<TaskListData> data, boolean isLoadMore, boolean isMore) {
        // Any result hides the error label, even an empty list.
        emptyView.setVisibility(View.GONE);
        if (isLoadMore) {
            adapter.addData(data);
        } else {
            adapter.setNewData(data);
            // The earlier selection is restored only when a first page replaces the list and the
            // index lies within its rows. With selectedPosition 5 and 3 rows, nothing is checked.
            if (associatedAdapter != null && selectedPosition >= 0 && selectedPosition < data.size()) {
                associatedAdapter.setSelectedPosition(selectedPosition);
            }
        }
        // Removing the footer before adding it keeps at most one footer, and it is gone once
        // isMore is false.
        adapter.removeFooterView(moreView);
        if (isMore) {
            adapter.addFooterView(moreView);
        }
    }

    @Override
    public void showTaskListError(String message) {
        // The error text shows only when no rows are loaded, so a failed next page leaves the list
        // as it was.
        if (adapter.getData().isEmpty()) {
            emptyView.setText(message);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
    }
}
