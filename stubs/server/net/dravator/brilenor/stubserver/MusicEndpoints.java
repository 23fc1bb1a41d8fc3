// Backend stand-in (test scope): the background-music list of the video editor.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * sysConfig/getAPPMusic: the music the caller (a test or the host) gives the server, in the order
 * given ({@link Data#add}). The files themselves are wherever their fileUrl points (e.g. the
 * loopback object store).
 */
public final class MusicEndpoints implements Area {

    /** The music list as given. */
    public static final class Data {
        public final List<JsonObject> music = new CopyOnWriteArrayList<>();

        public JsonObject add(String musicName, String author, String fileUrl, long fileSize, int durationSeconds) {
            JsonObject item = new JsonObject();
            item.addProperty("musicName", musicName);
            item.addProperty("author", author);
            item.addProperty("fileUrl", fileUrl);
            item.addProperty("fileSize", String.valueOf(fileSize));
            item.addProperty("duration", durationSeconds);
            music.add(item);
            return item;
        }
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.add("v300/sysConfig/getAPPMusic.json", call -> Reply.ok(store.music.music));
    }
}
