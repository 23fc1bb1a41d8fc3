/*
 * Keeps the latest list of server addresses from each RedirectEvent and reports the first one at
 * once as the host to use. On request it names the address that follows a given one. Events arrive
 * only between start and stop, which register and unregister with EventBus2.
 */
package com.meizu.push.stack;

import com.meizu.push.base.Address;
import com.meizu.push.common.async.event.EventBus2;
import com.meizu.push.common.async.event.annotation.Subscribe;
import com.meizu.push.common.log.Log2;
import com.meizu.push.core.Service2;
import com.meizu.push.stack.channel.ReactService;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the push server hops the redirect gave and picks the one to connect to; nextHop moves
 * on to the following one after failures.
 */
public class RaceService implements Service2 {
    private String tag = "RaceService";
    private StackManager stackManager;
    private ReactService reactService;
    private RaceCallback callback;
    private final List<Address> hops = new ArrayList<Address>();

    public interface RaceCallback {
        void onHostSelected(Address address);
    }

    RaceService(StackManager stackManager, ReactService reactService, RaceCallback callback) {
        this.stackManager = stackManager;
        this.reactService = reactService;
        this.callback = callback;
    }

    @Override
    public void start() {
        EventBus2.register(this);
    }

    @Override
    public void stop() {
        EventBus2.unregister(this);
    }

    @Subscribe
    public void onEvent(RedirectModule.RedirectEvent e) {
        // Null or empty lists are dropped here, because race reads the first element.
        if (e.addresses != null && e.addresses.size() > 0) {
            race(e.addresses);
        }
    }

    /**
     * Replaces the whole list, so nextHop works only against the newest redirect.
     */
    synchronized void race(List<Address> addresses) {
        hops.clear();
        hops.addAll(addresses);
        Log2.d(tag, "race " + hops);
        callback.onHostSelected(hops.get(0));
    }

    synchronized Address nextHop(Address current) {
        // An unknown address gives index -1 and so null, and the last address also gives null:
        // with hops [A, B], nextHop(A) is B and nextHop(B) is null.
        int next = hops.indexOf(current) + 1;
        return next > 0 && next < hops.size() ? hops.get(next) : null;
    }
}
