/*
 * Shows a paged, pull-to-refresh list of home tasks for the stored user, with three filter tabs
 * (attribute, state, schedule) that open a TaskSelectView option panel. Tab clicks go through
 * toggleTab and highlightTab, and a pick in onTaskChecked stores that filter and starts a refresh.
 * The refresh layout calls onRefresh or onLoadMore, which set pageIndex and call loadTasks. The
 * presenter answers through the View2 callbacks, which fill the adapter, set the empty view and
 * end the animations. Only the first load sends type 1, and a type 1 reply to showTaskStatus sets
 * the tab texts and filters from the server.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import app.analytics.AnalyticsManager;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.di.component.DaggerTaskComponent;
import net.dravator.brilenor.di.module.TaskModule;
import net.dravator.brilenor.mvp.contract.HomeTaskContract;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;
import net.dravator.brilenor.mvp.model.entity.task.ResponseTaskEntity;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.HomeTaskPresenter;
import net.dravator.brilenor.mvp.ui.activity.LiveDetailActivity;
import net.dravator.brilenor.mvp.ui.activity.TaskDetailAndDataActivity;
import net.dravator.brilenor.mvp.ui.adapter.HomeTaskAdapter;
import net.dravator.brilenor.mvp.ui.widget.ColorDividerDecoration;
import net.dravator.brilenor.mvp.ui.widget.TaskSelectView;

/**
 * Serves at once as the adapter's click listeners, the refresh layout's listener, the presenter's
 * view and the option panel's check listener, so each callback below comes from one of those
 * sources.
 */
public class TaskFragment extends BaseFragment<HomeTaskPresenter> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener, HomeTaskContract.View2, TaskSelectView.OnTaskCheckListener {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private HomeTaskAdapter taskAdapter;

    // 1: attribute, 2: state, 3: schedule
    private int selectedTab;
    /**
     * Chooses the request in loadTasks (only this branch sends attributeFilter) and decides
     * whether the attribute tab is shown.
     */
    private boolean isEditorOrAdmin;
    /**
     * Read once in initViews; its id goes into the analytics parameters in onItemChildClick.
     */
    private UserInfoData userInfo;
    /**
     * Inflated once and reused: showHomeTasks removes it before changing data and adds it back
     * only when more pages remain, so the list never holds two copies.
     */
    private View footerView;
    /**
     * 1-based page sent to the presenter: onRefresh sets it to 1 and onLoadMore adds 1, so a
     * refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private int pageIndex = 1;
    /**
     * Filter values sent with each request; they stay 0 until the user picks an option (the pick's
     * position is stored) or a type 1 showTaskStatus copies the server's values.
     */
    private int attributeFilter = 0;
    private int stateFilter = 0;
    private int scheduleFilter = 0;
    /**
     * True until the first onRefresh, so only that first request passes type 1; every later
     * refresh and load-more passes 0.
     */
    private boolean isFirstLoad = true;

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    /**
     * The option panel; it lists the choices for the open tab and reports a pick to onTaskChecked.
     */
    @BindView(R.id.view_task_select)
    TaskSelectView mTaskSelectView;
    /**
     * The labels are both what the user sees and what onTaskChecked compares a pick against, so a
     * repeated pick is ignored.
     */
    @BindView(R.id.tv_task_attribute)
    TextView mTvTaskAttribute;
    @BindView(R.id.tv_task_schedule)
    TextView mTvTaskSchedule;
    @BindView(R.id.tv_task_sate)
    TextView mTvTaskSate;

    /**
     * Clickable tab containers. The attribute one is hidden for users who are not editors or
     * administrators, and setFilterTabsEnabled disables all three during a refresh.
     */
    @BindView(R.id.fl_task_attribute)
    FrameLayout mFlTaskAttribute;

    @BindView(R.id.fl_task_process)
    FrameLayout mFlTaskProcess;
    @BindView(R.id.fl_task_do)
    FrameLayout mFlTaskDo;
    /**
     * Panel that holds the option list; toggleTab checks whether it is shown to decide between
     * opening and closing it.
     */
    @BindView(R.id.ll_task_select)
    LinearLayout mLlTaskSelect;

