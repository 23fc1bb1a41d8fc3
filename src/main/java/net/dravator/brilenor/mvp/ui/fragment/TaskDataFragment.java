/*
 * Shows one task's figures. newInstance stores the task id in the arguments and initArguments
 * reads it back. initView builds the staff list with the counts block moved in as its header, and
 * initData asks the presenter to load everything for that id. The presenter answers with
 * showTaskReport for the four counts, showTaskStaffs for a fresh or further page of staff,
 * appendTaskStaffs for an extra page and onTaskEmpty to clear the staff. showTaskReport also posts
 * the task's share link on the EventBus, so a subscriber elsewhere receives it only once the
 * report has loaded.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.di.component.DaggerTaskDataComponent;
import net.dravator.brilenor.di.module.TaskDataModule;
import net.dravator.brilenor.mvp.contract.TaskReportContract;
import net.dravator.brilenor.mvp.model.entity.task.TaskAndReportData;
import net.dravator.brilenor.mvp.model.entity.task.TaskStaffListData;
import net.dravator.brilenor.mvp.presenter.TaskPresenter;
import net.dravator.brilenor.mvp.ui.adapter.TaskDataAdapter;

import org.simple.eventbus.EventBus;

/**
 * Second tab of the task screen: the task's report counts and the staff who have or have not
 * completed it (task/getTaskOfReportInfo, task/getStaffOfTaskList).
 */
public class TaskDataFragment extends BaseFragment<TaskPresenter> implements TaskReportContract.View {
    /**
     * Key under which newInstance stores the task id and initArguments reads it.
     */
    private static final String ARG_TASK_ID = "taskId";

    private long taskId;
    private TextView tvReportTotal;
    private TextView tvLiveSum;
    private TextView tvPictureSum;
    private TextView tvVideoSum;
    private TaskDataAdapter adapter;

    public static TaskDataFragment newInstance(long taskId) {
        TaskDataFragment fragment = new TaskDataFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_TASK_ID, taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerTaskDataComponent.builder().setAppComponent(appComponent).setModule(new TaskDataModule(this)).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_data;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Bundle.getLong returns 0 when the key is missing, so a fragment not made through
        // newInstance loads task 0.
        taskId = bundle.getLong(ARG_TASK_ID);
    }

    @Override
    protected void initView(android.view.View rootView) {
        super.initView(rootView);
        tvReportTotal = rootView.findViewById(R.id.tv_publish_report);
        tvLiveSum = rootView.findViewById(R.id.tv_live_sum);
        tvPictureSum = rootView.findViewById(R.id.tv_picture_sum);
        tvVideoSum = rootView.findViewById(R.id.tv_video_sum);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; the presenter's answers fill it.
        adapter = new TaskDataAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // The counts are the list's header row, so the executors are numbered from No.1.
        View summary = (View) tvReportTotal.getParent();
        ((ViewGroup) summary.getParent()).removeView(summary);
        // The removal above is needed because Android will not add a view that still has a parent.
        // Removing the direct parent of tvReportTotal moves that whole block, with whatever else
        // it contains.
        adapter.addHeaderView(summary);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Depends on taskId, so initArguments must already have run.
        presenter.loadTaskAll(taskId);
    }

    @Override
    public void showTaskReport(TaskAndReportData data) {
        // A null report leaves the counts as they were and posts nothing.
        if (data == null) return;
        tvReportTotal.setText(String.valueOf(data.reportTotal));
        tvLiveSum.setText(String.valueOf(data.liveCount));
        tvPictureSum.setText(String.valueOf(data.reportPictureCount));
        tvVideoSum.setText(String.valueOf(data.reportVideoCount));
        // Posted under the tag TAG_TASK_DATA_SHARE; only subscribers registered for that tag
        // receive the URL.
        EventBus.getDefault().post(data.shareTaskUrl, "TAG_TASK_DATA_SHARE");
    }

    @Override
    public void showTaskStaffs(List<TaskStaffListData> data, boolean isLoadMore, int total) {
        if (isLoadMore) {
            adapter.addData(data);
        } else {
            // A first page replaces whatever was listed, including rows from an earlier load.
            adapter.setNewData(data);
        }
    }

    @Override
    public void appendTaskStaffs(List<TaskStaffListData> data, boolean isLoadMore, int total) {
        // A null page is skipped here, whereas showTaskStaffs passes its data to the adapter as it
        // is.
        if (data != null) {
            adapter.addData(data);
        }
    }

    @Override
    public void showTaskLoading(boolean state) {
        if (state) showLoading(); else hideLoading();
    }

    @Override
    public void onTaskEmpty() {
        // Clears only the staff rows; the counts stay because they are a header view, not part of
        // the data.
        adapter.setNewData(new ArrayList<>());
    }

    @Override
    public void showTaskResultCode(boolean loadMore, int code) {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Shown as a short toast.
        HToast.showShort(message);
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
