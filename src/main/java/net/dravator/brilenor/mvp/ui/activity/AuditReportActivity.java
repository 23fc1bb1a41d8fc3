/*
 * Hosts the report-approval list in a fragment container and adds a row of tabs above it. The tabs
 * are built from the task list that the presenter loads. The plain approval list (type -1) is
 * shown straight away. When onTaskListLoaded arrives, one tab is inflated per item, and a tap on a
 * tab swaps in a fresh ManuscriptListFragment for that item's type. The presenter's other
 * callbacks either hide the tab row or do nothing.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.di.component.DaggerAuditReportComponent;
import net.dravator.brilenor.injection.FModule;
import net.dravator.brilenor.mvp.contract.TaskSelectContract;
import net.dravator.brilenor.mvp.model.entity.report.TaskSelectListData;
import net.dravator.brilenor.mvp.presenter.TaskSelectPresenter;
import net.dravator.brilenor.mvp.ui.fragment.ManuscriptListFragment;

/**
 * Reports waiting for approval. The server's drop-down list names the kinds of check besides the
 * plain approval (type -1); each kind is a tab over its own approval list.
 */
public class AuditReportActivity extends HBaseTitleActivity<TaskSelectPresenter> implements TaskSelectContract.View2 {

    /**
     * The container for the tab views, looked up in initWidget; onTaskListLoaded and
     * onRequestComplete rely on it already being set.
     */
    private LinearLayout mLlTabs;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AuditReportActivity.class));
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerAuditReportComponent.builder()
                .appComponent(appComponent)
                .module(new FModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.approve_report);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_report;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        mLlTabs = findViewById(R.id.ll_audit_tabs);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The default list is put in place before the tab request starts, so the screen has
        // content whatever that request returns.
        showList(-1);
        mPresenter.loadTaskList();
    }

    private void showList(int reportType) {
        // Each call replaces the content with a new fragment instance, so tapping the current tab
        // again reloads its list.
        replaceFragment(R.id.lyt_content, ManuscriptListFragment.newInstanceWithReportType(ManuscriptListFragment.APPROVE, reportType), null);
    }

    @Override
    public void onTaskListLoaded(List<TaskSelectListData> items) {
        // Existing tabs are removed so that a repeated load does not add the same tabs twice.
        mLlTabs.removeAllViews();
        for (TaskSelectListData item : items) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_audit_report_tab, mLlTabs, false);
            tab.setText(item.title);
            // The initial highlight comes from the server data; nothing here makes sure exactly
            // one tab starts selected.
            tab.setSelected(item.isSelected);
            tab.setOnClickListener(v -> {
                // Selects the tapped tab by identity and deselects every other child, keeping a
                // single highlight after any tap.
                for (int i = 0; i < mLlTabs.getChildCount(); i++) {
                    mLlTabs.getChildAt(i).setSelected(mLlTabs.getChildAt(i) == v);
                }
                // The lambda captures this item, so each tab always opens its own type.
                showList(item.type);
            });
            mLlTabs.addView(tab);
        }
        mLlTabs.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestComplete() {
        // Hides the whole tab row; the fragment below keeps whatever list it is showing.
        mLlTabs.setVisibility(View.GONE);
    }

    /**
     * Status changes are not reflected on this screen.
     */
    @Override
    public void onTaskStatusChanged(String id, int status) {
    }

    @Override
    public void showErrorMessage(String message) {
        IntentUtils.showMessage(message);
    }

    @Override
    public void showMessage(@NonNull String message) {
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        IntentUtils.startActivity(intent);
    }

    /**
     * Does nothing, so the presenter cannot close this screen through this call.
     */
    @Override
    public void killMyself() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
