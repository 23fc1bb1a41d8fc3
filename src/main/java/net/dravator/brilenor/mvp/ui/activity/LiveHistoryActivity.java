/*
 * Shows a paged, pull-to-refresh list of lives. initData and onRefresh ask the presenter for a
 * fresh list with true, and onLoadMore asks for more with false. The presenter hands each result
 * back through showLiveList, which either replaces the rows or appends to them. setRefreshing and
 * hideLoading close both the refresh and load-more indicators, since either one may be running.
 * Tapping a row opens the live's detail by its id.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.di.component.DaggerLiveHistoryComponent;
import net.dravator.brilenor.injection.ProfileModule;
import net.dravator.brilenor.mvp.contract.LiveListContract;
import net.dravator.brilenor.mvp.model.entity.live.Live;
import net.dravator.brilenor.mvp.model.entity.live.LiveListResult;
import net.dravator.brilenor.mvp.presenter.LiveListPresenter;

/**
 * The lives the user has started, newest first and paged; a tap opens the live topic.
 */
public class LiveHistoryActivity extends HBaseRecyclerViewActivity<LiveListPresenter> implements LiveListContract.View2 {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers must pass an Activity context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveHistoryActivity.class));
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerLiveHistoryComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new ProfileModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Each row shows the topic, the already formatted stateString and starttime exactly as the
        // item holds them; no formatting happens here.
        return new BaseQuickAdapter<Live, BaseViewHolder>(R.layout.item_live_history) {
            @Override
            protected void convert(BaseViewHolder helper, Live item) {
                helper.setText(R.id.tv_live_history_topic, item.topic)
                        .setText(R.id.tv_live_history_state, item.stateString)
                        .setText(R.id.tv_live_history_time, item.starttime);
            }
        };
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.live_history_title);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The title layout and bar are made visible explicitly; the left button goes through
        // closeActivity rather than finish.
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Same true argument as onRefresh, so the first load and a pull-to-refresh make the same
        // request; onLoadMore is the only caller that passes false.
        mPresenter.loadLiveList(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPresenter.loadLiveList(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        mPresenter.loadLiveList(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter built in createAdapter holds Live items, which is what makes this cast hold;
        // the detail screen is opened by live.id alone.
        Live live = (Live) adapter.getItem(position);
        LiveDetailActivity.startByLiveId(this, live.id);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Only the end of a refresh is handled here; a true value is ignored and the refresh
        // layout shows its own spinner.
        if (!isRefreshing && mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLiveList(LiveListResult liveListResult, boolean isRefresh) {
        hideLoading();
        // A refresh passes data to setNewData as it is, even null, while a load-more with null
        // data leaves the existing rows untouched.
        if (isRefresh) {
            mAdapter.setNewData(liveListResult.data);
        } else if (liveListResult.data != null) {
            mAdapter.addData(liveListResult.data);
        }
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
        // Null-checked like setRefreshing; both finish calls run because the same method ends both
        // pull-to-refresh and load-more.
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
