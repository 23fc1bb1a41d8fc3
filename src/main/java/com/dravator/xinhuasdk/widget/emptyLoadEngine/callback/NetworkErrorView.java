/*
 * Supplies the no-network layout that the load engine inflates when this state is shown. Taps on
 * it reach the retry Listener.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.EmptyLoadViews;

/**
 * View for the no-network state.
 */
public class NetworkErrorView extends EmptyLoadViews {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_load_no_network;
    }
}
