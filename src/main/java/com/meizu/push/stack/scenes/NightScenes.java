/*
 * Decides whether the local time falls inside a night window taken from the latest heartbeat
 * redirect settings, and sets this scene's active flag to match. The check re-runs when the
 * network changes, when the message channel connects or closes, or when a ping succeeds. Redirect
 * events only replace the stored settings and never re-check on their own. When the flag changes,
 * the owning module recomputes the winning scene, and a random per-instance offset shifts only the
 * morning end of the window.
 */
package com.meizu.push.stack.scenes;

import com.meizu.push.core.Service2;
import com.meizu.push.common.log.Log2;
import com.meizu.push.common.async.event.EventBus2;
import com.meizu.push.common.async.event.NetworkModule;
import com.meizu.push.common.async.event.annotation.Subscribe;
import com.meizu.push.stack.PingService;
import com.meizu.push.stack.RedirectModule;
import com.meizu.push.stack.channel.Channel;
import com.meizu.push.stack.channel2.MessageChannel;

import java.util.Calendar;
import java.util.Random;

public class NightScenes extends Scene implements Service2, PingService.PingCallback, MessageChannel.StateListener {
    private String tag = "NightScenes";

    /**
     * Starts as a default Heartbeat so the window check has settings before any redirect event
     * arrives.
     */
    private RedirectModule.RedirectEvent.Heartbeat redirect = new RedirectModule.RedirectEvent.Heartbeat();

    /**
     * Random offset in minutes applied to the end of the night period,
     * range [-60, 60)
     */
    private int offset;

    public NightScenes(ScenesModule module) {
        super(module, ScenesModule.SceneType.NIGHT);
        // Seeded from the current time, so instances created at different moments get different
        // offsets.
        offset = new Random(System.currentTimeMillis()).nextInt(120) - 60;
        Log2.d(tag, "mOffset = " + offset);
    }

    /**
     * Synchronized because it is reached from event bus, channel and ping callbacks, which may
     * arrive on different threads.
     */
    private synchronized void updateNightState() {
        boolean night = (redirect != null && redirect.isOpen());
        if (night) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            boolean match;
            // The window wraps past midnight, so either evening or early morning counts.
            if (redirect.getHourOfNight() > redirect.getHourOfDay()) {
                // Example: night 23, day 7, time 6:40, offset 30 gives (400+30)/60 = 7, not below
                // 7, so it is day; with offset -30 it gives 370/60 = 6, still night.
                match = hour >= redirect.getHourOfNight() || (hour * 60 + minute + offset) / 60 < redirect.getHourOfDay();
            } else {
                // The window lies within one day, so both bounds must hold.
                match = hour >= redirect.getHourOfNight() && (hour * 60 + minute + offset) / 60 < redirect.getHourOfDay();
            }
            night = match;
            Log2.d(tag, "match = " + match + "; hour = " + hour + "; minute = " + minute + "; hourOfDay = " + redirect.getHourOfDay() + "; hourOfNight = " + redirect.getHourOfNight());
        }
        // The module is told only on a real change, which keeps repeated triggers from reposting
        // the scene.
        if (night != active) {
            active = night;
            module.updateScene();
        }
    }

    @Override
    public void register() {
        EventBus2.register(this);
    }

    @Override
    public void onConnectionStateChanged(Channel.ChannelState state) {
        // Other channel states leave the night flag untouched.
        if (state == Channel.ChannelState.CLOSED || state == Channel.ChannelState.CONNECTED) {
            updateNightState();
        }
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            updateNightState();
        }
    }

    @Override
    public void unregister() {
        EventBus2.unregister(this);
    }

    @Subscribe
    public void onNetworkEvent(NetworkModule.NetworkEvent networkEvent) {
        updateNightState();
    }

    @Subscribe
    public void onRedirectEvent(RedirectModule.RedirectEvent redirectEvent) {
        // Events without heartbeat data keep the previous settings.
        if (redirectEvent.heartbeat != null) {
            redirect = redirectEvent.heartbeat;
        }
    }
}
