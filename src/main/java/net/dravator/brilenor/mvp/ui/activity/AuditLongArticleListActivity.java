/*
 * Shows a paged list of long articles awaiting review on top of the base recycler activity, which
 * supplies mAdapter, mRefreshLayout and the page counter mPage. A first load, a pull-to-refresh
 * and a scroll to the bottom all call the presenter's loadList with mPage. The flag is true for a
 * first load or a refresh and false for a next page. The presenter answers through
 * onAuditListLoaded, which replaces or appends rows, or through showErrorMessage. Both of those
 * stop the refresh and load-more indicators.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.di.component.DaggerAuditLongArticleListComponent;
import net.dravator.brilenor.di.module.AuditLongArticleModule;
import net.dravator.brilenor.mvp.contract.AuditLongArticleContract;
import net.dravator.brilenor.mvp.model.entity.report.AuditLongArticleListData;
import net.dravator.brilenor.mvp.presenter.AuditLongArticlePresenter;
import net.dravator.brilenor.mvp.ui.adapter.AuditLongArticleListAdapter;

import java.util.List;

/**
 * Long articles waiting for review, paged; a tap opens the article for approval.
 */
public class AuditLongArticleListActivity extends HBaseRecyclerViewActivity<AuditLongArticlePresenter> implements AuditLongArticleContract.View2 {

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AuditLongArticleListActivity.class));
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // The presenter used by initData and the refresh callbacks comes from this injection.
        DaggerAuditLongArticleListComponent.builder()
                .appComponent(appComponent)
                .module(new AuditLongArticleModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new AuditLongArticleListAdapter();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.audit_long_article_list_title);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Shows the base layout's title row, which this screen needs to hold its back button.
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the first page using whatever starting value the base class gives mPage.
        mPresenter.loadList(mPage, true);
    }

    /**
     * Back from a review: the list is loaded again, without the article passed or rejected; it is
     * emptied first, as an empty page leaves the list as it was.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mAdapter.setNewData(null);
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The base class runs first, so any change it makes to mPage is in place before the
        // request reads it.
        super.onRefresh(refreshLayout);
        mPresenter.loadList(mPage, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        mPresenter.loadList(mPage, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds only AuditLongArticleListData rows; only the item's
        // id is passed on.
        AuditLongArticleListData item = (AuditLongArticleListData) adapter.getItem(position);
        AuditLongArticleActivity.start(this, item.id);
    }

    @Override
    public void onAuditListLoaded(List<AuditLongArticleListData> items, boolean isLoadMore, boolean isCurrentPageEmpty) {
        // Both indicators are stopped because the same callback ends a refresh and a load-more
        // alike; isCurrentPageEmpty is not used here.
        hideLoading();
        // A next page is appended after the rows already shown, while a first page or refresh
        // replaces them all.
        if (isLoadMore) {
            mAdapter.addData(items);
        } else {
            mAdapter.setNewData(items);
        }
    }

    @Override
    public void onAuditActionFailed(String message) {
        // A failed pass or reject only shows the message and leaves the list as it is.
        showMessage(message);
    }

    @Override
    public void showErrorMessage(String message) {
        // Stops the indicators so a failed request does not leave the list spinning.
        hideLoading();
        showMessage(message);
    }

    @Override
    public void showMessage(String msg) {
        IntentUtils.showMessage(msg);
    }

    @Override
    public void launchActivity(Intent intent) {
        IntentUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Guards against a callback arriving while the base class has no refresh layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
