// Backend stand-in (test scope): the one routing table of the server stand-in.
package net.dravator.brilenor.stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Path → handler. Paths are written as the service interfaces name them, without a leading "/"
 * (e.g. "v300/user/userInfo.json", "mobile/login/execute.json", "sms/get.json").
 */
public final class Routes {

    private final Map<String, Handler> table = new ConcurrentHashMap<>();

    public Routes add(String path, Handler handler) {
        if (table.put(normalize(path), handler) != null) {
            throw new IllegalStateException("endpoint added twice: " + path);
        }
        return this;
    }

    public Handler find(String path) {
        return table.get(normalize(path));
    }

    static String normalize(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