    /**
     * Builds the task component with this fragment passed to TaskModule and injects this
     * fragment's fields.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerTaskComponent
                .builder()
                .setAppComponent(appComponent)
                .setModule(new TaskModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Everything below needs a logged-in user; if userInfo is null the list, adapter and
        // refresh layout stay null and initData skips the first refresh.
        userInfo = ((MainApplication) MainApplication.getInstance()).getUserInfo();
        if (userInfo != null) {
            isEditorOrAdmin = UserInfoData.isEditorOrAdministrator(userInfo.role);
            if (isEditorOrAdmin)
                mFlTaskAttribute.setVisibility(View.VISIBLE);
            else
                mFlTaskAttribute.setVisibility(View.GONE);
            // Inflated without a parent, so the adapter can attach it as its footer later.
            footerView = View.inflate(getActivity(), R.layout.footer_common_list_show_all_content, null);
            recyclerView = (RecyclerView) findView(R.id.recyclerView);
            this.refreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
            taskAdapter = new HomeTaskAdapter();
            taskAdapter.setOnItemClickListener(this);
            taskAdapter.setOnItemChildClickListener(this);
            // Draws a 10dp divider in the common background color between rows.
            recyclerView.addItemDecoration(new ColorDividerDecoration(ColorUtils.getColor(R.color.common_bg_color), IntentUtils.dp2px(context, 10.0F)));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(taskAdapter);

            // With this off, a page too short to fill the screen cannot trigger onLoadMore.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            // This one listener delivers onRefresh and onLoadMore as well as the header and footer
            // animation callbacks further down.
            refreshLayout.setOnMultiPurposeListener(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This sits outside the user check, so the panel listener is attached even when no user is
        // stored.
        mTaskSelectView.setOnTaskCheckListener(this);
        // Starts the first refresh, which calls onRefresh() below and so loads page 1 with type 1.
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
    }

    /**
     * Both showLoading and hideLoading just end the refresh animation; the refresh header is the
     * only loading indicator.
     */
    @Override
    public void showLoading() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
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

    /**
     * One handler serves the three tab containers and the shadow view; TaskFragment_ViewBinding
     * wires each of them with a debouncing listener.
     */
    @OnClick({R.id.view_shadow, R.id.fl_task_attribute, R.id.fl_task_process, R.id.fl_task_do})
    public void onClickViews(View v) {
        // Each tab case first turns its arrow up, then toggleTab decides whether to show options
        // or close the panel. For example, with tab 1 open, tapping attribute again closes the
        // panel and resets all tabs, while tapping schedule switches the options to tab 3.
        switch (v.getId()) {
            case R.id.fl_task_attribute:
                setArrowDrawable(mTvTaskAttribute, R.mipmap.ic_arrow_up_blue);
                if (toggleTab(1)) {
                    // selectedTab is set before showOptions, so onTaskChecked later knows which
                    // label and filter the pick belongs to.
                    selectedTab = 1;
                    mTaskSelectView.showOptions(selectedTab, mTvTaskAttribute.getText().toString());
                    highlightTab(1);
                }
                break;
            case R.id.fl_task_do:
                setArrowDrawable(mTvTaskSchedule, R.mipmap.ic_arrow_up_blue);
                if (toggleTab(3)) {
                    selectedTab = 3;
                    mTaskSelectView.showOptions(selectedTab, mTvTaskSchedule.getText().toString());
                    highlightTab(3);
                }
                break;
            case R.id.fl_task_process:
                setArrowDrawable(mTvTaskSchedule, R.mipmap.ic_arrow_up_blue);
                if (toggleTab(2)) {
                    selectedTab = 2;
                    mTaskSelectView.showOptions(selectedTab, mTvTaskSate.getText().toString());
                    highlightTab(2);
                }
                break;
            // The shadow outside the panel closes it without changing any filter.
            case R.id.view_shadow:
                hideSelectPanel();
                break;
            default:
                break;
        }
    }

