/*
 * Shows the page whose address a ShareInventoryData carries. initBundle takes that data from the
 * extras and returns false when it is absent. getTitleText, initWidget and initData all read data
 * without a null check, so they depend on initBundle having found it. initWidget builds the title
 * bar and the WebView, then initData loads the share address into the WebView.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.app.utils.ShareHelper;
import net.dravator.brilenor.di.component.DaggerPromotionH5ActivityComponent;
import net.dravator.brilenor.injection.LiveModule2;
import net.dravator.brilenor.mvp.contract.SpareContract;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ShareInventoryData;
import net.dravator.brilenor.mvp.presenter.ContentPresenter;

/**
 * A promotion or notice page (a home promotion, the disclaimer): its address shown in a WebView
 * under its title, with a share button when the page may be shared.
 */
public class PromotionH5Activity extends HBaseTitleActivity<ContentPresenter> implements SpareContract.SpareView {

    /**
     * Carries a serializable ShareInventoryData from start to initBundle.
     */
    public static final String EXTRA_SHARE_INVENTORY = "EXTRA_SHARE_INVENTORY";

    private ShareInventoryData data;
    private WebView mWebView;

    public static void start(Context context, ShareInventoryData data) {
        Intent intent = new Intent(context, PromotionH5Activity.class);
        intent.putExtra(EXTRA_SHARE_INVENTORY, data);
        context.startActivity(intent);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerPromotionH5ActivityComponent.builder()
                .applicationComponent(appComponent)
                .module(new LiveModule2(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean initBundle(Bundle extras) {
        // Null extras or a missing entry leave data null, so this returns false.
        data = extras == null ? null : (ShareInventoryData) extras.getSerializable(EXTRA_SHARE_INVENTORY);
        return data != null;
    }

    @Override
    protected String getTitleText() {
        return data.getTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_h5;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        // Only shown when the data allows sharing. It shares the same address the WebView loads,
        // with the page title and null for the other two arguments.
        if (data.isShowShare()) {
            mTitleBar.setRightBtn(getString(R.string.hm_share), 0,
                    v -> new ShareHelper(this).openShareBoard(data.getTitle(), null, null, data.getShareUrl()));
        }
        mWebView = findViewById(R.id.web_view);
        // JavaScript is turned on for the loaded page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // mWebView must already exist here, since initWidget creates it.
        mWebView.loadUrl(data.getShareUrl());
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
