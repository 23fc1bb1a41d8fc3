/*
 * Shows a paged list of correspondent applications and lets the user call or text an applicant,
 * open profiles, or accept or refuse an application. The fragment has two modes, chosen by an
 * argument. In list mode it loads pages itself. In search mode it waits for setSearchKeyword and
 * pages through the results for that keyword. NotifyPresenter sends results back through
 * onCorrespondentListLoaded, which can cut the list off at an application id saved in SpUtils.
 * After an accept or refuse, onCountUpdated updates the row and, in search mode only, broadcasts
 * the changed item on the EventBus.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.AppSettingsUtils;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.di.component.FragmentComponent;
import net.dravator.brilenor.injection.ChannelModule;
import net.dravator.brilenor.mvp.contract.CorrespondentContract;
import net.dravator.brilenor.mvp.model.entity.user.CorrespondentData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.NotifyPresenter;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;
import net.dravator.brilenor.mvp.ui.adapter.CorrespondentApplicationAdapter;
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseDialog;
import net.dravator.brilenor.mvp.ui.dialog.ChooseIdentityDialog;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;

import org.simple.eventbus.EventBus;

import app.analytics.AnalyticsManager;

public class CorrespondentApplicationFragment extends BaseRecyclerFragment<NotifyPresenter> implements BaseQuickAdapter.OnItemChildClickListener, CorrespondentContract.View2 {

    /**
     * Bundle key under which newInstance stores the mode flag, and which initArguments reads back.
     */
    private static final String SOURCE_KEY = "SOURCE_COR_APP";

    /**
     * True means list mode: page 1 loads on creation and later pages come from loadNotifyList.
     * False means search mode: pages come from searchNotifyList with searchKeyword, and changed
     * rows are broadcast.
     */
    private boolean fromSource;
    private String searchKeyword;

    private View footerView;

    /**
     * Becomes true once the saved application id has appeared in a page. It is kept across
     * appended pages so that every later page adds nothing, and it is reset only when a
     * non-appending load replaces the list.
     */
    private boolean exceptMsgReached;

    public static CorrespondentApplicationFragment newInstance(boolean fromSource) {
        CorrespondentApplicationFragment fragment = new CorrespondentApplicationFragment();
        Bundle args = new Bundle();
        args.putBoolean(SOURCE_KEY, fromSource);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        FragmentComponent.builder()
                .initialize(appComponent)
                .channelModule(new ChannelModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(recyclerView);
        // 默认底部模式
        setRefreshMode(RefreshMode.BOTTOM);
        // Inflated once and reused. It is added below the list when the server reports no more
        // pages, and removed again at the start of each load.
        footerView = View.inflate(getActivity(), R.layout.footer_common_list_show_all_content, null);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The flag must be read before super.initArguments and before onPostCreate, because
        // onPostCreate uses it to decide whether to load right away.
        if (arguments != null) {
            fromSource = arguments.getBoolean(SOURCE_KEY);
        }
        super.initArguments(arguments);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 默认请求数据
        if (fromSource) {
            // Only list mode loads page 1 here. Search mode shows nothing until setSearchKeyword
            // supplies a keyword.
            presenter.loadNotifyList(1);
        }
    }

    @Override
    protected void setRefreshMode(RefreshMode refreshModel) {
        super.setRefreshMode(refreshModel);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new CorrespondentApplicationAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        if (fromSource) {
            // Uses the page value as left by super.onLoadMore. Search mode sends the keyword saved
            // by setSearchKeyword.
            presenter.loadNotifyList(page);
        } else {
            presenter.searchNotifyList(page, searchKeyword);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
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

    @Override
    public void onCorrespondentListLoaded(List<CorrespondentData> data, boolean append, boolean hasMore) {
        emptyLayout.setVisibility(View.GONE);
        // A stored value of -1 turns off truncation and shows every row. Any other value is
        // treated as an application id, and only the rows before that id are kept.
        long exceptMsgId = SpUtils.getLong(context, "SP_CORRESPONDENT_APPLY");
        // Removes the "all shown" footer before adding rows, so that it never ends up between old
        // and new rows.
        if (adapter.getFooterLayoutCount() > 0) {
            adapter.removeFooterView(footerView);
        }
        if (-1 == exceptMsgId) {
            if (append) {
                adapter.addData(data);
            } else {
                adapter.replaceData(data);
                // A replaced list starts again at page 1, so the next load-more asks for page 2.
                page = 1;
            }
            if (!hasMore) {
                showFooterAndScheduleHide();
            }
        } else {
            // 只保留记录的那条申请之前的数据
            List<CorrespondentData> tempData = new ArrayList<>();
            if (!append) {
                exceptMsgReached = false;
            }
            for (CorrespondentData itemData : data) {
                // 取到记录的那条，退出遍历。
                if (exceptMsgReached || itemData.id == exceptMsgId) {
                    exceptMsgReached = true;
                    break;
                }
                tempData.add(itemData);
            }
            if (tempData.size() > 0) {
                if (append) {
                    adapter.addData(tempData);
                } else {
                    adapter.replaceData(tempData);
                    page = 1;
                }
                if (!hasMore) {
                    showFooterAndScheduleHide();
                }
            } else if (!append) {// 没有新数据，显示空界面
                onSubmitSuccess();
            }
        }
    }

    public void showFooterAndScheduleHide() {
        adapter.addFooterView(footerView);
        // Adds the footer, then after 100 ms on the main thread switches the refresh mode to NONE,
        // which stops further load-more. Any error from the timer is ignored.
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoggingObserver() {

            @Override
            public void onNext(Object o) {
                onTick((Long) o);
            }

            @Override
            public void onError(Throwable e) {
            }

            public void onTick(Long time) {
                setRefreshMode(RefreshMode.NONE);
            }

        });
    }

    @Override
    public void onSubmitSuccess() {
        // Shows the empty layout with the correspondent-empty text and its image. It is also
        // called from onCorrespondentListLoaded when truncation leaves a fresh list with no rows.
        emptyLayout.setNoDataContent(getString(R.string.correspondent_data_empty));
        emptyLayout.setErrorType(7);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorImag(R.mipmap.common_unpublish_img);
    }

    @Override
    public void initEmptyLayout() {
        adapter.setEmptyView(R.layout.fragment_common_search_empty_view);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into the adapter's data. This fragment adds no
        // header rows.
        final CorrespondentData item = (CorrespondentData) this.adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_phone_number:// 电话联系
                BottomChooseDialog mPhoneCallDialog = new BottomChooseDialog(this.context);
                // The top button opens a call intent for the applicant's cardMobile. The bottom
                // button opens an SMS intent to that number with an empty body.
                mPhoneCallDialog.setButtonTexts(getString(R.string.correspondent_data_call_phone), getString(R.string.correspondent_data_send_sms));
                mPhoneCallDialog.setBottomTextColor(R.color.dialog_light_btn_color);
                mPhoneCallDialog.setChooseListener(new BottomChooseDialog.OnChooseListener() {
                    @Override
                    public void onTopClick() {
                        startActivity(AppSettingsUtils.getCallIntent(item.cardMobile));
                    }

                    @Override
                    public void onBottomClick() {
                        startActivity(AppSettingsUtils.getSmsIntent(item.cardMobile, ""));
                    }
                });
                mPhoneCallDialog.show();
                break;
            case R.id.iv_user_avatar:// 头像
            case R.id.tv_user_name:// 昵称
                PersonalActivity.start(this.context, item.userId, 0);
                break;
            case R.id.tv_referrer_info:// 推荐人
                PersonalActivity.start(this.context, item.referrerId, 0);
                break;
            case R.id.tv_deal:// 通过处理
                // Only items whose state is 1 respond to accept or refuse. Accept submits status 2
                // with the identity chosen in the dialog. Refuse submits status 4 with an empty
                // identity.
                if (1 == item.state) {
                    ChooseIdentityDialog cDialog = new ChooseIdentityDialog(this.context);
                    cDialog.setOnIdentitySelectedListener(identity -> {
                        presenter.submitCorrespondentApplication(position, item.id, 2, item.userId, identity);
                        // The analytics event is sent only when the current user's info is
                        // available, and only after the identity has been chosen.
                        UserInfoData userInfoData = ((MainApplication) MainApplication.getInstance()).getUserInfo();
                        // 添加坐标
                        if (userInfoData != null) {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("user_id", userInfoData.id + "");
                            AnalyticsManager.getInstance().onEventWithParams("useadd_accept", map);
                        }
                    });
                    cDialog.show();
                }
                break;
            case R.id.tv_refuse:// 拒绝处理
                if (1 == item.state) {
                    presenter.submitCorrespondentApplication(position, item.id, 4, item.userId, "");
                    ((MainApplication) MainApplication.getInstance()).getUserInfo();
                }
                break;
        }

    }

    @Override
    public void onOperationResult(boolean isAgree, String message) {
        // The two specific account messages are shown in a modal dialog whose button has no extra
        // action. Every other message is shown as a long toast.
        if (TextUtils.equals(message, getString(R.string.dialog_org_account_add_myself))
                || TextUtils.equals(message, getString(R.string.dialog_org_account_add_no_myself))) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setup(getString(R.string.prompt), message, getString(R.string.ensure), (View.OnClickListener) null);
            dialog.show();
        } else {
            HToast.showLong(message);
        }
    }

    @Override
    public void onCountUpdated(int position, int status) {
        // Writes the new state into the row at the given data position and redraws that row. In
        // search mode it also posts the item under TAG_SEARCH_COR_APP_MSG so that other screens
        // can update the same application.
        CorrespondentData correspondentData = (CorrespondentData) adapter.getData().get(position);
        correspondentData.state = status;
        adapter.notifyItemChanged(position);
        if (!fromSource) {
            EventBus.getDefault().post(correspondentData, "TAG_SEARCH_COR_APP_MSG");
        }
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * 按关键字搜索通讯员申请
     */
    public void setSearchKeyword(String search) {
        // Stores the keyword so that later load-more pages reuse it, then requests page 1 of the
        // search results.
        searchKeyword = search;
        // 网络来获取通讯员
        presenter.searchNotifyList(1, searchKeyword);
    }

    public void setEmptyViewLayout(int layoutRes) {
        adapter.setEmptyView(layoutRes);
    }
}
