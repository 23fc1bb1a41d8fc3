/*
 * Shows the talent ranking. The presenter's loadRankTalents runs once when listeners are set and
 * again on each pull-down refresh. It answers through showRankTalents for the rows, showRankTalent
 * for the header, and onRankEmpty or onRankRefresh to end the spinner. The header is inflated and
 * added hidden in initData, so nothing of it shows until the presenter names a leader. Taps on a
 * row's logo or invite button come back through onItemChildClick, which reads that row from the
 * adapter's data. The presenter comes from the Dagger component built in injectComponent, with
 * this fragment passed to the module as its view.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.xinhuasdk.base.fragment.BaseRecyclerFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;

import java.util.List;

import net.dravator.brilenor.di.component.DaggerTalentRankComponent;
import net.dravator.brilenor.di.module.TalentRankModule;
import net.dravator.brilenor.mvp.contract.RankTalentContract;
import net.dravator.brilenor.mvp.model.entity.rank.RankTalentData;
import net.dravator.brilenor.mvp.presenter.RankTalentPresenter;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;
import net.dravator.brilenor.mvp.ui.adapter.RankTalentAdapter;

/**
 * The talent ranking tab of RankFragment: the leading organisation in a header, the others in the
 * list that RankTalentPresenter shapes.
 */
public class TalentRankFragment extends BaseRecyclerFragment<RankTalentPresenter> implements BaseQuickAdapter.OnItemChildClickListener, RankTalentContract.View {

    private RankTalentAdapter rankAdapter;
    /**
     * Hidden until showRankTalent supplies the leading entry; nothing here hides it again, so it
     * stays visible across later refreshes.
     */
    private View headerView;
    private TextView topNameText;

    public static TalentRankFragment newInstance() {
        return new TalentRankFragment();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerTalentRankComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new TalentRankModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void setRefreshMode(RefreshMode refreshMode) {
        // Whatever mode is requested, the base class is always given RefreshMode.TOP.
        super.setRefreshMode(RefreshMode.TOP);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts with no data; showRankTalents fills it with setNewData.
        rankAdapter = new RankTalentAdapter(null);
        return rankAdapter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        headerView = View.inflate(context, R.layout.header_rank_talent, null);
        topNameText = headerView.findViewById(R.id.tv_rank_talent_top);
        // Gone until showRankTalent runs, so a ranking without a leader shows no blank header.
        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        adapter.setOnItemChildClickListener(this);
        // First load of the ranking; every later load comes from onRefresh.
        presenter.loadRankTalents();
    }

    /** The logo opens the organisation's page; 邀请通讯员 (shown on the user's own organisation) its invite share, as 我的 → 邀请好友. */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from getData() at position; the cast assumes every item in the list is a
        // RankTalentData.
        RankTalentData data = (RankTalentData) adapter.getData().get(position);
        if (view.getId() == R.id.iv_organization_via) {
            // The organisation is opened by its companyId.
            PersonalActivity.start(context, 0L, data.companyId);
        } else if (view.getId() == R.id.tv_invite_cor) {
            MineFragment.shareInvite(getActivity(), data.logo, data.orgName);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.loadRankTalents();
    }

    @Override
    public void showRankTalents(List<RankTalentData> list) {
        // Any answer clears an empty page that an earlier onRankEmpty showed.
        emptyLayout.setVisibility(View.GONE);
        // Replaces all rows rather than appending, so each refresh shows only the latest list.
        adapter.setNewData(list);
        finishRefresh();
    }

    @Override
    public void showRankTalent(RankTalentData rankTalentData) {
        headerView.setVisibility(View.VISIBLE);
        topNameText.setText(rankTalentData.orgName);
    }

    @Override
    public void onRankEmpty() {
        finishRefresh();
        // A refresh that returns nothing keeps the rows already on screen; the empty page appears
        // only when there were no rows to begin with.
        if (adapter.getData().isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void onRankRefresh() {
        finishRefresh();
    }

    private void finishRefresh() {
        // Null-checked, so the presenter's callbacks can end the spinner whether or not a refresh
        // layout exists.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message is rejected before it reaches the display call.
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
}
