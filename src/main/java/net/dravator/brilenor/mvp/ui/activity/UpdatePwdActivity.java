/*
 * Checks the password form locally, then hands the current and new passwords to
 * ChangePasswordPresenter, which answers through showPasswordResult. Only the checks in onCommit
 * stand between a tap and the request. On success the screen closes itself; on failure it stays
 * open with the server's message.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.di.component.UpdatePwdComponent;
import net.dravator.brilenor.injection.module.EditPasswordModule;
import net.dravator.brilenor.mvp.contract.EditPasswordContract;
import net.dravator.brilenor.mvp.presenter.ChangePasswordPresenter;

/**
 * Change password: the current password, the new one twice.
 */
public class UpdatePwdActivity extends HBaseTitleActivity<ChangePasswordPresenter> implements EditPasswordContract.View2 {

    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtConfirmPassword;

    @Override
    public void injectComponent(AppComponent appComponent) {
        UpdatePwdComponent.builder().appComponent(appComponent)
                .appModule(new EditPasswordModule(this))
                .build().inject(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.update_pwd_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        mEtOldPassword = findViewById(R.id.et_old_password);
        // The new password is read from the et_login_password field of activity_update_pwd.
        mEtNewPassword = findViewById(R.id.et_login_password);
        mEtConfirmPassword = findViewById(R.id.et_confirm_password);
        findViewById(R.id.bt_commit).setOnClickListener(this::onCommit);
    }

    private void onCommit(View v) {
        String oldPwd = mEtOldPassword.getText().toString();
        String newPwd = mEtNewPassword.getText().toString();
        // Old and new must both be non-empty; the confirmation is not checked here, so an empty
        // confirmation against a non-empty new password falls through to the mismatch message
        // below.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            HToast.showResShort(R.string.retrieve_password_empty);
            return;
        }
        // Example: new 'abc1' with confirmation 'abc2' shows pwd_cannot_match and sends nothing;
        // the comparison is exact, including case and spaces.
        if (!newPwd.equals(mEtConfirmPassword.getText().toString())) {
            HToast.showResShort(R.string.pwd_cannot_match);
            return;
        }
        mPresenter.changePassword(oldPwd, newPwd);
    }

    @Override
    public void showPasswordResult(boolean success, String message) {
        // On failure the message comes from the presenter and is shown as given, and the form
        // keeps its input so the user can correct it.
        if (success) {
            HToast.showResShort(R.string.pwd_update_success);
            closeActivity();
        } else {
            HToast.showShort(message);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
