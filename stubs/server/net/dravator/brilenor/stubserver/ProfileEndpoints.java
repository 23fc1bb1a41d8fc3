// Backend stand-in (test scope): profiles, organisations and membership.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A user's or organisation's homepage (user/userOrOrg), finding organisations (org/discoveryOrgList,
 * personalGetOrg),
 * applying to join or inviting (user/userJoinOrg), leaving (userAndOrg/userQuitOrg), the
 * organisation's accounts (user/getUserFromOrg, getUserByNickOrMobile, deleteUserFromTheOrg) and
 * the applications it reviews (userAndOrg/getApplyList, orgReply), system messages
 * ({@link #registerMessages}). Organisations are the orgId/orgName
 * pairs of the stored accounts; applications and invitations are kept in {@link Store#joinRequests}
 * with kind "apply" or "invite" and state 1 (waiting), 2 (accepted) or 4 (refused). Also the
 * profile and e-name card edits ({@link #registerEdits}).
 */
final class ProfileEndpoints implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("v300/user/userOrOrg.json", call -> {
            Account me = call.requireUser();
            long userId = call.lng("userId", 0);
            long orgId = call.lng("companyId", 0);
            JsonObject data = new JsonObject();
            if (userId > 0) {
                Account user = store.accounts.get(userId);
                if (user == null) {
                    return Reply.fail("user_not_exist", "用户不存在");
                }
                data.addProperty("accountName", user.nick);
                data.addProperty("mobile", user.phone);
                data.addProperty("portrait", user.portrait);
                data.addProperty("authentication", user.orgName);
                data.addProperty("showAuthentication", user.orgId != 0);
                data.addProperty("certificated", user.certified);
                // An organisation's admin may invite someone who is in no organisation.
                data.addProperty("actionButton", isAdmin(me) && user.orgId == 0 ? 3 : 0);
            } else {
                Map<Long, String> orgs = orgs(store);
                if (!orgs.containsKey(orgId)) {
                    return Reply.fail("org_not_exist", "机构不存在");
                }
                data.addProperty("accountName", orgs.get(orgId));
                data.addProperty("authentication", orgs.get(orgId));
                data.addProperty("showAuthentication", true);
                data.addProperty("showV", true);
                int button = 0;
                if (me.orgId == orgId && !isAdmin(me)) {
                    button = 2;
                } else if (me.orgId == 0 && pending(store, "apply", me.id, orgId) == null) {
                    button = 1;
                }
                data.addProperty("actionButton", button);
            }
            // The lives the homepage lists (userAndOrg/getOriginalityList) and the passed long articles, by the user or the organisation's members.
            int lives = 0;
            int articles = 0;
            for (JsonObject item : store.liveCalls.lives) {
                lives += byHomepage(store, item, userId, orgId) ? 1 : 0;
            }
            for (JsonObject item : store.articles.articles) {
                articles += byHomepage(store, item, userId, orgId) && item.get("state").getAsInt() == ArticleEndpoints.STATE_PASSED ? 1 : 0;
            }
            data.addProperty("reportNum", lives);
            data.addProperty("articleNum", articles);
            return Reply.ok(data);
        });

        routes.add("v300/org/discoveryOrgList.json", call -> {
            Account me = call.requireUser();
            String name = call.str("orgName");
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Long, String> org : orgs(store).entrySet()) {
                if (name != null && !name.isEmpty() && (org.getValue() == null || !org.getValue().contains(name))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", org.getKey());
                item.addProperty("orgName", org.getValue());
                item.addProperty("state", 1);
                item.addProperty("showJoinOrg", me.orgId == 0 && pending(store, "apply", me.id, org.getKey()) == null);
                list.add(item);
            }
            return Reply.page(list, call.integer("page", 1), call.integer("count", 20));
        });

        routes.add("v300/org/personalGetOrg.json", call -> {
            Account me = call.requireUser();
            long orgId = call.lng("orgId", 0);
            String name = orgs(store).get(orgId);
            if (name == null) {
                return Reply.fail("org_not_exist", "机构不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", orgId);
            data.addProperty("orgName", name);
            data.addProperty("state", 1);
            data.addProperty("showJoinOrg", me.orgId == 0 && pending(store, "apply", me.id, orgId) == null);
            return Reply.ok(data);
        });

        routes.add("v300/user/userJoinOrg.json", call -> {
            Account me = call.requireUser();
            long userId = call.lng("userId", 0);
            long orgId = call.lng("orgId", 0);
            boolean invite = call.integer("type", 2) == 1;
            if (invite) {
                if (!isAdmin(me) || me.orgId != orgId) {
                    return Reply.fail("no_permission", "只有机构管理员可以邀请");
                }
            } else if (me.id != userId) {
                return Reply.fail("no_permission", "只能为自己申请");
            }
            Account user = store.accounts.get(userId);
            if (user == null || !orgs(store).containsKey(orgId)) {
                return Reply.fail("not_exist", "用户或机构不存在");
            }
            if (user.orgId != 0) {
                return Reply.fail("already_in_org", "您已加入机构");
            }
            JsonObject invitation = invite ? null : pending(store, "invite", userId, orgId);
            if (invitation != null) {
                // Applying to an organisation that invited one accepts the invitation.
                String role = str(invitation, "role");
                user.org(orgId, orgs(store).get(orgId)).role(role == null || role.isEmpty() ? "correspondent" : role);
                invitation.addProperty("state", 2);
                return Reply.ok().put("errMsg", "已加入");
            }
            String kind = invite ? "invite" : "apply";
            if (pending(store, kind, userId, orgId) != null) {
                return Reply.fail("already_sent", "已发送，请等待回复");
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", store.newId());
            request.addProperty("kind", kind);
            request.addProperty("userId", userId);
            request.addProperty("orgId", orgId);
            request.addProperty("referrerId", invite ? me.id : call.lng("referrer", 0));
            request.addProperty("role", call.str("role"));
            request.addProperty("verifyMessage", call.str("verifyMessage"));
            request.addProperty("state", 1);
            request.addProperty("gmtCreate", System.currentTimeMillis());
            store.joinRequests.add(request);
            return Reply.ok().put("errMsg", invite ? "邀请已发送" : "申请已发送");
        });

        routes.add("v300/userAndOrg/userQuitOrg.json", call -> {
            Account me = call.requireUser();
            if (me.orgId == 0) {
                return Reply.fail("not_in_org", "未加入机构");
            }
            leave(me);
            return Reply.ok().put("errMsg", "已退出机构");
        });

        routes.add("v300/user/getUserFromOrg.json", call -> {
            Account me = call.requireUser();
            List<JsonObject> list = new ArrayList<>();
            for (Account account : store.accounts.values()) {
                if (me.orgId != 0 && account.orgId == me.orgId && roleMatches(call.str("role"), account)
                        && keywordMatches(call.str("keyword"), account)) {
                    list.add(orgAccount(account, store));
                }
            }
            return Reply.page(list, 1, list.size());
        });

        routes.add("v300/user/getUserByNickOrMobile.json", call -> {
            call.requireUser();
            String keyword = call.str("keyword");
            List<JsonObject> list = new ArrayList<>();
            for (Account account : store.accounts.values()) {
                if (keyword != null && !keyword.isEmpty() && keywordMatches(keyword, account)) {
                    list.add(orgAccount(account, store));
                }
            }
            return Reply.page(list, 1, list.size());
        });

        routes.add("v300/user/deleteUserFromTheOrg.json", call -> {
            Account me = call.requireUser();
            Account user = store.accounts.get(call.lng("userId", 0));
            if (!isAdmin(me) || user == null || user.orgId != me.orgId || user == me) {
                return Reply.fail("no_permission", "不能移除该账号");
            }
            leave(user);
            return Reply.ok().put("errMsg", "已移除");
        });

        routes.add("v300/userAndOrg/getApplyList.json", call -> {
            Account me = call.requireUser();
            String key = call.str("key");
            int state = call.integer("state", 0);
            List<JsonObject> list = new ArrayList<>();
            for (int i = store.joinRequests.size() - 1; i >= 0; i--) {
                JsonObject request = store.joinRequests.get(i);
                if (!isApplication(request, me.orgId, state)) {
                    continue;
                }
                Account user = store.accounts.get(request.get("userId").getAsLong());
                if (user == null || (key != null && !key.isEmpty() && !keywordMatches(key, user))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", request.get("id").getAsLong());
                item.addProperty("userId", user.id);
                item.addProperty("userName", user.nick);
                Account referrer = store.accounts.get(request.get("referrerId").getAsLong());
                if (referrer != null) {
                    item.addProperty("referrerId", referrer.id);
                    item.addProperty("referrerName", referrer.nick);
                }
                item.addProperty("head", user.portrait);
                item.addProperty("mobile", user.phone);
                item.addProperty("certification", user.certified);
                item.addProperty("state", request.get("state").getAsInt());
                item.addProperty("gmtCreate", request.get("gmtCreate").getAsLong());
                item.addProperty("validationInfo", str(request, "verifyMessage"));
                list.add(item);
            }
            return Reply.page(list, call.integer("page", 1), call.integer("count", 20));
        });

        routes.add("v300/userAndOrg/orgReply.json", call -> orgReply(store, call));

        registerMessages(routes, store);
        registerEdits(routes, store);
    }

    /**
     * The e-name card, profile and organisation settings edits: user/getUserCard, updateUserCard,
     * updateCardMobile, UC userupdate/updatePortrait, live/setupUser (nick) and sysConfig/upConfig
     * (a key of the system config that system/systemConfig hands back; logo: the user's organisation's logo).
     */
    private static void registerEdits(Routes routes, Store store) {
        routes.add("v300/user/getUserCard.json", call -> {
            Account me = call.requireUser();
            JsonObject card = nameCard(store, me).deepCopy();
            card.addProperty("id", me.id);
            card.addProperty("userId", me.id);
            card.addProperty("userHomeUrl", store.baseUrl() + "user/home?id=" + me.id);
            return Reply.ok(card);
        });

        routes.add("v300/user/updateUserCard.json", call -> {
            JsonObject card = nameCard(store, call.requireUser());
            for (String name : new String[]{"name", "mobile", "portrait", "workUnit", "position"}) {
                if (call.str(name) != null) {
                    card.addProperty(name, "portrait".equals(name)
                            ? FeedEndpoints.ossAddress(store, store.oss.portraitBucket, call.str(name)) : call.str(name));
                }
            }
            return Reply.ok();
        });

        routes.add("v300/user/updateCardMobile.json", call -> {
            nameCard(store, call.requireUser()).addProperty("mobile", call.str("cardMobile"));
            return Reply.ok();
        });

        routes.add("userupdate/updatePortrait.json", call -> {
            call.requireUser().portrait = FeedEndpoints.ossAddress(store, store.oss.portraitBucket, call.str("portrait"));
            return Reply.ok();
        });

        routes.add("v300/live/setupUser.json", call -> {
            Account me = call.requireUser();
            if (call.str("nick") != null) {
                me.nick = call.str("nick");
            }
            return Reply.ok();
        });

        routes.add("v300/sysConfig/upConfig.json", call -> {
            Account me = call.requireUser();
            String key = call.str("sysKey");
            if (key == null || key.isEmpty()) {
                return Reply.fail("key_empty", "未指定设置项");
            }
            if ("logo".equals(key)) {
                store.orgLogos.put(me.orgId, call.str("sysValue"));
            } else {
                store.systemConfig.addProperty(key, call.str("sysValue"));
            }
            return Reply.ok();
        });
    }

    /**
     * System messages (notify/getNotifyList, newest first): the notices sent to the user
     * ({@link Store#notices}), the invitations of organisations to the user (objectType 512,
     * answered by userAndOrg/jointOrgReply) and, for an organisation's admin, the applications to it
     * (objectType 1024, answered by userAndOrg/ordinaryOrgReply); notify/clearMessage hides all the
     * user has so far. Also a user's or organisation's lives (userAndOrg/getOriginalityList).
     */
    private static void registerMessages(Routes routes, Store store) {
        routes.add("v300/notify/getNotifyList.json", call -> {
            Account me = call.requireUser();
            long cleared = store.noticesCleared.getOrDefault(me.id, 0L);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject notice : store.notices) {
                if (notice.get("userId").getAsLong() == me.id && notice.get("id").getAsLong() > cleared) {
                    list.add(notice);
                }
            }
            for (JsonObject request : store.joinRequests) {
                long id = request.has("id") ? request.get("id").getAsLong() : 0;
                long orgId = request.has("orgId") ? request.get("orgId").getAsLong() : 0;
                boolean invite = "invite".equals(str(request, "kind")) && request.get("userId").getAsLong() == me.id;
                boolean apply = "apply".equals(str(request, "kind")) && isAdmin(me) && orgId == me.orgId;
                if (id > cleared && (invite || apply)) {
                    Account user = store.accounts.get(request.get("userId").getAsLong());
                    String orgName = orgs(store).get(orgId);
                    JsonObject message = new JsonObject();
                    message.addProperty("id", id);
                    message.addProperty("objectType", invite ? 512 : 1024);
                    message.addProperty("objectId", id);
                    message.addProperty("orgId", orgId);
                    message.addProperty("orgName", orgName);
                    message.addProperty("joinState", request.get("state").getAsInt());
                    message.addProperty("content", invite ? orgName + "邀请您加入"
                            : (user == null ? "" : user.nick) + "申请加入" + orgName);
                    message.addProperty("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(request.get("gmtCreate").getAsLong())));
                    list.add(message);
                }
            }
            list.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            return Reply.page(list, call.integer("page", 1), call.integer("pageCount", 20));
        });

        routes.add("v300/notify/clearMessage.json", call -> {
            Account me = call.requireUser();
            store.noticesCleared.put(me.id, store.newId());
            return Reply.ok().put("errMsg", "已清空");
        });

        routes.add("v300/userAndOrg/jointOrgReply.json", call -> {
            Account me = call.requireUser();
            long id = call.lng("id", 0);
            int state = call.integer("state", 0);
            for (JsonObject request : store.joinRequests) {
                if (request.has("id") && request.get("id").getAsLong() == id && "invite".equals(str(request, "kind"))
                        && request.get("userId").getAsLong() == me.id) {
                    if (request.get("state").getAsInt() != 1 || (state != 2 && state != 4)) {
                        return Reply.fail("cannot_reply", "该邀请无法处理");
                    }
                    if (state == 2) {
                        if (me.orgId != 0) {
                            return Reply.fail("already_in_org", "您已加入机构");
                        }
                        long orgId = request.get("orgId").getAsLong();
                        String role = str(request, "role");
                        me.org(orgId, orgs(store).get(orgId)).role(role == null || role.isEmpty() ? "correspondent" : role);
                    }
                    request.addProperty("state", state);
                    return Reply.ok().put("errMsg", state == 2 ? "已加入" : "已拒绝");
                }
            }
            return Reply.fail("not_exist", "邀请不存在");
        });

        routes.add("v300/userAndOrg/ordinaryOrgReply.json", call -> orgReply(store, call));

        routes.add("v300/userAndOrg/getOriginalityList.json", call -> {
            Account viewer = call.requireUser();
            long userId = call.lng("userId", 0);
            long orgId = call.lng("companyId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (int i = store.liveCalls.lives.size() - 1; i >= 0; i--) {
                JsonObject live = store.liveCalls.lives.get(i);
                if (byHomepage(store, live, userId, orgId)) {
                    list.add(FeedEndpoints.liveRow(store, live, viewer));
                }
            }
            return Reply.page(list, call.integer("page", 1), call.integer("pageCount", 20));
        });
    }

    /** An organisation's admin answers an application to it (state 2 accepts with the role posted, 4 refuses). */
    private static Reply orgReply(Store store, Call call) {
        Account me = call.requireUser();
        long id = call.lng("id", 0);
        int state = call.integer("state", 0);
        for (JsonObject request : store.joinRequests) {
            if (request.has("id") && request.get("id").getAsLong() == id && "apply".equals(str(request, "kind"))
                    && request.get("orgId").getAsLong() == me.orgId) {
                if (!isAdmin(me) || request.get("state").getAsInt() != 1 || (state != 2 && state != 4)) {
                    return Reply.fail("cannot_reply", "该申请无法处理");
                }
                Account user = store.accounts.get(request.get("userId").getAsLong());
                if (state == 2) {
                    if (user == null || user.orgId != 0) {
                        return Reply.fail("already_in_org", "申请人已加入机构");
                    }
                    String role = call.str("role");
                    user.org(me.orgId, me.orgName).role(role == null || role.isEmpty() ? "correspondent" : role);
                }
                request.addProperty("state", state);
                return Reply.ok().put("errMsg", state == 2 ? "已同意" : "已拒绝");
            }
        }
        return Reply.fail("not_exist", "申请不存在");
    }

    /** The user's stored card; the first time, one made from the account. */
    private static JsonObject nameCard(Store store, Account account) {
        return store.nameCards.computeIfAbsent(account.id, id -> {
            JsonObject card = new JsonObject();
            card.addProperty("name", account.nick);
            card.addProperty("mobile", account.phone);
            card.addProperty("portrait", account.portrait);
            card.addProperty("workUnit", account.workUnit != null ? account.workUnit : account.orgName);
            card.addProperty("position", account.position);
            return card;
        });
    }

    /** The organisations: every orgId of a stored account with its name. */
    private static Map<Long, String> orgs(Store store) {
        Map<Long, String> orgs = new LinkedHashMap<>();
        for (Account account : store.accounts.values()) {
            if (account.orgId != 0) {
                orgs.put(account.orgId, account.orgName);
            }
        }
        return orgs;
    }

    private static boolean isAdmin(Account account) {
        return account.orgId != 0 && ("admin".equals(account.role) || "sysadmin".equals(account.role));
    }

    private static void leave(Account account) {
        account.org(0, null).role("personaluser");
    }

    /** Whether the join request is an application to the organisation in that state (0: any); getApplyList and the message count list these. */
    static boolean isApplication(JsonObject request, long orgId, int state) {
        return "apply".equals(str(request, "kind")) && request.get("orgId").getAsLong() == orgId
                && (state == 0 || request.get("state").getAsInt() == state);
    }

    /** Whether the item was posted by the homepage's user (userId), else by a member of its organisation. */
    private static boolean byHomepage(Store store, JsonObject item, long userId, long orgId) {
        Account creator = store.accounts.get(item.get("userId").getAsLong());
        return creator != null && (userId > 0 ? creator.id == userId : orgId != 0 && creator.orgId == orgId);
    }

    private static JsonObject pending(Store store, String kind, long userId, long orgId) {
        for (JsonObject request : store.joinRequests) {
            if (kind.equals(str(request, "kind")) && request.get("userId").getAsLong() == userId
                    && request.get("orgId").getAsLong() == orgId && request.get("state").getAsInt() == 1) {
                return request;
            }
        }
        return null;
    }

    private static boolean roleMatches(String role, Account account) {
        return role == null || role.isEmpty() || "all".equals(role) || role.equals(account.role);
    }

    private static boolean keywordMatches(String keyword, Account account) {
        return keyword == null || keyword.isEmpty()
                || (account.nick != null && account.nick.contains(keyword))
                || (account.phone != null && account.phone.contains(keyword));
    }

    private static JsonObject orgAccount(Account account, Store store) {
        int invited = 0;
        for (JsonObject request : store.joinRequests) {
            if (request.has("referrerId") && request.get("referrerId").getAsLong() == account.id) {
                invited++;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("userId", account.id);
        item.addProperty("orgId", account.orgId);
        item.addProperty("nick", account.nick);
        item.addProperty("mobile", account.phone);
        item.addProperty("portrait", account.portrait);
        item.addProperty("role", account.role);
        // The letter the accounts list sorts and groups by: the nick's first letter, else "#".
        String first = account.nick == null || account.nick.isEmpty() ? "#" : account.nick.substring(0, 1).toUpperCase(Locale.ROOT);
        item.addProperty("initials", first.matches("[A-Z]") ? first : "#");
        item.addProperty("workUnit", account.workUnit);
        item.addProperty("inviters", String.valueOf(invited));
        item.addProperty("certification", account.certified);
        return item;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
