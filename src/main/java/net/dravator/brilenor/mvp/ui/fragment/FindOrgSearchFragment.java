/*
 * Lists organizations the user can ask to join, in one of two modes. In source mode the first list
 * comes from the fragment arguments under a header row, and more pages come from searchOrgs with
 * an empty keyword. In search mode results come from fetchOrgs for the keyword given to
 * setSearchKeyword, and load-more only says the search is done. Tapping apply runs a real-name
 * certification check, then a confirm-edit dialog, then submitJoinRequest. OrgApplicationPresenter
 * then calls updateApplicationStatus, which hides the join button and posts the org id on the
 * EventBus.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseRecyclerFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.di.component.FragmentComponentImpl;
import net.dravator.brilenor.injection.TopicModule;
import net.dravator.brilenor.mvp.contract.OrgApplicationContract;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.OrgApplicationPresenter;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;
import net.dravator.brilenor.mvp.ui.activity.UserCertifiedActivity;
import net.dravator.brilenor.mvp.ui.adapter.FindOrgSearchAppAdapter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmEditDialog;

import org.simple.eventbus.EventBus;

import app.analytics.AnalyticsManager;

public class FindOrgSearchFragment extends BaseRecyclerFragment<OrgApplicationPresenter> implements BaseQuickAdapter.OnItemChildClickListener,
        OrgApplicationContract.View2 {

    private static final String SOURCE_KEY = "SOURCE_FIND_ORG";
    private static final String DATA_KEY = "FIND_ORG_DATA";

    private String searchKeyword;

    private boolean fromSource;
    /**
     * The list passed to newInstance, read back in initArguments. It stays null if the arguments
     * hold no list.
     */
    private ArrayList<FindOrgApplicationData> orgApplicationList;
    /**
     * orgId and position keep the target of a join request while the dialogs are open, because
     * submitJoinRequest runs later from a dialog callback. A new tap overwrites them.
     */
    private long orgId;
    private int position;

    /**
     * The elements of data must be Parcelable, because they are stored in the Bundle with
     * putParcelableArrayList.
     */
    public static FindOrgSearchFragment newInstance(boolean fromSource, ArrayList data) {
        FindOrgSearchFragment fragment = new FindOrgSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(SOURCE_KEY, fromSource);
        args.putParcelableArrayList(DATA_KEY, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        FragmentComponentImpl.builder()
                .initialize(appComponent)
                .topicModule(new TopicModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            fromSource = arguments.getBoolean(SOURCE_KEY);
            orgApplicationList = arguments.getParcelableArrayList(DATA_KEY);
        }
        super.initArguments(arguments);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter.setOnItemChildClickListener(this);// 条目上子view
        adapter.bindToRecyclerView(recyclerView);
        // Only source mode adds the header row, so adapter positions there are one ahead of data
        // indexes.
        if (fromSource) {
            adapter.addHeaderView(View.inflate(context, R.layout.head_find_org_app_search, null));
        }

        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (fromSource) {
            // In source mode the rows passed in are shown straight away and handed to the
            // presenter through cacheOrgIds.
            adapter.setNewData(orgApplicationList);
            presenter.cacheOrgIds(orgApplicationList);
        }

    }

    @Override
    protected void setRefreshMode(RefreshMode refreshModel) {
        // Ignores the requested mode and always sets BOTTOM, so this fragment can never have its
        // refresh mode turned off.
        super.setRefreshMode(RefreshMode.BOTTOM);// 只支持上拉加载
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new FindOrgSearchAppAdapter(R.layout.item_find_org_search_app_adapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Source mode asks for the next page with an empty keyword. Search mode has no further
        // pages, so it shows a toast and ends the refresh.
        if (fromSource) {
            presenter.searchOrgs("", page);
        } else {
            HToast.showLong(getString(R.string.search_done));
            this.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (fromSource) {
            presenter.searchOrgs("", page);
        } else {
            // Search mode refreshes by fetching page 1 of the current keyword again.
            presenter.fetchOrgs(searchKeyword, 1);
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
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

    public void setSearchKeyword(String search) {
        searchKeyword = search;
        // 网络来获取关键字搜索组织
        presenter.fetchOrgs(searchKeyword, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_org_search;
    }

    public void setEmptyViewLayout(int layoutRes) {
        adapter.setEmptyView(layoutRes);
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The position is used as a data index. The analytics map with the org id and current user
        // id is built before the switch, so every branch sends the same map.
        FindOrgApplicationData tempData = (FindOrgApplicationData) this.adapter.getData().get(position);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("organ_id", String.valueOf(tempData.orgId));
        map.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));

        switch (view.getId()) {
            case R.id.tv_org_search_app:// 申请
                AnalyticsManager.getInstance().onEventWithParams("organlist_add", map);
                checkCertificationAndJoin(tempData.orgId, position);
                break;
            case R.id.iv_organization_via:// 组织头像
                AnalyticsManager.getInstance().onEventWithParams("organlist_organhead", map);
                PersonalActivity.start(this.context, 0, tempData.orgId);
                break;
            case R.id.tv_organization_title:// 组织标题
                AnalyticsManager.getInstance().onEventWithParams("organlist_organ", map);
                PersonalActivity.start(this.context, 0, tempData.orgId);
                break;
        }
    }

    /**
     * 检测是否实名认证,并提交申请
     */
    public void checkCertificationAndJoin(long orgId, int position) {
        this.orgId = orgId;
        this.position = position;
        UserInfoData userInfoData = ((MainApplication) MainApplication.getInstance()).getUserInfo();
        // 实名认证
        if (!userInfoData.certification) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.setTexts(getString(R.string.prompt), getString(R.string.user_certification_not_msg),
                    getString(R.string.user_certification_immediately), getString(R.string.user_certification_not));
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (context instanceof Activity) {
                        UserCertifiedActivity.startForResult(((Activity) context), false, true);
                    }
                }

                @Override
                public void onCancel() {
                    HToast.showShort(getString(R.string.cancel_request));
                }
            });
            confirmDialog.show();
        } else {
            showConfirmEditDialog();
        }
    }

    public void showConfirmEditDialog() {
        ConfirmEditDialog dialog = new ConfirmEditDialog(context);
        // Both buttons submit the request. Cancel sends an empty name and confirm sends the text
        // typed in the dialog.
        dialog.setOnEditListener(new ConfirmEditDialog.OnEditConfirmListener() {
            @Override
            public void onCancel() {
                submitJoinRequest("");

            }

            @Override
            public void onConfirm(String orgName) {
                submitJoinRequest(orgName);
            }
        });
        dialog.show();
    }

    @Override
    public void showApplications(List<FindOrgApplicationData> data) {
        // Appends the rows and never replaces the list, so keyword searches add to the rows
        // already shown.
        adapter.addData(data);
    }

    @Override
    public void initEmptyLayout() {
        adapter.setEmptyView(R.layout.fragment_common_search_empty_view);

    }

    @Override
    public void updateApplicationStatus(long orgId, int position) {
        FindOrgApplicationData data = (FindOrgApplicationData) adapter.getData().get(position);
        data.isShowJoinOrg = false;
        // Adds the header count because the adapter position counts the header row but the data
        // index does not. In source mode, data index 0 is redrawn at adapter position 1.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        // 申请后更新消息列表
        EventBus.getDefault().post(orgId, "TAG_ORG_APP_MSG");
    }

    @Override
    public void showApplicationEmpty() {
        // Hides the empty layout first, then shows it again in the network-error state with the
        // tap-to-refresh text.
        refreshApplications();
        emptyLayout.setNetErrContent(getString(R.string.error_view_load_error_click_to_refresh));
        emptyLayout.setErrorType(1);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshApplications() {
        emptyLayout.setVisibility(View.GONE);
    }

    public void submitJoinRequest(String orgName) {
        // Uses the orgId and position stored by checkCertificationAndJoin. Calling it without that
        // step submits the zero defaults.
        presenter.applyToJoinOrg(orgId, position, orgName);
    }

}
