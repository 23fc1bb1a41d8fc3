// Backend stand-in (test scope): message centre, home promotion and comment moderation.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * notify/getNotifyNum counts what waits in the store (type 1: lives and reports of the approver's
 * organisation to review; 2: comments not yet moderated; 3: applications to the user's organisation
 * waiting; 4: comments received, less those marked seen; 5: long articles waiting review; 6: open
 * tasks the user is to execute and has not reported on; 7: missed calls not called back);
 * comment/getRevertCommentList lists the comments
 * received; report/getUaReportList and live/getWzzgCheckData the items to review,
 * live/checkWzzgData keeps a check, sysConfig/getNotThroughReason hands out the caller's reasons;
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
            Account user = call.requireUser();
            JsonArray counts = new JsonArray();
            counts.add(count(1, toReview(store, user).size()));
            counts.add(count(TYPE_COMMENT_MANAGER, pending(store).size()));
            int applications = 0;
            for (JsonObject request : store.joinRequests) {
                applications += ProfileEndpoints.isApplication(request, user.orgId, 1) ? 1 : 0;
            }
            counts.add(count(3, applications));
            counts.add(count(4, Math.max(0, received(store, user).size() - read(store, user, 4))));
            int articles = 0;
            for (JsonObject article : store.articles.articles) {
                articles += number(article, "state") == ArticleEndpoints.STATE_AUDIT ? 1 : 0;
            }
            counts.add(count(5, articles));
            int tasks = 0;
            for (TaskRankEndpoints.Task task : store.tasks.tasks) {
                tasks += TaskRankEndpoints.toDo(store, task, user) ? 1 : 0;
            }
            counts.add(count(6, tasks));
            int missed = 0;
            for (JsonObject missedCall : store.calls.missed.getOrDefault(user.id, new ArrayList<>())) {
                missed += number(missedCall, "callbackState") != 2 ? 1 : 0;
            }
            counts.add(count(7, missed));
            return Reply.ok(counts);
        });
        // Comments others wrote on the user's lives and reports, and replies to the user's comments.
        routes.add("v300/comment/getRevertCommentList.json", call -> {
            Account user = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : received(store, user)) {
                JsonObject row = comment.deepCopy();
                JsonObject content = content(store, comment);
                if (content != null && content.has("topic")) {
                    row.add("topic", content.get("topic"));
                }
                JsonObject parent = comment(store, number(comment, "firstCommentId"));
                if (parent != null) {
                    JsonArray first = new JsonArray();
                    first.add(parent);
                    row.add("firstComment", first);
                }
                rows.add(0, row);
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("count", 20));
        });
        // Report review: the lives and reports of the approver's organisation not yet approved or refused.
        routes.add("v300/report/getUaReportList.json", call -> {
            Account user = call.requireUser();
            JsonObject page = new JsonObject();
            page.add("list", Reply.page(toReview(store, user), call.integer("page", 1), call.integer("pageCount", 10)).toJson().get("data"));
            page.addProperty("liveParam", "");
            page.addProperty("reportParam", "");
            return Reply.ok(page);
        });
        // A check kind's list: the items to review not yet checked for that kind.
        routes.add("v300/live/getWzzgCheckData.json", call -> {
            Account user = call.requireUser();
            int type = call.integer("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject item : toReview(store, user)) {
                boolean checked = false;
                for (JsonObject check : store.wzzgChecks) {
                    checked |= number(check, "type") == type && number(check, "id") == number(item, "liveId");
                }
                if (!checked) {
                    rows.add(item);
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("limit", 10));
        });
        routes.add("v300/live/checkWzzgData.json", call -> {
            call.requireUser();
            store.wzzgChecks.add(call.body.deepCopy());
            return Reply.ok();
        });
        routes.add("v300/sysConfig/getNotThroughReason.json", call -> {
            call.requireUser();
            return Reply.ok(store.notThroughReasons);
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
                return Reply.fail("comment_not_found", "评论不存在");
            }
            comment.addProperty("approved", true);
            return Reply.ok(1);
        });
        routes.add("v300/comment/screeningComment.json", call -> {
            call.requireUser();
            JsonObject comment = comment(store, call.lng("commentId", 0));
            if (comment == null) {
                return Reply.fail("comment_not_found", "评论不存在");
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

    private static long number(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    /** The live or report a comment is on (a report when it names one). */
    private static JsonObject content(Store store, JsonObject comment) {
        long reportId = number(comment, "reportId");
        List<JsonObject> items = reportId != 0 ? store.articles.reports : store.liveCalls.lives;
        for (JsonObject item : items) {
            if (number(item, "id") == (reportId != 0 ? reportId : number(comment, "liveId"))) {
                return item;
            }
        }
        return null;
    }

    /** Comments by others on the user's lives and reports, or answering the user's comments; oldest first. */
    private static List<JsonObject> received(Store store, Account user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : store.comments) {
            JsonObject content = content(store, comment);
            JsonObject parent = comment(store, number(comment, "firstCommentId"));
            if (number(comment, "userId") != user.id
                    && ((content != null && number(content, "userId") == user.id) || (parent != null && number(parent, "userId") == user.id))) {
                found.add(comment);
            }
        }
        return found;
    }

    /** How many of the type the user marked seen (notify/upCommentNum). */
    private static int read(Store store, Account user, int type) {
        int seen = 0;
        for (JsonObject read : store.notifyReads) {
            seen += number(read, "userId") == user.id && number(read, "type") == type ? (int) number(read, "meiosis") : 0;
        }
        return seen;
    }

    /** Lives and reports by members of the approver's organisation, not yet approved (2) or refused (4), newest first, as Manuscript rows. */
    private static List<JsonObject> toReview(Store store, Account user) {
        List<JsonObject> rows = new ArrayList<>();
        boolean approver = "approver".equals(user.role) || "admin".equals(user.role) || "sysadmin".equals(user.role);
        for (List<JsonObject> items : java.util.Arrays.asList(store.liveCalls.lives, store.articles.reports)) {
            boolean lives = items == store.liveCalls.lives;
            for (JsonObject item : items) {
                Account author = store.accounts.get(number(item, "userId"));
                long state = number(item, "state");
                if (!approver || author == null || author.orgId != user.orgId || state == 2 || state == 4) {
                    continue;
                }
                JsonObject row = item.deepCopy();
                row.addProperty("objectType", lives ? 1 : 2);
                row.addProperty("liveId", lives ? number(item, "id") : number(item, "liveId"));
                row.addProperty("reportId", lives ? 0 : number(item, "id"));
                row.addProperty("createrId", author.id);
                row.addProperty("creater", author.nick);
                row.addProperty("reporterId", author.id);
                row.addProperty("reporter", author.nick);
                row.addProperty("createTimeString", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                        new java.util.Date(item.has("gmtCreate") ? number(item, "gmtCreate") : System.currentTimeMillis())));
                row.addProperty("orgName", author.orgName);
                String cover = FeedEndpoints.ossAddress(store, store.oss.liveBucket, item.get("coverPicturl"));
                row.addProperty("cover", cover == null ? "" : cover);
                FeedEndpoints.images(store, item, row); // as the feed's rows: a text-only report has none, not null
                String text = lives ? "describes" : "reportContent"; // a live's digest, a report's text
                if (item.has(text)) {
                    row.add("remark", item.get(text)); // as Manuscript reads it
                }
                JsonObject live = lives ? null : FeedEndpoints.byId(store.liveCalls.lives, number(item, "liveId"));
                if (live != null && !row.has("topic")) {
                    row.add("topic", live.get("topic")); // a report's source line names its live, as in the feed
                }
                row.addProperty("state", 1);
                row.addProperty("allowAudit", true);
                rows.add(0, row);
            }
        }
        return rows;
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
