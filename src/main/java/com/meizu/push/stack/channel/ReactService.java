/*
 * Runs one selector loop on its own thread. Each pass first drains the tasks queued through post,
 * then blocks in select and passes readable or writable keys to the Channel attached to each key.
 * post queues a task and wakes the selector, so a blocked select returns and the task runs
 * promptly. stop sets the flag and wakes the selector the same way, after which the loop ends and
 * closes the selector. Channels use this to do their connecting, registration and closing on the
 * loop thread.
 */
package com.meizu.push.stack.channel;

import com.meizu.push.core.Service2;
import com.meizu.push.common.log.Log2;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.LinkedList;
import java.util.Set;

public class ReactService implements Service2 {
    private String tag = "ReactService";

    /**
     * Package-visible so Channel can register with it and look up its keys.
     */
    protected Selector selector;
    private boolean stopped = false;
    private long threadId = -1L;

    /**
     * Add and pop are guarded by the list's own monitor, because post is called from other
     * threads.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();

    public ReactService(Selector selector) {
        this.selector = selector;
    }

    @Override
    public void start() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // stop() sets the flag, so the loop runs until then.
                while (!stopped) {
                    // run tasks posted from other threads before selecting
                    while (pendingTasks.size() > 0) {
                        Runnable task;
                        synchronized (pendingTasks) {
                            // pop takes the head, so tasks run in the order they were posted; the
                            // task runs after the lock is released, so other threads can keep
                            // posting meanwhile.
                            task = pendingTasks.pop();
                        }

                        if (task != null) {
                            task.run();
                        }
                    }

                    try {
                        // select blocks until a key is ready or wakeup is called; a wakeup with no
                        // ready key returns 0, and the loop goes back to draining tasks.
                        if (selector.select() > 0) {
                            Set<SelectionKey> selected = selector.selectedKeys();
                            if (selected != null) {
                                for (SelectionKey key : selected) {
                                    if (key.isValid()) {
                                        try {
                                            // The attachment is the Channel passed to register in
                                            // Channel.registerInterest.
                                            Channel channel = (Channel) key.attachment();
                                            // Readable is checked first: a key that is ready for
                                            // both reading and writing gets only notifyReadable on
                                            // this pass.
                                            if (key.isReadable()) {
                                                channel.notifyReadable();
                                            } else if (key.isWritable()) {
                                                channel.notifyWritable();
                                            }
                                        } catch (Exception e) {
                                            Log2.e(tag, "channel operation error", e);
                                        }
                                    } else {
                                        Log2.warn(tag, "key is invalid, cancel it");
                                        key.cancel();
                                    }
                                }

                                // The selector never removes handled keys from its selected set;
                                // without this clear the same keys would be reported again on the
                                // next pass.
                                selected.clear();
                            }
                        }
                    } catch (Exception e) {
                        // Selector errors are logged and the loop carries on with the next pass.
                        Log2.e(tag, "selector error!", e);
                    }
                }

                try {
                    // Reached only after stop; the selector is closed on the loop thread and a
                    // failure to close is ignored.
                    selector.close();
                } catch (IOException e) {
                }
            }
        };

        Thread thread = new Thread(runnable);
        threadId = thread.getId();
        thread.start();
    }

    private void wakeup() {
        selector.wakeup();
    }

    void post(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
        }

        wakeup();
    }

    @Override
    public void stop() {
        stopped = true;
        wakeup();
    }
}
