/*
 * Overlay list of pending background uploads kept in MainApplication's uploadList. initData builds
 * the adapter, registers this activity as the application's AdapterListener, hides the floating
 * view and shows the list; onDestroy shows the floating view again. The application pushes changes
 * through onItemChanged and onItemRemoved, and the screen finishes once the list is empty. Row
 * buttons delete an upload after a confirmation dialog, which also saves the list and updates or
 * hides the floating window, or restart it from zero. Tapping a finished upload opens its live
 * detail page, and each action is reported to analytics.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;

import app.analytics.AnalyticsManager;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.SilentUploadManager;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.mvp.model.entity.report.SilentUploadParam;
import net.dravator.brilenor.mvp.ui.adapter.WindowUploadAdapter;
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseDialog;

/**
 * 窗口显示上传
 */
public class WindowUploadActivity extends HBaseActivity implements BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener, MainApplication.AdapterListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private WindowUploadAdapter adapter;

    /**
     * Starts only from an Application context and adds NEW_TASK because there is no calling task;
     * any other context starts nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WindowUploadActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_window_upload;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.trans), true);
        super.initStatusBar();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setToolbarVisible(false);
    }

    /**
     * Hands the application's uploadList to the adapter, so removals made through the adapter
     * change that list as well.
     */
    public void refreshData() {
        adapter.setNewData(((MainApplication) MainApplication.getApp()).uploadList);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new WindowUploadAdapter();
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        ((MainApplication) MainApplication.getApp()).setAdapterListener(this);
        ((MainApplication) MainApplication.getApp()).floatView.setVisibility(View.GONE);
        // Runs last because refreshData needs the adapter built above.
        refreshData();
    }

    /**
     * Tapping the blank area outside the list closes the overlay.
     */
    @OnClick({R.id.view_blank})
    public void onClickViews(View v) {
        switch (v.getId()) {
            case R.id.view_blank:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Restores the floating view hidden in initData; the null check covers the case where the
        // application has none.
        if (((MainApplication) MainApplication.getApp()).floatView != null) {
            ((MainApplication) MainApplication.getApp()).floatView.setVisibility(View.VISIBLE);
        }
        super.onDestroy();

    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Sends one event with two parameters: news_id, the upload's liveId as text, and type, the
     * analytics name for the type code.
     */
    private void reportEvent(String eventId, long newsId, int type) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("news_id", String.valueOf(newsId));
        arrayMap.put("type", AnalyticsManager.getInstance().getTypeName(type));
        AnalyticsManager.getInstance().onEventWithParams(eventId, arrayMap);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read before the switch, so the dialog callbacks keep this exact item even if
        // positions shift while the dialog is open.
        SilentUploadParam uploadParam = this.adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_delete:
                // Delete asks for confirmation first; the list is hidden while the dialog is up
                // and shown again when it is dismissed.
                BottomChooseDialog dialog = new BottomChooseDialog(this);
                dialog.setBottomVisible(false);
                dialog.setTopText("放弃发布");
                dialog.setCancelListener(new BottomChooseDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        reportEvent("home_delete_cancle", uploadParam.liveId, uploadParam.getBaseParam().type);
                    }
                });
                dialog.setChooseListener(new BottomChooseDialog.OnChooseListener() {
                    @Override
                    public void onTopClick() {
                        // The item is looked up again with equals because the list may have
                        // changed while the dialog was open; -1 means it is already gone, and
                        // nothing is removed.
                        int index = WindowUploadActivity.this.adapter.getData().indexOf(uploadParam);
                        if (index >= 0) {
                            WindowUploadActivity.this.adapter.remove(index);
                        }
                        // Saves the list after the removal. If it is now empty, the floating
                        // window is hidden and the overlay closes; otherwise the floating view
                        // shows the new first upload.
                        SilentUploadManager.getInstance().saveSilentUploadList(((MainApplication) MainApplication.getApp()).uploadList);
                        if (((MainApplication) MainApplication.getApp()).uploadList.size() == 0) {
                            ((MainApplication) MainApplication.getApp()).hideFloatWindow();
                            mRecyclerView.setVisibility(View.GONE);
                            finish();
                        } else {
                            ((MainApplication) MainApplication.getApp()).updateFloatView(((MainApplication) MainApplication.getApp()).uploadList.get(0));
                        }
                        reportEvent("home_delete_unpublish", uploadParam.liveId, uploadParam.getBaseParam().type);
                    }

                    @Override
                    public void onBottomClick() {

                    }
                });
                dialog.show();
                // Reported when the dialog opens, before any choice; cancel and confirm each
                // report their own event.
                reportEvent("home_delete", uploadParam.liveId, uploadParam.getBaseParam().type);
                dialog.setOnDismissListener(dialog1 -> {
                    if (((MainApplication) MainApplication.getApp()).uploadList.size() >= 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                });
                mRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.iv_refresh:
                // Progress is reset before the application restarts the upload, so the row starts
                // again from zero.
                uploadParam.uploadProgress = 0;
                ((MainApplication) MainApplication.getApp()).restartUpload(uploadParam);
                reportEvent("home_refresh", uploadParam.liveId, uploadParam.getBaseParam().type);
                break;
        }
    }

    @Override
    public void onItemChanged(int position, boolean isRefreshAll) {
        // Does nothing while the list is empty; isRefreshAll redraws every row, otherwise only the
        // row at the given position.
        if (adapter.getData().size() > 0)
            if (isRefreshAll) {
                adapter.notifyDataSetChanged();
            } else {
                SilentUploadParam uploadParam = adapter.getData().get(position);
                adapter.notifyItemChanged(position);
            }
    }

    @Override
    public void onItemRemoved(int position) {
        // The removal needs a non-empty list, but the empty check below runs either way, so an
        // already empty list also finishes the screen.
        if (adapter.getData().size() > 0)
            adapter.remove(position);
        if (adapter.getData().size() == 0) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.luck.picture.lib.R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SilentUploadParam model = this.adapter.getData().get(position);
        // Only fully uploaded items open their live detail; taps on items still uploading do
        // nothing.
        if (model.isAllUploadFinish) {
            LiveDetailActivity.startWithShowIds(this, model.liveId, 0, 0, false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this overlay after the upload list has emptied hides the floating window
        // and closes the overlay at once.
        if (((MainApplication) MainApplication.getApp()).uploadList.size() == 0) {
            ((MainApplication) MainApplication.getApp()).hideFloatWindow();
            mRecyclerView.setVisibility(View.GONE);
            finish();
        }

    }
}
