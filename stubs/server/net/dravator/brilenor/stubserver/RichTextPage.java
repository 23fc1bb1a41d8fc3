// Backend stand-in (test scope): the H5 page of a rich-text long article (ArticleEndpoints).
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The page the article's web view loads (referenceH5Url), built from the article as read: title,
 * author, the blocks (text, pictures, videos, lives), the like and share buttons and the comments.
 * Its buttons call the app's bridge xcyJSBridgeIn (openNativePage, imgPreview, nativeplayer,
 * addLiker, shareRichText, replyCommentBox) and it answers the app's calls on xcyJSBridgeH5. Handed
 * out as a data: URL, so the page is the article as stored when it was asked for.
 */
final class RichTextPage {

    private RichTextPage() {
    }

    static String dataUrl(Store store, JsonObject read) {
        long id = read.get("id").getAsLong();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(text(read.get("topic"))).append("</title></head><body><h1>").append(text(read.get("topic")))
                .append("</h1><p><a onclick=\"").append(call("openNativePage", user(read.get("userId")))).append("\">")
                .append(text(read.get("creator"))).append("</a></p>");
        JsonArray pictures = new JsonArray();
        JsonElement blocks = read.get("articleContent");
        for (JsonElement element : blocks != null && blocks.isJsonArray() ? blocks.getAsJsonArray() : new JsonArray()) {
            JsonObject block = element.getAsJsonObject();
            int type = block.has("type") ? block.get("type").getAsInt() : 0;
            if (type == 1) {
                JsonObject preview = new JsonObject();
                preview.add("urls", pictures);
                preview.addProperty("currentImageIndex", String.valueOf(pictures.size()));
                pictures.add(block.get("pictureUrl"));
                html.append("<img src=\"").append(text(block.get("pictureUrl"))).append("\" onclick=\"")
                        .append(call("imgPreview", preview)).append("\">");
            } else if (type == 4 || type == 8) {
                JsonObject player = new JsonObject();
                player.add("url", block.get(type == 8 ? "videoUrl" : "playStreamUrl"));
                player.add("cover", block.get("coverUrl"));
                player.addProperty("width", 360);
                player.addProperty("height", 200);
                html.append("<div onclick=\"").append(call("nativeplayer", player)).append("\">&#9654;</div>");
            } else {
                html.append("<p>").append(text(block.get("remark"))).append("</p>");
            }
        }
        html.append("<button onclick=\"xcyJSBridgeIn.addLiker()\">&#36190; <span id=\"likes\">")
                .append(text(read.get("likeNums"))).append("</span></button>")
                .append("<button onclick=\"xcyJSBridgeIn.shareRichText('1')\">&#20998;&#20139;</button><div id=\"comments\">");
        for (JsonObject comment : store.comments) {
            if (comment.has("liveId") && comment.get("liveId").getAsLong() == id) {
                JsonObject reply = new JsonObject();
                JsonObject model = new JsonObject();
                model.addProperty("id", comment.get("id").getAsString());
                model.add("reviewer", comment.get("reviewer"));
                reply.add("commentModel", model);
                html.append("<p onclick=\"").append(call("replyCommentBox", reply)).append("\">")
                        .append(text(comment.get("reviewer"))).append(": ").append(text(comment.get("content"))).append("</p>");
            }
        }
        html.append("</div><script>window.xcyJSBridgeH5={getAppInitData:function(d){},renderArticlePage:function(){},")
                .append("likedCallback:function(n){document.getElementById('likes').textContent=n},")
                .append("setArticleComment:function(){location.reload()},")
                .append("scrollCommentSite:function(w){document.getElementById('comments').scrollIntoView(w=='0')}};</script></body></html>");
        return "data:text/html;charset=utf-8;base64,"
                + Base64.getEncoder().encodeToString(html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject user(JsonElement userId) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId == null ? "0" : userId.getAsString());
        return json;
    }

    /** An onclick that hands the JSON to the bridge method as a string. */
    private static String call(String method, JsonObject argument) {
        return text("xcyJSBridgeIn." + method + "(" + new JsonPrimitive(argument.toString()) + ")");
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : text(value.getAsString());
    }

    private static String text(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
