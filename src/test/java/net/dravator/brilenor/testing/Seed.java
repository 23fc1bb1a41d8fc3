/*
 * Builds rows as JSON objects and appends them to the server's store, each with a new id from
 * store().newId(), so the app finds them on its next request.
 */
package net.dravator.brilenor.testing;

import com.google.gson.JsonObject;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;

/** Rows the tests put in the stand-in's store before the app asks for them. */
public final class Seed {

    private Seed() {
    }

    /** A live topic (type 4, 16:9) of the author's with a digest, as the server keeps the lives it lists. */
    public static JsonObject live(BackendServer server, Account author, String topic) {
        JsonObject live = new JsonObject();
        live.addProperty("id", server.store().newId());
        live.addProperty("userId", author.id);
        live.addProperty("topic", topic);
        live.addProperty("describes", topic + "：现场直播");
        live.addProperty("type", 4);
        live.addProperty("screenRatio", "16:9");
        // The row is added before it is returned, so the caller holds the same object the store's
        // list holds.
        server.store().liveCalls.lives.add(live);
        return live;
    }
}
