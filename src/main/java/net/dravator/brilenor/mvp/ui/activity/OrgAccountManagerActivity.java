/*
 * Shows the organisation's accounts, filtered by role through five tabs whose role strings ("" for
 * all) are passed to the presenter's loadOrgAccounts. The presenter answers through
 * showAccountList with the rows, refreshList on a load error, and showAccount to drop one row. Row
 * buttons open the user's details, open the dialer, or delete after a confirmation dialog. Two
 * event-bus tags remove a matching user from the shown list, and search opens a separate screen
 * filtered by the current tab's role.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.OrgAccountManagerComponentImpl;
import net.dravator.brilenor.injection.OrgAccountModule;
import net.dravator.brilenor.mvp.contract.OrgAccountContract;
import net.dravator.brilenor.mvp.presenter.OrgAccountPresenter;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.ui.adapter.OrgAccountManagerAdapter;
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseCancelStyleDialog;
import net.dravator.brilenor.mvp.ui.widget.SwipeMenuLayout;

import org.simple.eventbus.Subscriber;

/**
 * @description 帐号管理
 */
public class OrgAccountManagerActivity extends HBaseRecyclerViewActivity<OrgAccountPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, OnTabSelectListener, OrgAccountContract.OrgAccountView {

    @BindView(R.id.lyt_tab)
    CommonTabLayout mLytTab;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    /**
     * Index order matches the tab positions, so a tab position can be used directly as an index
     * here.
     */
    private ArrayList<CustomTabEntity> tabs;
    /**
     * Starts at 0, the "all" tab with role "", so search before any tab change uses no role
     * filter.
     */
    private int lastSelectedTab;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OrgAccountManagerActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        OrgAccountManagerComponentImpl.builder().setComponent(appComponent).setModule(new OrgAccountModule(this)).build().inject(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_org_account_manager;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        tabs = new ArrayList<>();
        tabs.add(new RoleTab(getString(R.string.activity_org_account_manager_tab_all_text), ""));
        tabs.add(new RoleTab(getString(R.string.activity_org_account_manager_tab_editor_text), "approver"));
        tabs.add(new RoleTab(getString(R.string.activity_org_account_manager_tab_reporter_text), "reporter"));
        tabs.add(new RoleTab(getString(R.string.activity_org_account_manager_tab_correspondent_text), "correspondent"));
        tabs.add(new RoleTab(getString(R.string.activity_org_account_manager_tab_director_text), "director"));
        mLytTab.setTabData(tabs);
        mLytTab.setOnTabSelectListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Rows are bound here and filled later by showAccountList; the first load asks for both
        // arguments empty, which matches the "all" tab.
        mAdapter.bindToRecyclerView(mRecyclerView);
        setRefreshMode(RefreshMode.NONE);
        mPresenter.loadOrgAccounts("", "");
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new OrgAccountManagerAdapter();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    @OnClick({R.id.img_back, R.id.tv_search, R.id.img_add_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeActivity();
                break;
            case R.id.tv_search:
                // Passes the role of the last selected tab; for example, after tapping the third
                // tab the search screen gets "reporter".
                OrgAccountManagerSearchActivity.start(this, ((RoleTab) tabs.get(lastSelectedTab)).getRole());
                AnalyticsManager.getInstance().onEvent("subaccountadmin_search");
                break;
            case R.id.img_add_account:
                AnalyticsManager.getInstance().onEvent("subaccountadmin_add");
                AddOrgUserActivity.start(OrgAccountManagerActivity.this);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.fl_content:
                OrgAccountUserInfoActivity.start(this, (OrgAccountInfo) mAdapter.getData().get(position));
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((OrgAccountInfo) mAdapter.getData().get(position)).t.getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_remove:
                // The remove button must be a direct child of the SwipeMenuLayout row. The menu is
                // closed before the dialog opens, and the row is removed only if the user
                // confirms.
                SwipeMenuLayout layout = (SwipeMenuLayout) view.getParent();
                layout.closeMenu();
                confirmDelete((OrgAccountInfo) mAdapter.getData().get(position));
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onTabSelect(int position) {
        lastSelectedTab = position;
        // Each tab change reloads from the presenter, filtered by that tab's role.
        mPresenter.loadOrgAccounts("", ((RoleTab) tabs.get(position)).getRole());

    }

    @Override
    public void showAccountList(List<OrgAccountInfo> orgAccountInfo) {
        mAdapter.setNewData(orgAccountInfo);
        if (orgAccountInfo.isEmpty()) {
            // An empty result shows the shared empty layout instead of a blank list.
            mAdapter.setEmptyView(R.layout.fragment_common_empty_view);
        }
    }

    @Override
    public void refreshList() {
        // Clears the rows and shows the error layout with its click-to-refresh text.
        mAdapter.setNewData(null);
        mEmptyLayout.setNetErrContent(getString(R.string.error_view_load_error_click_to_refresh));
        mEmptyLayout.setErrorType(1);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAccount(OrgAccountInfo info) {
        // indexOf finds the row through OrgAccountInfo.equals.
        mAdapter.remove(mAdapter.getData().indexOf(info));
    }


    private void confirmDelete(OrgAccountInfo orgAccountInfo) {
        // The dialog text warns that the account will be deleted from the organisation; removeUser
        // runs only when the user confirms.
        new BottomChooseCancelStyleDialog(this).setTitleText("此账号将从您的企业中删除")
                .setOperationText("删除")
                .setConfirmListener(() -> mPresenter.removeUser(orgAccountInfo))
                .show();
    }

    @Subscriber(tag = "TAG_SEARCH_ORG_ACC_MANAGER_MSG")
    public void updateState(OrgAccountInfo orgAccountInfo) {
        List<OrgAccountInfo> list = mAdapter.getData();
        // Rows with a null t are skipped. Only the first row with the same user id is removed; the
        // loop stops there because remove shifts the later indices.
        for (int i = 0; i < list.size(); i++) {

            OrgAccountInfo accountInfo = list.get(i);
            if (accountInfo.t == null) continue;
            if (orgAccountInfo.t.getUserId() == accountInfo.t.getUserId()) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    @Subscriber(tag = "TAG_UPDATE_ORG_USER_INFO")
    public void removeOrgUserInfo(OrgAccountInfo orgAccountInfo) {
        // Events on this second tag get the same removal as search-screen events.
        updateState(orgAccountInfo);
    }

    /**
     * Tab entry for CommonTabLayout. getTabTitle() supplies the title; the icons are 0.
     */
    private class RoleTab implements CustomTabEntity {

        public String title;
        /**
         * Sent as the role filter to loadOrgAccounts and to the search screen.
         */
        public String role;

        public RoleTab(String title, String role) {
            this.title = title;
            this.role = role;
        }

        public String getRole() {
            return role;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
