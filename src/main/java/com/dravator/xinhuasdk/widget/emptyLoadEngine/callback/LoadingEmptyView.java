/*
 * Supplies the loading layout for the load engine. A tap on it is consumed, so no retry fires
 * while loading is shown.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import android.content.Context;
import android.view.View;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.EmptyLoadViews;

/**
 * View for the loading state; taps do not retry.
 */
public class LoadingEmptyView extends EmptyLoadViews {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_load_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true makes the click handler set in getRootView stop before the Listener is
        // called.
        return true;
    }
}
