/*
 * Launch screen that decides where the app goes first. initWidget reads a VIEW intent's uri host,
 * stores it with a ScanResult and enables one of three launch-data singletons. onStart then shows
 * a privacy agreement dialog on first run or, once the user has agreed, requests permissions. A
 * grant calls startMain, which initializes the application and asks the presenter to log in. The
 * presenter answers through onStatusChanged, which routes to a deep-link target, the main screen
 * or the guide page and then finishes. The scanHost, scanResult and launchedFromScan fields carry
 * the deep-link state from initWidget to that callback.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ActivityStackUtils;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.WelcomeComponent;
import net.dravator.brilenor.di.module.SystemConfigModule;
import net.dravator.brilenor.mvp.contract.SystemConfigContract;
import net.dravator.brilenor.mvp.model.entity.user.JoinReportDetailBrowserLaunchData;
import net.dravator.brilenor.mvp.model.entity.user.OrgBrowserLaunchData;
import net.dravator.brilenor.mvp.model.entity.user.ReportDetailBrowserLaunchData;
import net.dravator.brilenor.mvp.model.entity.user.ScanResult;
import net.dravator.brilenor.mvp.presenter.LoginPresenter3;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;

public class WelcomeActivity extends HBaseActivity<LoginPresenter3> implements SystemConfigContract.View2 {

    /**
     * Built only for VIEW intents that carry a uri; its scanStr holds the whole uri, which
     * onStatusChanged parses again for query parameters.
     */
    private ScanResult scanResult;
    /**
     * True only from a VIEW launch that carries a uri until onStatusChanged resets it after
     * routing.
     */
    private boolean launchedFromScan = false;
    private String scanHost = "";
    /**
     * Kept in memory only, so a new instance of this activity shows the dialog again until the
     * agreement flag has been stored.
     */
    private boolean privacyDialogShown = false;
    /**
     * Uri hosts that select a deep-link target; they are compared with the uri host in initWidget
     * and again in onStatusChanged.
     */
    private final String joinOrgHost = "joinorg";
    private final String taskInfoHost = "taskinfo";
    private final String sceneInfoHost = "sceneinfo";
    private final String videoCallSmsHost = "videocallsmslink";

    /**
     * Passes this activity into SystemConfigModule and then injects it through the built
     * component.
     */
    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // 初始化dagger
        WelcomeComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new SystemConfigModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The launch screen has no toolbar.
        setToolbarVisible(false);

        Intent intent = getIntent();
        // Any other action, such as a normal launcher start, takes the non-scan path.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                // A uri with no host keeps scanHost empty, so scanHost.equals in
                // onStatusChanged stays safe.
                scanHost = host == null ? "" : host;
                // The result is marked successful and carries the full uri string, so later code
                // can treat the link like a scan.
                scanResult = new ScanResult();
                scanResult.success = true;
                scanResult.scanStr = uri.toString();
                launchedFromScan = true;
                // Each known host enables its launch-data singleton with the result, and
                // onStatusChanged disables it after opening the target. videocallsmslink needs no
                // launch data. An unknown host still sets launchedFromScan but matches no branch
                // later, so the screen finishes without opening anything.
                if (joinOrgHost.equals(host)) {
                    //加入机构,最后跳转到加入机构页面
                    OrgBrowserLaunchData launchData = OrgBrowserLaunchData.getInstance();
                    launchData.setEventEnabled(true);
                    launchData.setResult(scanResult);
                } else if (taskInfoHost.equals(host)) {
                    //任务详情，上报详情
                    ReportDetailBrowserLaunchData launchData = ReportDetailBrowserLaunchData.getInstance();
                    launchData.setEventEnabled(true);
                    launchData.setResult(scanResult);
                } else if (sceneInfoHost.equals(host)) {
                    //任务详情，参与详情
                    JoinReportDetailBrowserLaunchData launchData = JoinReportDetailBrowserLaunchData.getInstance();
                    launchData.setEventEnabled(true);
                    launchData.setResult(scanResult);
                } else if (videoCallSmsHost.equals(host)) {
                }
            }
        } else {
            launchedFromScan = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is stored only when the user agrees, so cancelling leaves it false and the
        // dialog returns on the next launch.
        boolean showed = SpUtils.getBoolean(this, "SP_PRIVACY_AGREEMNT_IS_SHOWED", false);
        // onStart runs again each time the activity becomes visible. The permission request can
        // repeat until finish() is called, while the dialog is shown only once.
        if (!showed) {
            if (privacyDialogShown) {
                return;
            }
            privacyDialogShown = true;
            //没有展示过，需要弹出隐私协议框
            ConfirmDialog dialog = new ConfirmDialog(this);

            // Body text: plain pieces around two clickable spans, each drawn in the accent colour
            // and each opening PrivacyAgreementActivity with 0.
            SpannableStringBuilder stringBuilder = SpanUtils
                    .from(getString(R.string.privacy_agreement_dialog_skip_content_one))
                    .append(getString(R.string.privacy_agreement_dialog_skip_content_skip_one))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            PrivacyAgreementActivity.start(WelcomeActivity.this, 0);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(WelcomeActivity.this, R.color.colorAccent));
                        }
                    })
                    .append(getString(R.string.privacy_agreement_dialog_skip_content_skip_and))
                    .append(getString(R.string.privacy_agreement_dialog_skip_content_skip_two))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            PrivacyAgreementActivity.start(WelcomeActivity.this, 0);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(WelcomeActivity.this, R.color.colorAccent));
                        }
                    })
                    .append(getString(R.string.privacy_agreement_dialog_skip_content_two))
                    .create();
            dialog.setTexts(getString(R.string.privacy_agreement_dialog_title),
                    "",
                    getString(R.string.agree),
                    getString(R.string.privacy_agreement_dialog_cancel_button));

            // The spannable text goes straight into the dialog's content view; LinkMovementMethod
            // is needed for the ClickableSpans to receive taps.
            TextView content_tv = dialog.getContentText();
            content_tv.setGravity(Gravity.LEFT);
            content_tv.setVisibility(View.VISIBLE);
            content_tv.setText(stringBuilder);
            content_tv.setMovementMethod(LinkMovementMethod.getInstance());
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    //点击了同意按钮，标记一下，并且开始获取权限等流程
                    SpUtils.putBoolean(WelcomeActivity.this, "SP_PRIVACY_AGREEMNT_IS_SHOWED", true);
                    // No reference to the callback is kept; onGranted goes on to startMain, and
                    // onDenied does nothing, which leaves this screen open.
                    new PermissionCallback(WelcomeActivity.this, permissions) {
                        @Override
                        public void onGranted() {
                            startMain();
                        }

                        @Override
                        public void onDenied() {
                        }
                    };
                }

                @Override
                public void onCancel() {
                    //取消按钮，退出app
                    finish();
                }
            });
            dialog.show();
        } else {
            // The agreement is already stored, so the permission request follows without the
            // dialog.
            new PermissionCallback(this, permissions) {
                @Override
                public void onGranted() {
                    startMain();
                }

                @Override
                public void onDenied() {
                }
            };
        }
    }

    /**
     * Declared after onStart but set by a field initializer when the object is built, so it is
     * ready before onStart runs.
     */
    final String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * 进入主界面
     */
    public void startMain() {
        ((MainApplication) MainApplication.getApp()).initApp();
        // Without a presenter, login is skipped.
        if (mPresenter != null) {
            mPresenter.login();
        }
    }

    @Override
    public void showMessage(@NonNull String text) {
        ActivityUtils.checkNotNull(text);
        IntentUtils.showMessage(text);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onStatusChanged(boolean status) {
        //login=false,去引导页;login=true,去主界面
        if (status) {
            if (launchedFromScan) {
                // scanHost is never null, since initWidget replaces a null host with "", so equals
                // can be called on it directly.
                if (scanHost.equals(joinOrgHost)) {
                    //来自机构加入二维码，跳转到机构详情页面
                    JoinOrgActivity.start(this, scanResult, true);
                    // Turns the launch data's event off once the organization page has been
                    // started.
                    OrgBrowserLaunchData.getInstance().setEventEnabled(false);
                } else if (scanHost.equals(taskInfoHost)) {
                    //打开任务详情
                    Uri uri = Uri.parse(scanResult.scanStr);
                    // When liveId or jointerId is missing or not a number, the main screen opens.
                    String liveId = uri.getQueryParameter("liveId");
                    try {
                        // For a uri with host taskinfo and query liveId=42, live 42 opens with the
                        // last flag true. If liveId is missing, parseLong(null) throws
                        // NumberFormatException and the main screen opens instead.
                        LiveDetailActivity.startWithShowIds(this, Long.parseLong(liveId), 0, 0, true);
                    } catch (NumberFormatException e) {
                        IntentUtils.startActivity(this, MainActivity.class);
                    }
                    ReportDetailBrowserLaunchData.getInstance().setEventEnabled(false);
                } else if (scanHost.equals(sceneInfoHost)) {
                    //打开报料详情页面
                    Uri uri = Uri.parse(scanResult.scanStr);

                    String liveId = uri.getQueryParameter("liveId");
                    String jointerId = uri.getQueryParameter("jointerId");
                    try {
                        // Both ids must parse; if either fails, the main screen opens and neither
                        // id is used.
                        LiveDetailActivity.startWithShowIds(this, Long.parseLong(liveId), 0, Long.parseLong(jointerId), true);
                    } catch (NumberFormatException e) {
                        IntentUtils.startActivity(this, MainActivity.class);
                    }
                    JoinReportDetailBrowserLaunchData.getInstance().setEventEnabled(false);
                } else if (videoCallSmsHost.equals(scanHost)) {
                    //视频连线
                    MainActivity.start(this, true);
                }
            } else {
                //主界面
                IntentUtils.startActivity(this, MainActivity.class);
            }
        } else {
            // If a guide page is already in the activity stack, the app is brought to the front by
            // its package name instead of starting a second guide page.
            if (ActivityStackUtils.isActivityOpened(this, GuidePageActivity.class)) {
                ActivityStackUtils.openApp(MainApplication.getApp().getPackageName());
            } else {
                GuidePageActivity.start(this);
            }
        }
        // The reset and finish run on every path, so this screen always closes after routing.
        launchedFromScan = false;
        finish();
    }

    @Override
    public void onLoadComplete() {
        // When loading completes, the presenter is asked to refresh the session.
        mPresenter.refreshSession();
    }
}
