/*
 * Hosts a task's detail page and data page as two tabs, using a ViewPager driven by a
 * SlidingTabLayout, and switches the header actions to suit the page on screen. The task id
 * arrives as an intent extra written by start and is passed to both fragments. Event-bus
 * subscribers supply the share content. The detail page's data becomes the entity for the detail
 * share dialog, and the data page's text makes its share button available. The save button is
 * shown only while the detail fragment reports the task editable; it asks for confirmation, then
 * sends that fragment's update parameters through the presenter, whose callbacks report the
 * outcome.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.ArrayList;

import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerTaskDetailComponent;
import net.dravator.brilenor.injection.module.UpdateTaskModule;
import net.dravator.brilenor.mvp.contract.UpdateTaskContract;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailData;
import net.dravator.brilenor.mvp.model.entity.task.TaskShareEnity;
import net.dravator.brilenor.mvp.model.entity.task.UpdataTaskParam;
import net.dravator.brilenor.mvp.presenter.UpdateTaskPresenter;
import net.dravator.brilenor.mvp.ui.dialog.BottomTaskShareDialog;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
import net.dravator.brilenor.mvp.ui.fragment.TaskDataFragment;
import net.dravator.brilenor.mvp.ui.fragment.TaskDetailFragment;

import org.simple.eventbus.Subscriber;

public class TaskDetailAndDataActivity extends HBaseActivity<UpdateTaskPresenter> implements UpdateTaskContract.View2, TaskDetailFragment.FragmentInteraction {
    private static final String EXTRA_TASK_ID_KEY = "EXTRA_DATA_TASKID";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tl_taskdd)
    SlidingTabLayout tlTaskdd;
    @BindView(R.id.vp_taskdd)
    ViewPager vpTaskdd;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_share_task_data)
    TextView mTvShareTaskData;
    /**
     * Index 0 holds the TaskDetailFragment and index 1 the TaskDataFragment; the save handler
     * casts index 0, so this order must match the title order.
     */
    ArrayList<Fragment> fragments;
    private long taskId;
    /**
     * Last editability value reported by the detail fragment; page switches reuse it to decide
     * whether returning to page 0 shows the save button again.
     */
    private boolean canComplete;
    private BottomTaskShareDialog shareDialog;
    /**
     * Null until the detail share event arrives; the detail share dialog is built with whatever
     * value is held at the moment of the tap.
     */
    private TaskShareEnity taskShare;
    /**
     * Written only by onPageSelected, so it stays at its default of 0 until the user first changes
     * page.
     */
    private int currentPage;
    private String shareContent;
    /**
     * Set once the data share text arrives and never cleared, so the data share button keeps
     * reappearing on page 1 after later page switches.
     */
    private boolean dataShared = false;

    @Override
    public void injectComponent(AppComponent appComponent) {
        // The module receives this activity as the view the presenter calls back, and injection
        // fills the presenter used by the save flow.
        DaggerTaskDetailComponent
                .builder()
                .setAppComponent(appComponent)
                .setModule(new UpdateTaskModule(this))
                .build()
                .inject(this);
    }

    /**
     * Stores the task id under the same key that initWidget reads; the slide transition is applied
     * only when the context is an Activity, since only an Activity can override it.
     */
    public static void start(Context context, long taskId) {
        Intent intent = new Intent(context, TaskDetailAndDataActivity.class);
        intent.putExtra(EXTRA_TASK_ID_KEY, taskId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail_and_data;
    }

    @Override
    protected boolean initBundle(Bundle extras) {
        return super.initBundle(extras);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The field is set only after the detail share button has been tapped, so on return to
        // this screen the most recent dialog, if any, is asked to drop a pending loading state.
        if (shareDialog != null) {
            shareDialog.cancelLoadingIfSharing();
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // A missing extra falls back to 0, which is passed to both fragments unchanged.
        taskId = getIntent().getLongExtra(EXTRA_TASK_ID_KEY, 0);
        String[] mTitles = {getString(R.string.task_detail), getString(R.string.task_data)};
        fragments = new ArrayList<>();
        fragments.add(TaskDetailFragment.newInstance(taskId));
        fragments.add(TaskDataFragment.newInstance(taskId));
        // Titles and fragments are paired by position: title 0 labels the detail fragment and
        // title 1 the data fragment.
        tlTaskdd.setViewPager(vpTaskdd, mTitles, this, fragments);
        // A tab tap updates only the save and detail share buttons; the page-change listener below
        // repeats this and also handles the data share button.
        tlTaskdd.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    complete.setVisibility(canComplete ? View.VISIBLE : View.GONE);
                    tv_share.setVisibility(View.VISIBLE);
                } else {
                    complete.setVisibility(View.GONE);
                    tv_share.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpTaskdd.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so that setShare can tell whether the data page is on screen when the
                // share text arrives.
                currentPage = position;
                if (position == 0) {
                    complete.setVisibility(canComplete ? View.VISIBLE : View.GONE);
                    tv_share.setVisibility(View.VISIBLE);
                    mTvShareTaskData.setVisibility(View.GONE);
                } else {
                    tv_share.setVisibility(View.GONE);
                    // Any position other than 0 reaches here. On page 1 the data share button
                    // appears only after dataShared is set; in every non-zero case the save button
                    // is hidden.
                    if (1 == currentPage) {
                        if (dataShared) {
                            mTvShareTaskData.setVisibility(View.VISIBLE);
                        } else {
                            mTvShareTaskData.setVisibility(View.GONE);
                        }
                        complete.setVisibility(View.GONE);
                    } else {
                        complete.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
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
    public void killMyself() {
        closeActivity();
    }

    @OnClick({R.id.back, R.id.complete, R.id.tv_share, R.id.tv_share_task_data})
    public void OnClickViews(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTexts("提示", "即将通知任务执行人此任务被修改，确定要修改此任务吗？", "确认修改", "取消");
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // On confirmation the detail fragment builds the parameters from its
                        // current inputs and the presenter sends them; the result returns through
                        // onUpdateSuccess or showUpdateError.
                        UpdataTaskParam updataTaskParam = ((TaskDetailFragment) fragments.get(0)).buildUpdateParam();
                        presenter.updateTask(updataTaskParam);


                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
                break;
            case R.id.tv_share:
                // A new dialog is created on each tap and kept in the field so that onRestart can
                // reach the latest one.
                shareDialog = new BottomTaskShareDialog(this, taskShare, 0);
                shareDialog.show();
                break;
            case R.id.tv_share_task_data:
                // The share body is shareContent, taken from the most recent data-share event.
                new ShareDialog(this, null, getString(R.string.task_data_share_title),
                        getString(R.string.task_data_share_content), shareContent).show();
                break;
        }

    }

    /**
     * Interaction callback from the detail fragment: it records editability for later page
     * switches and shows or hides the save button immediately.
     */
    @Override
    public void setEditable(boolean editable) {
        this.canComplete = editable;
        complete.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSaveEnabled(boolean isEnabled) {
        complete.setEnabled(isEnabled);
        // Enabled uses the darker text colour and disabled the lighter one, so the button's state
        // is visible as well as functional.
        if (isEnabled) {
            complete.setTextColor(getResources().getColor(R.color.hard_black));
        } else {
            complete.setTextColor(getResources().getColor(R.color.light_black));
        }
    }

    @Override
    public void onUpdateSuccess() {
        HToast.showShort("修改成功");
        // Save stays disabled after a successful update until setSaveEnabled(true) is called
        // again.
        setSaveEnabled(false);
    }

    @Override
    public void showUpdateError(String msg) {
        HToast.showShort("任务修改失败");
    }


    /**
     * Stores the data page's share text and marks it available. The button is shown at once only
     * if page 1 is current; otherwise onPageSelected shows it when the user arrives there.
     */
    @Subscriber(tag = "TAG_TASK_DATA_SHARE")
    public void setShare(String share) {
        shareContent = share;
        dataShared = true;
        if (1 == currentPage) {
            mTvShareTaskData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the share entity on each event: a fixed title resource, the task description as
     * content, the share URL, and the live id.
     */
    @Subscriber(tag = "TAG_TASK_DETAIL_SHARE")
    public void setTaskDetailShare(TaskDetailData detailData) {
        taskShare = new TaskShareEnity();
        taskShare.setTitle(getString(R.string.task_detail_share_content));
        taskShare.setContent(detailData.getDescribes());
        taskShare.setUrl(detailData.getShareTaskInfoUrl());
        taskShare.setLiveId(detailData.getLiveId());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the UMeng share SDK so that it can finish share flows that return
        // from other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
