/*
 * Factories for ThreadExecutor pools whose threads are either kept or end when idle.
 */
package com.selvovel.glxss.common.thread.threadpool;

import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private ThreadPools() {
    }

    public static IExecutor newFixedPool(int size, String name) {
        // Core and max are equal, and the keep-alive of 0 has no effect because core threads don't
        // time out here.
        return new ThreadExecutor(size, size, 0L, TimeUnit.MILLISECONDS, name);
    }

    /**
     * Core threads kept, extra tasks wait in the queue; idle threads end after keepAlive.
     */
    public static IExecutor newExceedWaitPool(int core, int max, long keepAlive, TimeUnit unit, String name) {
        ThreadExecutor executor = new ThreadExecutor(core, max, keepAlive, unit, name);
        // Even core threads end when idle, so an idle pool holds no threads. ThreadPoolExecutor
        // throws IllegalArgumentException here if keepAlive is not positive.
        executor.pool.allowCoreThreadTimeOut(true);
        return executor;
    }
}
