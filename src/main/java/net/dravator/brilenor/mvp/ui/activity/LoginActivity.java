/*
 * Login screen that signs a user in with phone and password or through a third-party
 * authorization, then opens the next screen. Text watching keeps the login button's clickability,
 * its background and the clear icons in step with the two fields. A login click validates the
 * input and shows a loading dialog; once storage permissions are granted, it hands the credentials
 * to the presenter. The presenter answers through the view callbacks. showLoginFailed closes the
 * dialog and re-enables the button. showLoginIdentity either opens registration or retries login
 * with the returned credentials. jumpToMain picks a destination from pending launch-data
 * singletons and finishes.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.DensityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.ShareAuthHelper;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.LoginComponentImpl;
import net.dravator.brilenor.injection.CommentModule2;
import net.dravator.brilenor.mvp.contract.LoginContract;
import net.dravator.brilenor.mvp.model.entity.user.JoinReportDetailBrowserLaunchData;
import net.dravator.brilenor.mvp.model.entity.user.OrgBrowserLaunchData;
import net.dravator.brilenor.mvp.model.entity.user.ReportDetailBrowserLaunchData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityData;
import net.dravator.brilenor.mvp.presenter.LoginPresenter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmButtonDialog;
import net.dravator.brilenor.mvp.ui.dialog.ShareLoadingDialog;

/**
 * @description 用户登录
 */
public class LoginActivity extends HBaseActivity<LoginPresenter> implements TextWatcher, ShareAuthHelper.AuthCallback, LoginContract.View2 {
    @BindView(R.id.et_phone)
    protected EditText etPhone;
    @BindView(R.id.et_psw)
    protected EditText etPsw;
    @BindView(R.id.btn_login)
    protected Button btnLogin;
    /**
     * Filled by validateInput with trimmed text and read by the login click right after; they are
     * not updated while the user types.
     */
    protected String phone;
    protected String password;
    @BindView(R.id.ivClearPhone)
    protected ImageView ivClearPhone;
    @BindView(R.id.ivClearPwd)
    protected ImageView ivClearPwd;

