// Backend stand-in (test scope): video-call status and missed calls.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * rtc/updateStatus: the logged-in user's call status (and channel) as the app reports it;
 * notify/getNotifyRealList: the user's missed calls ({@link Data#missed}), newest first, a page at a
 * time; rtc/callBack (in LiveCallEndpoints) marks the one called back.
 */
public final class CallEndpoints implements Area {

    /** What this area knows. */
    public static final class Data {
        /** callee's user id → their missed calls, oldest first, in MissVideoCallData's field names. */
        public final Map<Long, List<JsonObject>> missed = new ConcurrentHashMap<>();

        /** The caller rang the callee and got no answer; gives the missed call (MissVideoCallData fields). */
        public JsonObject miss(long messageId, long calleeId, Account caller, String content, String creatTime) {
            JsonObject call = new JsonObject();
            call.addProperty("messageId", messageId);
            call.addProperty("userId", caller.id);
            call.addProperty("userName", caller.nick);
            call.addProperty("portrait", caller.portrait);
            call.addProperty("content", content);
            call.addProperty("creatTime", creatTime);
            call.addProperty("callbackState", 0);
            call.addProperty("showV", caller.certified);
            missed.computeIfAbsent(calleeId, id -> new CopyOnWriteArrayList<>()).add(call);
            return call;
        }

        /** rtc/callBack: the callee's missed call of that message id is called back (state 2). */
        void calledBack(long calleeId, long messageId) {
            for (JsonObject call : missed.getOrDefault(calleeId, Collections.emptyList())) {
                if (call.get("messageId").getAsLong() == messageId) {
                    call.addProperty("callbackState", 2);
                }
            }
        }
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.add("v300/rtc/updateStatus.json", call -> {
            if (!call.hasSession()) {
                return Reply.tokenNotLogin();
            }
            Account user = call.user();
            if (user != null) {
                user.callStatus = call.integer("status", 0);
                user.callChannelId = call.str("channelId");
            }
            return Reply.ok();
        });
        routes.add("v300/notify/getNotifyRealList.json", call -> {
            Account user = call.requireUser();
            List<JsonObject> calls = new ArrayList<>(store.calls.missed.getOrDefault(user.id, Collections.emptyList()));
            Collections.reverse(calls);
            return Reply.page(calls, call.integer("page", 1), call.integer("count", 20));
        });
    }
}
