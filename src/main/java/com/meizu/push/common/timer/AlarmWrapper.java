/*
 * Runs delayed or repeating tasks between start and stop. The timer thread, named after action,
 * only hands each due task to the shared TaskExecutor, so the task's work runs there in order with
 * the stack's other work. pending maps each scheduled task to its future so cancel can stop it,
 * and stop drops them all.
 */
package com.meizu.push.common.timer;

import android.content.Context;

import com.meizu.push.common.async.TaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The stack's timers: between start and stop, scheduled tasks run on the TaskExecutor when their
 * delay (ms) is up. The action names the stack the timers belong to.
 */
public class AlarmWrapper {
    private final String action;
    /**
     * Keyed by ScheduledTask identity; scheduling the same task again replaces its entry, so
     * cancel reaches only the latest future.
     */
    private final Map<ScheduledTask, ScheduledFuture<?>> pending = new HashMap<ScheduledTask, ScheduledFuture<?>>();
    private ScheduledExecutorService timer;

    public AlarmWrapper(Context context, String action) {
        this.action = action;
    }

    public synchronized void start() {
        // Calling start again while running keeps the same timer.
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, action);
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
    }

    public synchronized void stop() {
        if (timer != null) {
            // shutdownNow drops every task not yet due; after stop, schedule does nothing until
            // start runs again.
            timer.shutdownNow();
            timer = null;
        }
        pending.clear();
    }

    public synchronized void schedule(final ScheduledTask task) {
        // Before start or after stop the task is silently not scheduled.
        if (timer == null) {
            return;
        }
        Runnable fire = new Runnable() {
            @Override
            public void run() {
                synchronized (AlarmWrapper.this) {
                    // A one-shot task leaves pending when it fires, so a later cancel finds
                    // nothing; a repeating task stays until cancel or stop.
                    if (!task.repeat) {
                        pending.remove(task);
                    }
                }
                TaskExecutor.getInstance().execute(task.task);
            }
        };
        // A repeating task waits delay first and then every delay. A delay of 0 or less makes
        // scheduleAtFixedRate throw IllegalArgumentException.
        ScheduledFuture<?> future = task.repeat
                ? timer.scheduleAtFixedRate(fire, task.delay, task.delay, TimeUnit.MILLISECONDS)
                : timer.schedule(fire, task.delay, TimeUnit.MILLISECONDS);
        pending.put(task, future);
    }

    public synchronized void cancel(ScheduledTask task) {
        ScheduledFuture<?> future = pending.remove(task);
        if (future != null) {
            // false lets a fire already under way finish; it only stops future runs.
            future.cancel(false);
        }
    }
}
