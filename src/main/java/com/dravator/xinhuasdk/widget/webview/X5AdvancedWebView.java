/*
 * Wraps the X5 web view so that a host Activity or Fragment gets page events, file picker results,
 * permission prompts and scroll positions. init installs fixed internal clients, and every
 * callback goes to the WebPermissionListener and, for some events, to the client the caller passed
 * to setWebViewClient or setWebChromeClient, which only store it. The host must call setCallbacks
 * before file choosing or loadInitialUrl can reach an Activity. It must also pass its
 * onActivityResult here so that a pending file choice is answered. destroyWebView drops the custom
 * clients and then tears the view down.
 */
package com.dravator.xinhuasdk.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 counterpart of HAdvancedWebView: the same page events, file picking, permission requests
 * and scroll reports on the X5 web view, with X5-style clients.
 */
public class X5AdvancedWebView extends WebView {

    /**
     * Request code of the file picker. onActivityResult ignores any other code, so the host must
     * pass results with this code here.
     */
    public static final int REQUEST_CODE_FILE_PICKER = 51427;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * The host asks the user for the camera and storage permissions a page needs.
     */
    public interface X5PermissionSupport {
        /**
         * The host calls callback.onResult once with its decision; until then the page's request
         * stays open.
         */
        void onPermissionRequest(PermissionCallback callback);
    }

    /**
     * Page events. Each method does nothing unless the host overrides it.
     */
    public interface WebPermissionListener {
        default void onPageStarted(String url) {
        }

        default void onPageFinished(String url) {
        }

        default void onReceivedError(int errorCode, String description, String failingUrl) {
        }

        default void onReceivedTitle(String title) {
        }

        default void onReceivedIcon(String url, Bitmap icon) {
        }

        default void onProgressChanged(WebView view, int newProgress) {
        }

        default void onDownloadStart(String url, String userAgent, String contentDisposition, long contentLength,
                                     String mimetype, String fileName) {
        }

        default void onScriptCall(String message) {
        }
    }

    /**
     * setCallbacks sets one of activity and fragment and clears the other, so at most one is
     * non-null, and where both are checked the fragment wins.
     */
    private Activity activity;
    private Fragment fragment;
    private WebPermissionListener listener;
    private X5PermissionSupport permissionSupport;
    private HAdvancedWebView.ScrollChangeListener scrollChangeListener;
    /**
     * The internal client forwards only onPageFinished and shouldOverrideUrlLoading to this
     * client.
     */
    private WebViewClient customWebViewClient;
    /**
     * The internal chrome client forwards only progress and custom view show and hide to this
     * client.
     */
    private WebChromeClient customWebChromeClient;
    /**
     * The page's pending file choice; there is at most one, and it is cleared once answered.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * Created at most once, on the first loadInitialUrl that asks for it, so the interface is
     * added only once.
     */
    private JsBridge jsBridge;

