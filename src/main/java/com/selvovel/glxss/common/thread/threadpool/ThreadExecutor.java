/*
 * Wraps a ThreadPoolExecutor that has an unbounded queue. The nested Exposed class lets an owner
 * that holds only the interface shut that pool down.
 */
package com.selvovel.glxss.common.thread.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IExecutor over a ThreadPoolExecutor whose threads carry the pool's name.
 */
public class ThreadExecutor implements IExecutor {
    final ThreadPoolExecutor pool;

    ThreadExecutor(int core, int max, long keepAlive, TimeUnit unit, final String name) {
        // One counter per pool, so its threads are named name-1, name-2 and so on.
        final AtomicInteger count = new AtomicInteger();
        // ThreadPoolExecutor starts threads beyond core only when the queue is full. An unbounded
        // LinkedBlockingQueue never fills, so at most core threads run.
        pool = new ThreadPoolExecutor(core, max, keepAlive, unit, new LinkedBlockingQueue<Runnable>(),
                r -> new Thread(r, name + "-" + count.incrementAndGet()));
    }

    @Override
    public void execute(String name, Runnable task) {
        pool.execute(task);
    }

    @Override
    public boolean isShutdown() {
        return pool.isShutdown();
    }

    /**
     * Gives the owner of an IExecutor the pool's shutdown.
     */
    public static class Exposed {
        private final IExecutor executor;

        public Exposed(IExecutor executor) {
            this.executor = executor;
        }

        public void shutdown() {
            // Any other IExecutor keeps running. shutdown lets queued tasks finish but accepts no
            // new ones.
            if (executor instanceof ThreadExecutor) {
                ((ThreadExecutor) executor).pool.shutdown();
            }
        }
    }
}
