/*
 * Contract for the SDK's pools: submit a named task and ask whether the pool is shut down.
 */
package com.selvovel.glxss.common.thread.threadpool;

/**
 * A pool that runs named tasks.
 */
public interface IExecutor {
    void execute(String name, Runnable task);

    boolean isShutdown();
}
