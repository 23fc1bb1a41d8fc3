/*
 * Schedules reconnect attempts while the network is up but the message channel is closed. Channel
 * state changes from StackManager and network and scene events from EventBus2 all funnel into
 * checkChannel. checkChannel cancels the alarm when there is no network or the channel is
 * connected, and schedules one when the channel is closed. Each firing calls
 * IntervalListener.onInterval, grows the interval according to the current scene and checks again,
 * so retries back off until the channel connects or the network drops.
 */
package com.meizu.push.stack;

import com.meizu.push.common.async.event.EventBus2;
import com.meizu.push.common.async.event.NetworkModule;
import com.meizu.push.common.async.event.annotation.Subscribe;
import com.meizu.push.common.log.Log2;
import com.meizu.push.common.timer.ScheduledTask;
import com.meizu.push.common.util.Checks;
import com.meizu.push.core.Service2;
import com.meizu.push.stack.channel.Channel;
import com.meizu.push.stack.channel2.MessageChannel;
import com.meizu.push.stack.scenes.ScenesModule;

/**
 * The monitor service of stack.
 *
 */
public class MonitorService implements Service2, MessageChannel.StateListener {

    private StackManager stackManager;
    private NetworkModule.NetworkEvent networkState;

    private ScenesModule.SceneType mode;// current user mode
    private Channel.ChannelState channelState;

    /**
     * Reset to the scene's base whenever the channel connects, the network goes away or the scene
     * changes, and grown by advanceInterval after each firing.
     */
    private long interval; // in seconds
    /**
     * Wall-clock time of the last CONNECTED transition, consumed by the next computeDelay and then
     * zeroed.
     */
    private long lastConnectedTime;

    private ScheduledTask timer;
    private IntervalListener listener;

    private String tag = "MonitorService";

    /**
     * Constructs a new MonitorService
     *
     * @param stackManager managers all the services
     */
    public MonitorService(StackManager stackManager, IntervalListener listener) {
        this.mode = ScenesModule.SceneType.NORMAL;
        this.channelState = Channel.ChannelState.CLOSED;
        this.stackManager = stackManager;
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        Log2.d(tag, "start");

        stackManager.addMessageListener(this);

        interval = getBaseInterval();
        checkChannel();
        EventBus2.register(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        Log2.d(tag, "stop");

        EventBus2.unregister(this);
        stackManager.removeMessageListener(this);
        cancelTimer();
    }

    void resetInterval() {
        interval = 5000L;
    }

    @Subscribe
    public void onEvent(ScenesModule.Event e) {
        mode = e.getType();
        // A pending timer is rebuilt so that the new scene's base interval applies now rather than
        // after the old delay.
        interval = getBaseInterval();
        if (timer != null) {
            cancelTimer();
            scheduleTimer();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConnectionStateChanged(Channel.ChannelState state) {
        channelState = state;
        if (channelState == Channel.ChannelState.CONNECTED) {
            // Recorded so that computeDelay can subtract how long the connection lasted once it
            // closes again.
            lastConnectedTime = System.currentTimeMillis();
        }
        checkChannel();
    }

    @Subscribe
    public void onEvent(NetworkModule.NetworkEvent e) {
        networkState = e;
        checkChannel();
    }

    private void checkChannel() {
        Log2.info(tag, "check channel state = " + channelState + "; " + networkState);
        // States other than CONNECTED and CLOSED leave any pending timer untouched, and
        // scheduleTimer ignores the call when a timer already exists.
        if (networkState == null || !networkState.connected ||
                channelState == Channel.ChannelState.CONNECTED) {
            cancelTimer();
            interval = getBaseInterval();
        } else if (channelState == Channel.ChannelState.CLOSED) {
            scheduleTimer();
        }
    }

    private long computeDelay() {
        Log2.info(tag, "mLastConnectedTime = " + lastConnectedTime);
        long delay = interval;
        // Right after a connection drops, the time already spent connected counts against the
        // interval. With an interval of 60 and a link that lasted 20 seconds, delta is 40; it is
        // used unless it is at or below StackConfig.retryDelayMs, which then applies instead. Only
        // the first schedule after a connection is shortened this way.
        if (lastConnectedTime > 0) {
            long delta = delay - (System.currentTimeMillis() - lastConnectedTime) / 1000;
            Log2.info(tag, "delta = " + delta);
            delay = delta <= StackConfig.retryDelayMs ? StackConfig.retryDelayMs : delta;
            lastConnectedTime = 0L;
        }
        Log2.info(tag, "interval = " + delay);
        return delay;
    }

    private void scheduleTimer() {
        if (timer == null) {
            timer = new ScheduledTask.TaskBuilder().
                    setDelay(computeDelay()).
                    setWakeup(interval > 2L).
                    setTask(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onInterval();
                            }
                            // The timer is cleared before checkChannel so that, if the channel is
                            // still closed, scheduleTimer can arm the next attempt with the grown
                            // interval.
                            timer = null;
                            advanceInterval();
                            checkChannel();
                        }
                    }).
                    build();

            stackManager.getAlarm().schedule(timer);
        } else {
            Log2.e(tag, "schedule with nonNull timer key");
        }
    }

    private void cancelTimer() {
        Checks.checkContext(stackManager.getContext());

        if (timer != null) {
            stackManager.getAlarm().cancel(timer);
            timer = null;
        }
    }

    private void advanceInterval() {
        // NIGHT, WEAK_NETWORK and LOW_BATTERY jump to fixed StackConfig values. Other scenes
        // double the interval up to getMaxInterval, which is monitorIntervalMs for IM and
        // idleTimeoutMs otherwise; a base b gives delays b, 2b, 4b and so on until the cap.
        switch (mode) {
            case NIGHT:
                interval = StackConfig.fallbackIntervalMs;
                break;
            case WEAK_NETWORK:
                interval = StackConfig.syncIntervalMs;
                break;
            case LOW_BATTERY:
                interval = StackConfig.raceIntervalMs;
                break;
            default:
                interval <<= 1;
                interval = interval > getMaxInterval() ? getMaxInterval() : interval;
                break;
        }
        Log2.info(tag, "next interval " + interval);
    }

    private long getMaxInterval() {
        return (mode == ScenesModule.SceneType.IM) ? StackConfig.monitorIntervalMs
                : StackConfig.idleTimeoutMs;
    }

    private long getBaseInterval() {
        // Starting delay per scene; NORMAL, IM and any other unlisted scene use
        // StackConfig.retryDelayMs.
        long base = StackConfig.retryDelayMs;
        switch (mode) {
            case WEAK_NETWORK:
                base = StackConfig.syncIntervalMs;
                break;
            case LOW_BATTERY:
                base = StackConfig.raceIntervalMs;
                break;
            case NIGHT:
                base = StackConfig.randomIntervalMs;
                break;
            default:
                break;
        }
        return base;
    }

    public interface IntervalListener {
        void onInterval();
    }
}
