/*
 * Opens a titled screen holding a single WebView and asks UserAgreementPresenter for the agreement
 * once data setup starts. The presenter answers through showAgreementError with an address, which
 * is loaded into the WebView. No page content is built here; everything shown comes from that
 * address.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.di.component.UserAgreementComponent;
import net.dravator.brilenor.injection.module.UserAgreementModule;
import net.dravator.brilenor.mvp.contract.UserAgreementContract;
import net.dravator.brilenor.mvp.presenter.UserAgreementPresenter;

/**
 * The user agreement: its address comes from sysConfig/getAgreementUrl and is shown in a WebView.
 */
public class UserAgreementActivity extends HBaseTitleActivity<UserAgreementPresenter> implements UserAgreementContract.View2 {

    private WebView mWebView;

    @Override
    public void injectComponent(AppComponent appComponent) {
        UserAgreementComponent.builder().appComponent(appComponent)
                .appModule(new UserAgreementModule(this))
                .build().inject(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.user_agreement_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        // mWebView must be found before the presenter's answer arrives, since showAgreementError
        // uses it without a null check.
        mWebView = findViewById(R.id.web_view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The agreement is requested once per creation; nothing here reloads it later.
        mPresenter.loadUserAgreement();
    }

    @Override
    public void showAgreementError(String url) {
        // Loads whatever address the presenter passes; no check is made on it here.
        mWebView.loadUrl(url);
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
