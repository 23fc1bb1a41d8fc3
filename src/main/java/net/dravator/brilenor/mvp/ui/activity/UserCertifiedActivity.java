/*
 * Runs a real-name certification form where the user enters name, ID-card number and work
 * organization. It opens in one of two modes: startForRegister passes the new account's mobile,
 * password and country code, and startForResult passes whether the user is already certified and
 * whether to show a cancel toast on close. initBundle picks the mode by whether a mobile number is
 * present, and initData then sets the submit button state and, for certified users, prefills and
 * locks name and ID from the application's user info. Submit validates the input, then goes
 * through a storage-permission callback to the presenter's certifyUser or updateWorkAddress. The
 * contract callbacks open the main screen, or lock the form and return RESULT_CERTIFIED. Back
 * presses compare the fields against the prefilled values before leaving.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.UserCertifiedComponent;
import net.dravator.brilenor.injection.module.UserModule;
import net.dravator.brilenor.mvp.contract.UserContract;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.LoginPresenter2;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;

/**
 * 用户认证
 */

public class UserCertifiedActivity extends HBaseActivity<LoginPresenter2> implements UserContract.View2 {

    /**
     * startForResult passes this request code to startActivityForResult, and onLoginSuccess sets
     * RESULT_CERTIFIED as the result code just before closing.
     */
    public static final int REQUEST_CODE = 0x01;
    public static final int RESULT_CERTIFIED = 0x08;

    /**
     * The mobile key also selects the mode: initBundle treats a non-empty mobile as the register
     * flow.
     */
    private final static String KEY_USER_MOBILE = "USER_MOBILE";
    private final static String KEY_USER_PASSWORD = "USER_PASSWORD";
    private final static String KEY_USER_COUNTRY_MOBILE_CODE = "USER_COUNTRYMOBILECODE";
    private final static String KEY_IS_CERTIFICATION_SUCCESS = "IS_CERTIFICATION_SUCCESS";
    private final static String KEY_IS_SHOW_CANCEL_TOAST = "IS_SHOW_CANCEL_TOAST";

    /**
     * The three credentials are read from the bundle only in register mode, and are passed
     * unchanged to certifyUser and login.
     */
    private String userMobile;
    private String userPassword;
    private String userCountryMobileCode;
    /**
     * These hold the baseline values written by fillUserInfo (showErrorMessage also sets
     * organization); onBackPressed treats an empty baseline as nothing prefilled.
     */
    private String organization;
    private String name;
    private String idCard;

    @BindView(R.id.et_input_name)
    EditText mEtInputName;//姓名
    @BindView(R.id.et_input_id_card)
    EditText mEtInputIdCard;//身份证
    @BindView(R.id.et_input_organization)
    EditText mEtInputOrganization;//工作单位
    @BindView(R.id.tv_certified_skip)
    TextView mTvCertifiedSkip;//跳过
    @BindView(R.id.bt_certified_submit)
    Button mBtCertifiedSubmit;//提交

    //注册时传true　登录进来则为false
    private Boolean fromRegister = false;

    /**
     * Loaded only outside register mode; if it is null, submit is handled as an uncertified user.
     */
    private UserInfoData userInfo;
    //用户是否已认证
    private Boolean certificationSuccess = false;
    /**
     * Cleared by onLoginSuccess, so a successful certification closes without the cancel toast.
     */
    private boolean showCancelToast = false;//是否显示取消提示