    /**
     * setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
     * minimum size first or the icon would not show.
     */
    private void setArrowDrawable(TextView tv, int resId) {
        Drawable drawable = ColorUtils.getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Marks one tab active: accent color and up arrow for it, gray text and down arrows for the
     * other two; a position outside 1 to 3 changes nothing.
     */
    private void highlightTab(int position) {
        if (position == 2) {
            setTextColorRes(mTvTaskSate, R.color.colorAccent);
            setTextColorRes(mTvTaskSchedule, R.color.color_666666);
            setTextColorRes(mTvTaskAttribute, R.color.color_666666);
            setArrowDrawable(mTvTaskSate, R.mipmap.ic_arrow_up_blue);
            setArrowDrawable(mTvTaskSchedule, R.mipmap.ic_arrow_down_gray);
            setArrowDrawable(mTvTaskAttribute, R.mipmap.ic_arrow_down_gray);
        } else if (position == 3) {
            setTextColorRes(mTvTaskSate, R.color.color_666666);
            setTextColorRes(mTvTaskSchedule, R.color.colorAccent);
            setTextColorRes(mTvTaskAttribute, R.color.color_666666);
            setArrowDrawable(mTvTaskSate, R.mipmap.ic_arrow_down_gray);
            setArrowDrawable(mTvTaskSchedule, R.mipmap.ic_arrow_up_blue);
            setArrowDrawable(mTvTaskAttribute, R.mipmap.ic_arrow_down_gray);
        } else if (position == 1) {
            setTextColorRes(mTvTaskSate, R.color.color_666666);
            setTextColorRes(mTvTaskSchedule, R.color.color_666666);
            setTextColorRes(mTvTaskAttribute, R.color.colorAccent);
            setArrowDrawable(mTvTaskSate, R.mipmap.ic_arrow_down_gray);
            setArrowDrawable(mTvTaskSchedule, R.mipmap.ic_arrow_down_gray);
            setArrowDrawable(mTvTaskAttribute, R.mipmap.ic_arrow_up_blue);
        }
    }


    /**
     * Returns all three tabs to gray text with down arrows whenever the panel closes.
     */
    private void resetTabs() {
        setTextColorRes(mTvTaskAttribute, R.color.color_666666);
        setTextColorRes(mTvTaskSchedule, R.color.color_666666);
        setTextColorRes(mTvTaskSate, R.color.color_666666);
        setArrowDrawable(mTvTaskSate, R.mipmap.ic_arrow_down_gray);
        setArrowDrawable(mTvTaskAttribute, R.mipmap.ic_arrow_down_gray);
        setArrowDrawable(mTvTaskSchedule, R.mipmap.ic_arrow_down_gray);
    }

    private void setTextColorRes(TextView tv, int resId) {
        tv.setTextColor(ColorUtils.getColor(resId));
    }

    /**
     * Returns true when options should be shown for position, either because the panel was hidden
     * (and is now made visible) or because it is open for another tab. Returns false and closes
     * the panel when it is already open for this same tab.
     */
    private boolean toggleTab(int position) {
        if (!mLlTaskSelect.isShown())
            mLlTaskSelect.setVisibility(View.VISIBLE);
        else if (selectedTab == position) {
            hideSelectPanel();
            return false;
        }
        return true;
    }

    /**
     * Closes the option panel and resets the tabs, but keeps selectedTab, so onTaskChecked still
     * knows which tab the pick came from after calling this.
     */
    public void hideSelectPanel() {
        resetTabs();
        mLlTaskSelect.setVisibility(View.GONE);
    }


    /**
     * A first page replaces the list and later pages append to it; the footer is taken off before
     * the data changes and put back only when isLastPage is false.
     */
    @Override
    public void showHomeTasks(List<HomeTaskData> task, boolean isFirst, boolean isLastPage) {
        if (taskAdapter.getFooterLayoutCount() > 0)
            taskAdapter.removeFooterView(footerView);
        if (isFirst)
            taskAdapter.setNewData(task);
        else
            taskAdapter.addData(task);
        if (!isLastPage)
            taskAdapter.addFooterView(footerView);
    }

    /**
     * Performs the same steps as showHomeTasks.
     */
    @Override
    public void appendHomeTasks(List<HomeTaskData> task, boolean isFirst, boolean isLastPage) {
        if (taskAdapter.getFooterLayoutCount() > 0)
            taskAdapter.removeFooterView(footerView);
        if (isFirst)
            taskAdapter.setNewData(task);
        else
            taskAdapter.addData(task);
        if (!isLastPage)
            taskAdapter.addFooterView(footerView);
    }

    /**
     * Clears all rows and shows an empty view: the network error layout when success is false, the
     * empty-task layout otherwise.
     */
    @Override
    public void showHomeLoading(boolean success) {
        taskAdapter.getData().clear();
        taskAdapter.notifyDataSetChanged();
        if (!success)
            taskAdapter.setEmptyView(R.layout.layout_net_work_error_no_load, recyclerView);
        else
            taskAdapter.setEmptyView(R.layout.view_home_task_empty, recyclerView);
    }

    /**
     * Ends load-more when the last page has arrived; otherwise it ends only the refresh animation.
     */
    @Override
    public void showLoadMore(boolean isLastPage) {
        if (isLastPage)
            refreshLayout.finishLoadMore();
        else
            refreshLayout.finishRefresh();
    }


    /**
     * Ends both animations, so neither keeps spinning when no tasks came back.
     */
    @Override
    public void onHomeTaskEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Only type 1 replies, which answer the first load, touch the tabs. Each label is the panel's
     * text for the server value, and each filter takes that value, so later requests reuse the
     * server's filters.
     */
    @Override
    public void showTaskStatus(int type, ResponseTaskEntity responseTaskEntity) {
        if (type == 1) {
            mTvTaskSate.setText(mTaskSelectView.getStateText(responseTaskEntity.state));
            stateFilter = responseTaskEntity.state;
            mTvTaskSchedule.setText(mTaskSelectView.getScheduleText(responseTaskEntity.schedule));
            scheduleFilter = responseTaskEntity.schedule;
            mTvTaskAttribute.setText(mTaskSelectView.getAttributeText(responseTaskEntity.attribute));
            attributeFilter = responseTaskEntity.attribute;
        }
    }

    @Override
    public void killMyself() {

    }

    private void setFilterTabsEnabled(boolean enabled) {
        mFlTaskAttribute.setEnabled(enabled);
        mFlTaskProcess.setEnabled(enabled);
        mFlTaskDo.setEnabled(enabled);
    }

    /**
     * Moves to the next page and requests it with the current filters and type 0.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex += 1;
        loadTasks(0);
    }

    /**
     * Goes back to page 1 and resets the adapter's guide flags before requesting.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        taskAdapter.resetGuideFlags();
        // isFirstLoad flips to false after this call, so type 1 is sent once at most.
        if (isFirstLoad) {
            loadTasks(1);
            isFirstLoad = !isFirstLoad;
        } else
            loadTasks(0);
    }

    /**
     * Editors and administrators go through requestHomeTaskPermission, which also takes
     * attributeFilter; other users go through requestHomeTask without it.
     */
    private void loadTasks(int type) {
        if (isEditorOrAdmin)
            presenter.requestHomeTaskPermission(pageIndex, stateFilter, scheduleFilter, attributeFilter, type);
        else
            presenter.requestHomeTask(pageIndex, stateFilter, scheduleFilter, type);
    }

    /**
     * Closes the panel, then stores the picked label and position as the filter of the tab in
     * selectedTab. Picking the label already shown returns early, so no refresh starts. For
     * example, with selectedTab 3 and a different schedule text showing, a pick at position 2 sets
     * scheduleFilter to 2 and refreshes.
     */
    @Override
    public void onTaskChecked(String checkString, int position) {
        hideSelectPanel();
        if (selectedTab == 1) {
            if (mTvTaskAttribute.getText().toString().equals(checkString))
                return;
            mTvTaskAttribute.setText(checkString);
            attributeFilter = position;
        } else if (selectedTab == 3) {
            if (mTvTaskSchedule.getText().toString().equals(checkString))
                return;
            mTvTaskSchedule.setText(checkString);
            scheduleFilter = position;
        } else if (selectedTab == 2) {
            if (mTvTaskSate.getText().toString().equals(checkString))
                return;
            mTvTaskSate.setText(checkString);
            stateFilter = position;
        }
        // Starts a refresh with the new filter, which resets pageIndex to 1, then jumps to the top
        // if rows exist; with no user stored there is no list to refresh.
        if (refreshLayout == null)
            return;
        // Starts the refresh at once with zero animation duration; the layout then calls
        // onRefresh, which requests with the new filter.
        refreshLayout.autoRefresh(0, 0, 1f);
        if (taskAdapter.getData().size() > 0)
            recyclerView.scrollToPosition(0);
    }

    /**
     * Looks up the row's task by adapter position; userInfo is set here because the adapter exists
     * only when a user was stored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HomeTaskData data = (HomeTaskData) adapter.getData().get(position);
        switch (view.getId()) {
            // Report info opens the live detail for the task, then logs a task_detail event with
            // the user, task and live ids.
            case R.id.ll_task_report_info:
                LiveDetailActivity.startWithShowIds(getActivity(), data.getLiveId(), data.getTaskId(), 0L, false);

                ArrayMap<String, String> detailParams = new ArrayMap<>();
                detailParams.put("user_id", String.valueOf(userInfo.id));
                detailParams.put("task_id", String.valueOf(data.getTaskId()));
                detailParams.put("news_id", String.valueOf(data.getLiveId()));
                AnalyticsManager.getInstance().onEventWithParams("task_detail", detailParams);
                break;
            // Task info opens the task detail, sets the row's task tag to 0 and redraws just that
            // row, then logs a task_news event with the same three ids.
            case R.id.ll_task_info:

                TaskDetailAndDataActivity.start(context, data.getTaskId());

                data.setTaskTag(0);
                taskAdapter.notifyItemChanged(position);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("user_id", String.valueOf(userInfo.id));
                map.put("task_id", String.valueOf(data.getTaskId()));
                map.put("news_id", String.valueOf(data.getLiveId()));
                AnalyticsManager.getInstance().onEventWithParams("task_news", map);

                break;
            default:
                break;
        }
    }

    /**
     * The footer callbacks, and every header callback except start and finish, exist only to
     * satisfy the listener interface and do nothing here.
     */
    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    /**
     * The refresh has finished: the filter tabs work again.
     */
    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
        setFilterTabsEnabled(true);
    }

    @Override

    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    /**
     * When a refresh starts, the filter tabs are disabled so a filter change can't start while it
     * runs.
     */
    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
        setFilterTabsEnabled(false);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshlayout, RefreshState oldState, RefreshState newState) {

    }

    /**
     * A tap on a row outside its two child views does nothing; only onItemChildClick acts.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void setData(Object data) {

    }
}
