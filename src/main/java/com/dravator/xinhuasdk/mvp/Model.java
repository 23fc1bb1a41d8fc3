/*
 * A single teardown call that a presenter's data source receives.
 */
package com.dravator.xinhuasdk.mvp;

/**
 * A presenter's data source; onDestroy drops what it holds when the presenter detaches.
 */
public interface Model
{

    void onDestroy();
}
