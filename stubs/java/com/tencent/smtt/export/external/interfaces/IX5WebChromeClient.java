// Stand-in for the Tencent X5 (TBS) web view interfaces: see com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
