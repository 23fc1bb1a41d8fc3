// Backend stand-in (test scope): one request as a handler sees it.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A request: its path, query, JSON body (empty object when there is none), the "token" header
 * and the account that token belongs to.
 */
public final class Call {

    /**
     * Thrown by a handler to answer with the given reply (a refusal) at once.
     */
    public static final class Refused extends RuntimeException {
        final Reply reply;

        public Refused(Reply reply) {
            super(reply.toJson().toString());
            this.reply = reply;
        }
    }

    public final String path;
    public final Map<String, String> query;
    public final JsonObject body;
    public final String token;
    private final Store store;

    Call(String path, Map<String, String> query, JsonObject body, String token, Store store) {
        this.path = path;
        this.query = query;
        this.body = body;
        this.token = token;
        this.store = store;
    }

    public String str(String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) {
            return query.get(name);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public long lng(String name, long def) {
        String s = str(name);
        try {
            return s == null || s.isEmpty() ? def : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int integer(String name, int def) {
        return (int) lng(name, def);
    }

    /**
     * Whether the token was handed out by start-app or login and is still valid.
     */
    public boolean hasSession() {
        return token != null && store.sessions.containsKey(token);
    }

    /**
     * The logged-in account of the token, or null.
     */
    public Account user() {
        Long id = token == null ? null : store.sessions.get(token);
        return id == null ? null : store.accounts.get(id);
    }

    /**
     * The logged-in account; without one the call is answered with token_not_login.
     */
    public Account requireUser() {
        Account account = user();
        if (account == null) {
            throw new Refused(Reply.tokenNotLogin());
        }
        return account;
    }
}
