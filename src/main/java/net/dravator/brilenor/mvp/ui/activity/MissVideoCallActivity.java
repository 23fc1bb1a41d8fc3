/*
 * Paged list of missed video calls, backed by a presenter that loads pages and starts return
 * calls. The initial load, pull-to-refresh and load-more all ask the presenter for the page in
 * mPage. Results come back through showMissedCalls, which replaces or appends rows and, once no
 * pages remain, shows a footer and turns refreshing off. Tapping a row's call-status icon sends a
 * call-back request carrying the row position, and showCallBackResult then marks that row and
 * opens VideoCallActivity.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerMissVideoCallActivityComponent;
import net.dravator.brilenor.di.module.MissVideoCallModule;
import net.dravator.brilenor.mvp.contract.MissedCallContract;
import net.dravator.brilenor.mvp.model.entity.notify.MissVideoCallData;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallBackResult;
import net.dravator.brilenor.mvp.presenter.VideoCallPresenter;
import net.dravator.brilenor.mvp.ui.adapter.MissVideoCallAdapter;

public class MissVideoCallActivity extends HBaseRecyclerViewActivity<VideoCallPresenter> implements BaseQuickAdapter.OnItemChildClickListener, MissedCallContract.MissedCallView {


    private View footerView;

    /**
     * Starts the screen from any Context. The slide animation is applied only when the caller is
     * an Activity, because overridePendingTransition exists only there.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MissVideoCallActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the component from the app-wide component and a module holding this view, then
        // injects this activity. initData dereferences mPresenter, so injection must have run by
        // then.
        DaggerMissVideoCallActivityComponent//如找不到该类,请编译一下项目
                .builder()
                .sdkComponent(appComponent)
                .missVideoCallModule(new MissVideoCallModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.miss_video_call_title);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        // The white status bar is set before the base setup runs.
        StatusBarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        mAdapter.setOnItemChildClickListener(this);

        // Inflated once and reused: showMissedCalls attaches this same instance whenever the last
        // page arrives.
        footerView = View.inflate(this, R.layout.footer_common_list_show_all_content, null);

        setRefreshMode(RefreshMode.BOTTOM);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first request at startup uses whatever mPage the base class holds.
        mPresenter.loadMissVideoCalls(mPage);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new MissVideoCallAdapter();
    }

    @Override
    public void hideLoading() {
        // Both animations are finished because the view is not told whether a refresh or a
        // load-more was pending.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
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
        // Back goes through closeActivity, the same exit used by the title bar arrow and
        // killMyself.
        closeActivity();
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // super runs first, so any paging state it updates is in place before mPage is read;
        // onRefresh follows the same order.
        super.onLoadMore(refreshLayout);
        mPresenter.loadMissVideoCalls(mPage);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPresenter.loadMissVideoCalls(mPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

    }

    @Override
    public void showEmptyMessage(String message) {
        mEmptyLayout.setNoDataContent(message);
        mEmptyLayout.setErrorType(9);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setOnLayoutClickListener(v -> {
        });
    }

    @Override
    public void showMissedCalls(List<MissVideoCallData> missedCallDataList, boolean isRefresh, boolean isHasMore) {
        // When isRefresh is true the list is replaced, as for the first page or a pull-to-refresh;
        // when false the next page is appended.
        if (isRefresh) {
            mAdapter.setNewData(missedCallDataList);
        } else {
            mAdapter.addData(missedCallDataList);
        }

        if (!isHasMore) {
            // Removing before adding keeps a single footer. If a second last page arrives,
            // getFooterLayoutCount is 1, so the footer is removed and added again and the count
            // stays at 1.
            if (mAdapter.getFooterLayoutCount() > 0) {
                mAdapter.removeFooterView(footerView);
            }
            mAdapter.addFooterView(footerView);
            // The Handler is created on the main thread, so the switch to RefreshMode.NONE runs
            // there 500 ms later.
            new Handler().postDelayed(() -> setRefreshMode(RefreshMode.NONE), 500);
        }
    }

    @Override
    public void showCallBackResult(VideoCallBackResult callBackResult, int position) {
        ((MissVideoCallData)mAdapter.getData().get(position)).setCallbackState(2); //2已回访
        // Only the row at position changed state, so only that item is redrawn. The position must
        // still index the same row in the adapter's data.
        mAdapter.notifyItemChanged(position);
        Intent intent = new Intent(this, VideoCallActivity.class);
        // VideoCallActivity receives these string-keyed extras; both ids come from the call-back
        // result.
        intent.putExtra("BUNDLE_KEY_CHANNEL_ID", callBackResult.channelId);
        intent.putExtra("BUNDLE_KEY_OBJECT_ID", callBackResult.objectId);
        intent.putExtra("BUNDLE_KEY_STATUS", true);
        intent.putExtra("IS_DO_CALL_BACK_STATUS", true);//回访状态

        //true为客户端回访 false为web端回访
        if (callBackResult.isClientCallBack()) {
            intent.putExtra("IS_AUTOMATIC_PUSH", true);//自动推送
        } else {
            intent.putExtra("IS_AUTOMATIC_PUSH", false);//手动推送
        }
        // Launched with plain startActivity, so the slide transition used by launch is not
        // applied.
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MissVideoCallData missVideoCallData = (MissVideoCallData) mAdapter.getData().get(position);
        // Only the call-status icon reacts. The position travels with the request, so the later
        // result can update the same row.
        if (view.getId() == R.id.iv_video_call_status) {
            mPresenter.startVideoCall(missVideoCallData.getUserId(), position, missVideoCallData.getMessageId());
        }
    }

    @Override
    public void showLoading() {
    }
}
