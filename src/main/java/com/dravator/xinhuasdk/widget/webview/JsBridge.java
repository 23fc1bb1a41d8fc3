/*
 * Exposes native actions to page JavaScript running in either of two web view kinds. Most exposed
 * methods first check that a callback is present. Some then parse their JSON argument with one
 * shared Gson instance into an entity. Each then posts the work to the activity's UI thread, where
 * it calls the matching JsBridgeCallback method. getAppInfo is the one path that returns data to
 * the page: it loads a javascript: URL on whichever web view was supplied. toast is handled
 * locally with HToast rather than through the callback.
 */
package com.dravator.xinhuasdk.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.webview.entity.AppInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ChooseImageInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ConfirmInfo;
import com.dravator.xinhuasdk.widget.webview.entity.PreviewImageInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ShareInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ToastInfo;
import com.dravator.xinhuasdk.widget.webview.entity.VideoInfo;

public class JsBridge {
    /**
     * Public and non-final, so other code can reassign it; nothing in this class reads it.
     */
    public static String bridgeName = "appJSBridge";
    /**
     * Used as a substring match against the lower-cased duration, so "LONG" or "Long" both select
     * a long toast.
     */
    private static final String toastLengthLong = "long";
    private static final String toastLengthShort = "short";
    private Activity activity;
    private Gson gson;
    private JsBridgeCallback callback;
    /**
     * Each constructor sets only one of these two web views, so the other stays null; getAppInfo
     * picks whichever is non-null, checking x5WebView first.
     */
    private HAdvancedWebView hWebView;
    private X5AdvancedWebView x5WebView;

    /**
     * The context must be an Activity, because every bridge call posts to its UI thread; any other
     * Context makes the cast throw ClassCastException here.
     */
    public JsBridge(JsBridgeCallback jsBridgeCallback, Context context,
                    X5AdvancedWebView x5AdvancedWebView) {
        this.callback = jsBridgeCallback;
        this.activity = (Activity) context;
        this.x5WebView = x5AdvancedWebView;
        gson = new Gson();
    }

    public JsBridge(JsBridgeCallback jsBridgeCallback, Context context,
                    HAdvancedWebView hAdvancedWebView) {
        this.callback = jsBridgeCallback;
        this.activity = (Activity) context;
        this.hWebView = hAdvancedWebView;
        gson = new Gson();
    }

    /**
     * Returns nothing directly; the result reaches the page asynchronously, when the page's
     * webJSBridge.appInfo function is called with the serialized AppInfo.
     */
    @JavascriptInterface
    public void getAppInfo() {
        checkCallback();
        // JavaScript interface calls arrive off the main thread, and loadUrl and the callbacks
        // need the UI thread, so the work is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppInfo appInfo = callback.getAppInfo();
                // Gson turns the AppInfo into a JSON object literal, so the script becomes
                // webJSBridge.appInfo({...}); a null AppInfo serializes as null. If neither web
                // view is set, nothing is sent.
                if (x5WebView != null)
                    x5WebView.loadUrl("javascript: webJSBridge.appInfo("+new Gson().toJson(appInfo)+")");
                else if (hWebView != null)
                    hWebView.loadUrl("javascript: webJSBridge.appInfo("+new Gson().toJson(appInfo)+")");
            }
        });
    }

    @JavascriptInterface
    public void alert(String json) {
        checkCallback();
        // Parsing runs on the calling thread before posting, so malformed JSON throws from Gson
        // there and nothing is posted; a null argument forwards a null ToastInfo to the callback.
        final ToastInfo toastInfo = json != null ? gson.fromJson(json, ToastInfo.class) : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.showToast(toastInfo);
            }
        });
    }

    /**
     * Unlike the other entry points, this one skips checkCallback and works even with no callback,
     * since it shows the toast itself.
     */
    @JavascriptInterface
    public void toast(String json) {
        final ToastInfo toastInfo = json != null ? gson.fromJson(json, ToastInfo.class) : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastInfo(toastInfo);
            }
        });
    }
    /**
     * A null ToastInfo shows nothing. Example: duration "Long" lower-cases to "long", which
     * contains the constant, so showLong runs; a null duration or "short" falls through to
     * showShort.
     */
    private void showToastInfo(ToastInfo toastInfo) {
        if(toastInfo == null)
            return;
        if (toastInfo.getDuration() != null && toastInfo.getDuration().toLowerCase ().contains (toastLengthLong))
            HToast.showLong(toastInfo.getMessage());
        else
            HToast.showShort(toastInfo.getMessage());

    }

    /**
     * The URL string is forwarded unchanged and may be null; any checking is left to the callback.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openUrl(final String urlStr) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.openUrl(urlStr);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openBrowser(final String urlStr) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.openBrowser(urlStr);
            }
        });
    }

    /**
     * Forwards to callback.openPage, not a method named openScreen.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openScreen(final String urlStr) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.openPage(urlStr);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void getData(final String jsonStr) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.requestData(jsonStr);
            }
        });
    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openNews(final String newsId) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.openNews(newsId);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openComment(final String newsId) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.openComment(newsId);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void refreshComment() {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.refreshComment();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void login() {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.login();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share(String json) {
        checkCallback();
        final ShareInfo shareInfo = json != null ? gson.fromJson(json, ShareInfo.class) : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.share(shareInfo);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void previewImage(String json) {
        checkCallback();
        final PreviewImageInfo previewImageInfo = json != null ? gson.fromJson(json, PreviewImageInfo.class) : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (previewImageInfo != null)
                    callback.showPictures(previewImageInfo.getPosition(), previewImageInfo.getPicList());
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void playVideoFull(final String videoInfo) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.playVideoFull(videoInfo);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void playVideo(String json) {
        checkCallback();
        final VideoInfo videoInfo = json != null ? gson.fromJson(json, VideoInfo.class) : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.playVideo(videoInfo);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void playVrFull(final String info) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.playVrFull(info);
            }
        });
    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void readNews(final String info) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.readNews(info);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void readNewsPlay() {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.readNewsPlay();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void readNewsPaused() {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.readNewsPaused();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void readNewsStop() {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.readNewsStop();
            }
        });
    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void chooseImage(String json) {
        checkCallback();
        final ChooseImageInfo chooseImageInfo = json != null ? gson.fromJson(json, ChooseImageInfo.class) : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.chooseImage(chooseImageInfo);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void explore(final String json) {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.explore(json);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void confirm(String json) {
        checkCallback();
        final ConfirmInfo confirmInfo = json != null ? gson.fromJson(json, ConfirmInfo.class) : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.confirm(confirmInfo);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void hiddenAppbar() {
        checkCallback();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.hiddenAppbar();
            }
        });
    }

    /**
     * Throws on the JavaScript calling thread before any work is posted. callback is only assigned
     * in the constructors, so this fails only if a bridge was built with a null callback.
     */
    private void checkCallback() {
        if (callback == null)
            throw new NullPointerException("xyJavaScriptInterfaceCallBack is null !");
    }

    /**
     * Looper.myLooper returns null on a thread without a looper, so such a thread yields false
     * here.
     */
    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
