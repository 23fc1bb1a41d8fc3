/*
 * Applies the same url routing as IntentUtils to urls from the X5 WebView. Web-style urls return
 * false so the X5 view loads them. Other urls become an Intent sent to an installed app. When
 * nothing resolves, a url naming a package opens that package's market page. Only the Activity
 * from the constructor is used for lookup and launch.
 */
package com.dravator.xinhuasdk.widget.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class X5IntentUtils {

    private static final String TAG = "IntentUtils";
  
    /**
     * Same pattern as IntentUtils: a url matching it is web-style and left to the X5 view. For
     * example, javascript:foo() matches the second branch.
     */
    private static final Pattern URL_PATTERN = Pattern.compile ("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");
    private Activity activity = null;

    public X5IntentUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean handleUrl(WebView webview, String url) {
        return handleUrl(webview, url, true);
    }

    /**
     * Hands a url that is not a web url to an app that can handle it, or to the market when no app can.
     * @return false for web urls; true when the url was handled, else onFailureReturn.
     */
    public boolean handleUrl(WebView webview, String url, boolean onFailureReturn) {
        // isSpecialUrl lowercases first, so a null url throws NullPointerException here.
        if(isSpecialUrl (url)) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            // An unparsable url skips the market fallback and returns onFailureReturn directly.
            return onFailureReturn;
        }

		intent.setComponent(null);
		intent.setSelector(null);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity with flags 0 looks for any matching activity; when none exists, the
        // market fallback decides the result.
        boolean isSuccess = false;
        //检查是否有应用可以处理这个intent
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            // 没有应用可以处理这个请求，去market中搜索
            if (!openInMarket(intent)) {
                if (onFailureReturn){
                    isSuccess = true;
                }
            } else {
                isSuccess = true;
            }
        } else {
            // Starting can still fail after resolution succeeded; ActivityNotFoundException and
            // any other exception both yield onFailureReturn.
            try {
            	// 有应用可以处理这个请求，交给系统处理
                activity.startActivity(intent);
                isSuccess = true;
            } catch (ActivityNotFoundException ex) {
                if (onFailureReturn){
                    isSuccess = true;
                }
            } catch (Exception ex) {
                if (onFailureReturn){
                    isSuccess = true;
                }
            }
        }
		// For example, tel:123 with a dialer installed returns true; with no dialer and no package
		// it returns onFailureReturn, which is true from the two-argument overload.
		return isSuccess;
    }
    
    private boolean openInMarket(Intent intent) {
        /*
         * The package name on an Intent specifies where an intent must be
         * sent. If the package is installed, trying to start the activity
         * will send the intent to that application. If the package is not
         * found you'll receive an ActivityNotFoundException so we can
         * redirect the user to the market: See if we can find the package
         * name on the Intent, if so, then redirect the user to the
         * installation of that market.
         */
        String packageName = intent.getPackage();
        // Only intents that name a package, such as intent: urls with a package part, can go to
        // the market; the package name is appended after id= in the market uri.
        if (null != packageName) {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id="+ packageName));
            try {
            	activity.startActivity(marketIntent);
                // We successfully redirected the user to the market.
                return true;
            } catch (ActivityNotFoundException ex) {
            }
        }
        // Returns false when the intent names no package or when no app handles market urls.
        return false;
    }

    private boolean isSpecialUrl(String url) {
        String targetUrl = url.toLowerCase ();
        Matcher matcher = URL_PATTERN.matcher (targetUrl);
        if (matcher.matches ()) {
            return true;
        }
        return false;
    }
}
