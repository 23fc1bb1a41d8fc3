/*
 * Lets a user search organisation accounts and pick one as an executor, returning the choice to
 * the hosting activity. A caller passes a keyword to searchExecutor, the presenter runs the
 * search, and showOrgAccounts receives the results. applySelection then marks the accounts that
 * were already selected before handing them to the adapter. Tapping a row's checkbox sets the
 * activity result and finishes the activity. Pull refresh stays off, because setRefreshMode always
 * applies NONE.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseRecyclerFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.treeview.entity.SimpleTreeData;
import net.dravator.brilenor.di.component.DaggerFragmentComponent;
import net.dravator.brilenor.di.module.SelectExecutorModule;
import net.dravator.brilenor.mvp.contract.OrgAccountContract2;
import net.dravator.brilenor.mvp.presenter.OrgAccountPresenter2;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.ui.adapter.SearchExecutorAdapter;

public class SelectExecutorFragment extends BaseRecyclerFragment<OrgAccountPresenter2> implements BaseQuickAdapter.OnItemChildClickListener, OrgAccountContract2.View2 {

    /**
     * Argument key for the executors that were selected earlier, written by newInstance.
     */
    public static final String KEY_SELECTED_EXECUTOR = "EXTRA_SELECTED_EXECUTOR";
    private List<SimpleTreeData> selectedExecutors;
    private String keyword;

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerFragmentComponent.builder()
                .component(appComponent)
                .module(new SelectExecutorModule(this))
                .build()
                .inject(this);
    }

    /**
     * The cast requires the caller's list to be an ArrayList (or null), otherwise it throws
     * ClassCastException.
     */
    public static SelectExecutorFragment newInstance(List<SimpleTreeData> selectedExecutors) {
        SelectExecutorFragment fragment = new SelectExecutorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_SELECTED_EXECUTOR, (ArrayList) selectedExecutors);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * The bundle is used without a null check, so the fragment has to be created through
     * newInstance.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        selectedExecutors = bundle.getParcelableArrayList(KEY_SELECTED_EXECUTOR);

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new SearchExecutorAdapter();
    }

    /**
     * Ignores the requested mode and always applies NONE, whatever the base class asks for.
     */
    @Override
    protected void setRefreshMode(RefreshMode refreshMode) {
        super.setRefreshMode(RefreshMode.NONE);
    }

    @Override
    public void loadMore(RefreshLayout refreshLayout) {
        super.loadMore(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    public void onLoadSuccess(Object response) {

    }

    public BaseQuickAdapter getRecyclerAdapter() {
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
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

    /**
     * Stores the keyword and starts a search. Results arrive later in showOrgAccounts.
     */
    public void searchExecutor(String keyword) {
        this.keyword = keyword;
        presenter.searchOrgAccounts(this.keyword);
    }

    /**
     * The empty view is set after the data, so an empty result shows the search-empty layout.
     */
    @Override
    public void showOrgAccounts(List<OrgAccountInfo.Account> accounts) {
        applySelection(accounts);
        if (accounts.isEmpty()) {
            adapter.setEmptyView(R.layout.fragment_common_search_empty_view);
        }
    }

    /**
     * Each account whose user id equals the numeric value of any selected nodeId is checked. A
     * nodeId that is not numeric throws NumberFormatException. Example: selected nodeIds "12" and
     * "40" with users 12 and 13 check only user 12. Flags are only set, never cleared.
     */
    private void applySelection(List<OrgAccountInfo.Account> users) {
        if (selectedExecutors != null && selectedExecutors.size() > 0) {
            final ArrayList<OrgAccountInfo.Account> accounts = new ArrayList<>();
            for (int i = 0; i < users.size(); i++) {
                final OrgAccountInfo.Account item = users.get(i);
                final long userId = item.getUserId();
                for (int j = 0; j < selectedExecutors.size(); j++) {
                    if (userId == Long.parseLong(selectedExecutors.get(j).getNodeId()))
                        item.setChecked(true);
                }
                accounts.add(item);
            }
            adapter.setNewData(accounts);
        } else adapter.setNewData(users);
    }

    /**
     * Clears the list and shows the search-empty layout until new results arrive.
     */
    @Override
    public void onAccountsRefresh() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.fragment_common_search_empty_view);
    }

    public void setEmptyView(int layoutResId) {
        adapter.setEmptyView(layoutResId);
    }

    /**
     * Sends the account's id, nick and the checkbox state after the tap as addFlag, then finishes
     * the activity, so each opening returns at most one change.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final OrgAccountInfo.Account account = (OrgAccountInfo.Account) this.adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.cb:
                CheckBox cb = (CheckBox) view;
                final Intent intent = new Intent();
                intent.putExtra("userId", account.getUserId());
                intent.putExtra("userNick", account.getNick());
                intent.putExtra("addFlag", cb.isChecked());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }
}
