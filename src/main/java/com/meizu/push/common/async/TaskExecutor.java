/*
 * Runs posted tasks one at a time, in the order given, on one thread shared through getInstance.
 */
package com.meizu.push.common.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The stack's one worker thread: state changes and listener calls run on it in the order posted.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "push-task");
            // A daemon thread, so a pending task never keeps the process from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * Returns at once. A task that throws ends its worker, and the executor starts a new push-task
     * thread for the tasks after it.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
