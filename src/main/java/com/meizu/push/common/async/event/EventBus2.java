/*
 * Calls @Subscribe methods on the posting thread with each posted event their argument type
 * accepts. register also hands new subscribers each module's latest event, and a registered
 * BaseModule is loaded and can then post. Both lists are copy on write, so registering,
 * unregistering and posting may overlap without locking.
 */
package com.meizu.push.common.async.event;

import com.meizu.push.common.async.event.annotation.Subscribe;
import com.meizu.push.common.log.Log2;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus of the push stack: @Subscribe methods get posted events of their
 * argument type, on the posting thread; modules hand their latest event to new subscribers.
 */
public class EventBus2 {
    /**
     * Each entry pairs a subscriber with one of its methods; registering the same object twice
     * adds its methods twice, so it gets each event twice.
     */
    private static final List<Object[]> subscribers = new CopyOnWriteArrayList<Object[]>();
    private static final List<BaseModule> modules = new CopyOnWriteArrayList<BaseModule>();

    public static void register(Object subscriber) {
        // getMethods finds only public methods, inherited ones included, so a non-public
        // @Subscribe method is never called.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                subscribers.add(new Object[]{subscriber, method});
                // Replay of each module's latest event: a subscriber that registers after a change
                // still learns the current state, provided the data is not null.
                for (BaseModule module : modules) {
                    Object data = module.getEventData();
                    if (data != null && method.getParameterTypes()[0].isInstance(data)) {
                        invoke(subscriber, method, data);
                    }
                }
            }
        }
        // The module is added only after its own methods were scanned, so it gets no replay of its
        // own event. onLoad runs after it joins the list.
        if (subscriber instanceof BaseModule) {
            modules.add((BaseModule) subscriber);
            ((BaseModule) subscriber).onLoad();
        }
    }

    public static void unregister(Object subscriber) {
        // The copy on write iterator walks a snapshot, so removing entries during the loop is
        // allowed.
        for (Object[] entry : subscribers) {
            if (entry[0] == subscriber) {
                subscribers.remove(entry);
            }
        }
        // onUnload runs only when the module was registered, so a second unregister does nothing.
        if (subscriber instanceof BaseModule && modules.remove(subscriber)) {
            ((BaseModule) subscriber).onUnload();
        }
    }

    public static void post(Object event) {
        for (Object[] entry : subscribers) {
            Method method = (Method) entry[1];
            // isInstance lets a method taking a supertype receive events of every subtype.
            if (method.getParameterTypes()[0].isInstance(event)) {
                invoke(entry[0], method, event);
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (Exception e) {
            Log2.e("EventBus2", "deliver " + event + " to " + subscriber, e);
        }
    }
}
