/*
 * The content state: it wraps the bound target, passed in through the constructor, so onCreateView
 * is never used. LoadLayout builds it directly. Taps on the content are consumed, so they never
 * count as retries.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.status;

import android.content.Context;
import android.view.View;

/**
 * The content state: the wrapped target view itself.
 */
public class SuccessStatus extends EmptyLoadViews {

    public SuccessStatus(View view, Context context, Listener listener) {
        super(view, context, listener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
