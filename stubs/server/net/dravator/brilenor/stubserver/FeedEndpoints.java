// Backend stand-in (test scope): feed and viewing (live topic detail, lists, comments, danmaku, share-sheet audit).
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lives are those live/add stored ({@link LiveCallEndpoints.Data#lives}): live/getInfo and
 * live/getLiveById hand one back as the app reads it (objectType 1, its creator, its comments),
 * live/getLiveOrReportInfo lists them newest first. comment/addComment stores the comment in
 * {@link Store#comments} (with its author and time); getCommentList, getCommentListResult and
 * getBarrage list the comments of a live or report; addLike counts a like once per user.
 * live/approve sets the live's state and keeps the posted body, as useLive and screenLive do.
 */
final class FeedEndpoints implements Area {

    /** What this area knows besides the lives and comments. */
    public static final class Data {
        /** comment/addLike calls: commentId and userId. */
        public final List<JsonObject> likes = new CopyOnWriteArrayList<>();
        /** live/approve bodies as posted. */
        public final List<JsonObject> approvals = new CopyOnWriteArrayList<>();
        /** live/useLive bodies as posted. */
        public final List<JsonObject> uses = new CopyOnWriteArrayList<>();
        /** live/screenLive bodies as posted. */
        public final List<JsonObject> screenings = new CopyOnWriteArrayList<>();
    }

    @Override
    public void register(Routes routes, Store store) {
        Data data = store.feed;
        Handler detail = call -> {
            call.requireUser();
            JsonObject live = live(store, call.lng("id", 0));
            return live == null ? Reply.fail("live_not_found", "no such live") : Reply.ok(manuscript(store, live));
        };
        routes.add("v300/live/getInfo.json", detail);
        routes.add("v300/live/getLiveById.json", detail);
        routes.add("v300/live/getLiveOrReportInfo.json", call -> {
            call.requireUser();
            List<JsonObject> all = new ArrayList<>();
            for (int i = store.liveCalls.lives.size() - 1; i >= 0; i--) {
                all.add(manuscript(store, store.liveCalls.lives.get(i)));
            }
            return Reply.page(all, call.integer("page", 1), call.integer("pageCount", 20));
        });
        routes.add("v300/comment/addComment.json", call -> {
            Account user = call.requireUser();
            JsonObject comment = call.body.deepCopy();
            long id = store.newId();
            comment.addProperty("id", id);
            comment.addProperty("userId", user.id);
            comment.addProperty("reviewer", user.nick);
            comment.addProperty("head", user.portrait);
            comment.addProperty("gmtCreate", System.currentTimeMillis());
            comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            comment.addProperty("likeNum", "0");
            comment.addProperty("approved", false);
            store.comments.add(comment);
            return Reply.ok(id);
        });
        routes.add("v300/comment/getCommentList.json", call -> {
            call.requireUser();
            JsonObject result = new JsonObject();
            JsonArray latest = new JsonArray();
            for (JsonObject comment : commentsOf(store, call.lng("liveId", 0), call.lng("reportId", 0))) {
                latest.add(comment);
            }
            result.add("latestComment", latest);
            result.add("wonderfulComment", new JsonArray());
            return Reply.ok(result);
        });
        routes.add("v300/comment/getCommentListResult.json", call -> {
            call.requireUser();
            List<JsonObject> infos = new ArrayList<>();
            for (JsonObject comment : commentsOf(store, call.lng("liveId", 0), call.lng("reportId", 0))) {
                infos.add(commentInfo(store, comment));
            }
            return Reply.page(infos, call.integer("page", 1), call.integer("pageCount", 20));
        });
        routes.add("v300/comment/getBarrage.json", call -> {
            call.requireUser();
            return Reply.ok(commentsOf(store, call.lng("liveId", 0), call.lng("reportId", 0)));
        });
        routes.add("v300/comment/addLike.json", call -> {
            Account user = call.requireUser();
            long commentId = call.lng("commentId", 0);
            JsonObject comment = null;
            for (JsonObject c : store.comments) {
                if (c.get("id").getAsLong() == commentId) {
                    comment = c;
                }
            }
            if (comment == null) {
                return Reply.fail("comment_not_found", "no such comment");
            }
            boolean liked = false;
            int count = 0;
            for (JsonObject like : data.likes) {
                if (like.get("commentId").getAsLong() == commentId) {
                    count++;
                    liked |= like.get("userId").getAsLong() == user.id;
                }
            }
            if (!liked) {
                JsonObject like = new JsonObject();
                like.addProperty("commentId", commentId);
                like.addProperty("userId", user.id);
                data.likes.add(like);
                count++;
            }
            comment.addProperty("likeNum", String.valueOf(count));
            return Reply.ok(String.valueOf(count));
        });
        routes.add("v300/live/approve.json", call -> {
            call.requireUser();
            data.approvals.add(call.body.deepCopy());
            JsonObject live = live(store, call.lng("liveId", 0));
            if (live != null) {
                live.addProperty("state", call.integer("state", 0));
            }
            return Reply.ok();
        });
        routes.add("v300/live/useLive.json", call -> {
            call.requireUser();
            data.uses.add(call.body.deepCopy());
            return Reply.ok();
        });
        routes.add("v300/live/screenLive.json", call -> {
            call.requireUser();
            data.screenings.add(call.body.deepCopy());
            return Reply.ok();
        });
    }

    private static JsonObject live(Store store, long id) {
        for (JsonObject live : store.liveCalls.lives) {
            if (live.get("id").getAsLong() == id) {
                return live;
            }
        }
        return null;
    }

    /** The live as the app's Manuscript reads it, with its creator and its comments. */
    static JsonObject manuscript(Store store, JsonObject live) {
        JsonObject m = live.deepCopy();
        long id = live.get("id").getAsLong();
        long userId = live.get("userId").getAsLong();
        m.addProperty("liveId", id);
        m.addProperty("objectType", 1);
        m.addProperty("createrId", userId);
        Account creator = store.accounts.get(userId);
        if (creator != null) {
            m.addProperty("creater", creator.nick);
            m.addProperty("orgName", creator.orgName);
        }
        JsonArray comments = new JsonArray();
        for (JsonObject comment : commentsOf(store, id, 0)) {
            comments.add(commentInfo(store, comment));
        }
        m.add("comments", comments);
        m.addProperty("commentNum", String.valueOf(comments.size()));
        return m;
    }

    private static JsonObject commentInfo(Store store, JsonObject comment) {
        JsonObject info = new JsonObject();
        info.add("commentId", comment.get("id"));
        info.add("reviewerUserId", comment.get("userId"));
        info.add("reviewerName", comment.get("reviewer"));
        info.add("content", comment.get("content"));
        info.add("type", comment.get("type"));
        JsonElement parent = comment.get("firstCommentId");
        if (parent != null && !parent.isJsonNull() && parent.getAsLong() != 0) {
            for (JsonObject c : store.comments) {
                if (c.get("id").getAsLong() == parent.getAsLong()) {
                    info.add("replyUserId", c.get("userId"));
                    info.add("replyName", c.get("reviewer"));
                }
            }
        }
        return info;
    }

    /** Comments of a live (or of a report when reportId is set), newest first. */
    private static List<JsonObject> commentsOf(Store store, long liveId, long reportId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : store.comments) {
            long cLive = comment.has("liveId") ? comment.get("liveId").getAsLong() : 0;
            long cReport = comment.has("reportId") ? comment.get("reportId").getAsLong() : 0;
            if (reportId != 0 ? cReport == reportId : cLive == liveId) {
                found.add(0, comment);
            }
        }
        return found;
    }
}