    public X5AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public X5AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so each instance has its internal clients before any setter
     * runs. It calls the super setters because the overridden ones below only store the caller's
     * client.
     */
    private void init() {
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                // Each forward checks listener because setCallbacks may not have run yet.
                if (listener != null) {
                    listener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
                // The custom client hears only the page finish, and only after the listener.
                if (customWebViewClient != null) {
                    customWebViewClient.onPageFinished(X5AdvancedWebView.this, url);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onReceivedError(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main frame failures go on, through the older overload. A failing
                // subresource therefore never reaches the listener's onReceivedError.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Loading is taken over only when a custom client exists and returns true;
                // otherwise the view loads the URL itself.
                return customWebViewClient != null && customWebViewClient.shouldOverrideUrlLoading(X5AdvancedWebView.this, url);
            }
        });
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgressChanged(X5AdvancedWebView.this, newProgress);
                }
                if (customWebChromeClient != null) {
                    customWebChromeClient.onProgressChanged(X5AdvancedWebView.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (listener != null) {
                    listener.onReceivedTitle(title);
                }
            }

            @Override
            public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
                if (listener != null) {
                    // The URL is read from the view when the icon arrives, not passed with it.
                    listener.onReceivedIcon(view.getUrl(), icon);
                }
            }

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                // A full screen view is shown only through a custom chrome client; the X5 callback
                // wraps the platform one so that hiding reaches the web view.
                if (customWebChromeClient != null) {
                    customWebChromeClient.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
                        @Override
                        public void onCustomViewHidden() {
                            callback.onCustomViewHidden();
                        }
                    });
                }
            }

            @Override
            public void onHideCustomView() {
                if (customWebChromeClient != null) {
                    customWebChromeClient.onHideCustomView();
                }
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // With no listener, false leaves the prompt to default handling. With one, the
                // message counts as a script call and is confirmed at once, so the page does not
                // wait on a dialog.
                if (listener == null) {
                    return false;
                }
                listener.onScriptCall(message);
                result.confirm();
                return true;
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // With no permission support every request is denied at once. Otherwise the answer
                // waits for the host's callback, and granting gives every resource the page asked
                // for.
                if (permissionSupport == null) {
                    request.deny();
                    return;
                }
                permissionSupport.onPermissionRequest(new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            request.grant(request.getResources());
                        } else {
                            request.deny();
                        }
                    }
                });
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // An older pending choice is answered with null before it is replaced, so no
                // callback is left unanswered.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = filePathCallback;
                // The picker starts from the fragment when one is bound, so that its
                // onActivityResult receives the result. With neither host the callback is dropped
                // and false is returned.
                if (fragment != null) {
                    fragment.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
                } else if (activity != null) {
                    activity.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
                } else {
                    fileCallback = null;
                    return false;
                }
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (listener != null) {
                    // The arguments are reordered, with the length before the MIME type.
                    // guessFileName builds the name from the URL, disposition and type: a URL
                    // ending in report.pdf with no disposition gives report.pdf.
                    listener.onDownloadStart(url, userAgent, contentDisposition, contentLength, mimetype,
                            URLUtil.guessFileName(url, contentDisposition, mimetype));
                }
            }
        });
    }

    /**
     * Binding an Activity clears any Fragment, so file picking and loadInitialUrl then use this
     * Activity.
     */
    public void setCallbacks(Activity activity, WebPermissionListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    /**
     * Binding a Fragment clears any Activity. The Activity is then read from the fragment on each
     * use, so it is null while the fragment is detached.
     */
    public void setCallbacks(Fragment fragment, WebPermissionListener listener) {
        this.fragment = fragment;
        this.activity = null;
        this.listener = listener;
    }

    public void setPermissionSupport(X5PermissionSupport permissionSupport) {
        this.permissionSupport = permissionSupport;
    }

    public void setIScrollChangeListener(HAdvancedWebView.ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    /**
     * Only stores the client: the internal client from init stays installed and forwards to it,
     * and null stops the forwarding.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        customWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        customWebChromeClient = client;
    }

    /**
     * The constructors don't run this, so call it before the first load for these settings to
     * apply to that page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Loads the page the host screen was started for (its intent's data or "url" extra). With
     * injectJsBridge the page gets the app's JsBridge when the host implements JsBridgeCallback;
     * with clearHistory the back stack starts at this page.
     */
    public void loadInitialUrl(boolean injectJsBridge, boolean clearHistory) {
        // The Activity comes from the fragment when one is bound. With no Activity, or an Activity
        // with no intent, nothing loads and nothing is reported.
        Activity host = fragment != null ? fragment.getActivity() : activity;
        if (host == null || host.getIntent() == null) {
            return;
        }
        Intent intent = host.getIntent();
        // The intent's data URI wins over the "url" extra; with neither, nothing loads.
        String url = intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra("url");
        if (url == null) {
            return;
        }
        // The bridge callback is looked for on the fragment first, because with a fragment bound
        // the fragment is the host; if it doesn't implement JsBridgeCallback, no bridge is added.
        Object bridgeHost = fragment != null ? fragment : host;
        if (injectJsBridge && jsBridge == null && bridgeHost instanceof JsBridgeCallback) {
            jsBridge = new JsBridge((JsBridgeCallback) bridgeHost, host, this);
            addJavascriptInterface(jsBridge, JsBridge.bridgeName);
        }
        loadUrl(url);
        if (clearHistory) {
            clearHistory();
        }
    }

    public void setBlockNetworkImageEnabled(boolean block) {
        getSettings().setBlockNetworkImage(block);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is done before the listener sees the
        // position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, and results that arrive with no pending choice, are ignored, so the
        // host can pass every result here.
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileCallback == null) {
            return;
        }
        // parseResult gives null when the picker is cancelled or returns no data, and the page
        // gets no file.
        fileCallback.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        // Cleared so that a later result with the same code is not delivered twice.
        fileCallback = null;
    }

    /**
     * The setters called here are the overridden ones, so they clear only the custom clients, and
     * no callback reaches them once destroy has run.
     */
    public void destroyWebView() {
        stopLoading();
        setWebChromeClient((WebChromeClient) null);
        setWebViewClient((WebViewClient) null);
        removeAllViews();
        destroy();
    }
}
