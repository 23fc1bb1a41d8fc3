/*
 * Installs its own WebViewClient and WebChromeClient once, in init(), and keeps them for the life
 * of the view. The public setWebViewClient and setWebChromeClient only store a client, which the
 * installed clients call after notifying the listener. Page, progress, title, icon, download and
 * prompt events go to the WebPermissionListener, and permission requests go to the
 * X5PermissionSupport. File-chooser requests start an activity from the Activity or Fragment given
 * to setListener, and the host must pass the result back through onActivityResult. Scroll changes
 * go to the ScrollChangeListener.
 */
package com.dravator.xinhuasdk.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The framework's WebView: tells a WebPermissionListener about page start, finish, errors, title,
 * icon, progress, downloads and script calls (a JS prompt()), picks files for the page through the
 * host screen, asks the host for camera/storage permission, and reports scrolling. Clients set with
 * setWebViewClient/setWebChromeClient are called as well.
 */
public class HAdvancedWebView extends WebView {

    /**
     * pickFiles starts the chooser with this code, and onActivityResult consumes any result with
     * it while a chooser is pending. The host should not use the same code for its own requests.
     */
    public static final int REQUEST_CODE_FILE_PICKER = 51426;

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

        default void onExternalPageRequest(String url) {
        }

        /**
         * Gets the message of a JavaScript prompt(). The prompt is then confirmed without a value
         * being set.
         */
        default void onScriptCall(String message) {
        }
    }

    public interface ScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * setListener sets at most one of activity and fragment; pickFiles tries the fragment first.
     */
    private Activity activity;
    private Fragment fragment;
    private WebPermissionListener listener;
    /**
     * While null, every page permission request is denied at once.
     */
    private X5AdvancedWebView.X5PermissionSupport permissionSupport;
    private ScrollChangeListener scrollChangeListener;
    /**
     * Optional clients that the installed clients call after the listener. Null means only the
     * listener hears the events.
     */
    private WebViewClient customWebViewClient;
    private WebChromeClient customWebChromeClient;
    /**
     * The page's pending chooser callback. At most one is held, and it is cleared once answered or
     * when no host can start a picker.
     */
    private ValueCallback<Uri[]> fileCallback;

    public HAdvancedWebView(Context context) {
        super(context);
        init();
    }

    public HAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HAdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so the forwarding clients and the download listener exist
     * before any page loads. It calls super's setters because this class's own setters only store
     * the client.
     */
    private void init() {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each forwarded callback notifies the listener first, then the custom client.
                if (listener != null) {
                    listener.onPageStarted(url);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onPageFinished(view, url);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onReceivedError(errorCode, description, failingUrl);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Turns a main-frame failure into the four-argument callback above, so the
                // listener and the custom client's older method both see it. Errors for images,
                // scripts and other sub-resources are not reported.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a custom client, both overloads return false, and the WebView loads the
                // URL itself.
                return customWebViewClient != null && customWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return customWebViewClient != null && customWebViewClient.shouldOverrideUrlLoading(view, request);
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgressChanged(view, newProgress);
                }
                if (customWebChromeClient != null) {
                    customWebChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onReceivedTitle(title);
                }
                if (customWebChromeClient != null) {
                    customWebChromeClient.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                if (listener != null) {
                    listener.onReceivedIcon(view.getUrl(), icon);
                }
                if (customWebChromeClient != null) {
                    customWebChromeClient.onReceivedIcon(view, icon);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (customWebChromeClient != null) {
                    customWebChromeClient.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (customWebChromeClient != null) {
                    customWebChromeClient.onHideCustomView();
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Returning false with no listener lets the WebView show its default prompt
                // dialog. With a listener, the message is handed over and the prompt is answered,
                // so no dialog appears.
                if (listener == null) {
                    return false;
                }
                listener.onScriptCall(message);
                result.confirm();
                return true;
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // The support may answer later through the callback. It then grants every resource
                // the page asked for, or denies all of them.
                if (permissionSupport == null) {
                    request.deny();
                    return;
                }
                permissionSupport.onPermissionRequest(new X5AdvancedWebView.PermissionCallback() {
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
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // The chooser intent is built from the page's own parameters, such as accepted
                // types. The return value tells the WebView whether a picker was started for this
                // callback.
                return pickFiles(filePathCallback, params.createIntent());
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The file name is guessed from the URL, the Content-Disposition header and the
                // MIME type. Nothing is downloaded here; only the listener hears of it.
                if (listener != null) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, contentLength, mimetype,
                            URLUtil.guessFileName(url, contentDisposition, mimetype));
                }
            }
        });
    }

    /**
     * Setting an Activity clears any Fragment, so the chooser always starts from the host given
     * last.
     */
    public void setListener(Activity activity, WebPermissionListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public void setListener(Fragment fragment, WebPermissionListener listener) {
        this.fragment = fragment;
        this.activity = null;
        this.listener = listener;
    }

    public void setPermissionSupport(X5AdvancedWebView.X5PermissionSupport permissionSupport) {
        this.permissionSupport = permissionSupport;
    }

    public void setIScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    /**
     * Only stores the client. Super keeps the forwarding client from init(), which calls this one,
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
     * Not called by the constructors; the host calls it before loading a page. Media may play
     * without a tap, and an HTTPS page may load some HTTP resources in compatibility mode.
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

    public void setBlockNetworkImageEnabled(boolean block) {
        getSettings().setBlockNetworkImage(block);
    }

    /**
     * Reports positions in pixels, after the WebView has handled the scroll itself.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * A chooser still pending is answered with null, which the WebView reads as cancelled, before
     * the new callback is stored. With no host, the new callback is dropped and false is returned.
     */
    private boolean pickFiles(ValueCallback<Uri[]> callback, Intent intent) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = callback;
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
        } else if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
        } else {
            fileCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Hands the host's activity result to a pending file chooser.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, and results that arrive with no chooser pending, are ignored, so
        // the host can pass every result through.
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileCallback == null) {
            return;
        }
        // parseResult gives null for a cancelled pick. The callback is cleared so that each
        // request is answered once.
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        fileCallback = null;
    }

    /**
     * Stops loading and detaches the custom clients; the forwarding clients from init stay. It
     * then removes child views and destroys the WebView, which must not be used afterwards.
     */
    public void release() {
        stopLoading();
        setWebChromeClient(null);
        setWebViewClient(null);
        removeAllViews();
        destroy();
    }

    /**
     * Downloads a file the page links to with the system download manager.
     */
    public static class WebDownloader {

        /**
         * The file name is guessed from the URL alone. The file goes to the public Downloads
         * directory, with a notification once it completes. If the download service is
         * unavailable, the request is dropped without notice.
         */
        public static void download(Activity activity, String url) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm != null) {
                dm.enqueue(request);
            }
        }
    }
}
