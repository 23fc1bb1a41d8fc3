// Backend stand-in (test scope): message centre, home promotion and comment moderation.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * notify/getNotifyNum counts what waits in the store (type 2: comments not yet moderated);
 * notify/upCommentNum keeps what the app posts; comment/getNotifyCommentList lists the stored
 * comments (state 1: those not yet approved; key: those containing it), approvedComment marks one
 * approved, screeningComment takes one out; inventory/getActivityInfo hands out the promotion the
 * caller set ({@link Store#activityInfo}), sysConfig/getDropDownList the report check kinds the
 * caller set ({@link Store#auditKinds}).
 */
final class MessageEndpoints implements Area {

    static final int TYPE_COMMENT_MANAGER = 2;

    @Override
    public void register(Routes routes, Store store) {
        routes.add("v300/notify/getNotifyNum.json", call -> {
            call.requireUser();
            JsonArray counts = new JsonArray();
            counts.add(count(TYPE_COMMENT_MANAGER, pending(store).size()));
            return Reply.ok(counts);
        });
        routes.add("v300/notify/upCommentNum.json", call -> {
            Account account = call.requireUser();
            JsonObject read = call.body.deepCopy();
            read.addProperty("userId", account.id);
            store.notifyReads.add(read);
            return Reply.ok();
        });
        routes.add("v300/comment/getNotifyCommentList.json", call -> {
            call.requireUser();
            List<JsonObject> listed = call.integer("state", 0) == 1 ? pending(store) : new ArrayList<>(store.comments);
            String key = call.str("key");
            if (key != null && !key.isEmpty()) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject comment : listed) {
                    JsonElement content = comment.get("content");
                    if (content != null && !content.isJsonNull() && content.getAsString().contains(key)) {
                        found.add(comment);
                    }
                }
                listed = found;
            }
            return Reply.page(listed, call.integer("page", 1), call.integer("count", 20));
        });
        routes.add("v300/comment/approvedComment.json", call -> {
            call.requireUser();
            JsonObject comment = comment(store, call.lng("id", 0));
            if (comment == null) {
                return Reply.fail("comment_not_found", "no such comment");
            }
            comment.addProperty("approved", true);
            return Reply.ok(1);
        });
        routes.add("v300/comment/screeningComment.json", call -> {
            call.requireUser();
            JsonObject comment = comment(store, call.lng("commentId", 0));
            if (comment == null) {
                return Reply.fail("comment_not_found", "no such comment");
            }
            store.comments.remove(comment);
            return Reply.ok();
        });
        routes.add("v300/inventory/getActivityInfo.json", call -> {
            call.requireUser();
            JsonObject info = store.activityInfo;
            if (info == null) {
                info = new JsonObject();
                info.addProperty("isOpen", 0);
            }
            return Reply.ok(info);
        });
        routes.add("v300/sysConfig/getDropDownList.json", call -> {
            call.requireUser();
            return Reply.ok(store.auditKinds);
        });
    }

    private static JsonObject count(int type, int num) {
        JsonObject count = new JsonObject();
        count.addProperty("type", type);
        count.addProperty("num", num);
        return count;
    }

    private static List<JsonObject> pending(Store store) {
        List<JsonObject> pending = new ArrayList<>();
        for (JsonObject comment : store.comments) {
            JsonElement approved = comment.get("approved");
            if (approved == null || approved.isJsonNull() || !approved.getAsBoolean()) {
                pending.add(comment);
            }
        }
        return pending;
    }

    private static JsonObject comment(Store store, long id) {
        for (JsonObject comment : store.comments) {
            JsonElement commentId = comment.get("id");
            if (commentId != null && !commentId.isJsonNull() && commentId.getAsLong() == id) {
                return comment;
            }
        }
        return null;
    }
}
