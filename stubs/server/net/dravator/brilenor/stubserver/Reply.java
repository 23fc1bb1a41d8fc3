// Backend stand-in (test scope): the response envelope the app reads.
package net.dravator.brilenor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The envelope of BaseResponse / ResponseEntity / ListResponseEntity: status "0" is success,
 * anything else a failure with errCode and errMsg; errCode "token_not_login" means the token is
 * not (or no longer) valid. Data goes in "data".
 */
public final class Reply {

    public static final String SUCCESS = "0";
    public static final String FAILURE = "1";
    public static final String TOKEN_NOT_LOGIN = "token_not_login";

    private static final Gson GSON = new Gson();

    final JsonObject json = new JsonObject();

    private Reply(String status) {
        json.addProperty("status", status);
    }

    public static Reply ok() {
        return new Reply(SUCCESS);
    }

    public static Reply ok(Object data) {
        return ok().data(data);
    }

    /**
     * A failure; with errMsg null the app shows its own text for errCode.
     */
    public static Reply fail(String errCode, String errMsg) {
        Reply reply = new Reply(FAILURE);
        reply.json.addProperty("errCode", errCode);
        if (errMsg != null) {
            reply.json.addProperty("errMsg", errMsg);
        }
        return reply;
    }

    public static Reply tokenNotLogin() {
        return fail(TOKEN_NOT_LOGIN, "未登录或登录已失效");
    }

    /**
     * One page of a list (page counts from 1), with the paging fields and "hasmore".
     */
    public static Reply page(List<?> all, int page, int count) {
        int size = count > 0 ? count : 20;
        int current = page > 0 ? page : 1;
        int from = Math.min((current - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        int pages = (all.size() + size - 1) / size;
        Reply reply = ok(new ArrayList<>(all.subList(from, to)));
        reply.json.addProperty("totalcount", all.size());
        reply.json.addProperty("totalpage", pages);
        reply.json.addProperty("currentpage", current);
        reply.json.addProperty("pagecount", size);
        reply.json.addProperty("hasmore", to < all.size() ? 1 : 0);
        return reply;
    }

    public Reply data(Object data) {
        json.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return this;
    }

    public Reply put(String name, Object value) {
        json.add(name, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return this;
    }

    public JsonObject toJson() {
        return json;
    }
}
