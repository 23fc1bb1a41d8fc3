/*
 * Binds WorkFragment's back button, web view and status-bar spacer from the inflated layout, and
 * any missing view makes the constructor throw. unbind nulls those fields again. Because it clears
 * target first, a second unbind throws.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;

public class WorkFragment_ViewBinding implements Unbinder {
    private WorkFragment target;

    @UiThread
    public WorkFragment_ViewBinding(WorkFragment target, View source) {
        this.target = target;

        target.mIvWorkBack = Utils.findRequiredViewAsType(source, R.id.iv_work_back, "field 'mIvWorkBack'", ImageView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, com.umeng.share.R.id.webView, "field 'mWebView'", HAdvancedWebView.class);
        target.mVStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'mVStatusBar'");
    }

    @CallSuper
    @Override
    public void unbind() {
        WorkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWorkBack = null;
        target.mWebView = null;
        target.mVStatusBar = null;
    }
}
