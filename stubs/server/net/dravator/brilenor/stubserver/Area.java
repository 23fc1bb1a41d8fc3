// Backend stand-in (test scope): one area of endpoints (start, account, calls ...).
package net.dravator.brilenor.stubserver;

/**
 * One area's endpoints, in a file of its own: it adds them to the routing table. A new area is
 * listed in {@link BackendServer#AREAS}.
 */
public interface Area {
    void register(Routes routes, Store store);
}
