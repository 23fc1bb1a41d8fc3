// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.internal.OSSAsyncTask): a request running on
// the client's threads; cancel() stops it (the callback then gets a ClientException).
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

import okhttp3.Call;

public class OSSAsyncTask<T> {
    private volatile Future<?> future;
    private volatile Call call;
    private volatile boolean canceled;

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    /** The HTTP call under way, so that cancel() can stop it. */
    public void setCall(Call call) {
        this.call = call;
        if (canceled) {
            call.cancel();
        }
    }

    public void cancel() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return future != null && future.isDone();
    }

    /** Blocks until the request and its callback are done. */
    public void waitUntilFinished() {
        try {
            future.get();
        } catch (Exception e) {
            // the callback has reported the outcome
        }
    }
}
