// Backend stand-in (test scope): settings and onboarding of part A (comment notifications, feedback, guide pages).
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonObject;

/**
 * sysConfig/upCommentNotify switches the logged-in account's comment notifications (state 1 on,
 * 0 off); sysConfig/suggest keeps the feedback sent; sysConfig/getAd hands out the guide pages the
 * host or a test stored (none by default).
 */
final class AccountSetupEndpoints implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("v300/sysConfig/upCommentNotify.json", call -> {
            Account account = call.requireUser();
            account.commentNotify = call.integer("state", 0) != 0;
            return Reply.ok();
        });

        routes.add("v300/sysConfig/suggest.json", call -> {
            Account account = call.requireUser();
            String content = call.str("content");
            if (content == null || content.isEmpty()) {
                return Reply.fail("content_empty", "请输入反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", account.id);
            feedback.addProperty("content", content);
            feedback.addProperty("images", call.str("images"));
            store.feedbacks.add(feedback);
            return Reply.ok();
        });

        routes.add("v300/sysConfig/getAd.json", call -> Reply.ok(store.guidePages));
    }
}
