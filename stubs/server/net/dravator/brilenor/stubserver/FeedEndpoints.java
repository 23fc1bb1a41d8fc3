// Backend stand-in (test scope): feed and viewing (home, discover, picks, search, live topic detail, reports,
// comments, danmaku, share-sheet operations, contributions, collections, live history, city id).
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lives are those live/add stored ({@link LiveCallEndpoints.Data#lives}), reports those report/add
 * stored ({@link ArticleEndpoints.Data#reports}), long articles those article/* stored; rows are
 * written as the app's Manuscript reads them (objectType 1 live, 2 report, 16 article; creator and
 * reporter; likes, comments, views and collections of the viewer). live/getLiveOrReportInfo lists
 * lives (type 1 all, 2 in the province asked, 3 picks: those not screened; key: a search of lives and
 * reports, type 2 the viewer's own; liveId: that live's reports), live/getOrgHomePage the organisation's
 * lives and reports (type 1 the viewer's own, 3 its passed long articles), report/getById a
 * live's reports. comment/addComment stores the comment in {@link Store#comments}; the comment
 * lists write it as Manuscript.CommentInfo reads it. addLike counts a like of a comment, live or
 * report once per user. The share sheet's operations change the stored live; collections, views
 * and the cities weChat/getCityID picks from (the caller sets them) are kept in {@link Data}.
 */
final class FeedEndpoints implements Area {

    static final int OBJECT_LIVE = 1;
    static final int OBJECT_REPORT = 2;
    static final int OBJECT_ARTICLE = 16;

    /** What this area knows besides the lives and comments. */
    public static final class Data {
        /** comment/addLike calls: commentId, liveId (a live's or an article's) or reportId, and userId. */
        public final List<JsonObject> likes = new CopyOnWriteArrayList<>();
        /** live/approve bodies as posted. */
        public final List<JsonObject> approvals = new CopyOnWriteArrayList<>();
        /** live/useLive bodies as posted. */
        public final List<JsonObject> uses = new CopyOnWriteArrayList<>();
        /** live/screenLive bodies as posted. */
        public final List<JsonObject> screenings = new CopyOnWriteArrayList<>();
        /** Collections (live/collectLiveAndRe): userId, liveId, reportId. */
        public final List<JsonObject> collections = new CopyOnWriteArrayList<>();
        /** live or report id → how often its detail was opened (the browse count). */
        public final Map<Long, AtomicInteger> views = new ConcurrentHashMap<>();
        /** live or report id → when the server first listed it (live/add and report/add keep no time). */
        public final Map<Long, Date> firstListed = new ConcurrentHashMap<>();
        /** Cities the caller sets: cityId, latitude, longitude; weChat/getCityID answers the nearest. */
        public final List<JsonObject> cities = new CopyOnWriteArrayList<>();
    }

    @Override
    public void register(Routes routes, Store store) {
        Data data = store.feed;
        Handler detail = call -> {
            Account user = call.requireUser();
            JsonObject live = byId(store.liveCalls.lives, call.lng("id", 0));
            if (live == null) {
                return Reply.fail("live_not_found", "直播不存在");
            }
            data.views.computeIfAbsent(call.lng("id", 0), id -> new AtomicInteger()).incrementAndGet();
            JsonObject row = liveRow(store, live, user);
            // Tasks area: opened for one of the live's tasks (taskId), the live names that task.
            TaskRankEndpoints.Task task = store.tasks.task(call.lng("taskId", 0));
            if (task != null && task.liveId == live.get("id").getAsLong()) {
                row.addProperty("taskId", task.id);
                row.addProperty("taskDescribes", task.describes);
            }
            return Reply.ok(row);
        };
        routes.add("v300/live/getInfo.json", detail);
        routes.add("v300/live/getLiveById.json", detail);
        routes.add("v300/report/getReportById.json", call -> {
            Account user = call.requireUser();
            long id = call.lng("reportId", call.lng("id", 0));
            JsonObject report = byId(store.articles.reports, id);
            if (report == null) {
                return Reply.fail("report_not_found", "报道不存在");
            }
            data.views.computeIfAbsent(id, key -> new AtomicInteger()).incrementAndGet();
            return Reply.ok(reportRow(store, report, user));
        });
        routes.add("v300/live/getLiveOrReportInfo.json", call -> {
            Account user = call.requireUser();
            String key = call.str("key");
            int type = call.integer("type", 1);
            long liveId = call.lng("liveId", 0);
            String province = call.str("province");
            List<JsonObject> rows = new ArrayList<>();
            if (liveId != 0) {
                rows = reportsOf(store, user, liveId);
            } else if (key == null && type == 3) {
                for (JsonObject live : newestFirst(store.liveCalls.lives)) {
                    if (!has(data.screenings, "liveId", live.get("id").getAsLong())) {
                        rows.add(liveRow(store, live, user));
                    }
                }
            } else {
                for (JsonObject live : newestFirst(store.liveCalls.lives)) {
                    boolean mine = live.get("userId").getAsLong() == user.id;
                    boolean inProvince = key != null || type != 2 || province == null || province.isEmpty()
                            || !live.has("province") || province.equals(live.get("province").getAsString());
                    if (inProvince && (key == null || (contains(live, key) && (type != 2 || mine)))) {
                        rows.add(liveRow(store, live, user));
                    }
                }
                if (key != null) { // a search finds reports too, as the feed shows them
                    for (JsonObject report : newestFirst(store.articles.reports)) {
                        if (contains(report, key) && (type != 2 || report.get("userId").getAsLong() == user.id)) {
                            rows.add(reportRow(store, report, user));
                        }
                    }
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 20));
        });
        routes.add("v300/live/getOrgHomePage.json", call -> {
            Account user = call.requireUser();
            int type = call.integer("type", 0) == 0 ? 2 : call.integer("type", 0);
            String key = call.str("keyWord");
            List<JsonObject> rows = new ArrayList<>();
            if (type == 3) {
                for (JsonObject article : store.articles.articles) {
                    Account author = store.accounts.get(article.get("userId").getAsLong());
                    if (author != null && author.orgId == user.orgId && article.has("state")
                            && article.get("state").getAsInt() == ArticleEndpoints.STATE_PASSED) {
                        rows.add(articleRow(store, article));
                    }
                }
            } else {
                List<JsonObject> all = new ArrayList<>(store.liveCalls.lives);
                all.addAll(store.articles.reports);
                all.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
                for (JsonObject item : all) {
                    Account author = store.accounts.get(item.get("userId").getAsLong());
                    boolean shown = type == 1 ? author == user : author != null && author.orgId == user.orgId;
                    if (shown && (key == null || key.isEmpty() || contains(item, key))) {
                        rows.add(item.has("liveId") ? reportRow(store, item, user) : liveRow(store, item, user));
                    }
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("count", 20)).put("type", type);
        });
        routes.add("v300/report/getById.json", call -> {
            Account user = call.requireUser();
            List<JsonObject> rows = reportsOf(store, user, call.lng("liveId", 0));
            if (call.integer("sort", 1) == 2) {
                Collections.reverse(rows);
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 20));
        });
        routes.add("v300/userAndOrg/getOwnList.json", call -> {
            Account user = call.requireUser();
            long userId = call.lng("userId", 0) == 0 ? user.id : call.lng("userId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject live : newestFirst(store.liveCalls.lives)) {
                if (live.get("userId").getAsLong() == userId) {
                    rows.add(liveRow(store, live, user));
                }
            }
            for (JsonObject report : newestFirst(store.articles.reports)) {
                if (report.get("userId").getAsLong() == userId) {
                    rows.add(reportRow(store, report, user));
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 20));
        });
        routes.add("v300/userAndOrg/getMyCollectionList.json", call -> {
            Account user = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject collection : newestFirst(data.collections)) {
                if (collection.get("userId").getAsLong() == user.id) {
                    JsonObject live = byId(store.liveCalls.lives, collection.get("liveId").getAsLong());
                    JsonObject report = byId(store.articles.reports, collection.get("reportId").getAsLong());
                    if (live != null || report != null) {
                        rows.add(live != null ? liveRow(store, live, user) : reportRow(store, report, user));
                    }
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 20));
        });
        Handler history = call -> {
            Account user = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            boolean review = false;
            for (JsonObject live : newestFirst(store.liveCalls.lives)) {
                if (live.get("userId").getAsLong() == user.id) {
                    JsonObject row = new JsonObject();
                    row.add("id", live.get("id"));
                    row.add("topic", live.get("topic"));
                    row.add("remark", live.get("describes"));
                    row.addProperty("cover", ossAddress(store, store.oss.liveBucket, live.get("coverPicturl")));
                    row.add("stateString", live.get("showState"));
                    row.add("starttime", live.get("createTimeString"));
                    rows.add(row);
                    for (JsonObject report : store.articles.reports) {
                        review |= report.has("liveId") && report.get("liveId").getAsLong() == live.get("id").getAsLong()
                                && report.has("state") && report.get("state").getAsInt() == ArticleEndpoints.STATE_AUDIT;
                    }
                }
            }
            return Reply.page(rows, call.integer("page", 1), call.integer("pageCount", 20)).put("review", review ? 1 : 0);
        };
        routes.add("v300/live/getHistoryList.json", history);
        routes.add("v300/live/getListByUser.json", history);
        routes.add("v300/live/collectLiveAndRe.json", call -> {
            Account user = call.requireUser();
            long liveId = call.lng("liveId", 0);
            long reportId = call.lng("reportId", 0);
            for (JsonObject collection : data.collections) {
                if (collection.get("userId").getAsLong() == user.id && collection.get("liveId").getAsLong() == liveId
                        && collection.get("reportId").getAsLong() == reportId) {
                    data.collections.remove(collection);
                }
            }
            if (call.integer("operatType", 1) == 1) {
                JsonObject collection = new JsonObject();
                collection.addProperty("userId", user.id);
                collection.addProperty("liveId", liveId);
                collection.addProperty("reportId", reportId);
                data.collections.add(collection);
            }
            return Reply.ok().put("errMsg", call.integer("operatType", 1) == 1 ? "收藏成功" : "已取消收藏");
        });
        routes.add("v300/report/updateStick.json", call -> {
            Account user = call.requireUser();
            JsonObject live = byId(store.liveCalls.lives, call.lng("liveId", 0));
            if (live == null || !mayManage(store, user, live)) {
                return Reply.fail("no_permission", "无权置顶该直播");
            }
            live.addProperty("isStick", live.has("isStick") && live.get("isStick").getAsInt() == 2 ? 1 : 2);
            return Reply.ok();
        });
        routes.add("v300/live/delete.json", call -> {
            Account user = call.requireUser();
            JsonObject live = byId(store.liveCalls.lives, call.lng("liveId", 0));
            if (live == null || !mayManage(store, user, live)) {
                return Reply.fail("no_permission", "无权删除该直播");
            }
            store.liveCalls.lives.remove(live);
            return Reply.ok();
        });
        routes.add("v300/live/setUpCommentType.json", call -> {
            Account user = call.requireUser();
            JsonObject live = byId(store.liveCalls.lives, call.lng("liveId", 0));
            if (live == null || !mayManage(store, user, live)) {
                return Reply.fail("no_permission", "无权修改该直播");
            }
            live.addProperty("commentApproveType", call.integer("commentApproveType", 1));
            return Reply.ok();
        });
        routes.add("weChat/getCityID", call -> {
            double latitude = Double.parseDouble(call.str("latitude"));
            double longitude = Double.parseDouble(call.str("longitude"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonObject city : data.cities) {
                double d = Math.hypot(city.get("latitude").getAsDouble() - latitude, city.get("longitude").getAsDouble() - longitude);
                if (d < best) {
                    best = d;
                    nearest = city;
                }
            }
            if (nearest == null) {
                throw new IllegalStateException("未知城市");
            }
            JsonObject result = new JsonObject();
            result.add("address", nearest.get("cityId"));
            return result;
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
            return Reply.ok(id).put("errMsg", "评论成功");
        });
        routes.add("v300/comment/getCommentList.json", call -> {
            Account user = call.requireUser();
            JsonObject result = new JsonObject();
            JsonArray latest = new JsonArray();
            for (JsonObject comment : commentsOf(store, call.lng("liveId", 0), call.lng("reportId", 0))) {
                JsonObject row = comment.deepCopy();
                row.addProperty("isLike", liked(data, "commentId", comment.get("id").getAsLong(), user.id));
                JsonObject first = comment.has("firstCommentId") ? byId(store.comments, comment.get("firstCommentId").getAsLong()) : null;
                if (first != null) {
                    JsonArray firstComment = new JsonArray();
                    firstComment.add(first);
                    row.add("firstComment", firstComment);
                }
                latest.add(row);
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
            return Reply.page(infos, call.integer("page", 1), call.integer("count", 20));
        });
        routes.add("v300/comment/getBarrage.json", call -> {
            call.requireUser();
            List<JsonObject> since = new ArrayList<>();
            for (JsonObject comment : commentsOf(store, call.lng("liveId", 0), call.lng("reportId", 0))) {
                if (!comment.has("gmtCreate") || comment.get("gmtCreate").getAsLong() > call.lng("time", 0)) {
                    since.add(0, comment);
                }
            }
            return Reply.ok(since); // oldest first: the app asks next for those after the last one's gmtCreate
        });
        routes.add("v300/comment/addLike.json", call -> {
            Account user = call.requireUser();
            String field = call.lng("commentId", 0) != 0 ? "commentId" : call.lng("reportId", 0) != 0 ? "reportId" : "liveId";
            long id = call.lng(field, 0);
            JsonObject comment = byId(store.comments, call.lng("commentId", 0));
            if (field.equals("commentId") ? comment == null
                    : field.equals("reportId") ? byId(store.articles.reports, id) == null
                    : byId(store.liveCalls.lives, id) == null && byId(store.articles.articles, id) == null) {
                return Reply.fail("not_found", "点赞对象不存在");
            }
            if (!liked(data, field, id, user.id)) {
                JsonObject like = new JsonObject();
                like.addProperty(field, id);
                like.addProperty("userId", user.id);
                data.likes.add(like);
            }
            String count = String.valueOf(likers(data, field, id).size());
            if (comment != null) {
                comment.addProperty("likeNum", count);
            }
            return Reply.ok(count);
        });
        routes.add("v300/live/approve.json", call -> {
            call.requireUser();
            data.approvals.add(call.body.deepCopy());
            JsonObject live = byId(store.liveCalls.lives, call.lng("liveId", 0));
            if (live != null) {
                live.addProperty("state", call.integer("state", 0));
            }
            JsonObject report = ArticleEndpoints.Data.byId(store.articles.reports, call.lng("reportId", 0));
            if (report != null) {
                report.addProperty("state", call.integer("state", 0));
            }
            JsonObject article = byId(store.articles.articles, call.lng("articleId", 0));
            if (article != null) {
                article.addProperty("state", call.integer("state", 0));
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

    static JsonObject byId(List<JsonObject> list, long id) {
        for (JsonObject item : list) {
            if (item.has("id") && item.get("id").getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static boolean has(List<JsonObject> list, String field, long id) {
        for (JsonObject item : list) {
            if (item.has(field) && item.get(field).getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonObject item, String key) {
        for (String field : new String[]{"topic", "describes", "remark", "reportContent"}) {
            if (item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsString().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** The creator, or an admin or approver of the creator's organisation. */
    private static boolean mayManage(Store store, Account user, JsonObject live) {
        Account creator = store.accounts.get(live.get("userId").getAsLong());
        return creator == user || (creator != null && creator.orgId == user.orgId
                && ("admin".equals(user.role) || "approver".equals(user.role)));
    }

    private static List<JsonObject> likers(Data data, String field, long id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject like : data.likes) {
            if (like.has(field) && like.get(field).getAsLong() == id) {
                found.add(like);
            }
        }
        return found;
    }

    private static boolean liked(Data data, String field, long id, long userId) {
        for (JsonObject like : likers(data, field, id)) {
            if (like.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** What live and report rows share: author, media, likes, comments, views and the viewer's collection. */
    private static JsonObject row(Store store, JsonObject item, Account viewer, String field, int objectType) {
        JsonObject m = item.deepCopy();
        long id = item.get("id").getAsLong();
        long userId = item.get("userId").getAsLong();
        m.addProperty("objectType", objectType);
        Account author = store.accounts.get(userId);
        m.addProperty(objectType == OBJECT_LIVE ? "createrId" : "reporterId", userId);
        if (author != null) {
            m.addProperty(objectType == OBJECT_LIVE ? "creater" : "reporter", author.nick);
            m.addProperty("head", author.portrait);
            m.addProperty("orgName", author.orgName);
            m.addProperty("companyId", author.orgId);
        }
        copy(item, m, "coverPicturl", "cover");
        copy(item, m, "videoUrl", "video");
        images(store, item, m);
        // A posted video is kept by its object-store path; the player gets its address (endpoint/bucket/key).
        JsonElement video = item.get("videoUrl");
        if (video != null && !video.isJsonNull() && !m.has("playStreamUrl")) {
            m.addProperty("playStreamUrl", ossAddress(store, store.oss.liveBucket, video.getAsString()));
        }
        if (!m.has("screenRatio")) {
            m.addProperty("screenRatio", Manuscript.TYPE_RATIO_16_9);
        }
        if (!m.has("createTimeString")) {
            Date time = store.feed.firstListed.computeIfAbsent(id, key -> new Date());
            m.addProperty("createTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(time));
        }
        String cover = ossAddress(store, store.oss.liveBucket, m.get("cover"));
        m.addProperty("cover", cover == null ? "" : cover);
        AtomicInteger views = store.feed.views.get(id);
        m.addProperty("numOfPartakeString", String.valueOf(views == null ? 0 : views.get()));
        m.addProperty("partakeState", 1);
        JsonArray likers = new JsonArray();
        for (JsonObject like : likers(store.feed, field, id)) {
            JsonObject liker = new JsonObject();
            Account user = store.accounts.get(like.get("userId").getAsLong());
            liker.add("userId", like.get("userId"));
            liker.addProperty("name", user == null ? "" : user.nick);
            likers.add(liker);
        }
        m.add("liker", likers);
        m.addProperty("likeNums", String.valueOf(likers.size()));
        m.addProperty("likerNum", String.valueOf(likers.size()));
        m.addProperty("isLike", liked(store.feed, field, id, viewer.id));
        JsonArray comments = new JsonArray();
        for (JsonObject comment : field.equals("liveId") ? commentsOf(store, id, 0) : commentsOf(store, 0, id)) {
            comments.add(commentInfo(store, comment));
        }
        m.add("comments", comments);
        m.addProperty("commentNum", String.valueOf(comments.size()));
        boolean collected = false;
        for (JsonObject c : store.feed.collections) {
            collected |= c.get("userId").getAsLong() == viewer.id && c.get(field).getAsLong() == id;
        }
        m.addProperty("showCollection", true);
        m.addProperty("allowCollection", collected);
        m.addProperty("allowShare", true);
        return m;
    }

    /**
     * An uploaded object as the app loads it: its address in the bucket (endpoint/bucket/key) from the path the app
     * sends ("/" and key); any other value (an http address, "", null) as it is.
     */
    static String ossAddress(Store store, String bucket, String path) {
        return path == null || !path.startsWith("/") ? path
                : (store.oss.endpoint != null ? store.oss.endpoint + "/" : store.baseUrl()) + bucket + path;
    }

    /** The same for a stored value; null when there is none. */
    static String ossAddress(Store store, String bucket, JsonElement value) {
        return value == null || value.isJsonNull() ? null : ossAddress(store, bucket, value.getAsString());
    }

    private static void copy(JsonObject from, JsonObject to, String name, String as) {
        if (from.has(name) && !from.get(name).isJsonNull() && (!to.has(as) || to.get(as).isJsonNull())) {
            to.add(as, from.get(name));
        }
    }

    /** A report's pictures as the app's Manuscript reads them: its pictureUrls as imageList, each at its address; [] when none. */
    static void images(Store store, JsonObject item, JsonObject m) {
        copy(item, m, "pictureUrls", "imageList");
        JsonArray images = new JsonArray();
        for (JsonElement image : m.has("imageList") ? m.getAsJsonArray("imageList") : new JsonArray()) {
            JsonObject shown = image.getAsJsonObject().deepCopy();
            shown.addProperty("url", ossAddress(store, store.oss.liveBucket, shown.get("url")));
            images.add(shown);
        }
        m.add("imageList", images);
    }

    /** The live as the app's Manuscript reads it. */
    static JsonObject liveRow(Store store, JsonObject live, Account viewer) {
        JsonObject m = row(store, live, viewer, "liveId", OBJECT_LIVE);
        long id = live.get("id").getAsLong();
        m.addProperty("liveId", id);
        copy(live, m, "describes", "remark");
        if (!m.has("type")) {
            m.addProperty("type", Manuscript.TYPE_LIVE);
        }
        int reports = 0;
        for (JsonObject report : store.articles.reports) {
            reports += report.has("liveId") && report.get("liveId").getAsLong() == id ? 1 : 0;
        }
        m.addProperty("reportNum", String.valueOf(reports));
        m.addProperty("reporterId", live.get("userId").getAsLong());
        m.add("reporter", m.get("creater"));
        boolean manage = mayManage(store, viewer, live);
        m.addProperty("allowTop", manage);
        m.addProperty("allowDelete", manage);
        m.addProperty("allowEdit", manage);
        m.addProperty("allowAudit", manage && !(live.has("state") && live.get("state").getAsInt() == ArticleEndpoints.STATE_PASSED));
        m.addProperty("allowShutdown", manage && !(live.has("liveStatus") && live.get("liveStatus").getAsInt() == LiveCallEndpoints.LIVE_STOPPED));
        m.addProperty("allowCommentApprove", manage);
        if (!live.has("commentApproveType")) {
            m.addProperty("commentApproveType", Manuscript.COMMENT_APPROVE_REVIEW);
        }
        if (!live.has("appShortUrl")) {
            m.addProperty("appShortUrl", store.baseUrl() + "s/" + id);
        }
        // Members of the live's organisation add reports to it and see its tasks; those who manage it add one.
        Account creator = store.accounts.get(live.get("userId").getAsLong());
        boolean member = creator == viewer || (creator != null && creator.orgId != 0 && creator.orgId == viewer.orgId);
        m.addProperty("allowPublish", member);
        m.addProperty("allowDisplayTask", member);
        m.addProperty("allowCreateTask", manage);
        boolean tasks = false;
        for (TaskRankEndpoints.Task task : store.tasks.tasks) {
            tasks |= task.liveId == id;
        }
        m.addProperty("isExistTask", tasks);
        m.addProperty("isQuote", has(store.feed.uses, "liveId", id) ? Manuscript.STATUS_PICK_USED : Manuscript.STATUS_PICK_UNUSED);
        return m;
    }

    /** A report as the app's Manuscript reads it, with its live's topic. */
    static JsonObject reportRow(Store store, JsonObject report, Account viewer) {
        JsonObject m = row(store, report, viewer, "reportId", OBJECT_REPORT);
        long id = report.get("id").getAsLong();
        m.addProperty("reportId", id);
        JsonObject live = report.has("liveId") ? byId(store.liveCalls.lives, report.get("liveId").getAsLong()) : null;
        if (live != null && !m.has("topic")) {
            m.add("topic", live.get("topic"));
        }
        if (!m.has("reportContent")) {
            m.add("reportContent", report.get("describes"));
        }
        m.addProperty("allowEdit", report.get("userId").getAsLong() == viewer.id || (live != null && mayManage(store, viewer, live)));
        return m;
    }

    /** A passed long article as the home long-report tab reads it. */
    private static JsonObject articleRow(Store store, JsonObject article) {
        JsonObject m = new JsonObject();
        long id = article.get("id").getAsLong();
        Account author = store.accounts.get(article.get("userId").getAsLong());
        // A list row opens only a live-kind object; the article page is opened by the row's liveId (getByArticleId).
        m.addProperty("objectType", OBJECT_LIVE);
        m.addProperty("type", Manuscript.TYPE_LONG_ARTICLE_TEXT);
        m.addProperty("articleId", id);
        copy(article, m, "articleType", "articleType"); // 1: a rich-text article, read in the web view
        m.addProperty("liveId", id);
        m.add("topic", article.get("topic"));
        m.addProperty("cover", ossAddress(store, store.oss.liveBucket, article.get("cover")));
        m.addProperty("orgName", author == null ? null : author.orgName);
        AtomicInteger views = store.feed.views.get(id);
        m.addProperty("numOfPartakeString", String.valueOf(views == null ? 0 : views.get()));
        return m;
    }

    /** The reports of a live, newest first. */
    private static List<JsonObject> reportsOf(Store store, Account viewer, long liveId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject report : newestFirst(store.articles.reports)) {
            if (report.has("liveId") && report.get("liveId").getAsLong() == liveId) {
                rows.add(reportRow(store, report, viewer));
            }
        }
        return rows;
    }

    /** A stored comment as Manuscript.CommentInfo reads it, with the comment it replies to. */
    private static JsonObject commentInfo(Store store, JsonObject comment) {
        JsonObject info = new JsonObject();
        info.add("id", comment.get("id"));
        info.add("userId", comment.get("userId"));
        info.add("reviewer", comment.get("reviewer"));
        info.add("commentContent", comment.get("content"));
        info.add("type", comment.get("type"));
        JsonElement parent = comment.get("firstCommentId");
        if (parent != null && !parent.isJsonNull() && parent.getAsLong() != 0) {
            JsonObject first = byId(store.comments, parent.getAsLong());
            if (first != null) {
                info.add("firstUserId", first.get("userId"));
                info.add("firstReviewer", first.get("reviewer"));
            }
        }
        return info;
    }

    /**
     * Comments of a live (or of a report when reportId is set), newest first; a live (or a report's live) whose
     * comments wait for review (先审后发, liveRow's default) lists only approved ones.
     */
    private static List<JsonObject> commentsOf(Store store, long liveId, long reportId) {
        JsonObject report = byId(store.articles.reports, reportId);
        JsonObject live = byId(store.liveCalls.lives, report != null && report.has("liveId") ? report.get("liveId").getAsLong() : liveId);
        boolean held = live != null && (!live.has("commentApproveType") || live.get("commentApproveType").getAsInt() == Manuscript.COMMENT_APPROVE_REVIEW);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : store.comments) {
            long cLive = comment.has("liveId") ? comment.get("liveId").getAsLong() : 0;
            long cReport = comment.has("reportId") ? comment.get("reportId").getAsLong() : 0;
            if ((reportId != 0 ? cReport == reportId : cLive == liveId) && (!held || comment.has("approved") && comment.get("approved").getAsBoolean())) {
                found.add(0, comment);
            }
        }
        return found;
    }
}
