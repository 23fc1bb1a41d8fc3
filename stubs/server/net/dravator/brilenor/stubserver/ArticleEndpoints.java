// Backend stand-in (test scope): long articles and their drafts (write, save, publish, read, review).
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * article/* and articleDraft/*: an article or draft is what the app posted (topic, cover, liveId,
 * articleContent blocks) with its id, author and state; lists are the logged-in user's drafts or
 * the articles still to review, newest first. report/add, live/updateReports and
 * live/updateWzzgCheckData keep what the publish and edit screens post; an edit changes the text of
 * the stored report (reportContent) or the topic and digest (describes) of the stored live, and the pictures
 * (pictureUrls) and cover (coverPicturl) it sends. Read back in the app's shape
 * (LongArticleData): the blocks under articleContent, the stored record's id, userId, creator,
 * state and articleLocationType (1 published, 2 not yet written, 4 draft), and the reader's likes,
 * comments and collection. article/articleInfo of a live that has no article yet hands back a new
 * one from the live (type 2); getRichTextByArticleId hands the article as an HTML page
 * (referenceH5Url) that calls the app's JS bridge xcyJSBridgeIn.
 */
public final class ArticleEndpoints implements Area {

    /** Review states as the app reads them (LongArticleData.TYPE_AUDIT / TYPE_SUCCESS / TYPE_FAILED). */
    static final int STATE_AUDIT = 1;
    static final int STATE_PASSED = 2;
    /** Where an article sits, as the app reads it (LongArticleData.articleLocationType). */
    static final int PUBLISHED = 1;
    static final int NOT_WRITTEN = 2;
    static final int DRAFT = 4;

    /** What this area knows: articles and drafts as posted. */
    public static final class Data {
        public final List<JsonObject> articles = new CopyOnWriteArrayList<>();
        public final List<JsonObject> drafts = new CopyOnWriteArrayList<>();
        /** report/add bodies as posted, each with its id and author. */
        public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
        /** live/updateReports and live/updateWzzgCheckData bodies as posted (manuscript edits). */
        public final List<JsonObject> reportUpdates = new CopyOnWriteArrayList<>();

        static JsonObject byId(List<JsonObject> list, long id) {
            for (JsonObject item : list) {
                if (item.get("id").getAsLong() == id) {
                    return item;
                }
            }
            return null;
        }
    }

