/*
 * Edits one text field chosen by an integer mode (1–9), which the caller passes to start together
 * with the current text, a source code and a name-card parameter. The mode picks the input length
 * limit, the title, the checks run when the title bar's confirm button is tapped, and which
 * presenter update is sent. After a presenter call, the result arrives in onUpdateResult, which
 * stores the new value in the application and, if storage permission is granted, in preferences,
 * then returns resultIntent with RESULT_OK. The org-name mode skips the request and returns at
 * once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import java.util.regex.Pattern;

import net.dravator.brilenor.di.component.DaggerModifyInfoActivityComponent;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.injection.UserEditModule;
import net.dravator.brilenor.mvp.contract.UserEditContract;
import net.dravator.brilenor.mvp.presenter.ProfileEditPresenter;
import net.dravator.brilenor.mvp.model.entity.user.EditNameCardParam;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

/**
 * 修改个人信息
 */
public class ModifyInfoActivity extends HBaseTitleActivity<ProfileEditPresenter> implements UserEditContract.UserEditView {

    /**
     * 修改设置--软件名称
     */
    public static final int MODE_APP_NAME = 1;
    /**
     * 修改设置--软件标语
     */
    public static final int MODE_SLOGAN = 2;
    /**
     * 修改设置--Android下载链接
     */
    public static final int MODE_ANDROID_URL = 3;
    /**
     * 修改设置--Ios下载链接
     */
    public static final int MODE_IOS_URL = 4;
    /**
     * 企业信息--企业名称
     */
    public static final int MODE_ORG_NAME = 5;
    /**
     * 用户信息--用户名称
     */
    public static final int MODE_USER_NAME = 6;
    /**
     * 用户信息--手机号
     */
    public static final int MODE_PHONE = 7;
    /**
     * 用户信息--单位
     */
    public static final int MODE_COMPANY = 8;
    /**
     * 用户信息--职位
     */
    public static final int MODE_POSITION = 9;
    @BindView(R.id.modify_content)
    protected EditText mEtModifyContent;
    @BindView(R.id.clear_content)
    protected View mViewClearContent;
    /**
     * Read-only after initBundle; each switch in the class branches on it, and an unknown value
     * (for example 0 when no extras were passed) matches no case.
     */
    private int mode;
    private String content;
    /**
     * Set only when confirm is tapped, and read again later by saveUserInfo after the asynchronous
     * presenter result, so it must keep the submitted text until then.
     */
    private String inputText;
    /**
     * Built on each confirm tap before the request is sent, then handed to setResult in
     * onUpdateResult; for name-card updates it carries no extras.
     */
    private Intent resultIntent;
    private EditNameCardParam cardParam;
    /**
     * A value of 2 routes user-name and phone edits to updateNameCard instead of the user-info and
     * card-mobile updates.
     */
    private int source;


