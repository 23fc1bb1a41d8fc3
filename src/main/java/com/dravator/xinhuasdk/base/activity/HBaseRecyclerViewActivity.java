/*
 * Base list screen that, once HBaseActivity calls initWidget, finds its views by id, creates the
 * adapter and wires it to the list and to the refresh layout. The screen itself is the item-click
 * listener and the refresh listener, so subclasses override onRefresh, onLoadMore and onItemClick
 * and call super to keep mPage counting. refreshMode records which ends of the list can be pulled,
 * and it takes effect whenever a refresh layout is present.
 */
package com.dravator.xinhuasdk.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.mvp.Presenter;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * [HBaseRecyclerViewActivity]
 * A list screen: the adapter of createAdapter in the layout's recyclerView, pull-to-refresh and
 * load-more through onRefresh/onLoadMore (which keep mPage: 1 on refresh, one more per load), an
 * empty/error layout and an optional title. The views are looked up by id, so a screen's own
 * layout (getLayoutId) uses the same ids; the title and top areas may be left out.
 */
public abstract class HBaseRecyclerViewActivity<P extends Presenter> extends HBaseActivity<P>
        implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    protected Context mContext;
    protected View mTitleLayout;
    protected View mTopLayout;
    protected View titleRightView;
    // Both names are read by screens: the same title bar, adapter and empty layout.
    protected TitleBar mTitleBar;
    protected TitleBar titleBar;
    protected BaseQuickAdapter mAdapter;
    protected BaseQuickAdapter recyclerAdapter;
    protected EmptyLayout mEmptyLayout;
    protected EmptyLayout emptyLayout;
    protected EmptyLayout mErrorLayout;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    /**
     * Starts at 1; pull-down sets it back to 1 and each load-more adds one before the subclass's
     * own code runs, so a refresh followed by two loads leaves it at 3.
     */
    protected int mPage = 1;
    /**
     * With BOTH, pull-down and load-more are both on; initWidget applies this value unless a
     * subclass changes the field first.
     */
    protected RefreshMode refreshMode = RefreshMode.BOTH;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mContext = this;
        mTitleLayout = findViewById(R.id.title_layout);
        mTopLayout = findViewById(R.id.top_layout);
        titleRightView = findViewById(R.id.title_right_view);
        // The chained assignment gives both names the same view; findViewById returns null when
        // the layout lacks the id, which the null checks allow for the title bar and the refresh
        // layout.
        mTitleBar = titleBar = findViewById(R.id.nav_title_bar);
        mEmptyLayout = emptyLayout = mErrorLayout = findViewById(R.id.error_empty_layout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        if (mTitleBar != null)
            mTitleBar.setTitle(getPageTitle());
        // The adapter must exist before the click listener and before it is attached to the list.
        mAdapter = recyclerAdapter = createAdapter();
        // The screen is the click listener, so taps reach onItemClick below; createAdapter must
        // not return null, or this line throws.
        mAdapter.setOnItemClickListener(this);
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null)
            mRecyclerView.addItemDecoration(decoration);
        // The layout manager is set before the adapter is bound; the list id must be in the
        // layout, or mRecyclerView is null and these calls throw.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The refresh layout may be left out of a screen's own layout; then nothing is pulled.
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
            initLoadState(refreshMode);
        }
    }

    protected abstract BaseQuickAdapter createAdapter();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    }

    protected String getPageTitle() {
        return "";
    }

    /**
     * Sets which ends of the list may be pulled when the list is set up.
     */
    protected void initLoadState(RefreshMode refreshMode) {
        setRefreshMode(refreshMode);
    }

    protected void setRefreshMode(RefreshMode mode) {
        this.refreshMode = mode;
        if (mRefreshLayout == null)
            return;
        // TOP turns on only pull-down, BOTTOM only load-more, and BOTH turns on both; any other
        // value turns both off. Without a refresh layout, only the field is stored.
        mRefreshLayout.setEnableRefresh(mode == RefreshMode.BOTH || mode == RefreshMode.TOP);
        mRefreshLayout.setEnableLoadMore(mode == RefreshMode.BOTH || mode == RefreshMode.BOTTOM);
    }

    /**
     * Switches both ends together and leaves refreshMode as it was, so a later setRefreshMode
     * brings back that mode's own choice.
     */
    protected void setRefreshEnabled(boolean enabled) {
        if (mRefreshLayout == null)
            return;
        mRefreshLayout.setEnableRefresh(enabled);
        mRefreshLayout.setEnableLoadMore(enabled);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
        mPage = 1;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {//上拉加载
        mPage++;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