    @Override
    public void register(Routes routes, Store store) {
        Data data = store.articles;
        registerReports(routes, store, data);
        routes.add("v300/article/saveArticle.json", call -> {
            Account user = call.requireUser();
            JsonObject article = record(store, call, user, PUBLISHED);
            if (article == null) {
                return Reply.fail("article_topic_empty", "请输入文章标题");
            }
            article.addProperty("state", STATE_AUDIT);
            data.articles.add(0, article);
            return Reply.ok(article.get("id").getAsLong());
        });
        routes.add("v300/article/updateArticle.json", call -> {
            Account user = call.requireUser();
            JsonObject old = Data.byId(data.articles, call.lng("id", 0));
            if (old == null) {
                return Reply.fail("article_not_exist", "文章不存在");
            }
            JsonObject article = record(store, call, user, PUBLISHED);
            if (article == null) {
                return Reply.fail("article_topic_empty", "请输入文章标题");
            }
            article.addProperty("id", old.get("id").getAsLong());
            article.addProperty("state", STATE_AUDIT);
            data.articles.set(data.articles.indexOf(old), article);
            return Reply.ok(article.get("id").getAsLong());
        });
        routes.add("v300/articleDraft/saveArticleDraft.json", call -> {
            Account user = call.requireUser();
            JsonObject draft = record(store, call, user, DRAFT);
            if (draft == null) {
                return Reply.fail("article_topic_empty", "请输入草稿标题");
            }
            data.drafts.add(0, draft);
            return Reply.ok(draft.get("id").getAsLong());
        });
        routes.add("v300/articleDraft/updateArticleDraft.json", call -> {
            Account user = call.requireUser();
            JsonObject old = ownDraft(data, call, user);
            if (old == null) {
                return Reply.fail("draft_not_exist", "草稿不存在");
            }
            JsonObject draft = record(store, call, user, DRAFT);
            if (draft == null) {
                return Reply.fail("article_topic_empty", "请输入草稿标题");
            }
            draft.addProperty("id", old.get("id").getAsLong());
            data.drafts.set(data.drafts.indexOf(old), draft);
            return Reply.ok(draft.get("id").getAsLong());
        });
        routes.add("v300/articleDraft/publishArticleDraft.json", call -> {
            Account user = call.requireUser();
            JsonObject old = ownDraft(data, call, user);
            if (old == null) {
                return Reply.fail("draft_not_exist", "草稿不存在");
            }
            JsonObject article = record(store, call, user, PUBLISHED);
            if (article == null) {
                return Reply.fail("article_topic_empty", "请输入文章标题");
            }
            article.addProperty("state", STATE_AUDIT);
            data.drafts.remove(old);
            data.articles.add(0, article);
            return Reply.ok(article.get("id").getAsLong());
        });
        routes.add("v300/articleDraft/articleDraftList.json", call -> {
            Account user = call.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject draft : data.drafts) {
                if (draft.get("userId").getAsLong() == user.id) {
                    mine.add(draft);
                }
            }
            return Reply.page(mine, call.integer("page", 1), call.integer("count", 20));
        });
        routes.add("v300/articleDraft/getById.json", call -> {
            Account user = call.requireUser();
            JsonObject draft = ownDraft(data, call, user);
            if (draft == null) {
                return Reply.fail("draft_not_exist", "草稿不存在");
            }
            // The editor shows the author's organisation and portrait under the title.
            JsonObject answer = handedOut(store, draft);
            answer.addProperty("orgName", user.orgName);
            answer.addProperty("headUrl", user.portrait);
            return Reply.ok(answer);
        });
        routes.add("v300/articleDraft/deleteArticleDraft.json", call -> {
            Account user = call.requireUser();
            JsonObject draft = ownDraft(data, call, user);
            if (draft == null) {
                return Reply.fail("draft_not_exist", "草稿不存在");
            }
            data.drafts.remove(draft);
            return Reply.ok();
        });
        routes.add("v300/article/getByArticleId.json", call -> {
            Account user = call.requireUser();
            JsonObject article = Data.byId(data.articles, call.lng("articleId", 0));
            return article == null ? deleted() : Reply.ok(read(store, article, user));
        });
        routes.add("v300/article/getRichTextByArticleId.json", call -> {
            Account user = call.requireUser();
            JsonObject article = Data.byId(data.articles, call.lng("articleId", 0));
            if (article == null) {
                return deleted();
            }
            JsonObject page = read(store, article, user);
            page.addProperty("referenceH5Url", RichTextPage.dataUrl(store, page));
            // RichTextLongArticleData reads the blocks as one JSON text.
            page.addProperty("articleContent", String.valueOf(page.get("articleContent")));
            return Reply.ok(page);
        });
        routes.add("v300/article/articleInfo.json", call -> {
            Account user = call.requireUser();
            long liveId = call.lng("liveId", 0);
            for (JsonObject article : data.articles) {
                if (article.get("id").getAsLong() == liveId
                        || article.has("liveId") && article.get("liveId").getAsLong() == liveId) {
                    return Reply.ok(read(store, article, user));
                }
            }
            for (JsonObject live : store.liveCalls.lives) {
                if (live.get("id").getAsLong() == liveId) {
                    JsonObject article = new JsonObject();
                    article.addProperty("liveId", liveId);
                    article.add("topic", live.get("topic"));
                    article.addProperty("userId", user.id);
                    article.addProperty("creator", user.nick);
                    article.addProperty("orgName", user.orgName);
                    article.addProperty("headUrl", user.portrait);
                    article.add("articleContent", new JsonArray());
                    article.addProperty("articleLocationType", NOT_WRITTEN);
                    return Reply.ok(article);
                }
            }
            return Reply.fail("article_not_exist", "文章不存在");
        });
        routes.add("v300/article/getUnapproveArticle.json", call -> {
            call.requireUser();
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject article : data.articles) {
                if (article.get("state").getAsInt() == STATE_AUDIT) {
                    JsonObject row = dated(article.deepCopy()); // its cover at its address
                    row.addProperty("cover", FeedEndpoints.ossAddress(store, store.oss.liveBucket, article.get("cover")));
                    waiting.add(row);
                }
            }
            return Reply.page(waiting, call.integer("page", 1), call.integer("count", 20));
        });
        routes.add("v300/article/deleteArticle.json", call -> {
            Account user = call.requireUser();
            JsonObject article = Data.byId(data.articles, call.lng("id", call.lng("articleId", 0)));
            if (article == null || article.get("userId").getAsLong() != user.id) {
                return Reply.fail("article_not_exist", "文章不存在");
            }
            data.articles.remove(article);
            return Reply.ok().put("errMsg", "删除成功");
        });
    }

    /** Reports posted into a live or task (publish screen) and edits of manuscripts (edit screen). */
    private static void registerReports(Routes routes, Store store, Data data) {
        routes.add("v300/report/add.json", call -> {
            Account user = call.requireUser();
            JsonObject report = call.body.deepCopy();
            long id = store.newId();
            report.addProperty("id", id);
            report.addProperty("userId", user.id);
            data.reports.add(report);
            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            result.addProperty("appShortUrl", store.baseUrl() + "s/" + id);
            return Reply.ok(result);
        });
        Handler update = call -> {
            Account user = call.requireUser();
            JsonObject edit = call.body.deepCopy();
            edit.addProperty("editorId", user.id);
            data.reportUpdates.add(edit);
            // the edit lands in the stored report (its text) or live (its topic and digest)
            long reportId = call.lng("reportId", 0);
            JsonObject edited = reportId != 0 ? Data.byId(data.reports, reportId) : Data.byId(store.liveCalls.lives, call.lng("liveId", 0));
            if (edited != null && call.str("content") != null) {
                edited.addProperty(reportId != 0 ? "reportContent" : "describes", call.str("content"));
            }
            if (edited != null && reportId == 0 && call.str("topic") != null) {
                edited.addProperty("topic", call.str("topic"));
            }
            // and its media as sent, in the names report/add and live/add keep them under
            if (edited != null && call.body.get("pictures") instanceof JsonArray) {
                edited.add("pictureUrls", call.body.get("pictures"));
            }
            if (edited != null && call.str("cover") != null) {
                edited.addProperty("coverPicturl", call.str("cover"));
            }
            return Reply.ok();
        };
        routes.add("v300/live/updateReports.json", update);
        routes.add("v300/live/updateWzzgCheckData.json", update);
    }

    private static JsonObject ownDraft(Data data, Call call, Account user) {
        JsonObject draft = Data.byId(data.drafts, call.lng("id", 0));
        return draft != null && draft.get("userId").getAsLong() == user.id ? draft : null;
    }

    /** The answer for an article that is not (or no longer) there: status -2, as the app reads it. */
    private static Reply deleted() {
        return Reply.fail("article_not_exist", "文章不存在").put("status", "-2");
    }

    /**
     * The stored article as its reader gets it: handed out (handedOut), with the author's org and portrait, the likes
     * (comment/addLike with the article's id as liveId), whether the reader liked or collected it, and the share object.
     */
    private static JsonObject read(Store store, JsonObject stored, Account reader) {
        JsonObject article = handedOut(store, stored);
        long id = article.get("id").getAsLong();
        Account author = store.accounts.get(article.get("userId").getAsLong());
        if (author != null) {
            article.addProperty("orgName", author.orgName);
            article.addProperty("headUrl", author.portrait);
        }
        int likes = 0;
        boolean liked = false;
        for (JsonObject like : store.feed.likes) {
            if (like.has("liveId") && like.get("liveId").getAsLong() == id) {
                likes++;
                liked |= like.get("userId").getAsLong() == reader.id;
            }
        }
        boolean collected = false;
        for (JsonObject c : store.feed.collections) {
            collected |= c.get("liveId").getAsLong() == id && c.get("userId").getAsLong() == reader.id;
        }
        article.addProperty("numOfLike", likes);
        article.addProperty("likeNums", String.valueOf(likes));
        article.addProperty("isLike", liked);
        article.addProperty("showCollection", true);
        article.addProperty("allowCollection", collected);
        article.addProperty("allowEdit", author != null && author.id == reader.id);
        article.addProperty("allowDelete", author != null && author.id == reader.id);
        JsonObject share = new JsonObject();
        share.addProperty("liveId", id);
        share.addProperty("objectId", id);
        share.addProperty("objectType", 16);
        share.addProperty("type", 16);
        share.add("topic", article.get("topic"));
        share.addProperty("appShortUrl", store.baseUrl() + "s/" + id);
        // The flags the share sheet (ShareDialog) reads, as the feed's rows carry them.
        share.addProperty("showCollection", true);
        share.addProperty("allowCollection", collected);
        share.addProperty("allowShare", true);
        share.add("allowEdit", article.get("allowEdit"));
        share.add("allowDelete", article.get("allowDelete"));
        article.add("shareObject", share);
        return article;
    }

    /** A copy handed out with its gmtCreate (stored as millis) as the app shows it: yyyy-MM-dd HH:mm. */
    private static JsonObject dated(JsonObject copy) {
        if (copy.has("gmtCreate")) {
            copy.addProperty("gmtCreate", TaskRankEndpoints.date(copy.get("gmtCreate").getAsLong()));
        }
        return copy;
    }

    /**
     * A stored article or draft as handed out: a copy, its gmtCreate dated, each block's pictureUrl, coverUrl and
     * videoUrl the address of its uploaded picture, cover and video.
     */
    private static JsonObject handedOut(Store store, JsonObject stored) {
        JsonObject copy = dated(stored.deepCopy());
        JsonElement blocks = copy.get("articleContent");
        for (JsonElement block : blocks != null && blocks.isJsonArray() ? blocks.getAsJsonArray() : new JsonArray()) {
            for (String upload : new String[]{"picture", "cover", "video"}) {
                String address = FeedEndpoints.ossAddress(store, store.oss.liveBucket, block.getAsJsonObject().get(upload));
                if (address != null) {
                    block.getAsJsonObject().addProperty(upload + "Url", address);
                }
            }
        }
        return copy;
    }

    /** The posted article as stored: a new id, the author, where it sits (articleLocationType). */
    private static JsonObject record(Store store, Call call, Account user, int locationType) {
        String topic = call.str("topic");
        if (topic == null || topic.trim().isEmpty()) {
            return null;
        }
        JsonObject item = call.body.deepCopy();
        item.addProperty("id", store.newId());
        item.addProperty("userId", user.id);
        item.addProperty("creator", user.nick);
        item.addProperty("gmtCreate", String.valueOf(System.currentTimeMillis()));
        item.addProperty("articleLocationType", locationType);
        return item;
    }
}
