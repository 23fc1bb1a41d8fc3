/*
 * Connects the views of MessageActivity's layout to its fields and routes taps on eight
 * LinearLayout rows to the activity's single onViewClicked(View) handler. The constructor looks up
 * every view under a source root and assigns the count TextViews and row layouts to the target. It
 * also keeps each clickable row in a private field so that unbind can later detach that row's
 * listener. unbind may run only once after construction: it clears the activity's view fields and
 * the row listeners, and a second call throws.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class MessageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its already-cleared marker.
     */
    private MessageActivity target;

    /**
     * These eight fields hold the clickable rows only so that unbind can remove their listeners;
     * each one is set in the constructor and cleared in unbind.
     */
    private View viewCommentManager;
    private View viewCorrespondentApply;
    private View viewMissVideoCall;
    private View viewMsg;
    private View viewReceivedMessage;
    private View viewTaskToBeCompleted;
    private View viewApproveLongArticle;
    private View viewApproveReport;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // Uses the window's decor view as the search root, so IDs are looked up across the whole
        // window. The content view must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        // Reused for each clickable row: it holds the found view while that view is cast into the
        // target field, stored for unbind and given a listener.
        View view;
        // A required lookup throws if the ID is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.mTvApproveReportCount = Utils.findRequiredViewAsType(source, R.id.tv_approve_report_count, "field 'mTvApproveReportCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_approve_report, "field 'mLytApproveReport' and method 'onViewClicked'");
        target.mLytApproveReport = Utils.castView(view, R.id.lyt_approve_report, "field 'mLytApproveReport'", LinearLayout.class);
        viewApproveReport = view;
        // Debounced listener: a tap that quickly follows another is dropped. The row's own View is
        // passed on, so onViewClicked can tell the rows apart by ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Count labels get no listener, so they need no matching private field for unbind.
        target.mTvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mTvMsgCount'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_manager_count, "field 'mTvCommentCount'", TextView.class);
        target.mTvReceivedmessageCount = Utils.findRequiredViewAsType(source, R.id.tv_receivedmessage_count, "field 'mTvReceivedmessageCount'", TextView.class);
        target.mTvCorCount = Utils.findRequiredViewAsType(source, R.id.tv_correspondent_count, "field 'mTvCorCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_msg, "field 'mLytMsg' and method 'onViewClicked'");
        target.mLytMsg = Utils.castView(view, R.id.lyt_msg, "field 'mLytMsg'", LinearLayout.class);
        viewMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_comment_manager, "field 'mLlcommentManager' and method 'onViewClicked'");
        target.mLlcommentManager = Utils.castView(view, R.id.ll_comment_manager, "field 'mLlcommentManager'", LinearLayout.class);
        viewCommentManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_correspondent_apply, "field 'mLlCorrespondentApply' and method 'onViewClicked'");
        target.mLlCorrespondentApply = Utils.castView(view, R.id.ll_correspondent_apply, "field 'mLlCorrespondentApply'", LinearLayout.class);
        viewCorrespondentApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_received_message, "field 'mLlReceivedmessage' and method 'onViewClicked'");
        target.mLlReceivedmessage = Utils.castView(view, R.id.ll_received_message, "field 'mLlReceivedmessage'", LinearLayout.class);
        viewReceivedMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvApproveLongArticleCount = Utils.findRequiredViewAsType(source, R.id.tv_approve_long_article_count, "field 'tvApproveLongArticleCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_approve_long_article, "field 'lytApproveLongArticle' and method 'onViewClicked'");
        target.lytApproveLongArticle = Utils.castView(view, R.id.lyt_approve_long_article, "field 'lytApproveLongArticle'", LinearLayout.class);
        viewApproveLongArticle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_task_to_be_completed, "field 'llTaskToBeCompleted' and method 'onViewClicked'");
        target.llTaskToBeCompleted = Utils.castView(view, R.id.ll_task_to_be_completed, "field 'llTaskToBeCompleted'", LinearLayout.class);
        viewTaskToBeCompleted = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTaskToBeCompletedCount = Utils.findRequiredViewAsType(source, R.id.tv_task_to_be_completed_count, "field 'tvTaskToBeCompletedCount'", TextView.class);
        // Like every other row, this one goes to the same onViewClicked. Adding a row means adding
        // a private field here and clearing it in unbind.
        view = Utils.findRequiredView(source, R.id.ll_miss_video_call, "field 'mLlMissVideoCall' and method 'onViewClicked'");
        target.mLlMissVideoCall = Utils.castView(view, R.id.ll_miss_video_call, "field 'mLlMissVideoCall'", LinearLayout.class);
        viewMissVideoCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvMissVideoCall = Utils.findRequiredViewAsType(source, R.id.tv_miss_video_call, "field 'mTvMissVideoCall'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // Copying to a local and nulling this.target first makes a repeated unbind fail fast with
        // this exception instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's references lets the views be released with the window; the
        // activity must not use these fields after this point.
        target.mTvApproveReportCount = null;
        target.mLytApproveReport = null;
        target.mTvMsgCount = null;
        target.mTvCommentCount = null;
        target.mTvReceivedmessageCount = null;
        target.mTvCorCount = null;
        target.mLytMsg = null;
        target.mLlcommentManager = null;
        target.mLlCorrespondentApply = null;
        target.mLlReceivedmessage = null;
        target.tvApproveLongArticleCount = null;
        target.lytApproveLongArticle = null;
        target.llTaskToBeCompleted = null;
        target.tvTaskToBeCompletedCount = null;
        target.mLlMissVideoCall = null;
        target.mTvMissVideoCall = null;

        // Each anonymous listener holds the target activity, so the listener is removed before the
        // row field is cleared.
        viewApproveReport.setOnClickListener(null);
        viewApproveReport = null;
        viewMsg.setOnClickListener(null);
        viewMsg = null;
        viewCommentManager.setOnClickListener(null);
        viewCommentManager = null;
        viewCorrespondentApply.setOnClickListener(null);
        viewCorrespondentApply = null;
        viewReceivedMessage.setOnClickListener(null);
        viewReceivedMessage = null;
        viewApproveLongArticle.setOnClickListener(null);
        viewApproveLongArticle = null;
        viewTaskToBeCompleted.setOnClickListener(null);
        viewTaskToBeCompleted = null;
        viewMissVideoCall.setOnClickListener(null);
        viewMissVideoCall = null;
    }
}
