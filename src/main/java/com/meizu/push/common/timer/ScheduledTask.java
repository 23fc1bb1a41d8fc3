/*
 * Holds an immutable delay, repeat flag, wakeup flag and task for AlarmWrapper, which reads the
 * package-private fields directly. TaskBuilder collects the values and build copies them.
 */
package com.meizu.push.common.timer;

/**
 * A task for AlarmWrapper: runs after a delay, once or repeating every delay.
 */
public class ScheduledTask {
    /**
     * Delay in milliseconds: the wait before the first run, and for a repeating task the period
     * too.
     */
    final long delay;
    final boolean repeat;
    final boolean wakeup;
    final Runnable task;

    private ScheduledTask(TaskBuilder builder) {
        delay = builder.delay;
        repeat = builder.repeat;
        wakeup = builder.wakeup;
        task = builder.task;
    }

    public static class TaskBuilder {
        private long delay;
        private boolean repeat;
        private boolean wakeup;
        private Runnable task;

        public TaskBuilder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public TaskBuilder setRepeat(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        public TaskBuilder setWakeup(boolean wakeup) {
            this.wakeup = wakeup;
            return this;
        }

        public TaskBuilder setTask(Runnable task) {
            this.task = task;
            return this;
        }

        /**
         * build checks nothing, so unset values stay at a zero delay, one-shot, no wakeup and no
         * task.
         */
        public ScheduledTask build() {
            return new ScheduledTask(this);
        }
    }
}
