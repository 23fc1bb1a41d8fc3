/*
 * Password-reset screen. The user enters a phone number, an SMS code and a new password twice,
 * picks a region, and the presenter is asked first to send an SMS code and then to reset the
 * password. OnClickViews is the single click entry: it checks the input locally, shows a toast and
 * stops at the first problem, and only then calls the presenter. A Handler created in initData
 * drives a once-per-second countdown on the send-code label, which blocks resending until the
 * countdown ends or resetSendCode runs. Text watchers on three fields switch the commit button's
 * look and clickability, and onDestroy drops all pending countdown callbacks.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerRetrievePasswordComponent;
import net.dravator.brilenor.injection.ResetPasswordModule;
import net.dravator.brilenor.mvp.contract.ResetPasswordContract;
import net.dravator.brilenor.mvp.presenter.ResetPwdPresenter;
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseDialog2;

public class RetrievePasswordActivity extends HBaseTitleActivity<ResetPwdPresenter> implements TextWatcher, TextView.OnEditorActionListener, ResetPasswordContract.View2 {

    private Handler handler;
    /**
     * Seconds shown on the send-code label; set to 60 on each send and again after the countdown
     * ends.
     */
    private int countdownSeconds = 60;
    /**
     * Each run shows the current count, reschedules itself one second later, then decrements.
     * Trace from 60: it shows 60, 59 … 0, about 61 ticks. On the tick that shows 0 it does not
     * reschedule. Instead it posts a one-second task that restores the counter to 60 and the
     * clickable label. In between, the decrement leaves the counter at -1.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds >= 0) {
                updateSendCodeButton(Integer.toString(countdownSeconds) + getString(R.string.seconds_later_retry), false);
            }
            if (countdownSeconds == 0) {
                // handler is null until initData runs, so scheduling is skipped instead of
                // failing.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            countdownSeconds = 60;
                            updateSendCodeButton(getResources().getString(R.string.register_sendcode), true);
                        }
                    }, 1000);
                }
            } else {
                if (handler != null) {
                    handler.postDelayed(countdownTask, 1000);
                }
            }
            countdownSeconds--;
        }
    };

    /**
     * Bottom dialog whose chosen item is written into mTvRegion.
     */
    private BottomChooseDialog2 regionDialog;//选择行政区域弹窗
    @BindView(R.id.bt_commit)
    protected Button btnCommit;

    @BindView(R.id.send_code)
    TextView mTvSendCode;
    @BindView(R.id.input_code)
    protected EditText input_code;
    @BindView(R.id.et_login_password)
    protected EditText mEtLoginPassword;
    @BindView(R.id.et_confirm_password)
    protected EditText mEtConfirmPassword;
    @BindView(R.id.input_phone)
    protected EditText input_phone;
    @BindView(R.id.tv_region)
    protected TextView mTvRegion;

    /**
     * Switches the label between active (highlight color, clickable) and waiting (content color,
     * not clickable). Not being clickable is what blocks resends during the countdown.
     */
    private void updateSendCodeButton(String text, boolean enabled) {
        mTvSendCode.setText(text);
        if (enabled) {
            mTvSendCode.setTextColor(ColorUtils.getColor(R.color.title_text_color_select));
            mTvSendCode.setClickable(true);
        } else {
            mTvSendCode.setTextColor(ColorUtils.getColor(R.color.common_content_text_color));
            mTvSendCode.setClickable(false);
        }
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerRetrievePasswordComponent
                .builder().appComponent(appComponent)
                .module(new ResetPasswordModule(this))
                .build().inject(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.login_forget_pwd);
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while
        // password fields are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, (v) -> closeActivity());
        mEtLoginPassword.addTextChangedListener(this);
        mEtConfirmPassword.addTextChangedListener(this);
        // The watcher is registered on the two password fields and the phone field; each edit
        // reruns updateCommitState().
        input_phone.addTextChangedListener(this);
        input_phone.setOnEditorActionListener(this);
        regionDialog = new BottomChooseDialog2(this);
        regionDialog.setOnChooseListener(new BottomChooseDialog2.OnChooseListener() {
            @Override
            public void onChoose(String item) {
                mTvRegion.setText(item);
            }
        });
        // Commit starts unclickable and becomes clickable once one of the watched fields has text.
        setCommitEnabled(false);
    }

    /**
     * 验证手机码是有效的
     *
     * @param phone 手机号
     */
    private boolean isValidPhone(String phone) {
        // Three alternatives. First: a 1, a digit from 3 to 9, then nine digits, 11 characters in
        // all (13812345678 matches). Second: one character from the class [6|9|5], then seven
        // digits. Third: a 6, one character from [8|6], then five digits. The pattern is compiled
        // on every call.
        Pattern p = Pattern.compile("^[1][3-9]\\d{9}$|^([6|9|5])\\d{7}$|^[6]([8|6])\\d{5}$");
        Matcher matcher = p.matcher(phone);
        return matcher.matches();
    }

    /**
     * Checks in order: the field is non-empty, it matches isValidPhone, and the network is
     * connected. The first failure shows its toast and returns false, so at most one message
     * appears.
     */
    private boolean validatePhoneInput() {
        if (TextUtils.isEmpty(input_phone.getText().toString())) {
            HToast.showResShort(R.string.register_phone_empty);
            return false;
        }
        if (!isValidPhone(input_phone.getText().toString())) {
            HToast.showResShort(R.string.register_phone_error);
            return false;
        }
        if (!NetworkUtils.isConnected()) {
            HToast.showResShort(R.string.register_not_connected);
            return false;
        }
        return true;
    }

    /**
     * Uses setClickable rather than setEnabled; the light or dark background shows which state is
     * active.
     */
    private void setCommitEnabled(boolean active){
        btnCommit.setClickable(active);
        if (active){
            btnCommit.setBackgroundResource(R.drawable.create_live_btn_light_bg);
        }else{
            btnCommit.setBackgroundResource(R.drawable.bg_login_bt_drak);
        }
    }

    /**
     * Makes commit clickable as soon as any one of phone, code, login password or confirm password
     * has text, checked in that order. Only when all four are empty is it made unclickable.
     * Example: empty phone and a code of 1234 gives clickable.
     */
    private void updateCommitState(){
        if (!TextUtils.isEmpty(input_phone.getText().toString())){
            setCommitEnabled(true);
            return;
        }
        if (!TextUtils.isEmpty(input_code.getText().toString())){
            setCommitEnabled(true);
            return;
        }
        if (!TextUtils.isEmpty(mEtLoginPassword.getText().toString())){
            setCommitEnabled(true);
            return;
        }
        if (!TextUtils.isEmpty(mEtConfirmPassword.getText().toString())){
            setCommitEnabled(true);
            return;
        }
        setCommitEnabled(false);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // OnClickViews posts the countdown through this handler, so a send-code click relies on
        // initData having already run.
        handler = new Handler();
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The state is recomputed from all fields, not only the edited one, so the Editable
        // argument is not used.
        updateCommitState();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to the platform's default handling.
        return false;
    }

    @OnClick({R.id.send_code, R.id.bt_commit, R.id.tv_region})
    public void OnClickViews(View v) {
        switch (v.getId()) {
            case R.id.tv_region:
                regionDialog.show();
                break;
            case R.id.send_code:
                // Read before validation; validatePhoneInput reads the field again itself.
                String phone = input_phone.getText().toString();
                if (validatePhoneInput()) {
                    // The region is sent without its first character (see stripRegionPrefix). The
                    // counter is reset and the countdown posted at once, so the label starts
                    // changing right after the request, without waiting for a reply.
                    mPresenter.sendSmsCode(phone, stripRegionPrefix(mTvRegion.getText().toString()));
                    countdownSeconds = 60;
                    handler.post(countdownTask);
                }
                break;
            case R.id.bt_commit:
                // checkRequiredFields returns true when a field is empty, after showing that
                // field's toast, so true here means stop.
                if (checkRequiredFields()) {
                    return;
                }
                // Password rules are checked only after all four fields are non-empty.
                if (!validatePasswords()) {
                    return;
                }
                phone = input_phone.getText().toString();
                String code = input_code.getText().toString();
                String password = mEtLoginPassword.getText().toString();
                mPresenter.resetPassword(phone, code, password, stripRegionPrefix(mTvRegion.getText().toString()));
                break;
        }
    }

    /**
     * Drops the first character, so region text A1 becomes 1. Empty region text makes substring(1,
     * 0) throw StringIndexOutOfBoundsException.
     */
    private String stripRegionPrefix(String region) {
        return region.substring(1, region.length());
    }

    @Override
    public void resetSendCode() {
        // Contract callback: restores the clickable label and cancels the pending countdown tick.
        // countdownSeconds is left as it is and set back to 60 on the next send.
        updateSendCodeButton(getResources().getString(R.string.register_sendcode), true);
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void onResetPassword(boolean delayEnable) {
        // Closes only when the flag is true; otherwise the screen stays open with the entered
        // values.
        if (delayEnable) {
            closeActivity();
        }
    }

    private boolean validatePasswords() {
        // Length is checked on the trimmed text, but the pattern check below sees the untrimmed
        // text, so a value containing spaces fails there.
        if (mEtLoginPassword.getText().toString().trim().length() > 20 || mEtLoginPassword.getText().toString().trim().length() < 6) {
            HToast.showResShort(R.string.register_pwd_error);
            return false;
        }
        if (!isValidPassword(mEtLoginPassword.getText().toString())) {
            HToast.showShort(getString(R.string.pwd_check));
            return false;
        }
        // Exact, case-sensitive comparison of the untrimmed texts.
        if (!mEtConfirmPassword.getText().toString().equals(mEtLoginPassword.getText().toString())) {
            HToast.showResShort(R.string.pwd_cannot_match);
            return false;
        }
        return true;
    }

    private boolean isValidPassword(String password) {
        // Accepts only 6 to 20 ASCII letters or digits. abc123 passes; abc12 (five characters) and
        // abc 123 (contains a space) fail.
        Pattern p = Pattern.compile("^([A-Z]|[a-z]|[0-9]){6,20}$");
        Matcher matcher = p.matcher(password);
        return matcher.matches();
    }

    /**
     * Checks phone, code, password and confirmation in that order and stops at the first empty
     * one, which gets its own toast. Returns true if any field is empty.
     */
    private boolean checkRequiredFields() {
        String phone = input_phone.getText().toString();
        String code = input_code.getText().toString();
        String password = mEtLoginPassword.getText().toString();
        String confirmPassword = mEtConfirmPassword.getText().toString();
        boolean shouldShortly = false;

        shouldShortly = checkNotEmpty(phone, R.string.retrieve_phone_empty);
        if (!shouldShortly) {
            shouldShortly = checkNotEmpty(code, R.string.register_code_empty);
        }
        if (!shouldShortly) {
            shouldShortly = checkNotEmpty(password, R.string.retrieve_password_empty);
        }
        if (!shouldShortly) {
            shouldShortly = checkNotEmpty(confirmPassword, R.string.register_confirm_password_empty);
        }
        return shouldShortly;
    }

    /**
     * TextUtils.isEmpty treats null and empty text alike; either shows messageRes and returns
     * true, so true means the check failed.
     */
    private boolean checkNotEmpty(String value, int messageRes) {
        if (TextUtils.isEmpty(value)) {
            HToast.showResShort(messageRes);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes every pending runnable, including the anonymous reset task, so no callback
            // touches the views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