    /**
     * The request code equals the mode, so the caller's onActivityResult can tell which field came
     * back even when the result Intent carries no extras.
     */
    public static void start(Activity activity, int mode, String content, int source, EditNameCardParam param) {
        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("content", content);
        intent.putExtra("source", source);
        intent.putExtra("param", param);
        activity.startActivityForResult(intent, mode);
    }


    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerModifyInfoActivityComponent.builder().sdkComponent(appComponent).modifyInfoModule(new UserEditModule(this)).build().inject(this);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // With a null bundle the fields keep their defaults, so mode stays 0 and no mode-specific
        // behaviour runs.
        if (bundle != null) {
            mode = bundle.getInt("mode");
            content = bundle.getString("content");
            source = bundle.getInt("source");
            cardParam = bundle.getParcelable("param");
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, view -> closeActivity());
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // setFilters replaces every existing filter. Phone allows 11 characters, user name 8,
        // company 30 and position 20; the other modes keep whatever filters the layout's EditText
        // already has.
        if (mode == MODE_PHONE) {
            mEtModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        if (mode == MODE_USER_NAME) {
            mEtModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }
        if (mode == MODE_COMPANY) {
            mEtModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
        if (mode == MODE_POSITION) {
            mEtModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }

        mTitleBar.setRightBtnTextColor(ColorUtils.getColor(R.color.commont_title_rigth_text_color));
        mTitleBar.setRightBtn(getString(R.string.sure), -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Line breaks are stripped before any check, so "ab\ncd" is validated and saved as
                // "abcd" with length 4.
                inputText = mEtModifyContent.getText().toString().replace("\n", "");
                resultIntent = new Intent();
                switch (mode) {
                    case MODE_APP_NAME:
                        // An empty value is accepted and saved; a 12-character name shows the
                        // length toast and returns without sending anything.
                        if (TextUtils.isEmpty(inputText) || inputText.length() <= 11) {
                            resultIntent.putExtra("downloadTitle", inputText);
                            resultIntent.putExtra("mode", MODE_APP_NAME);
                            mPresenter.updateUserConfig("downloadTitle", inputText);
                        } else {
                            HToast.showShort(getString(R.string.update_app_name_max_length));
                            return;
                        }
                        break;
                    case MODE_SLOGAN:
                        // The result extra is named "slogan", but the config key sent to the
                        // presenter is "downloadDesc".
                        if (TextUtils.isEmpty(inputText) || inputText.length() <= 16) {
                            resultIntent.putExtra("slogan", inputText);
                            resultIntent.putExtra("mode", MODE_SLOGAN);
                            mPresenter.updateUserConfig("downloadDesc", inputText);
                        } else {
                            HToast.showShort(getString(R.string.update_slogan_max_length));
                            return;
                        }
                        break;
                    case MODE_ANDROID_URL:
                        resultIntent.putExtra("android_url", inputText);
                        resultIntent.putExtra("mode", MODE_ANDROID_URL);
                        mPresenter.updateUserConfig("androiddownload", inputText);
                        break;
                    case MODE_IOS_URL:
                        resultIntent.putExtra("IosUrl", inputText);
                        resultIntent.putExtra("mode", MODE_IOS_URL);
                        mPresenter.updateUserConfig("iosdownload", inputText);
                        break;
                    // This branch sends no request; the name is saved locally and returned at once.
                    case MODE_ORG_NAME:
                        resultIntent.putExtra("org_name", inputText);
                        resultIntent.putExtra("mode", MODE_ORG_NAME);
                        saveUserInfo();
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                        break;
                    case MODE_USER_NAME:
                        // Whitespace-only input is rejected: "   " trims to length 0 and shows the
                        // not-null toast. The 8-character limit is checked on the untrimmed text.
                        if (!TextUtils.isEmpty(inputText) && inputText.trim().length() != 0) {
                            if (inputText.length() <= 8) {
                                if (source == 2) {
                                    mPresenter.updateNameCard(inputText, MODE_USER_NAME, cardParam);
                                } else {
                                    resultIntent.putExtra("user_name", inputText);
                                    resultIntent.putExtra("mode", MODE_USER_NAME);
                                    // Resends the stored age and sex unchanged so that only the
                                    // name is updated.
                                    UserInfoData userInfo = ((MainApplication) MainApplication.getApp()).getUserInfo();
                                    mPresenter.updateUserInfo(inputText, userInfo.age, userInfo.sex);
                                }
                            } else {
                                HToast.showShort(getString(R.string.username_update_specification));
                                return;
                            }
                        } else {
                            HToast.showShort(getString(R.string.username_update_notnull));
                            return;
                        }
                        break;
                    case MODE_PHONE:
                        // phoneCheckFailed has already shown the matching toast when it returns
                        // true.
                        if (phoneCheckFailed()) return;
                        if (source == 2) {
                            mPresenter.updateNameCard(inputText, MODE_PHONE, cardParam);
                        } else {
                            // The phone number is returned under the "user_name" extra; the caller
                            // tells the two apart by the "mode" extra.
                            resultIntent.putExtra("user_name", inputText);
                            resultIntent.putExtra("mode", MODE_PHONE);
                            mPresenter.updateCardMobile(inputText);
                        }
                        break;
                    case MODE_COMPANY:
                        if (!TextUtils.isEmpty(inputText) && inputText.trim().length() != 0) {
                            // Company and position always go through updateNameCard, whatever
                            // source is, and saveUserInfo stores neither of them locally.
                            mPresenter.updateNameCard(inputText, MODE_COMPANY, cardParam);
                        } else {
                            HToast.showShort(getString(R.string.usercompany_update_notnull));
                            return;
                        }
                        break;
                    case MODE_POSITION:
                        if (!TextUtils.isEmpty(inputText) && inputText.trim().length() != 0) {
                            mPresenter.updateNameCard(inputText, MODE_POSITION, cardParam);
                        } else {
                            HToast.showShort(getString(R.string.userposition_update_notnull));
                            return;
                        }
                        break;
                }
            }
        });
        if (!TextUtils.isEmpty(content)) {
            mViewClearContent.setVisibility(View.VISIBLE);
            // setText passes through the length filter set above, so the shown text can be shorter
            // than content.
            mEtModifyContent.setText(content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The cursor goes to the end of the text, clamped to the filter maximum. For
                // example, a 15-character name in MODE_USER_NAME is cut to 8 characters, so the
                // selection must be 8, not 15. getMax needs API 21, hence the version check.
                InputFilter.LengthFilter filterLength = (InputFilter.LengthFilter) mEtModifyContent.getFilters()[0];
                if (filterLength != null) {
                    if (content.length() > filterLength.getMax()) {
                        mEtModifyContent.setSelection(filterLength.getMax());
                    } else {
                        mEtModifyContent.setSelection(content.length());
                    }
                }
            } else {
                mEtModifyContent.setSelection(content.length());
            }
        }
        addTextWatcher();
        //弹出键盘
        mEtModifyContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(ModifyInfoActivity.this, mEtModifyContent);
            }
        }, 200);
    }

    /**
     * Returns true (after showing a toast) when the phone number is invalid or there is no network.
     */
    private boolean phoneCheckFailed() {
        // The format is checked before connectivity, so an invalid number shows the format toast
        // even when offline.
        if (TextUtils.isEmpty(inputText) || !isPhoneValid(inputText)) {
            HToast.showResShort(R.string.register_phone_error);
            return true;
        }
        if (!NetworkUtils.isConnected()) {
            HToast.showResShort(R.string.register_not_connected);
            return true;
        }
        return false;
    }

    private boolean isPhoneValid(String phone) {
        // The whole string must match one of three alternatives. For example, "13912345678"
        // matches the first one (1, then a digit from 3 to 9, then nine more digits), while
        // "12345678901" fails because its second digit is 2. The pattern is compiled again on
        // every call.
        String phoneNumPatternStr = "^[1][3-9]\\d{9}$|^([6|9|5])\\d{7}$|^[6]([8|6])\\d{5}$";
        if (Pattern.compile(phoneNumPatternStr).matcher(phone).matches()) {
            return true;
        }
        return  false;
    }

    private void addTextWatcher() {
        mEtModifyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field itself rather than the Editable. This also fires after the clear
                // button sets empty text, which hides that button again.
                String inputText = mEtModifyContent.getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    mViewClearContent.setVisibility(View.GONE);
                } else {
                    mViewClearContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected String getTitleText() {
        // Stays null for any mode outside 1–9.
        String title = null;
        switch (mode) {
            case MODE_APP_NAME:
                title = getString(R.string.promotion_appname);
                break;
            case MODE_SLOGAN:
                title = getString(R.string.promotion_slogan);
                break;
            case MODE_ANDROID_URL:
                title = getString(R.string.promotion_android_url);
                break;
            case MODE_IOS_URL:
                title = getString(R.string.promotion_ios_url);
                break;
            case MODE_ORG_NAME:
                title = getString(R.string.orginfo_name);
                break;
            case MODE_USER_NAME:
                title = getString(R.string.userinfo_name);
                break;
            case MODE_PHONE:
                title = getString(R.string.userinfo_phone);
                break;
            case MODE_COMPANY:
                title = getString(R.string.userinfo_company);
                break;
            case MODE_POSITION:
                title = getString(R.string.userinfo_position);
                break;
        }
        return title;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_info;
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    @OnClick(R.id.clear_content)
    public void OnClickViews(View view) {
        if (view.getId() == R.id.clear_content) {
            // Clearing the text fires the TextWatcher, which hides the clear button.
            mEtModifyContent.setText("");
        }
    }

    @Override
    public void onUpdateResult(boolean isSuccess, String msg) {
        // The toast is shown on failure too, but only a success saves and closes; on failure the
        // screen stays open so the user can edit and retry.
        HToast.showShort(msg);
        if (isSuccess) {
            saveUserInfo();
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onUpdateSuccess(String message) {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no data.
        HToast.showShort(message);
        finish();
    }

    /**
     * Copies inputText into the field picked by mode (system info for the four download settings,
     * user info for name, phone and org name). It writes both objects back to the application,
     * then persists them in preferences only inside onGranted for the storage permissions; when
     * permission is denied, the change lives only in memory.
     */
    private void saveUserInfo() {
        UserInfoData userInfoData = ((MainApplication) MainApplication.getApp()).getUserInfo();
        SystemInfoData systemInfoData = ((MainApplication) MainApplication.getApp()).getSystemInfo();
        // Without stored user info, nothing is written at all, not even the system-info settings.
        if (userInfoData == null) return;
        switch (mode) {
            case MODE_APP_NAME:
                systemInfoData.downloadTitle = inputText;
                break;
            case MODE_SLOGAN:
                systemInfoData.downloadDesc = inputText;
                break;
            case MODE_ANDROID_URL:
                systemInfoData.androiddownload = inputText;
                break;
            case MODE_IOS_URL:
                systemInfoData.iosdownload = inputText;
                break;
            case MODE_USER_NAME:
                userInfoData.nick = inputText;
                break;
            case MODE_PHONE:
                userInfoData.cardMobile = inputText;
                break;
            case MODE_ORG_NAME:
                userInfoData.orgName = inputText;
                break;

        }
        ((MainApplication) MainApplication.getApp()).setUserInfo(userInfoData);
        ((MainApplication) MainApplication.getApp()).setSystemInfo(systemInfoData);
        new PermissionCallback(this, 
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) {
            @Override
            public void onGranted() {
                SpUtils.put(ModifyInfoActivity.this, "SP_USER_INFO", userInfoData);
                SpUtils.put(ModifyInfoActivity.this, "SP_SYSTEM_INFO", systemInfoData);
            }

            @Override
            public void onDenied() {

            }
        };
    }

    @Override
    public void finish() {
        // Every exit path goes through this override, including onUpdateResult and the org-name
        // branch, so the soft keyboard is always hidden before the screen closes.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }
}
