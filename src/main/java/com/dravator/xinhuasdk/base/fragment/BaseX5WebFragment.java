/*
 * Hosts an X5 web view inside a title fragment, adding a bottom back/refresh/forward bar, a load
 * progress bar and a long-press image dialog that can save pictures to storage. initViews wires
 * the views, the web view's callbacks and the scroll, long-press and fullscreen handlers;
 * onPostCreate then loads the two animations that the scroll listener plays to slide the bottom
 * bar out and in. Lifecycle calls are forwarded to the web view, and onDestroy destroys it and
 * clears the field, so later access has to go through getWebView or check for null. Subclasses
 * tune behaviour through the overridable hook methods at the end, such as whether the initial URL
 * is loaded or a JS bridge is injected.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.mvp.Presenter;
import com.dravator.xinhuasdk.qrcode.DialogBuilderHolder;
import com.dravator.xinhuasdk.qrcode.QrCodeDialog;
import com.dravator.xinhuasdk.qrcode.QrCodeUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.Md5Utils;
import com.dravator.xinhuasdk.utils.StorageUtils;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * The fragment serves as its own click listener for the bottom bar and as the web view's
 * permission and callback handler, so the web view reports page events straight into the overrides
 * below.
 */
public abstract class BaseX5WebFragment<P extends Presenter> extends BaseTitleFragment<P>
        implements View.OnClickListener,
        X5AdvancedWebView.WebPermissionListener, X5AdvancedWebView.X5PermissionSupport {


    protected static final String STATE_PLAYING = "playing";
    protected static final String STATE_PAUSED = "paused";
    protected static final String STATE_STOP = "stop";
    protected static final String DEFAULT_PLAY_TAG = "defultX5WapPlayTag";
    public X5AdvancedWebView webView;
    protected LiveGSYVideoPlayer videoPlayer;
    protected ViewGroup contentContainer;
    protected ImageButton wapBackButton;
    protected ImageButton wapForwardButton;
    protected ImageButton wapRefreshButton;
    protected View bottomView;//底部操作栏 返回 刷新 前进
    protected RxPermissions rxPermissions;
    /**
     * Starts at the default constant, so a subclass that never assigns it still has a non-null
     * tag.
     */
    protected String playTag = DEFAULT_PLAY_TAG;

    /**
     * Holds the fullscreen view the page asked to show; null means nothing is currently shown
     * fullscreen, and showCustomView uses it to refuse a second one.
     */
    protected View customView = null;
    private ProgressBar progressBar = null;
    private boolean webViewActive;
    private Animation bottomOutAnimation;
    private Animation bottomInAnimation;
    /**
     * The two flags mean different things: bottomBarVisible switches the scroll-driven bar on or
     * off as a whole, while bottomBarHidden records whether the slide-out animation is the last
     * one started.
     */
    private boolean bottomBarVisible = true;//底部操作栏整体是否显示
    private boolean bottomBarHidden = false;//底部操作栏当前是否已隐藏
    private StringCallback pageCallback;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private QrCodeDialog longClickDialog = null;

    /**
     * MATCH_PARENT in both directions, so a fullscreen view covers the whole activity content
     * area.
     */
    FrameLayout.LayoutParams customViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private DialogBuilderHolder longClickConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_x5webview;
    }

    @Override
    protected void inflateContent(View contentView) {
        super.inflateContent(contentView);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The title bar and its divider are hidden, leaving the page and the bottom bar as the
        // only chrome.
        titleBar.setVisibility(View.GONE);
        gradientDivider.setVisibility(View.GONE);
        webViewActive = true;
        //底部操作栏
        wapBackButton = (ImageButton) findView(R.id.wapBack);
        wapBackButton.setOnClickListener(this);
        wapRefreshButton = (ImageButton) findView(R.id.wapRefresh);
        wapRefreshButton.setOnClickListener(this);
        wapForwardButton = (ImageButton) findView(R.id.wapForward);
        wapForwardButton.setOnClickListener(this);
        bottomView = findView(R.id.bottomView);


        // contentContainer stays null when the fragment is not attached at this point, and
        // showCustomView then ignores fullscreen requests.
        if (getActivity() != null && isAdded()) {
            contentContainer = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }

        // The subclass configuration wins; the default depends on the deprecated
        // shouldDownloadImage, which returns false, so by default long-press does nothing.
        longClickConfig = createLongClickConfig();
        if (longClickConfig == null) {
            longClickConfig = DialogBuilderHolder.newBuilder()
                    .longPressEnabled(shouldDownloadImage())
                    .saveEnabled(shouldDownloadImage())
                    .analyzeListener(this::onImageLongClick)
                    .build();
        }
        //初始化webview
        webView = (X5AdvancedWebView) findView(R.id.webView);
        // Callbacks are registered before initSettings and before the first load, so the progress,
        // title and error events of the initial page reach this fragment.
        webView.setCallbacks(this, this);
        webView.setPermissionSupport(this);
        webView.initSettings();
        // The return value of shouldInjectJsBridge is passed along here, so a subclass decides
        // both whether the first URL is loaded and whether a bridge goes with it.
        if (shouldLoadInitialUrl()) {
            webView.loadInitialUrl(shouldInjectJsBridge(), false);
        }
        webView.setBlockNetworkImageEnabled(isBlockNetworkImage());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // The back/forward icons are refreshed after every page finish, because that is
                // when the web view's history has changed.
                initEmptyLayout();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the web view load every link itself instead of handing it
                // to the app.
                return false;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The superclass is called first, then the view is added to the activity content
                // root so it covers the whole screen.
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }

        });
        // Relies on the animations assigned in onPostCreate; the bar starts disabled at the end of
        // initViews, so no animation runs before they exist unless a subclass turns the bar on
        // earlier.
        webView.setIScrollChangeListener((xNow, yNew, xOld, yOld) -> {
            if (bottomBarVisible) {
                // A move counts only beyond 40 pixels: from y 500 to 450 is a change of 50, so the
                // bar slides back in, while 500 to 470 changes nothing.
                if ((yOld > yNew) && (yOld - yNew > 40)) {//上滑40算有效
                    // The bottomBarHidden check stops repeated scroll events from restarting an
                    // animation that already moved the bar the same way.
                    if (bottomBarHidden) {
                        bottomView.startAnimation(bottomInAnimation);
                    }
                } else if ((yOld < yNew) && (yNew - yOld > 40)) {//下滑40算有效
                    if (!bottomBarHidden) {
                        bottomView.startAnimation(bottomOutAnimation);
                    }
                }
            }
        });
        // The listener bails out when long-press is disabled or the configuration is missing,
        // which is the default state.
        webView.setOnLongClickListener(view -> {
            if (webView == null || longClickConfig == null || longClickConfig.getBuilder() == null || !longClickConfig.getBuilder().isLongPressEnabled()) {
                return false;
            }
            // Only presses on an image open the dialog; the image URL is read from the web view's
            // hit-test result.
            if (QrCodeUtils.isImageHitTest(webView)) {
                final String imgUrl = webView.getHitTestResult().getExtra();
                boolean shareable = longClickConfig.getBuilder().isShareEnabled();
                boolean showDownloadTag = longClickConfig.getBuilder().isSaveEnabled();
                boolean showQRContent = longClickConfig.getBuilder().isAnalyzeEnabled();
                if (TextUtils.isEmpty(imgUrl)) {
                    return false;
                }
                // One dialog instance is created lazily and reused, so every option is set again
                // on each press to match the current configuration.
                if (longClickDialog == null) {
                    longClickDialog = new QrCodeDialog(getActivity());
                }
                longClickDialog.setContent(imgUrl);
                longClickDialog.setSaveEnabled(showDownloadTag);
                longClickDialog.setAnalyzeEnabled(showQRContent);
                longClickDialog.setShareEnabled(shareable);
                longClickDialog.setAnalyzeListener(longClickConfig.getBuilder().getAnalyzeListener());
                longClickDialog.setShareListener(longClickConfig.getBuilder().getShareListener());
                // The dialog is dismissed first; action 1 is the one that leads to saving, and it
                // asks for storage read and write permission before the download starts.
                longClickDialog.setActionListener((dialog, which) -> {
                    dialog.dismiss();
                    if (which == 1) {
                        if (rxPermissions == null) {
                            rxPermissions = new RxPermissions(getActivity());
                        }
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                saveImage(imgUrl);
                            }
                        });

                    }
                });

                longClickDialog.showWithOptions();
            }


            // Always returns false, leaving the press unconsumed so the web view's own long-press
            // handling still runs after the dialog opens.
            return false;
        });
        // The bar starts off, so the scroll listener ignores movement until a subclass calls
        // setBottomBarVisible(true).
        setBottomBarVisible(false);

        initProgressBar();
    }

    /**
     * Despite its name, this method only swaps the forward and back icons between their enabled
     * and plain versions based on the history; the buttons stay clickable either way.
     */
    protected void initEmptyLayout() {
        if (webView == null) {
            return;
        }
        if (webView.canGoForward()) {
            wapForwardButton.setImageResource(R.drawable.default_wap_forward_press_enable);
        } else {
            wapForwardButton.setImageResource(R.drawable.default_wap_forward_press);
        }
        if (webView.canGoBack()) {
            wapBackButton.setImageResource(R.drawable.default_wap_back_press_enable);
        } else {
            wapBackButton.setImageResource(R.drawable.default_wap_back_press);
        }
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) findView(R.id.progressBarWeb);
        // A maximum of 100 matches the 0-100 progress values the web view reports to
        // onProgressChanged.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Animations are loaded here, after initViews, and setFillAfter keeps the bar at its final
        // animated position when an animation ends.
        bottomOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        bottomOutAnimation.setFillAfter(true);
        bottomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The flag flips as soon as the slide-out starts, so a scroll arriving
                // mid-animation already sees the bar as hidden.
                bottomBarHidden = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE at the end removes the bar from layout and touch once it has slid
                // out of view.
                bottomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bottomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        bottomInAnimation.setFillAfter(true);
        bottomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The bar is made visible at the start of the slide-in, because a GONE view would
                // not show the animation.
                bottomBarHidden = false;
                bottomView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes after the fragment itself, mirroring onPause, where the web view
        // pauses first.
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // From here on getWebView returns null, even though the field stays set until onDestroy.
        webViewActive = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // destroyWebView runs once, and the field is cleared, so code that reaches webView
        // directly after this point must check for null.
        if (webView != null) {
            webView.destroyWebView();
            webView = null;
        }
        super.onDestroy();
    }

    public X5AdvancedWebView getWebView() {
        // Returns null once onDestroyView has run, so callers cannot reach a web view whose
        // fragment view is gone.
        return webViewActive ? webView : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results such as file-chooser picks are forwarded to the web view; webView must still be
        // non-null here.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onScriptCall(final String message) {
        // Only one page callback is kept, since setPageCallback replaces it; script messages that
        // arrive while none is set are dropped.
        if (pageCallback != null) {
            pageCallback.onResult(message);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String resultMsg) {
        // The context is cast to Activity, so this fragment must be hosted by an Activity when a
        // download starts.
        HAdvancedWebView.WebDownloader.download((Activity) context, url);
    }

    @Override
    public void onProgressChanged(WebView mWebView, int progress) {
        progressBar.setProgress(progress);
        // The bar is hidden at 100 and is made visible again only in initProgressBar, so a later
        // page load shows no progress.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    // region OnClickListener
    @Override
    public void onClick(View v) {
        if (v == wapBackButton) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == wapRefreshButton) {
            if (webView != null) {
                webView.reload();
            }
        } else if (v == wapForwardButton) {
            if (webView != null && webView.canGoForward()) {
                webView.goForward();
            }
        }
    }
// endregion

    public void setBottomBarVisible(boolean visible) {
        // Turning the bar on or off also resets its visibility at once, bypassing the slide
        // animations and leaving bottomBarHidden as it was.
        bottomBarVisible = visible;
        if (bottomBarVisible) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void onPermissionRequest(X5AdvancedWebView.PermissionCallback callback) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        // The callback runs only when every permission is granted; on denial it is never called,
        // so the web view gets no answer at all.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                if (callback != null) {
                    callback.onResult(granted);
                }
            }
        });

    }

    /**
     * Receives the raw message passed to onScriptCall.
     */
    public interface StringCallback {
        public void onResult(String value);
    }

    public void setPageCallback(StringCallback callback) {
        pageCallback = callback;
    }

    @SuppressLint("CheckResult")
    protected void saveImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The second argument is passed as true to getImageDir; savePath may come back empty, and
        // saveImageToFile then does nothing.
        String savePath = StorageUtils.getImageDir(getContext(), true);
        // The MD5 of the URL becomes the file name, so saving the same image URL twice always
        // targets the same file.
        String fileName = Md5Utils.md5(url) + ".jpg";
        saveImageToFile(url, savePath, fileName);
    }

    @SuppressLint("CheckResult")
    protected void saveImageToFile(final String url, final String savePath, final String fileName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(fileName)) {
            return;
        }
        // The application context is taken up front, so the broadcast in the subscriber does not
        // depend on the fragment still being attached; getContext() must be non-null when this is
        // called.
        final Context appContext = getContext().getApplicationContext();
        // The blocking Glide get() runs on the io scheduler and the result is handled on the main
        // thread; any exception from the download goes to the error toast.
        Observable.create((ObservableOnSubscribe<File>) observableEmitter -> {
            observableEmitter.onNext(com.bumptech.glide.Glide.with(context).download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
            observableEmitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
            if (file == null) {
                HToast.showShort("保存失败,请检查网络是否正常");
                return;
            }
            File savedFile = new File(savePath, fileName);
            // An existing file of the same name counts as success and is not copied again, which
            // is how a repeated save of one URL ends.
            if (savedFile.exists()) {
                HToast.showShort("保存成功,请到相册查看");
                return;
            }
            StorageUtils.copyFile(file, savedFile);
            // The media-scanner broadcast makes the new file visible to gallery apps.
            appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedFile.getPath()))));
            HToast.showShort("保存成功,请到相册查看");
        }, throwable -> HToast.showShort("保存失败,请检查网络是否正常"));
    }

    /*全屏播放webview中的video播放器*/
    protected void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Fullscreen requests are ignored when the content container was not found in initViews.
        if (contentContainer == null) {
            return;
        }
        // A second fullscreen request while one is already shown is refused at once by reporting
        // the new view as hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        customView.setVisibility(View.VISIBLE);
        customView.setBackgroundColor(Color.WHITE);
        contentContainer.addView(customView, customViewParams);
    }

    protected void hideCustomView() {
        if (customView == null || contentContainer == null) {
            return;
        }
        // Exceptions from the callback are swallowed, so the view is always removed and customView
        // cleared even if the callback throws.
        try {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
        } catch (Exception e) {
        }
        customView.setVisibility(View.GONE);
        contentContainer.removeView(customView);
        customView = null;
    }

    @Override
    public void onReceivedError(int i, String s, String s1) {
        //加载异常处理,如果需要可重写
    }

    @Override
    public void onReceivedIcon(String s, Bitmap bitmap) {
        //可以获取到fav图标,如果需要可重写
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onReceivedTitle(String s) {
        //可以获取到title ,如果需要可重写
    }

    /**
     * Return false to stop initViews from loading the initial URL, for example when a subclass
     * loads its own content.
     */
    protected boolean shouldLoadInitialUrl() {
        return true;
    }

    protected boolean isBlockNetworkImage() {
        return false;
    }

    @Deprecated
    protected boolean shouldDownloadImage() {
        return false;
    }

    /**
     * A non-null holder replaces the default long-press configuration built in initViews,
     * including the analyze listener.
     */
    protected DialogBuilderHolder createLongClickConfig() {//可以实现自己需要的长按显示内容,若返回null,使用默认配置
        return null;
    }

    /**
     * Passed to loadInitialUrl in initViews; it has effect only while shouldLoadInitialUrl returns
     * true.
     */
    protected boolean shouldInjectJsBridge() {
        return false;
    }

    @Deprecated
    protected void onImageLongClick(final String imageUrl) {//已由createLongClickConfig替代

    }

}
