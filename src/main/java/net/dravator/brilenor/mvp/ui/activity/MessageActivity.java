/*
 * Shows role-dependent message entries with unread badges. initWidget decides once, from the
 * stored user, which rows are visible. Every onResume first paints the counts already saved in
 * shared preferences, then asks the presenter to load fresh counts. Counts reach this screen only
 * through preference keys, so the names used in showNotifyNum must match those the counts are
 * saved under. Taps on the rows go through onViewClicked to each entry's screen.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.di.component.DaggerMessageActivityComponent;
import net.dravator.brilenor.di.module.MessageModule;
import net.dravator.brilenor.mvp.contract.NotifyNumContract;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.NotifyPresenter3;

/**
 * The message centre: an entry for each kind of message with its unread count (reports and long
 * articles to approve, comments to moderate, correspondent applications, received comments, system
 * messages, tasks to complete, missed calls). Which entries show depends on the user's role.
 */
public class MessageActivity extends HBaseTitleActivity<NotifyPresenter3> implements NotifyNumContract.NotifyNumView {

    /**
     * Rows and their count badges. setCount fills each badge and initWidget sets the visibility of
     * the role-dependent rows. All of them must be assigned before initWidget and onResume run,
     * since they are used unchecked.
     */
    TextView mTvApproveReportCount;
    LinearLayout mLytApproveReport;
    TextView mTvMsgCount;
    TextView mTvCommentCount;
    TextView mTvReceivedmessageCount;
    TextView mTvCorCount;
    LinearLayout mLytMsg;
    LinearLayout mLlcommentManager;
    LinearLayout mLlCorrespondentApply;
    LinearLayout mLlReceivedmessage;
    TextView tvApproveLongArticleCount;
    LinearLayout lytApproveLongArticle;
    LinearLayout llTaskToBeCompleted;
    TextView tvTaskToBeCompletedCount;
    LinearLayout mLlMissVideoCall;
    TextView mTvMissVideoCall;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerMessageActivityComponent.builder()
                .sdkComponent(appComponent)
                .messageModule(new MessageModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.hm_message_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        // The stored user is read without a null check, so it must be present whenever this screen
        // opens.
        UserInfoData user = ((MainApplication) MainApplication.getInstance()).getUserInfo();
        // Roles are compared exactly, and a null role equals none of them, so that user sees no
        // approval, moderation or application rows.
        boolean admin = TextUtils.equals(user.role, "admin") || TextUtils.equals(user.role, "sysadmin");
        // Admins count as approvers too, so an admin sees every approval row plus correspondent
        // applications.
        boolean approver = admin || TextUtils.equals(user.role, "approver");
        mLytApproveReport.setVisibility(approver ? View.VISIBLE : View.GONE);
        lytApproveLongArticle.setVisibility(approver ? View.VISIBLE : View.GONE);
        mLlcommentManager.setVisibility(approver ? View.VISIBLE : View.GONE);
        mLlCorrespondentApply.setVisibility(admin ? View.VISIBLE : View.GONE);
        // Tasks and calls come through an organisation.
        llTaskToBeCompleted.setVisibility(user.orgId != 0 ? View.VISIBLE : View.GONE);
        mLlMissVideoCall.setVisibility(user.orgId != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Painting the stored counts first shows the last-known badges at once; the load below can
        // then replace them.
        showNotifyNum();
        mPresenter.loadNotifyCounts();
    }

    /**
     * The counts are read from where the presenter stored them.
     */
    @Override
    public void showNotifyNum() {
        setCount(mTvApproveReportCount, "SP_NOT_AUDIT_REPORT_COUNT");
        setCount(tvApproveLongArticleCount, "SP_NOT_AUDIT_LONG_ARTICLE_COUNT");
        setCount(mTvCommentCount, "SP_MESSAGE_COMMENT_MANAGER");
        setCount(mTvCorCount, "SP_MESSAGE_COR_APPLY");
        setCount(mTvReceivedmessageCount, "SP_MESSAGE_RECEIVED_COMMENT");
        // The system-message key is per user, with the user's id appended: id 42 reads
        // SP_UNREAD_MSG_COUNT42, so one account's count is not shown for another.
        setCount(mTvMsgCount, "SP_UNREAD_MSG_COUNT" + ((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        setCount(tvTaskToBeCompletedCount, "SP_NOT_COMPLETED_TASK_COUNT");
        setCount(mTvMissVideoCall, "SP_MISS_VIDEO_CALL_COUNT");
    }

    private void setCount(TextView view, String key) {
        // A missing key reads as 0, which hides the badge.
        int count = SpUtils.getInt(this, key, 0);
        // Caps the text at two digits: 7 shows 7, 99 shows 99, 100 shows 99+. The cap applies to
        // the text only; visibility uses the real count.
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the screen behind the tapped entry.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lyt_approve_report:
                open(AuditReportActivity.class);
                break;
            case R.id.lyt_approve_long_article:
                open(AuditLongArticleListActivity.class);
                break;
            case R.id.ll_comment_manager:
                open(CommentManagerActivity.class);
                break;
            case R.id.ll_correspondent_apply:
                open(CorrespondentApplicationActivity.class);
                break;
            case R.id.ll_received_message:
                Intent intent = new Intent(this, ReceivedComentsActivity.class);
                // Passes the uncapped count from the same preference as the badge, widened to
                // long, under the key count.
                intent.putExtra("count", (long) SpUtils.getInt(this, "SP_MESSAGE_RECEIVED_COMMENT", 0));
                startActivity(intent);
                break;
            case R.id.lyt_msg:
                open(SystemMessageActivity.class);
                break;
            case R.id.ll_task_to_be_completed:
                open(ToBeCompletedTaskActivity.class);
                break;
            case R.id.ll_miss_video_call:
                open(MissVideoCallActivity.class);
                break;
        }
    }

    /**
     * Used for the entries whose screens take no extras.
     */
    private void open(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    @Override
    public void showMessage(@NonNull String message) {
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
