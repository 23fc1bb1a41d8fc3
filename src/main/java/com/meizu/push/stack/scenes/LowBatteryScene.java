/*
 * Tracks the battery-low state through a receiver registered on the stack's context while started,
 * and asks ScenesModule to re-evaluate the scenes whenever that state flips.
 */
package com.meizu.push.stack.scenes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Active between the system's battery-low and battery-okay broadcasts.
 */
public class LowBatteryScene extends Scene {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than battery-low, which here means battery-okay, counts as not low.
            boolean low = Intent.ACTION_BATTERY_LOW.equals(intent.getAction());
            // Repeated broadcasts of the same kind change nothing and skip updateScene.
            if (low != active) {
                active = low;
                module.updateScene();
            }
        }
    };

    public LowBatteryScene(ScenesModule module) {
        super(module, ScenesModule.SceneType.LOW_BATTERY);
    }

    @Override
    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        module.stackManager.getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void unregister() {
        // Android throws if the receiver was never registered, so this must only follow register.
        module.stackManager.getContext().unregisterReceiver(receiver);
    }
}
