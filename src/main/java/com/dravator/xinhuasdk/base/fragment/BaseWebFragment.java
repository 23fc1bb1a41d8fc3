/*
 * Browser screen built on HAdvancedWebView, with back, refresh and forward buttons in a bottom
 * bar, a load progress bar, fullscreen video support and a long-press menu for images. initViews
 * wires the web view, its clients and listeners, then hides the bottom bar. onPostCreate loads the
 * slide animations that the scroll listener uses to hide the bar on downward scrolls and bring it
 * back on upward ones, once setBottomBarVisible enables it. Fullscreen custom views are added to
 * the activity's content frame found in initViews. Long-pressing an image opens a QR-code dialog
 * that can save it after RxPermissions asks for storage access, and script messages go to an
 * optional WebCallback.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.tbruyelle.rxpermissions2.RxPermissions;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

@SuppressWarnings("WeakerAccess")
public abstract class BaseWebFragment<P extends Presenter>
        extends BaseTitleFragment<P> implements View.OnClickListener, HAdvancedWebView.WebPermissionListener, X5AdvancedWebView.X5PermissionSupport {
    protected static final String STATE_PLAYING = "playing";
    protected static final String STATE_PAUSED = "paused";
    protected static final String STATE_STOP = "stop";
    protected static final String DEFAULT_PLAY_TAG = "defultWapPlayTag";
    public HAdvancedWebView webView;
    protected ImageButton backButton, refreshButton, forwardButton;
    protected FrameLayout rootLayout;
    protected View bottomView;
    protected RxPermissions rxPermissions;
    protected String playTag = DEFAULT_PLAY_TAG;
    protected LiveGSYVideoPlayer videoPlayer;
    protected android.view.View fullScreenView = null;
    /**
     * Loaded in onPostCreate; the scroll listener starts them, so they are null before that.
     */
    private Animation hideAnim, showAnim;
    private ProgressBar progressBar = null;
    /**
     * Gate set by setBottomBarVisible; while false, scrolling never animates the bar.
     */
    private boolean bottomVisible = true;
    /**
     * Tracks the bar's animation state: true once hideAnim starts and false once showAnim starts,
     * so each animation runs only from the opposite state.
     */
    private boolean bottomHidden = false;
    private QrCodeDialog longPressDialog = null;
    /**
     * True between initViews and onDestroyView; getWebView returns null outside that window.
     */
    private boolean isViewCreated;
    private WebCallback webCallback;
    /**
     * Callback from the last accepted fullscreen request; told when that view is hidden.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private DialogBuilderHolder menuBuilder;
    /**
     * Fullscreen views fill the whole content frame.
     */
    FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_webview;
    }

    @Override
    protected void inflateContent(View titleView) {
        super.inflateContent(titleView);
    }

    protected boolean isBlockNetworkImage() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        gradientDivider.setVisibility(View.GONE);
        isViewCreated = true;
        backButton = findView(R.id.wapBack);
        backButton.setOnClickListener(this);
        refreshButton = findView(R.id.wapRefresh);
        refreshButton.setOnClickListener(this);
        forwardButton = findView(R.id.wapForward);
        forwardButton.setOnClickListener(this);
        bottomView = findView(R.id.bottomView);
        // The activity's android.R.id.content frame hosts fullscreen video; if it stays null,
        // showCustomView and hideCustomView do nothing.
        if (getActivity() != null && isAdded()) {
            rootLayout = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        // A subclass menu builder replaces the default one; the default takes its long-press and
        // analyze flags from isLazyLoad and routes analyze results to onUrlOpened.
        menuBuilder = createMenuBuilder();
        if (menuBuilder == null) {
            menuBuilder = DialogBuilderHolder.newBuilder()
                    .longPressEnabled(isLazyLoad())
                    .analyzeEnabled(isLazyLoad())

                    .analyzeListener(new DialogBuilderHolder.AnalyzeListener() {
                        @Override
                        public void onAnalyze(String result) {
                            onUrlOpened(result);
                        }

                    })
                    .build();
        }
        webView = findView(R.id.webView);
        webView.setListener(this, this);
        webView.setPermissionSupport(this);
        webView.initSettings();

        webView.setBlockNetworkImageEnabled(isBlockNetworkImage());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Back/forward icons are refreshed after each page load, when history may have
                // changed.
                updateNavButtons();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigated URL itself.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The super call runs first; this fragment then mounts the fullscreen view.
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }
        });

        webView.setIScrollChangeListener(new HAdvancedWebView.ScrollChangeListener() {
            @Override
            public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
                // Nothing animates while the bar is disabled.
                if (!bottomVisible) {
                    return;
                }
                // A move of more than 40 in either direction counts: oldY 200 to newY 150 (up by
                // 50) shows a hidden bar, 150 to 200 hides a shown one, and a change of 30 does
                // nothing.
                if (oldY > newY && (oldY - newY) > 40) {
                    if (bottomHidden) {
                        bottomView.startAnimation(showAnim);
                    }
                } else if (oldY < newY && (newY - oldY) > 40) {
                    if (!bottomHidden) {
                        bottomView.startAnimation(hideAnim);
                    }
                }

            }
        });

        webView.setOnLongClickListener(v -> {
            // Long-press handling needs a menu builder with long press enabled; otherwise the
            // event passes through.
            if (webView == null || menuBuilder == null || menuBuilder.getBuilder() == null || !menuBuilder.getBuilder().isLongPressEnabled()) {
                return false;
            }
            // Only image hits are handled; the hit-test extra holds the image URL or data URI.
            if (QrCodeUtils.isImageHitTest(webView)) {
                String content = webView.getHitTestResult().getExtra();
                boolean isAnalyze = menuBuilder.getBuilder().isAnalyzeEnabled();
                boolean isSave = menuBuilder.getBuilder().isSaveEnabled();
                if (TextUtils.isEmpty(content)) {
                    return false;
                }
                // One dialog is created lazily and reused, with its content and options reset on
                // every long press.
                if (longPressDialog == null) {
                    longPressDialog = new QrCodeDialog(getContext());
                }
                longPressDialog.setContent(content);
                longPressDialog.setSaveEnabled(isSave);
                longPressDialog.setAnalyzeEnabled(isAnalyze);
                longPressDialog.setAnalyzeListener(menuBuilder.getBuilder().getAnalyzeListener());
                longPressDialog.setActionListener((dialog, which) -> {
                    dialog.dismiss();
                    // Option 0 saves the image: storage permissions are requested first and
                    // saveImage runs when the request emits.
                    if (which == 0) {//保存图片
                        if (rxPermissions == null) {
                            rxPermissions = new RxPermissions(getActivity());
                        }
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> saveImage(content));
                    }
                });
                longPressDialog.showWithOptions();
            }
            // Every path returns false, so the long click is never marked consumed.
            return false;
        });
        // The bottom bar starts hidden and disabled; setBottomBarVisible(true) turns on both the
        // bar and its scroll animations.
        setBottomBarVisible(false);
        initProgressBar();
    }



    private void initProgressBar() {
        progressBar = findView(R.id.progressBarWeb);
        // Max 100 matches the 0 to 100 progress passed to onProgressChanged.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        // fillAfter keeps each animation's end position after it finishes.
        hideAnim.setFillAfter(true);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomHidden = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar leaves the layout only when the hide slide completes.
                bottomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        showAnim.setFillAfter(true);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomHidden = false;
                // Made visible at the start so the slide-in can be seen.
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
        // The web view is resumed after the fragment and paused before it.
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so getWebView already returns null while the view is torn down.
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The web view is released here rather than in onDestroyView; afterwards the field is null
        // and the nav handlers skip their work.
        if (webView != null) {
            webView.release();
            webView = null;
        }
        super.onDestroy();
    }

    public HAdvancedWebView getWebView() {
        if (isViewCreated) {
            return webView;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every activity result to the web view after the fragment's own handling.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onScriptCall(String message) {
        // Script messages are dropped when no WebCallback is set.
        if (webCallback != null) {
            webCallback.onWebMessage(message);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, long contentLength,
                                String mimetype, String fileName) {
        // The cast requires the host context to be an Activity.
        HAdvancedWebView.WebDownloader.download((Activity) context, url);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // At 100 the bar is hidden.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageStarted(String url) {
    }

    /**
     * 隐藏全屏
     */
    protected void hideCustomView() {
        // There is nothing to hide unless a fullscreen view was added and the content frame
        // exists.
        if (fullScreenView == null || rootLayout == null) {
            return;
        }
        try {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
        } catch (Exception e) {
        }

        fullScreenView.setVisibility(View.GONE);
        rootLayout.removeView(fullScreenView);
        // Cleared so that the next onShowCustomView request is accepted.
        fullScreenView = null;
    }

    /**
     * 显示全屏
     */
    protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (rootLayout == null) {
            return;
        }
        // Only one fullscreen view can show at a time: a second request while one is up is
        // answered at once with onCustomViewHidden and not shown.
        if (fullScreenView != null) {
            callback.onCustomViewHidden();
        } else {
            fullScreenView = view;
            customViewCallback = callback;
            fullScreenView.setVisibility(View.VISIBLE);
            // Opaque black behind the video.
            fullScreenView.setBackgroundColor(0xff000000);
            rootLayout.addView(fullScreenView, fullScreenParams);
        }
    }

    @Override
    public void onReceivedIcon(String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; each action is skipped when the web view has been
        // released or has no history in that direction.
        if (v == backButton) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == refreshButton) {
            if (webView != null) {
                webView.reload();
            }
        } else if (v == forwardButton) {
            if (webView != null && webView.canGoForward()) {
                webView.goForward();
            }
        }
    }

    /**
     * Shows the enabled icon where history exists in that direction and the plain one otherwise.
     */
    protected void updateNavButtons() {
        if (webView == null) {
            return;
        }
        if (webView.canGoForward()) {
            forwardButton.setImageResource(R.drawable.default_wap_forward_press_enable);
        } else {
            forwardButton.setImageResource(R.drawable.default_wap_forward_press);
        }
        if (webView.canGoBack()) {
            backButton.setImageResource(R.drawable.default_wap_back_press_enable);
        } else {
            backButton.setImageResource(R.drawable.default_wap_back_press);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
    }


    @Deprecated
    protected void onUrlOpened(String url) {

    }

    @Deprecated
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 默认为null,如果返回值不为null,则会覆盖默认行为
     */
    protected DialogBuilderHolder createMenuBuilder() {
        return null;
    }

    /**
     * Sets the gate and shows or hides the bar at once, without animation; bottomHidden is left
     * unchanged.
     */
    public void setBottomBarVisible(boolean visible) {
        bottomVisible = visible;
        if (bottomVisible) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPermissionRequest(X5AdvancedWebView.PermissionCallback callback) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        // The callback gets the single combined result RxPermissions emits for the three
        // permissions, which is true only if all were granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (callback != null) {
                callback.onResult(aBoolean);
            }
        });
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    @SuppressLint("CheckResult")
    protected void saveImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Files are named by the MD5 of the URL plus .jpg, so the same image URL always maps to
        // the same file path.
        String path = StorageUtils.getImageDir(getContext(), true);
        String name = Md5Utils.md5(url) + ".jpg";
        String filePath = path + "/" + name;
        // data:image URIs are decoded and written locally; any other URL is downloaded.
        if (url.startsWith("data:image")) {
            Bitmap bitmap = QrCodeUtils.decodeBase64Image(url);
            if (bitmap == null) {
                return;
            }
            File file = new File(path, name);
            // An existing file is reported as saved without being written again.
            if (file.exists()) {
                HToast.showShort("保存成功,请到相册查看");
                return;
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                // The media-scan broadcast makes the saved file appear in the gallery.
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(filePath))));
                HToast.showShort("保存成功,请到相册查看");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The decoded bitmap is recycled whether or not the write succeeded.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        } else {
            // The application context is captured so the completion broadcast does not depend on
            // getContext, which returns null once the fragment is detached.
            final Context appContext = getContext().getApplicationContext();
            // Downloads on the io scheduler and reports on the main thread; progress statuses are
            // ignored, while errors and completion each show a toast.
            RxDownload.getInstance(getContext()).download(url, name, path).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((DownloadStatus result) -> {
            }, throwable -> {
                HToast.showShort("保存失败,请检查网络是否正常");
            }, () -> {
                HToast.showShort("保存成功,请到相册查看");
                appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(filePath))));
            });
        }

    }

    /**
     * Receiver for messages from page scripts, set through setWebCallback.
     */
    public interface WebCallback {
        void onWebMessage(String message);
    }
}
