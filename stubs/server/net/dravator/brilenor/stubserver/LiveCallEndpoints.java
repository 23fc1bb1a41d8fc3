// Backend stand-in (test scope): creating lives and the sensitive-word check (capture-live part), and the
// video-call endpoints besides rtc/updateStatus: rtc/getDial, getToken, hangUpVideo, callBack, callBackPush.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonObject;

import net.dravator.brilenor.mvp.model.entity.videocall.DialData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * live/add keeps the posted live (with a new id, the poster's id and nick and the time) and hands back the
 * live as the lists send it, with its addresses; live/sensitiveFilterNew refuses text holding a word the caller put in
 * {@link Data#sensitiveWords}; live/close ends a live (liveStatus 8). Calls: the caller places a dial for a user ({@link Data#dials}); the
 * app reads it with rtc/getDial, joins with rtc/getToken, and ends with rtc/hangUpVideo.
 */
public final class LiveCallEndpoints implements Area {

    /** Manuscript.STATUS_LIVE_STOP: the live has ended (live/close). */
    static final int LIVE_STOPPED = 8;

    /** What this area knows. */
    public static final class Data {
        /** live/add bodies as posted, each with "id" and "userId" added. */
        public final List<JsonObject> lives = new CopyOnWriteArrayList<>();
        /** Words live/sensitiveFilterNew refuses. */
        public final Set<String> sensitiveWords = new CopyOnWriteArraySet<>();
        /** user id → the call ringing for them (objectId: the caller; channelID). */
        public final Map<Long, DialData> dials = new ConcurrentHashMap<>();
        /** rtc/getToken answers handed out, as sent. */
        public final List<JsonObject> joins = new CopyOnWriteArrayList<>();
        /** rtc/hangUpVideo calls: the user id and the channel they were in. */
        public final List<JsonObject> hangUps = new CopyOnWriteArrayList<>();
        /** rtc/callBack bodies, each with the channel handed back. */
        public final List<JsonObject> callBacks = new CopyOnWriteArrayList<>();
        /** rtc/callBackPush bodies as posted. */
        public final List<JsonObject> pushes = new CopyOnWriteArrayList<>();
    }

    @Override
    public void register(Routes routes, Store store) {
        Data data = store.liveCalls;
        routes.add("v300/live/add.json", call -> {
            Account user = call.requireUser();
            JsonObject live = call.body.deepCopy();
            long id = store.newId();
            live.addProperty("id", id);
            live.addProperty("userId", user.id);
            live.addProperty("reporter", user.nick);
            live.addProperty("createTime", System.currentTimeMillis());
            live.addProperty("createTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            data.lives.add(live);
            // Tasks area: a live posted with a task (hasTask, its describes) gets that task bound to it.
            if (live.has("hasTask") && live.get("hasTask").getAsBoolean() && live.has("describes")) {
                TaskRankEndpoints.add(store, user, id, live);
                live.remove("describes");
            }
            // The created live as the live lists send it, with its stream and share addresses.
            JsonObject result = FeedEndpoints.liveRow(store, live, user);
            // The stream address is fixed to a loopback RTMP host followed by the live id, whereas
            // the real backend names its own streaming server here.
            result.addProperty("liveStreamUrl", "rtmp://127.0.0.1/live/" + id);
            result.addProperty("shareTaskInfoUrl", store.baseUrl() + "share/live/" + id);
            result.addProperty("appShortUrl", store.baseUrl() + "s/" + id);
            result.addProperty("watermark", "");
            return Reply.ok(result);
        });
        routes.add("v300/live/sensitiveFilterNew.json", call -> {
            call.requireUser();
            String text = call.str("content");
            StringBuilder found = new StringBuilder();
            for (String word : data.sensitiveWords) {
                if (text != null && text.contains(word)) {
                    found.append(found.length() == 0 ? "" : "、").append(word);
                }
            }
            return found.length() == 0 ? Reply.ok() : Reply.fail("WrongWords", found.toString());
        });
        routes.add("v300/live/close.json", call -> {
            call.requireUser();
            long id = call.lng("liveId", 0);
            for (JsonObject live : data.lives) {
                if (live.get("id").getAsLong() == id) {
                    live.addProperty("liveStatus", LIVE_STOPPED);
                    return Reply.ok();
                }
            }
            return Reply.fail("live_not_found", "直播不存在");
        });
        routes.add("v300/rtc/getDial.json", call -> {
            Account user = call.requireUser();
            DialData dial = data.dials.get(user.id);
            return Reply.ok(dial == null ? new DialData() : dial);
        });
        routes.add("v300/rtc/getToken.json", call -> {
            Account user = call.requireUser();
            long other = call.lng("objectId", 0);
            String channel = call.str("channelID");
            if (channel == null || channel.isEmpty()) {
                channel = "channel-" + store.newId();
            }
            Account otherAccount = store.accounts.get(other);
            JsonObject info = new JsonObject();
            // The appid is the fixed "loopback" and the token is a token from the store, not
            // credentials issued by the video service, so they only stand in for a real channel
            // join.
            info.addProperty("appid", "loopback");
            info.addProperty("user_id", String.valueOf(user.id));
            info.addProperty("channel", channel);
            info.addProperty("nonce", store.newToken());
            info.addProperty("timestamp", System.currentTimeMillis() / 1000 + 86400);
            info.addProperty("token", store.newToken());
            info.addProperty("dailUID", String.valueOf(other));
            info.addProperty("nick", otherAccount == null ? null : otherAccount.nick);
            info.addProperty("portrait", otherAccount == null ? null : otherAccount.portrait);
            info.addProperty("role", otherAccount == null ? null : otherAccount.orgName);
            info.addProperty("showV", otherAccount != null && otherAccount.certified);
            data.dials.remove(user.id);
            user.callChannelId = channel;
            data.joins.add(info);
            return Reply.ok(info);
        });
        routes.add("v300/rtc/hangUpVideo.json", call -> {
            Account user = call.requireUser();
            JsonObject hangUp = new JsonObject();
            hangUp.addProperty("userId", user.id);
            hangUp.addProperty("channelId", user.callChannelId);
            data.hangUps.add(hangUp);
            user.callStatus = 0;
            user.callChannelId = null;
            return Reply.ok();
        });
        routes.add("v300/rtc/callBack.json", call -> {
            Account user = call.requireUser();
            long other = call.lng("userId", 0);
            Account otherAccount = store.accounts.get(other);
            JsonObject back = call.body.deepCopy();
            String channel = "channel-" + store.newId();
            back.addProperty("channelId", channel);
            data.callBacks.add(back);
            JsonObject result = new JsonObject();
            result.addProperty("channelId", channel);
            result.addProperty("objectId", other);
            // 2: the other side uses the app (has a session), which rings by push; else the web
            result.addProperty("isClient", store.sessions.containsValue(other) ? 2 : 1);
            // In a call only while the last status sent is 1 (on): an ended call's 4 may come after hangUpVideo.
            result.addProperty("isConversatio", otherAccount != null && otherAccount.callStatus == 1);
            result.addProperty("isSelfConversatio", user.callStatus == 1);
            // A line busy on either side rings no one: the missed call stays to call back.
            if (!result.get("isConversatio").getAsBoolean() && user.callStatus != 1) {
                store.calls.calledBack(user.id, call.lng("messageId", 0));
            }
            return Reply.ok(result);
        });
        routes.add("v300/rtc/callBackPush.json", call -> {
            call.requireUser();
            data.pushes.add(call.body.deepCopy());
            return Reply.ok();
        });
    }
}
