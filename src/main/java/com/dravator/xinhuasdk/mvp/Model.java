package com.dravator.xinhuasdk.mvp;

/**
 * A presenter's data source; release drops what it holds when the presenter detaches.
 */
public interface Model
{

    void release();
}
