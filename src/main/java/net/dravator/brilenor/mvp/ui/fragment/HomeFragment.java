/*
 * The home tab screen. initViews binds the text views and hides the report-type picker for users
 * whose orgId is 0. initData restores or creates two tagged ManuscriptListFragment children in one
 * container, shows the report list and asks the presenter for the share inventory. onResume
 * reloads the notification count. The presenter's callbacks then refresh the unread badge
 * (showShareInventoryEmpty) and the promotion entry, while an EventBus subscriber keeps the
 * report-type label in step with the home list.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.di.component.DaggerHomeFragmentComponent;
import net.dravator.brilenor.injection.SearchModule2;
import net.dravator.brilenor.mvp.contract.ShareInventoryContract;
import net.dravator.brilenor.mvp.model.entity.live.HomeOrgParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ShareInventoryData;
import net.dravator.brilenor.mvp.presenter.NotifyPresenter2;
import net.dravator.brilenor.mvp.ui.activity.MessageActivity;
import net.dravator.brilenor.mvp.ui.activity.PromotionH5Activity;
import net.dravator.brilenor.mvp.ui.activity.SearchActivity;

import org.simple.eventbus.Subscriber;

/**
 * The home tab: the feed of the user's organisation (or all lives for users without one) and its
 * long-report tab, each a {@link ManuscriptListFragment}; the search entry, the message centre with
 * the unread total, and the promotion page when the server has one open.
 */
public class HomeFragment extends BaseFragment<NotifyPresenter2> implements ShareInventoryContract.View2 {

    /** Labels by HomeOrgParam report type: 1 my reports, 2 the organisation's (0: not chosen yet). */
    private static final String[] REPORT_TYPES = {"全部", "我的", "全部"};

    private TextView mTvTabReport;
    private TextView mTvTabLongReport;
    private TextView mTvReportType;
    private TextView mTvMessageNum;
    private TextView mTvPromotion;

    /**
     * Both lists are set in initData, and showTab dereferences both. So showTab, and the tab
     * clicks that call it, depend on initData having run.
     */
    private ManuscriptListFragment reportFragment;
    private ManuscriptListFragment longReportFragment;
    /**
     * Holds the last data from the presenter. It is null until loadShareInventory answers, and
     * while it is null a tap on the promotion entry does nothing.
     */
    private ShareInventoryData shareInventory;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // SearchModule2 receives this fragment as its view. initData and onResume call presenter,
        // so this injection must have run before them.
        DaggerHomeFragmentComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new SearchModule2(this))
                .build()
                .injectMembers(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mTvTabReport = findView(R.id.tv_home_tab_report);
        mTvTabLongReport = findView(R.id.tv_home_tab_long_report);
        mTvReportType = findView(R.id.tv_home_report_type);
        mTvMessageNum = findView(R.id.tv_home_message_num);
        mTvPromotion = findView(R.id.tv_home_promotion);
        // Users without an organisation see all lives, which have no audit state to filter by.
        boolean noOrgUser = 0 == ((MainApplication) MainApplication.getInstance()).getUserInfo().orgId;
        mTvReportType.setVisibility(noOrgUser ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The two lists restored with this fragment are taken back by tag; a new pair is added
        // only when none was restored, so no second pair lies under the one showTab switches.
        reportFragment = (ManuscriptListFragment) findChildFragment("home_report");
        longReportFragment = (ManuscriptListFragment) findChildFragment("home_long_report");
        // Only reportFragment is checked. The two lists are added in one transaction, so finding
        // one is taken to mean both were restored.
        if (reportFragment == null) {
            reportFragment = ManuscriptListFragment.newInstance(ManuscriptListFragment.HOME);
            longReportFragment = ManuscriptListFragment.newInstance(ManuscriptListFragment.HOME_LONG_REPORT);
            // Both lists share fl_home_content. The long-report one is hidden in the same commit,
            // so only the report list is ever visible after the first layout.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_home_content, reportFragment, "home_report")
                    .add(R.id.fl_home_content, longReportFragment, "home_long_report")
                    .hide(longReportFragment)
                    .commit();
        }
        // After a restore this again selects the report tab, whichever tab was showing before.
        showTab(true);
        presenter.loadShareInventory();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        mTvTabReport.setOnClickListener(v -> showTab(true));
        mTvTabLongReport.setOnClickListener(v -> showTab(false));
        findView(R.id.lyt_home_search).setOnClickListener(v -> SearchActivity.start(getActivity(), SearchActivity.SHOW_TYPE_CONTENT));
        findView(R.id.fl_home_message).setOnClickListener(v -> MessageActivity.start(getActivity()));
        mTvPromotion.setOnClickListener(v -> {
            if (shareInventory != null) {
                PromotionH5Activity.start(getActivity(), shareInventory);
            }
        });
        mTvReportType.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(context, mTvReportType);
            // Each menu item's id and order equal its report type, and the same value indexes
            // REPORT_TYPES. So these constants must stay within 0 to 2, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            for (int i = HomeOrgParam.MINE_REPORT; i <= HomeOrgParam.ALL_REPORT; i++) {
                menu.getMenu().add(0, i, i, REPORT_TYPES[i]);
            }
            menu.setOnMenuItemClickListener(item -> {
                mTvReportType.setText(REPORT_TYPES[item.getItemId()]);
                // Only the report list receives the chosen type; the long-report list is left as
                // it is.
                reportFragment.setEmptyType(item.getItemId());
                return true;
            });
            menu.show();
        });
    }

    /**
     * Idempotent. Calling it for the tab already shown commits the same show and hide again.
     */
    private void showTab(boolean report) {
        mTvTabReport.setSelected(report);
        mTvTabLongReport.setSelected(!report);
        getChildFragmentManager().beginTransaction()
                .show(report ? reportFragment : longReportFragment)
                .hide(report ? longReportFragment : reportFragment)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from MessageActivity, so the badge is
        // reloaded each time the tab comes back.
        presenter.loadNotifyCount();
    }

    /**
     * The home list tells which report type it loaded (1 the user's own, 2 the organisation's).
     */
    @Subscriber(tag = "TAG_SET_HOME_ORG_REPORT_TYPE")
    public void setHomeOrgReportType(Integer type) {
        // A null type or a type outside 0 to 2 is ignored, and the label keeps its text.
        if (type != null && type >= 0 && type < REPORT_TYPES.length) {
            mTvReportType.setText(REPORT_TYPES[type]);
        }
    }

    /**
     * The unread counts are stored; the message entry shows their total.
     */
    @Override
    public void showShareInventoryEmpty() {
        int total = SpUtils.getInt(context, "SP_NOTIFICATION_TOTAL_COUNT", 0);
        // Example: a stored total of 150 shows "99+", and 7 shows "7". A total of 0 sets "0" but
        // hides the badge on the next line.
        mTvMessageNum.setText(total > 99 ? "99+" : String.valueOf(total));
        mTvMessageNum.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showShareInventory(ShareInventoryData data) {
        // Kept even when null, which switches off the promotion tap. The title changes only for
        // non-null data.
        shareInventory = data;
        if (data != null) {
            mTvPromotion.setText(data.getTitle());
        }
    }

    @Override
    public void setShareEnabled(boolean enabled) {
        // Visibility is set on its own, apart from the data. Enabled before any data arrives, the
        // entry shows its old text and a tap does nothing.
        mTvPromotion.setVisibility(enabled ? View.VISIBLE : View.GONE);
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
     * The contract's finish and loading hooks do nothing in this fragment.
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
