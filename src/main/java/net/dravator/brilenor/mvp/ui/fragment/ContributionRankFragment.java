/*
 * Shows a ranking list in a RecyclerView for one calendar period and one source type, both read
 * back from the Bundle that newInstance builds. Dagger injects a RankCalendarPresenter, and
 * initListeners starts the first load: loadRankData when the source type is 2, loadCalendar
 * otherwise. onLoadMore repeats that same choice. The presenter answers through the
 * RankContract.View2 callbacks, which replace the adapter's data, toggle the loading view and
 * empty layout, and show or hide a footer with an update-time text. A tap on an item's
 * iv_organization_via child logs an analytics event and opens PersonalActivity.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseRecyclerFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import app.analytics.AnalyticsManager;
import net.dravator.brilenor.di.component.DaggerContributionRankComponent;
import net.dravator.brilenor.injection.CommentModule;
import net.dravator.brilenor.mvp.contract.RankContract;
import net.dravator.brilenor.mvp.presenter.RankCalendarPresenter;
import net.dravator.brilenor.mvp.model.entity.rank.RankContributionData;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;
import net.dravator.brilenor.mvp.ui.adapter.RankCommonAdapter;
import net.dravator.brilenor.mvp.ui.widget.LoadingView;

public class ContributionRankFragment extends BaseRecyclerFragment<RankCalendarPresenter> implements BaseQuickAdapter.OnItemChildClickListener, RankContract.View2 {
    private static final String CALENDAR_TYPE_KEY = "CALENDAR_TYPE";
    private static final String SOURCE_TYPE_KEY = "SOURCE_TYPE";
    /**
     * Values for calendarType. Only CALENDAR_WEEK is tested in this class, where it turns on the
     * adapter's divider mode.
     */
    public static final int CALENDAR_WEEK = 1;
    public static final int CALENDAR_MONTH = 2;
    @BindView(R.id.view_loading)
    LoadingView mLoadingView;
    /**
     * Both fields default to 0 when no arguments bundle arrives, which sends the fragment down the
     * loadCalendar branch.
     */
    private int calendarType;
    private int sourceType;
    /**
     * This is the instance that createAdapter returns, held with its concrete type so the
     * isUserMode and isDividerMode flags can be set.
     */
    private RankCommonAdapter rankAdapter;
    /**
     * initData builds this view and initListeners adds it to the adapter, so initData must run
     * before initListeners.
     */
    private View footerView;
    private TextView updateTimeText;

    /**
     * Arguments go through a Bundle so that they survive the system recreating the fragment.
     * initArguments reads them back with the same keys.
     */
    public static ContributionRankFragment newInstance(int calendarType, int sourceType) {
        ContributionRankFragment fragment = new ContributionRankFragment();
        Bundle data = new Bundle();
        data.putInt(CALENDAR_TYPE_KEY, calendarType);
        data.putInt(SOURCE_TYPE_KEY, sourceType);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Hands this fragment to CommentModule, then lets inject(this) fill this fragment's
        // injected fields.
        DaggerContributionRankComponent.builder()
                .appComponent(appComponent)
                .commentModule(new CommentModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // With a null bundle, calendarType and sourceType both stay 0.
        if (null != bundle) {
            calendarType = bundle.getInt(CALENDAR_TYPE_KEY);
            sourceType = bundle.getInt(SOURCE_TYPE_KEY);

        }
        super.initArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        footerView = View.inflate(context, R.layout.footer_rank_calendar, null);
        updateTimeText = footerView.findViewById(R.id.tv_update_time);
        // The footer stays hidden until showErrorMessage receives non-empty text.
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void setRefreshMode(RefreshMode refreshMode) {
        // Whatever mode is requested, NONE is passed to the base class.
        super.setRefreshMode(RefreshMode.NONE);
    }

    @Override
    public void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Only child-view clicks are handled; see onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        // source type 2 ranks single reporters, any other type ranks organizations
        if (sourceType == 2) {
            presenter.loadRankData(calendarType);
            rankAdapter.isUserMode = true;
        } else {
            presenter.loadCalendar(calendarType);
            rankAdapter.isUserMode = false;
        }
        // The footer is attached while still hidden.
        adapter.addFooterView(footerView);
        // A month calendar, or any other value, leaves isDividerMode at the adapter's own initial
        // value.
        if (calendarType == CALENDAR_WEEK) {
            rankAdapter.isDividerMode = true;
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; onRankLoaded and onMoreRankLoaded fill it later.
        rankAdapter = new RankCommonAdapter(null);
        return rankAdapter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // No page or offset is passed, only calendarType, with the same source-type choice as the
        // first load.
        if (sourceType == 2) {
            presenter.loadRankData(calendarType);
        } else {
            presenter.loadCalendar(calendarType);
        }
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        // The empty layout is hidden so it does not sit under the loading view.
        emptyLayout.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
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

    }

    @Override
    public void onRankLoaded(List<RankContributionData> data) {
        // Hides any empty or error layout left from an earlier callback, then swaps in the whole
        // list rather than appending to it.
        emptyLayout.setVisibility(View.GONE);
        adapter.replaceData(data);
    }

    @Override
    public void showErrorMessage(String errorUpdateTime) {
        // Text such as an update time shows the footer with that text. Null or empty text hides
        // the footer again.
        if (!TextUtils.isEmpty(errorUpdateTime)) {
            footerView.setVisibility(View.VISIBLE);
            updateTimeText.setText(errorUpdateTime);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Switches the empty layout to error type 1 with the click-to-refresh string resource,
        // then shows it.
        emptyLayout.setNetErrContent(getString(R.string.error_view_load_error_click_to_refresh));
        emptyLayout.setErrorType(1);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        // Uses error type 5 with a no-data text and the common no-data image.
        emptyLayout.setNoDataContent("暂无数据，请稍候再试");
        emptyLayout.setErrorType(5);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorImag(R.mipmap.common_no_data_img);
    }

    @Override
    public void onMoreRankLoaded(List<RankContributionData> data) {
        // This also replaces the data instead of appending, so the presenter must pass the
        // complete list to show.
        adapter.replaceData(data);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the clicked adapter's data list, whose items are
        // RankContributionData.
        RankContributionData rankItemData = (RankContributionData) adapter.getData().get(position);
        // Only the iv_organization_via child reacts to taps; clicks on any other child view are
        // ignored.
        if (view.getId() == R.id.iv_organization_via) {
            if (sourceType == 2) {
                AnalyticsManager.getInstance().onEvent("rankinside_reporterhead");
                // The user page gets both userId and companyId.
                PersonalActivity.start(context, rankItemData.userId, rankItemData.companyId);
            } else {
                reportOrganClick("rankproduct_organhead", rankItemData.companyId);
                // Passes 0L as the user id together with the companyId.
                PersonalActivity.start(context, 0L, rankItemData.companyId);
            }
        }
    }

    /**
     * Sends eventId with one parameter, organ_id, holding the id as a decimal string; for example,
     * 42 becomes "42".
     */
    private void reportOrganClick(String eventId, long organId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("organ_id", String.valueOf(organId));
        AnalyticsManager.getInstance().onEventWithParams(eventId, params);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_contribution;
    }

    @Override
    public void setData(Object args) {

    }
}