    /**
     * Created in initWidget with this activity as the auth callback, so authorization results
     * arrive in onAuthSuccess.
     */
    private ShareAuthHelper shareHelper;
    /**
     * Created in initWidget, so showLoading relies on initWidget having run first.
     */
    private ShareLoadingDialog loadingDialog;


    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the injection component from the SDK-wide AppComponent and a module holding this
        // view, then injects into this activity.
        LoginComponentImpl.newBuilder().sdkComponent(appComponent).loginModule(new CommentModule2(this)).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initStatusBar() {
        // Sets a white status bar before the base class runs its own status-bar setup.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected boolean initBundle(Bundle arguments) {
        return super.initBundle(arguments);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {

        // The button starts unclickable; afterTextChanged makes it clickable once either field has
        // text.
        setLoginEnabled(false);
        etPhone.addTextChangedListener(this);
        etPsw.addTextChangedListener(this);
        setSwipeBackEnable(false);
        shareHelper = new ShareAuthHelper(this);
        shareHelper.setAuthCallback(this);

        // Dismissing the dialog in any way, including the back key since it is cancelable, makes
        // the button clickable again. That is what lets a user retry after leaving a pending
        // login.
        loadingDialog = new ShareLoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setLoginEnabled(true);
            }
        });
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable edate) {

        // The button stays unclickable only while both fields are empty. For example, phone "138"
        // with an empty password makes it clickable, and a click then shows the input_psw toast
        // from validateInput.
        if (TextUtils.isEmpty(etPhone.getText()) && TextUtils.isEmpty(etPsw.getText())) {
            setLoginEnabled(false);
            btnLogin.setBackgroundResource(R.drawable.bg_login_bt_drak);
        } else {
            setLoginEnabled(true);
            btnLogin.setBackgroundResource(R.drawable.create_live_btn_light_bg);
        }
        // Each clear icon shows only when its own field has text. Clicking the icon empties the
        // field, which re-enters this method and hides the icon again.
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            ivClearPhone.setVisibility(View.VISIBLE);
        } else {
            ivClearPhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(etPsw.getText().toString())) {
            ivClearPwd.setVisibility(View.VISIBLE);
        } else {
            ivClearPwd.setVisibility(View.GONE);
        }
    }

    public void setLoginEnabled(boolean isEnabled) {
        // Only clickability changes here. The background is set separately in afterTextChanged, so
        // during a pending login the button can look active while ignoring clicks.
        btnLogin.setClickable(isEnabled);
    }

    @OnClick({R.id.btn_login,
            R.id.ivClearPhone,
            R.id.tvForgetPwd,
            R.id.register,
            R.id.ivClearPwd,
            R.id.iv_login_weixin,
            R.id.iv_login_qq,
            R.id.iv_login_weibo,
            R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The network is checked before validation, so with no connection the fields are
                // not read and no field toast appears.
                if (!DensityUtils.isNetworkConnected(this)) {
                    HToast.showResShort(R.string.net_error);
                    return;
                }
                // The dialog is shown and the button disabled before the permission request, so a
                // second tap cannot send another request. isComplete is 1 and identityId is empty
                // for a plain phone login.
                if (validateInput()) {
                    showLoading();
                    setLoginEnabled(false);
                    login(phone, password, 1, "");
                }
                break;
            case R.id.ivClearPhone:
                etPhone.setText("");
                break;
            case R.id.ivClearPwd:
                etPsw.setText("");
                break;
            case R.id.iv_login_qq:
                // Third-party logins go through shareHelper and succeed into onAuthSuccess. The
                // external app's result reaches the SDK through onActivityResult.
                shareHelper.authorize(UMShareAPI.get(this), SHARE_MEDIA.QQ);
                break;
            case R.id.iv_login_weixin:
                shareHelper.authorize(UMShareAPI.get(this), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_login_weibo:
                shareHelper.authorize(UMShareAPI.get(this), SHARE_MEDIA.SINA);
                break;
            case R.id.register:
                IntentUtils.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tvForgetPwd:
                IntentUtils.startActivity(RetrievePasswordActivity.class);
                break;
            case R.id.iv_back:
                goBack();
                break;
            default:
                break;
        }
    }

    private void login(String phone, String password, int isComplete, String identityId) {

        //权限问题
        new PermissionCallback(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE") {
            @Override
            public void onGranted() {
                mPresenter.login(phone, password, isComplete, identityId);
            }

            @Override
            public void onDenied() {
                setLoginEnabled(false);
            }
        };
    }

    /**
     * 登录时输入校验
     */
    protected boolean validateInput() {
        // Trims both values and stores them in the fields that the login click passes on, so
        // whitespace-only input counts as empty.
        phone = etPhone.getText().toString().trim();
        password = etPsw.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            HToast.showShort(getString(R.string.input_phone));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            HToast.showShort(getString(R.string.input_psw));
            return false;
        }
        return true;
    }

    @Override
    public void showLoginResult(final String phone, final String pwd) {
        // Ends the loading state before asking. Confirming opens certification with the same phone
        // and password.
        showLoginFailed();
        ConfirmButtonDialog confirmButtonDialog = new ConfirmButtonDialog(LoginActivity.this);
        confirmButtonDialog.setTexts(getString(R.string.user_certification_title_button_dialog), getString(R.string.user_certification_ensure_button_dialog))
                .setOnConfirmListener(() -> {
                    showLoginFailed();
                    UserCertifiedActivity.startForRegister(LoginActivity.this, phone, pwd, "");
                });
        confirmButtonDialog.show();

    }

    @Override
    public void jumpToMain() {
        // Only the first enabled launch-data flag in this order is handled. Each flag is set back
        // to false after use, so a later login goes to the main screen.
        setLoginEnabled(false);
        //判断是否是组织二维码
        if (OrgBrowserLaunchData.getInstance().isEventEnabled()) {
            JoinOrgActivity.start(this, OrgBrowserLaunchData.getInstance().getResult(), true);
            OrgBrowserLaunchData.getInstance().setEventEnabled(false);
        } else if (ReportDetailBrowserLaunchData.getInstance().isEventEnabled()) {//直播详情
            // The scanned string must carry a numeric liveId query parameter; if it is missing or
            // not a number, the main screen opens instead.
            String scanStr=ReportDetailBrowserLaunchData.getInstance().getResult().scanStr;
            Uri uri = Uri.parse(scanStr);
            String liveId = uri.getQueryParameter("liveId");
            try {
                LiveDetailActivity.startWithShowIds(this,Long.parseLong(liveId),0L,0L,true);
            } catch (NumberFormatException e) {
                MainActivity.start(this);
            }
            ReportDetailBrowserLaunchData.getInstance().setEventEnabled(false);
        }
        else if (JoinReportDetailBrowserLaunchData.getInstance().isEventEnabled()){
            String scanStr=JoinReportDetailBrowserLaunchData.getInstance().getResult().scanStr;
            Uri uri = Uri.parse(scanStr);
            String liveId = uri.getQueryParameter("liveId");
            // Both liveId and jointerId must parse, or MainActivity opens instead; for example,
            // "...?liveId=12&jointerId=5" opens the detail with ids 12, 0 and 5.
            String jointId = uri.getQueryParameter("jointerId");
            try {
                LiveDetailActivity.startWithShowIds(this,Long.parseLong(liveId),0L,Long.parseLong(jointId),true);
            } catch (NumberFormatException e) {
                MainActivity.start(this);
            }
            JoinReportDetailBrowserLaunchData.getInstance().setEventEnabled(false);
        }else {
            MainActivity.start(this);
        }

        // Finishes on every branch, including the fallbacks, so going back from the next screen
        // does not return here.
        finish();

    }

    @Override
    public void showLoginIdentity(UserLoginIdentityData data) {
        // 是否需要完善资料 1-需要
        int perfecting = data.perfecting;
        // A perfecting value of 1 sends the user to registration with the identity data. Any other
        // value retries login with mobile and pwd from the response, passing perfecting as
        // isComplete and identityNo as identityId.
        if (perfecting == 1) {
            RegisterActivity.startWithUserInfo(this, data.identityNo, data.identityName, data.portrait);
        } else {
            showLoading();
            login(data.mobile, data.pwd, perfecting, data.identityNo);
        }
    }

    @Override
    public void showLoginFailed() {
        // cancel also fires the dismiss listener set in initWidget, which makes the button
        // clickable as well.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        setLoginEnabled(true);
    }

    /**
     * 显示toast
     */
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

    /**
     * 关闭界面
     */
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can complete authorizations started from the
        // third-party buttons.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 第三方登录成功回调
     */
    @Override
    public void onAuthSuccess(String uid, String name, String profileImage, String gender) {

        // The argument order differs from the callback's: gender is passed before profileImage.
        mPresenter.loginByIdentity(uid, name, gender, profileImage);
    }

}