    /**
     * Uses plain startActivity, so no result comes back. If phone is empty, initBundle falls to
     * the other branch, where both absent booleans read as false.
     */
    public static void startForRegister(@NonNull Activity activity, String phone, String password, String countryMobileCode) {
        Intent intent = new Intent(activity, UserCertifiedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_MOBILE, phone);
        bundle.putString(KEY_USER_PASSWORD, password);
        bundle.putString(KEY_USER_COUNTRY_MOBILE_CODE, countryMobileCode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Puts no mobile in the bundle, so initBundle takes the else branch; isSuccess then makes
     * initData prefill and lock the name and ID fields.
     */
    public static void startForResult(@NonNull Activity activity, boolean isSuccess, boolean showCancelToast) {
        Intent intent = new Intent(activity, UserCertifiedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_CERTIFICATION_SUCCESS, isSuccess);
        bundle.putBoolean(KEY_IS_SHOW_CANCEL_TOAST, showCancelToast);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        UserCertifiedComponent
                .builder()
                .appComponent(appComponent)
                .appModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_certified;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }


    /**
     * A null bundle keeps the defaults: not from register, not certified, no cancel toast.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            userMobile = bundle.getString(KEY_USER_MOBILE);

            if (!TextUtils.isEmpty(userMobile)) {
                userPassword = bundle.getString(KEY_USER_PASSWORD);
                userCountryMobileCode = bundle.getString(KEY_USER_COUNTRY_MOBILE_CODE);
                fromRegister = true;
            } else {
                certificationSuccess = bundle.getBoolean(KEY_IS_CERTIFICATION_SUCCESS);
                showCancelToast = bundle.getBoolean(KEY_IS_SHOW_CANCEL_TOAST);
            }

        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        bindEditListeners();
    }

    /**
     * Adds a second watcher on the organization field only. Outside register mode, once the user
     * is certified, any organization edit turns submit on, because name and ID are locked then.
     */
    private void bindEditListeners() {
        mEtInputOrganization.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (fromRegister) return;

                if (certificationSuccess) {
                    setSubmitEnabled(true);
                }
            }
        });

    }

    /**
     * Outside register mode the button starts from isFormFilled, and a certified user with user
     * info is prefilled. In register mode the button always starts off.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (!fromRegister) {
            if (isFormFilled()) {
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }

            userInfo = ((MainApplication) MainApplication.getApplication()).getUserInfo();
            // Without user info the fields stay editable, and the button keeps the state
            // isFormFilled gave it.
            if (userInfo == null) return;
            if (certificationSuccess) {
                fillUserInfo(userInfo.userRealName, userInfo.userIdCard, userInfo.userWorkAddress);
                // fillUserInfo's setText calls fire the text watchers, which can turn submit back
                // on, so it is turned off again afterwards.
                setSubmitEnabled(false);
            }
        } else {
            //从注册进来时初始为不可点击的状态
            setSubmitEnabled(false);
        }
    }

    /**
     * Greys out and disables name and ID but leaves organization editable. It also stores all
     * three values as the baseline that onBackPressed compares against.
     */
    public void fillUserInfo(String name, String idCard, String organization) {
        mEtInputName.setText(name);
        mEtInputName.setTextColor(getResources().getColor(R.color.tv_hint));
        mEtInputName.setEnabled(false);
        mEtInputIdCard.setText(idCard);
        mEtInputIdCard.setTextColor(getResources().getColor(R.color.tv_hint));
        mEtInputIdCard.setEnabled(false);
        mEtInputOrganization.setText(organization);
        this.organization = organization;
        this.name = name;
        this.idCard = idCard;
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
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * The three views get debounced click listeners from the binding class that all call this
     * method.
     */
    @OnClick({R.id.iv_back, R.id.bt_certified_submit, R.id.tv_certified_skip})
    public void OnClickViews(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_certified_submit:
                // Both flows check only name and ID here; organization is not validated on submit.
                if (!validateInput()) return;

                KeyboardUtils.hideSoftInput(this);
                if (fromRegister) {
                    submitCertification();
                    AnalyticsManager.getInstance().onEvent("registerverified_submit");
                } else {
                    // A missing or uncertified user record sends the full certification; an
                    // already certified user only updates the organization.
                    if (userInfo == null || !userInfo.certification) {
                        submitCertification();
                    } else {
                        mPresenter.updateWorkAddress(getOrganization());
                    }

                    AnalyticsManager.getInstance().onEvent("minepersonverified_submit");
                }

                break;
            case R.id.tv_certified_skip:
                //跳过
                AnalyticsManager.getInstance().onEvent("verified_skip");
                // The login call sits in onGranted with the credentials from the bundle; onDenied
                // is empty, so nothing happens in that case.
                new PermissionCallback(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) {
                    @Override
                    public void onGranted() {
                        mPresenter.login(userMobile, userPassword, userCountryMobileCode);
                    }

                    @Override
                    public void onDenied() {
                    }
                };
                break;
            default:
                break;
        }
    }

    //验证输入框的有效性
    private boolean validateInput() {
        // The name is trimmed only for the length check: "  " passes isEmpty but trims to length 0
        // and gets user_name_limit. The ID is checked untrimmed for exactly 18 characters, so
        // "12345" gets user_id_card_error.
        String name = mEtInputName.getText().toString();
        String idCard = mEtInputIdCard.getText().toString();

        if (TextUtils.isEmpty(name)) {
            HToast.showShort(getString(R.string.user_certified_empty_name));
            return false;
        } else if (name.trim().length() < 2) {
            HToast.showShort(getString(R.string.user_name_limit));
            return false;
        } else if (TextUtils.isEmpty(idCard)) {
            HToast.showShort(getString(R.string.user_certified_empty_id_card));
            return false;
        } else if (idCard.length() != 18) {
            HToast.showShort(getString(R.string.user_id_card_error));
            return false;
        }
        return true;
    }

    /**
     * Sends the raw field text plus fromRegister and the credentials, which are null when the
     * screen was opened through startForResult.
     */
    public void submitCertification() {
        new PermissionCallback(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) {
            @Override
            public void onGranted() {
                mPresenter.certifyUser(fromRegister, getInputName(), getInputIdCard(), getOrganization(), userMobile, userPassword, userCountryMobileCode);
            }

            @Override
            public void onDenied() {
            }
        };
    }

    /**
     * Opens the main screen; this activity is not closed here.
     */
    @Override
    public void onCertifyComplete() {
        MainActivity.start(this);
    }

    /**
     * Locks the form, marks the user certified and clears the toast flag before setting
     * RESULT_CERTIFIED. closeActivity therefore leaves without showing the cancel message.
     */
    @Override
    public void onLoginSuccess(String name, String idCard, String organization) {
        fillUserInfo(name, idCard, organization);
        setSubmitEnabled(false);

        certificationSuccess = true;
        showCancelToast = false;
        setResult(RESULT_CERTIFIED);

        closeActivity();
    }

    /**
     * Turns submit off, marks the user certified and makes organization the new baseline. A back
     * press with that same organization text then closes without the dialog.
     */
    @Override
    public void showErrorMessage(String organization) {
        setSubmitEnabled(false);
        certificationSuccess = true;
        this.organization = organization;
    }


    private String getInputName() {
        return mEtInputName.getText().toString();
    }

    private String getInputIdCard() {
        return mEtInputIdCard.getText().toString();
    }

    private String getInputOrganization() {
        return mEtInputOrganization.getText().toString();
    }

    private String getOrganization() {
        return mEtInputOrganization.getText().toString();
    }

    /**
     * Toggles clickability rather than the enabled state, so the background swap is the only
     * visual signal.
     */
    private void setSubmitEnabled(boolean enabled) {
        mBtCertifiedSubmit.setClickable(enabled);
        if (enabled) {
            mBtCertifiedSubmit.setBackgroundResource(R.drawable.create_live_btn_light_bg);
        } else {
            mBtCertifiedSubmit.setBackgroundResource(R.drawable.bg_login_bt_drak);
        }
    }

    /**
     * All three fields must be non-blank after trimming; for example, organization "  " makes this
     * false.
     */
    private boolean isFormFilled() {
        String idCard = getInputIdCard();
        String name = getInputName();
        String organization = getInputOrganization();
        return !TextUtils.isEmpty(idCard.trim()) && !TextUtils.isEmpty(name.trim()) && !TextUtils.isEmpty(organization.trim());
    }

    //任一输入框内容变化时刷新提交按钮状态
    @OnTextChanged(value = {R.id.et_input_organization, R.id.et_input_name, R.id.et_input_id_card}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        if (isFormFilled()) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    /**
     * The first test catches text typed into a field that had no baseline. The second catches a
     * prefilled value that was changed: baseline organization "A" edited to "B" shows the dialog.
     * With no baselines and empty fields, the activity simply closes.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);

        if ((!TextUtils.isEmpty(getInputIdCard()) && TextUtils.isEmpty(idCard))
                || (!TextUtils.isEmpty(getInputName()) && TextUtils.isEmpty(name))
                || (!TextUtils.isEmpty(getOrganization()) && TextUtils.isEmpty(organization))) {
            showBackConfirmDialog();
        } else if ((!TextUtils.isEmpty(organization) && !organization.equals(getOrganization()))
                || (!TextUtils.isEmpty(name) && !name.equals(getInputName()))
                || (!TextUtils.isEmpty(idCard) && !idCard.equals(getInputIdCard()))) {
            showBackConfirmDialog();
        } else {
            closeActivity();
        }

    }

    /**
     * onConfirm only dismisses, keeping the user on the form; onCancel leaves through
     * closeActivity.
     */
    public void showBackConfirmDialog() {

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTexts(getString(R.string.prompt)
                , getString(R.string.user_certification_back_title_dialog)
                , getString(R.string.user_certification_back_ensure_dialog)
                , getString(R.string.back));

        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                closeActivity();
            }
        });

        dialog.show();
    }

    /**
     * Back, dialog cancel, killMyself and onLoginSuccess all exit through here, so the cancel
     * toast depends only on showCancelToast.
     */
    @Override
    public void closeActivity() {
        if (showCancelToast) {
            HToast.showShort(getString(R.string.cancel_request));
        }
        super.closeActivity();
    }

}
