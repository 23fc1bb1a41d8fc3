/*
 * Shows a web page under a status-bar spacer, with a back button that reloads the start page.
 * initData builds the start url for the configured city and asks for location permissions. It then
 * either loads that url or hands the last known location to LocationPresenter. onAddressResolved
 * rebuilds the url with the returned area id and loads it, and the web client shows the back
 * button only while the finished page differs from the loaded url.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;

import net.dravator.brilenor.app.utils.LocationUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.WorkComponent;
import net.dravator.brilenor.di.module.LocationModule;
import net.dravator.brilenor.mvp.contract.LocationContract;
import net.dravator.brilenor.mvp.presenter.LocationPresenter;
import net.dravator.brilenor.network.CacheManager;

public class WorkFragment extends BaseFragment<LocationPresenter> implements HAdvancedWebView.ScrollChangeListener, LocationContract.View2 {

    private String url;

    public static WorkFragment newInstance() {
        return new WorkFragment();
    }

    /**
     * mWebView is configured and loaded only in loadUrl.
     */
    @BindView(com.umeng.share.R.id.webView)
    HAdvancedWebView mWebView;
    @BindView(R.id.iv_work_back)
    ImageView mIvWorkBack;
    @BindView(R.id.v_status_bar)
    View mVStatusBar;

    @Override
    public void injectComponent(AppComponent appComponent) {
        WorkComponent
                .builder()
                .setAppComponent(appComponent)
                .setModule(new LocationModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Sizes the spacer to the status bar height, so the page starts below it.
        mVStatusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(context);
        // Reloads the url held at click time, which is the area url once onAddressResolved has
        // run.
        mIvWorkBack.setOnClickListener(v -> {
            mWebView.loadUrl(url);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The server base comes from the system property, with a default when it is unset; the
        // city id here is the one configured in resources.
        url = System.getProperty(CacheManager.SERVER_PROPERTY, "https://app.example/") + "fw/indexPage?cityID=" + context.getString(R.string.cityID) + "&localFrom=YOUR_APP_ID_app";
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        // The request emits one value, which is true only when both location permissions are
        // granted.
        rxPermissions.request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION").subscribe(granted -> {
            if (granted) {
                // With no last known location, the city url is loaded; otherwise the presenter
                // gets the location to resolve.
                if (LocationUtils.getInstance(context).getLocation() == null) {
                    loadUrl(url);
                } else
                    presenter.loadAddress(LocationUtils.getInstance(context).getLocation());
            } else {
                loadUrl(url);
            }
        });

    }

    /**
     * Sets up the scrollbars, the web client and the scroll listener on every call before loading,
     * so each load replaces the previous client.
     */
    private void loadUrl(String url) {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // url here is this method's parameter, so the back button appears once navigation
                // leaves the loaded page and hides again when it returns.
                if (!s.equals(url)) {
                    mIvWorkBack.setVisibility(View.VISIBLE);
                } else {
                    mIvWorkBack.setVisibility(View.GONE);
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the web view open every link itself instead of handing it
                // to another app.
                return false;
            }
        });
        mWebView.setIScrollChangeListener(this);
        mWebView.loadUrl(url);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onAddressResolved(String areaId) {
        url = System.getProperty(CacheManager.SERVER_PROPERTY, "https://app.example/") + "fw/indexPage?cityID=" + areaId + "&localFrom=YOUR_APP_ID_app";
        loadUrl(url);
    }

    @Override
    public void killMyself() {

    }

    /**
     * A location update just reloads the current url.
     */
    @Override
    public void onLocationUpdated() {
        loadUrl(url);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }
}
