/*
 * A handle on one bound target, as returned by LoadManager.bind. Every call forwards to its
 * LoadLayout, so unregistered state classes throw IllegalArgumentException, and switches requested
 * off the main thread are posted there.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.core;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.EmptyLoadViews;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.SuccessStatus;

/**
 * One target bound to the load engine.
 */
public class LoadSession {

    private final LoadLayout loadLayout;

    LoadSession(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public void showContent() {
        loadLayout.showStatus(SuccessStatus.class);
    }

    public void showStatus(Class<? extends EmptyLoadViews> status) {
        loadLayout.showStatus(status);
    }

    /**
     * Returns this, so several states can be converted in one chain.
     */
    public LoadSession setConvertor(Class<? extends EmptyLoadViews> status, Convertor convertor) {
        loadLayout.setConvertor(status, convertor);
        return this;
    }
}
