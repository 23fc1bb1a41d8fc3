/*
 * Shows a paged list of comments received, built on HBaseRecyclerViewActivity, whose mPage counter
 * is sent to the presenter on first load, on refresh and on load-more. Results come back in
 * showReceivedComments, which replaces or appends rows and ends paging on the last page. Failures
 * and empty results come back in showNotice. Tapping a row's comment text opens a reply dialog
 * that sends through replyComment, attached to the comment's top-level thread.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;

import java.util.List;

import net.dravator.brilenor.di.component.DaggerReceivedCommentsComponent;
import net.dravator.brilenor.di.module.ReceivedCommentsModule;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentData;
import net.dravator.brilenor.mvp.presenter.ReceivedCommentsPresenter;
import net.dravator.brilenor.mvp.ui.adapter.ReceivedCommentAdapter;

/**
 * Comments others wrote on my reports; tapping a comment replies to it. Opening the screen clears
 * the unread count handed over in {@link #EXTRA_COUNT}.
 */
public class ReceivedComentsActivity extends HBaseRecyclerViewActivity<ReceivedCommentsPresenter>
        implements CommentNotifyContract.View2, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Reading it with a default of 0 means a missing extra never triggers the clear call.
     */
    public static final String EXTRA_COUNT = "count";

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerReceivedCommentsComponent.builder()
                .appComponent(appComponent)
                .module(new ReceivedCommentsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.received_comments_title);
    }

    @Override
    protected void initWidget(android.os.Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ReceivedCommentAdapter(R.layout.item_received_comment);
    }

    @Override
    protected void initData(android.os.Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mAdapter.setOnItemChildClickListener(this);
        long count = getIntent().getLongExtra(EXTRA_COUNT, 0);
        // Only a positive count is sent to the presenter, so opening with no unread comments makes
        // no extra request.
        if (count > 0) {
            mPresenter.updateNotifyNum(count);
        }
        // The first page is requested with mPage as the base class left it after its own initData.
        mPresenter.loadComments(mPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The base implementation runs before mPage is read, so the request uses whatever page
        // value the base set.
        super.onRefresh(refreshLayout);
        mPresenter.loadComments(mPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        mPresenter.loadComments(mPage);
    }

    @Override
    public void showReceivedComments(List<ReceivedCommentData> data, boolean isLoadMore, boolean isMore) {
        // Load-more appends below the existing rows, while any other result replaces the whole
        // list.
        if (isLoadMore) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }
        if (mRefreshLayout != null) {
            // Both animations are stopped whichever one was running. isMore false turns off
            // load-more, so the last page ends paging.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(isMore);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the comment text opens a reply, and clicks on any other child view are ignored.
        if (view.getId() != R.id.tv_comment_content) {
            return;
        }
        ReceivedCommentData item = (ReceivedCommentData) adapter.getItem(position);
        EditText input = new EditText(this);
        input.setId(R.id.et_reply_content);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.received_comments_reply, item.reviewer))
                .setView(input)
                .setPositiveButton(R.string.received_comments_send, (dialog, which) -> {
                    String content = input.getText().toString().trim();
                    // A blank or whitespace-only reply is dropped without a request, and the
                    // dialog still closes as the positive button does by default.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // A firstCommentId of 0 marks the tapped comment as top-level, so its own id
                    // becomes the thread root. For example, id 42 with firstCommentId 0 sends 42,
                    // and id 57 with firstCommentId 42 also sends 42.
                    mPresenter.replyComment(item.reportId, item.liveId, content, item.liveType,
                            item.firstCommentId == 0 ? item.id : item.firstCommentId);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showNotice(String message) {
        // A failed or empty load also has to stop the spinners, or they keep running.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // The empty layout is shown only when no rows are loaded, so a failed load-more keeps the
        // existing list. It uses error type 3 when no message came and 1 when one did.
        if (mAdapter.getData().isEmpty() && mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(TextUtils.isEmpty(message) ? 3 : 1);
        }
        if (!TextUtils.isEmpty(message)) {
            HToast.showShort(message);
        }
    }

    @Override
    public void showProgressBar(boolean state) {
    }

    @Override
    public void showCommentResult(ResponseEntity data, boolean approve) {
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

    /**
     * Left empty, so a presenter request to close this screen has no effect.
     */
    @Override
    public void killMyself() {
    }
}
