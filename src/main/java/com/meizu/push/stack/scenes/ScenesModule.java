/*
 * Owns the scene detectors and merges their active flags into one current scene type, which it
 * publishes as an event. On load it subscribes to the stack manager for channel state and ping
 * results and registers each scene. It then fans those callbacks out to the scenes that asked for
 * them. Scenes call updateScene when their flag changes, and the module posts its single reused
 * Event only when the winning type differs from the last one posted. Unload reverses these steps,
 * unregistering the scenes before detaching from the stack manager.
 */
package com.meizu.push.stack.scenes;

import android.content.SharedPreferences;

import com.meizu.push.core.Service2;
import com.meizu.push.common.log.Log2;
import com.meizu.push.common.async.event.BaseModule;
import com.meizu.push.stack.PingService;
import com.meizu.push.stack.StackManager;
import com.meizu.push.stack.channel.Channel;
import com.meizu.push.stack.channel2.MessageChannel;

import java.util.ArrayList;
import java.util.List;

public class ScenesModule extends BaseModule implements PingService.PingCallback, MessageChannel.StateListener {
    private Event event;
    private List<Scene> scenes;
    private String tag = "ScenesModule";
    private List<MessageChannel.StateListener> stackListeners;
    private List<PingService.PingCallback> pingListeners;
    protected StackManager stackManager;
    protected SharedPreferences preferences;

    public ScenesModule(StackManager stackManager, SharedPreferences preferences) {
        this.stackManager = stackManager;
        this.preferences = preferences;
        this.scenes = new ArrayList<Scene>();
        this.stackListeners = new ArrayList<MessageChannel.StateListener>();
        this.pingListeners = new ArrayList<PingService.PingCallback>();

        // Insertion order sets priority in updateScene: IM, then night, weak network and low
        // battery, which is not the enum's declaration order.
        scenes.add(new ImScene(this));
        NightScenes nightScenes = new NightScenes(this);
        scenes.add(nightScenes);
        // Night gets both forwarded callbacks, weak network only channel state, and ImScene and
        // LowBatteryScene get neither.
        stackListeners.add(nightScenes);
        pingListeners.add(nightScenes);

        WeakNetworkScenes weakNetworkScenes = new WeakNetworkScenes(this);
        scenes.add(weakNetworkScenes);
        stackListeners.add(weakNetworkScenes);

        scenes.add(new LowBatteryScene(this));
    }

    @Override
    protected void onLoad() {
        Log2.d(tag, "onLoad");
        stackManager.addMessageListener(this);
        stackManager.addPingListener(this);
        for (Scene scene : scenes) {
            scene.register();
        }
    }

    @Override
    public void onConnectionStateChanged(Channel.ChannelState state) {
        // Forwards each channel state change to every listening scene, in list order.
        for (MessageChannel.StateListener listener : stackListeners) {
            listener.onConnectionStateChanged(state);
        }
    }

    @Override
    public void onResult(boolean success) {
        // Ping results reach only the scenes in pingListeners.
        for (PingService.PingCallback callback : pingListeners) {
            callback.onResult(success);
        }
    }

    @Override
    protected void onUnload() {
        Log2.d(tag, "onUnload");
        for (Scene scene : scenes) {
            scene.unregister();
        }
        stackManager.removeMessageListener(this);
        stackManager.removePingListener(this);
    }

    @Override
    protected Class<?> getEventClass() {
        return Event.class;
    }

    @Override
    protected Object getEventData() {
        // Stays null until updateScene runs for the first time.
        return event;
    }

    void updateScene() {
        // the first active scene in list order wins, NORMAL otherwise
        SceneType type = SceneType.NORMAL;
        for (Scene scene : scenes) {
            if (scene.isActive()) {
                type = scene.type;
                break;
            }
        }
        // The first call always posts, even when the type is NORMAL.
        if (event == null) {
            if (event == null) {
                event = new Event(type);
            }
        } else if (type != event.type) {
            // The same Event instance is changed and reposted, so anyone holding an earlier
            // reference sees the new type. Example: with night and weak network both active, NIGHT
            // is posted; when night ends, the type becomes WEAK_NETWORK.
            event.type = type;
        } else {
            // An unchanged type posts nothing.
            return;
        }
        postEvent(event);
    }

    /**
     * Payload of the posted event, holding the current scene type.
     */
    public static class Event {
        SceneType type;

        public Event(SceneType type) {
            this.type = type;
        }

        public SceneType getType() {
            return type;
        }

        @Override
        public String toString() {
            return "ScenesModule.Event{" +
                    "mType=" + type +
                    '}';
        }
    }

    public static enum SceneType{
        IM, NIGHT, LOW_BATTERY, WEAK_NETWORK, NORMAL;
    }
}
