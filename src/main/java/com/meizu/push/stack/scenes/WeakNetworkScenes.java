/*
 * Marks the network as weak after repeated channel closes that each come too soon after a connect.
 * It clears that mark on a longer-lived connection or on a switch to Wi-Fi. Connect times come
 * from the channel state callbacks the module forwards, and network changes come from the event
 * bus. Each flag change asks the module to recompute the current scene.
 */
package com.meizu.push.stack.scenes;

import android.os.SystemClock;

import com.meizu.push.common.async.event.EventBus2;
import com.meizu.push.common.async.event.NetworkModule;
import com.meizu.push.common.async.event.annotation.Subscribe;
import com.meizu.push.stack.StackConfig;
import com.meizu.push.stack.channel.Channel;
import com.meizu.push.stack.channel2.MessageChannel;

public class WeakNetworkScenes extends Scene implements MessageChannel.StateListener {
    private NetworkModule.NetworkEvent lastNetworkInfo;

    private int failureCount = 0;
    /**
     * Set from elapsedRealtime on each CONNECTED; it stays 0 until the first connect.
     */
    private long lastConnectedTime;

    public WeakNetworkScenes(ScenesModule module) {
        super(module, ScenesModule.SceneType.WEAK_NETWORK);
    }

    @Override
    public void register() {
        EventBus2.register(this);
    }

    @Override
    public void onConnectionStateChanged(Channel.ChannelState state) {
        if (state == Channel.ChannelState.CLOSED) {
            boolean needUpdated = false;
            // a close soon after connecting counts as a failure
            if (SystemClock.elapsedRealtime() - lastConnectedTime < StackConfig.pingTimeoutMs) {
                failureCount++;
                // Example: with maxRetryCount 3, the third quick close activates the scene; later
                // quick closes keep counting without notifying again.
                if (failureCount >= StackConfig.maxRetryCount && !active) {
                    active = true;
                    needUpdated = true;
                }
            } else {
                // A close that comes after pingTimeoutMs resets the count and ends the weak state.
                failureCount = 0;
                if (active) {
                    active = false;
                    needUpdated = true;
                }
            }
            if (needUpdated) {
                module.updateScene();
            }
        } else if (state == Channel.ChannelState.CONNECTED) {
            lastConnectedTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void unregister() {
        EventBus2.unregister(this);
    }

    @Subscribe
    public void onNetworkChanged(NetworkModule.NetworkEvent networkEvent) {
        if (networkEvent.connected) {
            // switching to wifi leaves the weak network state
            if (active) {
                // Only a change of network type to WIFI clears the state; staying on Wi-Fi or
                // moving to another type does not.
                if (lastNetworkInfo.type != networkEvent.type && networkEvent.type == NetworkModule.Type.WIFI) {
                    failureCount = 0;
                    active = false;
                    module.updateScene();
                }
            }
            // Disconnect events are not stored, so this always holds the last connected network.
            lastNetworkInfo = networkEvent;
        }
    }
}
