/*
 * Shows the user's pending tasks in a paged list driven by HomeTaskListPresenter. initData asks
 * for page 1, and the presenter answers through showHomeTaskList or onHomeListEmpty; tapping the
 * footer then requests the next page. The page counter is the only paging state kept here. The
 * footer view is created once in initWidget and is attached to the adapter only while the
 * presenter reports more pages. Tapping a task row's info area opens TaskDetailAndDataActivity
 * with that task's id.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.di.component.DaggerToBeCompletedTaskComponent;
import net.dravator.brilenor.di.module.ToBeCompletedTaskModule;
import net.dravator.brilenor.mvp.contract.HomeTaskListContract;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;
import net.dravator.brilenor.mvp.presenter.HomeTaskListPresenter;
import net.dravator.brilenor.mvp.ui.adapter.HomeTaskAdapter;

/**
 * Tasks the user still has to complete (task/getTaskNotifyList), 20 a page; a task opens its
 * detail.
 */
public class ToBeCompletedTaskActivity extends HBaseTitleActivity<HomeTaskListPresenter> implements HomeTaskListContract.View2 {

    private HomeTaskAdapter adapter;
    private TextView moreView;
    private TextView emptyView;
    /**
     * Number of the last page requested; it starts at 1 and only grows, each footer tap moving it
     * on by one before the request is sent.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ToBeCompletedTaskActivity.class));
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerToBeCompletedTaskComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new ToBeCompletedTaskModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.task_to_be_completed);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        RecyclerView recyclerView = findViewById(R.id.rv_task_list);
        emptyView = findViewById(R.id.tv_task_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeTaskAdapter();
        // Only taps on the ll_task_info child open the detail; position indexes the adapter's
        // current data, whose entries are cast to HomeTaskData to read the id.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.ll_task_info) {
                startActivity(new Intent(this, TaskDetailAndDataActivity.class)
                        .putExtra("EXTRA_DATA_TASKID", ((HomeTaskData) a.getData().get(position)).getTaskId()));
            }
        });
        // The footer is built here but not attached; showHomeTaskList adds it only when isMore is
        // true.
        moreView = new TextView(this);
        moreView.setText(R.string.task_list_more);
        moreView.setPadding(0, 30, 0, 30);
        moreView.setGravity(Gravity.CENTER);
        // Pre-increment: with page at 1 a tap stores 2 and requests page 2, so the counter always
        // names the page last asked for.
        moreView.setOnClickListener(v -> mPresenter.loadPage(++page));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first request always uses page 1; later pages come only from footer taps.
        mPresenter.loadPage(page);
    }

    /**
     * The presenter passes true for page 1 (replace) and false for later pages (append).
     */
    @Override
    public void showHomeTaskList(List<HomeTaskData> data, boolean isFirstPage, boolean isMore) {
        // Any reply with data hides the empty notice, so a notice left from an earlier empty reply
        // does not stay over the list.
        emptyView.setVisibility(View.GONE);
        if (isFirstPage) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        // Removing first keeps at most one footer: a second page with isMore true would otherwise
        // add moreView again, and a last page with isMore false leaves the list with no footer.
        adapter.removeFooterView(moreView);
        if (isMore) {
            adapter.addFooterView(moreView);
        }
    }

    @Override
    public void onHomeListRefresh() {
    }

    @Override
    public void showHomeListLoading(boolean state) {
    }

    @Override
    public void onHomeListEmpty() {
        // The notice is shown over the list until the next showHomeTaskList hides it.
        emptyView.setText(R.string.tasks_empty_data);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The @NonNull contract is checked before the message is passed on for display.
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
