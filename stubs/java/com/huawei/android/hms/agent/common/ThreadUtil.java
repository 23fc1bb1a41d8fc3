// Stand-in for the HMS agent's ThreadUtil (SDK not available): runs a task on the main thread.
package com.huawei.android.hms.agent.common;

import android.os.Handler;
import android.os.Looper;

public enum ThreadUtil {
    INST;

    public void excuteInMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
