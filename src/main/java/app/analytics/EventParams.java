/*
 * Static helpers that build parameter maps of the type taken by AnalyticsTracker.onEventWithParams
 * and onEventWithValue. Each call creates a new ArrayMap, puts fixed snake_case keys and returns
 * it, so no two calls share a map. Long IDs become decimal strings. buildNewsType turns its int
 * type into a name through AnalyticsManager.getTypeName.
 */
package app.analytics;

import android.support.v4.util.ArrayMap;

/**
 * Holds no state; every method only reads its arguments.
 */
public class EventParams {
    /**
     * result : true
     * result_reason :
     */
    public static ArrayMap<String, String> buildResult(String result, String resultReason) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("result", result);
        params.put("result_reason", resultReason);
        return params;
    }

    /**
     * state
     * news_id
     */
    public static ArrayMap<String, String> buildState(String newsId, String state) {
        // Takes newsId first but puts the state key first. Lookups are by key, so the order of the
        // put calls does not affect the result.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("state", state);
        params.put("news_id", newsId);
        return params;
    }

    /**
     * news_title : '' //新闻标题
     * is_location: 0,1 //是否有位置信息
     */
    public static ArrayMap<String, String> buildNewsTitle(String newTitle, String isLocation) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("news_title", newTitle);
        params.put("is_location", isLocation);
        return params;
    }

    /**
     * news_id, type
     */
    public static ArrayMap<String, String> buildNewsType(String newsId, int type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("news_id", newsId);
        // Works before init, because getInstance creates the manager and getTypeName reads no
        // state. Example: buildNewsType("n1", 4) gives news_id n1 and type pic, while type 3 gives
        // an empty type.
        params.put("type", AnalyticsManager.getInstance().getTypeName(type));
        return params;
    }

    /**
     * user_id, article_id, news_id
     */
    public static ArrayMap<String, String> buildUserArticle(String userId, String articleId, String newId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_id", userId);
        params.put("article_id", articleId);
        params.put("news_id", newId);
        return params;
    }

    /**
     * user_id, article_id
     */
    public static ArrayMap<String, String> buildUserArticleIds(long userId, long articleId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // String.valueOf writes plain decimal: 1024L becomes "1024", and a negative ID keeps its
        // minus sign.
        params.put("user_id", String.valueOf(userId));
        params.put("article_id", String.valueOf(articleId));
        return params;
    }

    public static ArrayMap<String, String> buildArticleId(long articleId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("article_id", String.valueOf(articleId));
        return params;
    }

    /**
     * article_id, type
     */
    public static ArrayMap<String, String> buildArticleType(long articleId, String type) {
        // Here type is stored as the caller's string; it is not mapped through getTypeName as in
        // buildNewsType.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("article_id", String.valueOf(articleId));
        params.put("type", type);
        return params;
    }

    /**
     * article_id,result,true_time,false_reason,article_picquantity,article_videoquantity,article_livequantity
     */
    public static ArrayMap<String, String> buildArticleAudit(long articleId, String result, String trueTime,
                                                             String falseReason, String picQts, String videoQts, String liveQts) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Only article_id is converted. The six other values are stored exactly as passed, so the
        // caller formats the counts and the time.
        params.put("article_id", String.valueOf(articleId));
        params.put("result", result);
        params.put("true_time", trueTime);
        params.put("false_reason", falseReason);
        params.put("article_picquantity", picQts);
        params.put("article_videoquantity", videoQts);
        params.put("article_livequantity", liveQts);
        return params;
    }
}
