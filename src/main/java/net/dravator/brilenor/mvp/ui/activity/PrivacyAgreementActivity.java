/*
 * Shows the privacy agreement page in a web view, with a loading indicator, a network-error panel
 * with retry, and an agree/disagree footer. initWidget wires the web view's listeners and the
 * retry button and shows the loading view; initData then loads the fixed URL and applies the
 * footer rule. Page callbacks switch between the web view and the error panel, and progress
 * reaching 100 hides the loading view. Agreeing stores a preference flag and closes the screen,
 * while disagreeing only shows a dialog the user can dismiss.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.SpUtils;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;

import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.widget.LoadingView;

public class PrivacyAgreementActivity extends HBaseTitleActivity implements HAdvancedWebView.ScrollChangeListener, HAdvancedWebView.WebPermissionListener {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    @BindView(R.id.webView_promotion)
    HAdvancedWebView mHAdvancedWebView;
    @BindView(R.id.include_net_work_error)
    View mIncludeNetWorkError;
    @BindView(R.id.view_loading)
    LoadingView mLoadingView;
    @BindView(R.id.progress_line)
    ProgressBar mProgressLine;
    @BindView(R.id.rl_agree)
    RelativeLayout mRlAgree;

    /**
     * 协议隐私页面地址
     */
    private final String url = "http://www.app.example/agreement.html";

    /**
     * 协议类型：为1时不显示同意/拒绝按钮
     */
    private int agreementType = 0;

    /**
     * The type goes into the intent under EXTRA_TYPE, the same key initBundle reads from a saved
     * state.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyAgreementActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_agreement;
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        // The type is read only when a saved state is present, and defaults to 0 when the key is
        // absent.
        if (savedInstanceState != null) {
            agreementType = savedInstanceState.getInt(EXTRA_TYPE, 0);
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initWidget(savedInstanceState);
        titleLayout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftBtn(null, R.mipmap.ic_back, v -> goBack());
        // Long titles stay on one line and are cut with an ellipsis at the end.
        titleBar.getTitle().setSingleLine();
        titleBar.getTitle().setEllipsize(TextUtils.TruncateAt.END);
        // This activity is both the web view's page listener and its permission listener; the
        // scroll hook is set separately.
        mHAdvancedWebView.setListener(this, this);
        mHAdvancedWebView.setIScrollChangeListener(this::onScrollChanged);
        mIncludeNetWorkError.findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);
        // Retry reloads the same fixed URL; onPageFinished or onReceivedError then picks which view is
        // shown.
        mIncludeNetWorkError.findViewById(R.id.tv_retry).setOnClickListener(view -> mHAdvancedWebView.loadUrl(url));
        // The loading view starts visible and is hidden only in onProgressChanged, once progress
        // reaches 100.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.privacy_agreement_title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Expects initWidget to have run, since the listeners set there decide what is shown when
        // this load finishes or fails.
        mHAdvancedWebView.loadUrl(url);

        // Any value other than 1, including the default 0, leaves the footer shown.
        if (agreementType == 1) {
            mRlAgree.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedIcon(String url, Bitmap bitmap) {

    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {
        showContent(true);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        showContent(false);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String filename) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    /**
     * true shows the web view and hides the error panel, and false does the reverse, so exactly
     * one of the two is visible after any page result.
     */
    public void showContent(boolean isLoad) {
        mIncludeNetWorkError.setVisibility(isLoad ? View.GONE : View.VISIBLE);
        mHAdvancedWebView.setVisibility(isLoad ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only a full 100 hides the indicator; partial progress values leave it unchanged.
        if (newProgress == 100) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is released after the base teardown, and only while the bound field is
        // still set.
        if (mHAdvancedWebView != null) {
            mHAdvancedWebView.release();
        }
    }

    @OnClick({R.id.tv_agree, R.id.tv_disagree})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // Stores true under SP_PRIVACY_AGREEMNT_IS_SHOWED before closing; this is the only
                // place in this screen that writes the flag.
                SpUtils.putBoolean(this, "SP_PRIVACY_AGREEMNT_IS_SHOWED", true);
                finish();
                break;
            case R.id.tv_disagree:
                // Disagreeing neither stores anything nor closes the screen. The dialog has an
                // empty title, and its single button only dismisses it, so the user stays on the
                // agreement.
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setup("", getString(R.string.privacy_agreement_refuse_dialog_content)
                        , getString(R.string.privacy_agreement_refuse_dialog_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                // Styled after setup: the button gets the accent colour and the content text
                // becomes bold black.
                confirmDialog.getSureButton().setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                confirmDialog.getContentText().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                confirmDialog.getContentText().setTextColor(Color.BLACK);
                confirmDialog.show();
                break;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

}
