/*
 * Base for list screens that puts a RecyclerView, a SmartRefresh layout and a subclass-supplied
 * BaseQuickAdapter into the title-fragment scaffold, with the title bar and divider hidden.
 * initViews builds the list from the createAdapter, createItemDecoration and createLayoutManager
 * hooks. It then registers this fragment as the item-click and refresh/load-more listener.
 * Pull-to-refresh and load-more only keep the page counter and hasMoreData flag here. A retry from
 * the error views goes through onRefresh, so it restarts at page one.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.mvp.Presenter;

@SuppressWarnings("WeakerAccess")
public abstract class BaseRecyclerFragment<P extends Presenter> extends BaseTitleFragment<P>
        implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected RefreshLayout refreshLayout;
    /**
     * 1-based page number: onRefresh resets it to 1 and each loadMore adds one, so after a refresh
     * and two load-mores it is 3.
     */
    protected int page = 1;
    /**
     * Set true by onRefresh and false by loadMore.
     */
    protected boolean hasMoreData = true;
    /**
     * Which pull gestures are enabled; applied through setRefreshMode, BOTH by default.
     */
    protected RefreshMode refreshMode = RefreshMode.BOTH;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    /**
     * Returns false here; nothing in this class reads it.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        gradientDivider.setVisibility(View.GONE);
        recyclerView = findView(R.id.recyclerView);
        refreshLayout = findView(R.id.refreshLayout);
        // createAdapter is called once, before the click listener is attached, so it must not
        // return null.
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        // A null decoration from an override means no divider is added.
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        // Refresh setup is skipped when the layout has no refreshLayout view; setRefreshMode
        // dereferences refreshLayout, so calling it directly in that case would throw.
        if (refreshLayout != null) {
            // Load-more does not fire while the list is shorter than the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setOnRefreshLoadMoreListener(this);
            setRefreshMode(refreshMode);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onRetry() {
        // Retrying restarts paging from page 1 by going through onRefresh.
        onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {//上拉加载
        loadMore(refreshlayout);
    }

    @Deprecated
    public void loadMore(RefreshLayout refreshlayout) {
        // No fetch happens here: it only clears hasMoreData and advances the page counter.
        hasMoreData = false;
        page++;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
        // Resets paging state only; this base method loads no data.
        hasMoreData = true;
        page = 1;
    }

    protected abstract BaseQuickAdapter createAdapter();

    /**
     * Default is a vertical linear list; override for other arrangements.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    /**
     * Empty default; override to handle taps on adapter rows.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Maps the mode onto the two enable switches: BOTH enables refresh and load-more, TOP only
     * refresh, BOTTOM only load-more, any other value disables both; refreshLayout must be
     * non-null.
     */
    protected void setRefreshMode(RefreshMode mode) {
        this.refreshMode = mode;
        if (refreshMode == RefreshMode.BOTH) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else if (refreshMode == RefreshMode.TOP) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
        } else if (refreshMode == RefreshMode.BOTTOM) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }
}
