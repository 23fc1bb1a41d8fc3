/*
 * Runs the settings screen. It shows the cached image size with a clear-cache flow and a
 * comment-notification toggle kept in sync with the server through the presenter. Users with a
 * nonzero orgId also get a save-call toggle stored in shared preferences, and there are entries
 * for about, feedback, privacy and logout. initWidget builds the clear-cache dialogs. initData
 * creates the Handler, sets up the toggles, shows the cached notify flag and asks the presenter
 * for the server value. Results for the toggle and for logout come back through the
 * MineContract.View callbacks below.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import app.analytics.AnalyticsManager;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerSettingComponent;
import net.dravator.brilenor.di.module.SettingModule;
import net.dravator.brilenor.mvp.contract.MineContract;
import net.dravator.brilenor.mvp.presenter.UserProfilePresenter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.LoadingDialog;

public class SettingActivity extends HBaseTitleActivity<UserProfilePresenter> implements MineContract.View {


    @BindView(R.id.lyt_about_us)
    LinearLayout mLytAboutUs;
    @BindView(R.id.lyt_feedback)
    LinearLayout mLytFeedback;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.ll_clear_cache)
    LinearLayout mLlClearCache;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.ckb_receive_message)
    CheckBox mCkbReceiveMessage;
    @BindView(R.id.ckb_save_call)
    CheckBox mCkbSaveCall;
    @BindView(R.id.ll_save_call)
    LinearLayout mLlSavaCall;
    /**
     * Reused for both phases of clearing: first the progress message, then the cleared message
     * with a check icon.
     */
    private LoadingDialog cacheLoadingDialog;
    /**
     * Created on the first onLogout and reused after that; onRefreshDone cancels it only if it has
     * been created.
     */
    private LoadingDialog waitDialog;
    private ConfirmDialog clearCacheDialog;
    /**
     * Created in initData and used by the clear-cache confirm callback to schedule the delayed
     * dialog updates.
     */
    private Handler handler;

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a SettingModule bound to this
        // view, then injects this activity's fields such as mPresenter.
        DaggerSettingComponent
                .builder()
                .component(appComponent)
                .module(new SettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftBtn(null, R.mipmap.ic_back,
                v1 -> closeActivity());

        // A size reported in bytes is shown as "0.0MB"; any other size string from the image
        // loader is shown as returned.
        if (ImageLoaderFacade.getCacheSize(this).contains("Byte")) {
            mTvCacheSize.setText("0.0MB");
        } else {
            mTvCacheSize.setText(ImageLoaderFacade.getCacheSize(this));
        }
        cacheLoadingDialog = new LoadingDialog(this);
        cacheLoadingDialog.setContainerBackground(R.drawable.clear_cache_loading_dialog_bg);
        cacheLoadingDialog.setProgressVisibility(true);
        cacheLoadingDialog.setProgressTextColor(ColorUtils.getColor(R.color.white));
        // Not cancelable, so the user cannot dismiss it while the timed sequence in onConfirm is
        // running.
        cacheLoadingDialog.setCancelable(false);
        // 确认dialog
        clearCacheDialog = new ConfirmDialog(this);
        clearCacheDialog.setTexts(getString(R.string.prompt), getString(R.string.sure_to_clear_cache), getString(R.string.sure), getString(R.string.cancel));
        clearCacheDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                cacheLoadingDialog.setProgressMessage(getString(R.string.now_clearing_cache));
                cacheLoadingDialog.setLoadingIconRes(R.mipmap.loading_dialog_icon);
                cacheLoadingDialog.show();
                ImageLoaderFacade.clearDiskCacheAsync(SettingActivity.this);
                clearCacheDialog.dismiss();
                // The UI runs on fixed delays. After 1000 ms the same dialog is shown again with
                // the cleared message and icon. After another 1000 ms the size text becomes
                // "0.0MB" and the dialog closes, about two seconds in all. The delays are not tied
                // to clearDiskCacheAsync finishing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cacheLoadingDialog.cancel();
                        cacheLoadingDialog.setProgressMessage(getString(R.string.cache_cleared));
                        cacheLoadingDialog.setLoadingIconRes(R.mipmap.ic_radiobtn_checked);
                        cacheLoadingDialog.show();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTvCacheSize.setText("0.0MB");
                                cacheLoadingDialog.cancel();
                            }
                        }, 1000);
                    }
                }, 1000);
            }

            @Override
            public void onCancel() {
                clearCacheDialog.dismiss();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.setting_title);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        handler = new Handler();
        setupSettingOptions();
        // The checkbox first shows the cached user info, then the state the server holds.
        showMineLoading(((MainApplication) MainApplication.getInstance()).getUserInfo().commentNotify);
        mPresenter.loadCommentNotify();

    }

    private void setupSettingOptions() {

        // An orgId of 0 hides the save-call row entirely, and no listener is attached to its
        // checkbox.
        if (0 == ((MainApplication) MainApplication.getInstance()).getUserInfo().orgId) {
            mLlSavaCall.setVisibility(View.GONE);
        } else {
            mLlSavaCall.setVisibility(View.VISIBLE);
            // Defaults to true when the key has never been written, so the box starts checked
            // until the user turns it off.
            if (SpUtils.getBoolean(this, "save_call_status", true)) {
                mCkbSaveCall.setChecked(true);
            } else {
                mCkbSaveCall.setChecked(false);
            }
            // By the time the listener runs, the click has already toggled the box, so its new
            // checked state is written straight to the same key.
            mCkbSaveCall.setOnClickListener(view -> {
                AnalyticsManager.getInstance().onEvent("site_rec");
                if (mCkbSaveCall.isChecked()) {
                    SpUtils.putBoolean(this, "save_call_status", true);
                } else {
                    SpUtils.putBoolean(this, "save_call_status", false);
                }
            });
        }

        mCkbReceiveMessage.setOnClickListener(view -> {
            // When offline nothing is sent. When online, the presenter gets 1 for checked and 0
            // for unchecked.
            if (NetworkUtils.isConnected()) {
                AnalyticsManager.getInstance().onEvent("site_commentnotice");
                if (mCkbReceiveMessage.isChecked()) {
                    mPresenter.setCommentNotify(1);
                } else {
                    mPresenter.setCommentNotify(0);
                }
            } else {
                HToast.showShort(getString(R.string.please_check_network));
                // Flips the box back, undoing the toggle the click just made, so it keeps showing
                // the last known state.
                mCkbReceiveMessage.setChecked(mCkbReceiveMessage.isChecked() ? false : true);
            }
        });
    }


    @Override
    public void onSplashEnd() {
        GuidePageActivity.start(this);
    }

    @Override
    public void showMineLoading(boolean onReceive) {
        // setChecked does not fire the box's OnClickListener, so showing a value here sends no
        // update to the server.
        mCkbReceiveMessage.setChecked(onReceive);
    }

    @Override
    public void showCommentNotifyResult(boolean success) {
        // On failure the box is flipped back to its state before the user's click; on success it
        // is left as clicked.
        if (!success) {
            mCkbReceiveMessage.setChecked(!mCkbReceiveMessage.isChecked());
        }
    }

    @Override
    public void onLogout() {
        if (waitDialog == null) {
            // Built once with its please-wait message; later logouts only show it again.
            waitDialog = new LoadingDialog(this);
            waitDialog.setProgressVisibility(true);
            waitDialog.setProgressMessage(getString(R.string.please_wait));
        }
        waitDialog.show();
    }

    @Override
    public void onRefreshDone() {
        if (waitDialog != null) {
            waitDialog.cancel();
        }
    }

    @Override
    public void showMessage(@NonNull String msg) {
        // Rejects a null message before handing it to IntentUtils.
        ActivityUtils.checkNotNull(msg);
        IntentUtils.showMessage(msg);
    }

    @Override
    public void launchActivity(@NonNull Intent msg) {
        ActivityUtils.checkNotNull(msg);
        IntentUtils.startActivity(msg);
    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    /**
     * showLoading and hideLoading are empty, so these presenter calls change nothing on this
     * screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick({R.id.ll_clear_cache, R.id.lyt_about_us, R.id.lyt_feedback, R.id.tv_exit, R.id.setting_privacy_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_cache:
                AnalyticsManager.getInstance().onEvent("site_clear");
                // Returns without confirming when the cache is empty (its size is zero, e.g.
                // "0Byte"). The analytics event above is still sent.
                if (Double.parseDouble(ImageLoaderFacade.getCacheSize(this).replaceAll("[^0-9.]", "")) == 0) {
                    return;
                }
                clearCacheDialog.show();
                break;
            case R.id.lyt_about_us:
                AnalyticsManager.getInstance().onEvent("site_us");
                IntentUtils.startActivity(AboutUsActivity.class);
                break;
            case R.id.lyt_feedback:
                AnalyticsManager.getInstance().onEvent("site_feedback");
                IntentUtils.startActivity(FeedbackActivity.class);
                break;
            case R.id.setting_privacy_agreement:
                // Opens the privacy agreement screen with argument 1. This entry has no field in
                // the activity and is bound only for clicks.
                PrivacyAgreementActivity.start(this, 1);
                break;
            case R.id.tv_exit:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * A new dialog is built on each exit click. Confirming asks the presenter to log out, and
     * onCancel does nothing here.
     */
    private void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTexts(getString(R.string.prompt), getString(R.string.sure_to_logout), getString(R.string.sure), getString(R.string.cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                mPresenter.logout();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
