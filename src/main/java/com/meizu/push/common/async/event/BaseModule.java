/*
 * Base of the bus modules: EventBus2 calls onLoad when a module registers and onUnload when it
 * leaves, and replays getEventData to new subscribers.
 */
package com.meizu.push.common.async.event;

/**
 * A module registered with EventBus2 is loaded on register and unloaded on unregister; its latest
 * event (getEventData) is handed to every subscriber of getEventClass when it registers.
 */
public abstract class BaseModule {
    protected abstract void onLoad();

    protected abstract void onUnload();

    protected abstract Class<?> getEventClass();

    protected abstract Object getEventData();

    /**
     * Delivers on the calling thread to the subscribers registered at that moment.
     */
    protected void postEvent(Object event) {
        EventBus2.post(event);
    }
}
