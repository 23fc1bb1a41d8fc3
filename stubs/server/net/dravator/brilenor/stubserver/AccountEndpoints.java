// Backend stand-in (test scope): accounts (login, logout, user info, SMS codes, registration, password reset).
package net.dravator.brilenor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityData;

/**
 * UC mobile/login and mobile/logout, user/userInfo, /sms/get, user/ownRegister,
 * sysConfig/apply (an organisation's registration), user/resetPassword, the third-party sign-in's
 * thirduserupdate/getUseridentity (platform user ids bound in {@link Store#identities}) and
 * user/certificat. Passwords are kept in
 * plain text; the app sends them 3DES-encrypted or plain ({@link Crypto#plainPassword}). Login
 * failures carry only the errCode the app turns into its own message: account_not_exist,
 * username_password_wrong, state_is_forbidden.
 */
final class AccountEndpoints implements Area {

    private static final Gson GSON = new Gson();

    @Override
    public void register(Routes routes, Store store) {
        routes.add("mobile/login/execute.json", call -> {
            Account account = store.accountByPhone(call.str("mobile"));
            if (account == null) {
                return Reply.fail("account_not_exist", null);
            }
            if (account.state != 0) {
                return Reply.fail("state_is_forbidden", null);
            }
            String sent = call.str("password");
            if (sent == null || !(account.password.equals(sent) || account.password.equals(Crypto.plainPassword(sent)))) {
                return Reply.fail("username_password_wrong", null);
            }
            String token = store.newToken();
            store.sessions.put(token, account.id);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("orgId", account.orgId);
            data.addProperty("orgName", account.orgName);
            data.addProperty("role", account.role);
            data.addProperty("certificated", account.certified);
            return Reply.ok(data);
        });

        routes.add("mobile/logout/execute.json", call -> {
            if (call.token != null) {
                store.sessions.remove(call.token);
            }
            return Reply.ok();
        });

        routes.add("v300/user/userInfo.json", call -> Reply.ok(userInfo(store, call.requireUser())));

        routes.add("sms/get.json", call -> {
            String phone = call.str("phone");
            if (phone == null || phone.isEmpty()) {
                return Reply.fail("phone_empty", "请输入手机号");
            }
            // type 2: the code is for changing or resetting a password
            if (call.integer("type", 0) == 2 && store.accountByPhone(phone) == null) {
                return Reply.fail("account_not_exist", "该手机号未注册");
            }
            store.sendSmsCode(phone);
            return Reply.ok();
        });

        routes.add("v300/user/ownRegister.json", call -> {
            String mobile = call.str("mobile");
            Reply refused = checkNewAccount(store, call, mobile);
            if (refused != null) {
                return refused;
            }
            Account account = new Account(mobile, Crypto.plainPassword(call.str("password")), call.str("userName"));
            account.portrait = FeedEndpoints.ossAddress(store, store.oss.portraitBucket, call.str("head"));
            store.add(account);
            store.smsCodes.remove(mobile);
            // The session that registered now belongs to the new account (certification follows),
            // and a third-party sign-in that led here is bound to it.
            if (call.token != null && store.sessions.containsKey(call.token)) {
                store.sessions.put(call.token, account.id);
            }
            String identityNo = call.str("identityNo");
            if (identityNo != null && !identityNo.isEmpty()) {
                store.identities.put(identityNo, account.id);
            }
            String invitationCode = call.str("invitationCode");
            if (invitationCode != null && !invitationCode.isEmpty()) {
                JsonObject request = new JsonObject();
                request.addProperty("userId", account.id);
                request.addProperty("invitationCode", invitationCode);
                store.joinRequests.add(request);
            }
            return Reply.ok(account.id);
        });

        routes.add("v300/sysConfig/apply.json", call -> {
            String mobile = call.str("mobile");
            Reply refused = checkNewAccount(store, call, mobile);
            if (refused != null) {
                return refused;
            }
            JsonObject application = call.body.deepCopy();
            application.addProperty("password", Crypto.plainPassword(call.str("password")));
            application.remove("repeatPassword");
            store.orgApplications.add(application);
            store.smsCodes.remove(mobile);
            return Reply.ok();
        });

        // A third-party sign-in: a known platform user logs in with the account's password as
        // stored (perfecting 0); an unknown one is asked to complete a registration (perfecting 1).
        routes.add("thirduserupdate/getUseridentity.json", call -> {
            String identityNo = call.str("identityNo");
            if (identityNo == null || identityNo.isEmpty()) {
                return Reply.fail("identity_empty", "缺少第三方账号标识");
            }
            UserLoginIdentityData data = new UserLoginIdentityData();
            data.identityType = call.str("identityType");
            data.identityNo = identityNo;
            data.identityName = call.str("identityName");
            data.portrait = call.str("portrait");
            Long id = store.identities.get(identityNo);
            Account account = id == null ? null : store.accounts.get(id);
            if (account == null) {
                data.perfecting = 1;
            } else {
                data.mobile = account.phone;
                data.pwd = Crypto.encrypt(Crypto.PASSWORD_KEY, account.password);
            }
            return Reply.ok(data);
        });

        // Certification (real name, ID card, work unit), or with only a work unit its update.
        routes.add("v300/user/certificat.json", call -> {
            Account account = call.requireUser();
            String realName = call.str("realName");
            String idCard = call.str("idCard");
            if (realName != null || idCard != null) {
                if (realName == null || realName.trim().isEmpty() || idCard == null || idCard.length() != 18) {
                    return Reply.fail("certificat_invalid", "请填写真实姓名和18位身份证号");
                }
                account.realName = realName.trim();
                account.idCard = idCard;
                account.certified = true;
            } else if (!account.certified) {
                return Reply.fail("not_certified", "请先完成实名认证");
            }
            account.workUnit = call.str("workUnit");
            return Reply.ok();
        });

        routes.add("v300/user/resetPassword.json", call -> {
            String mobile = call.str("mobile");
            Account account = store.accountByPhone(mobile);
            if (account == null) {
                return Reply.fail("account_not_exist", "该手机号未注册");
            }
            if (!codeMatches(store, mobile, call.str("code"))) {
                return Reply.fail("code_wrong", "验证码错误");
            }
            account.password = Crypto.plainPassword(call.str("password"));
            store.smsCodes.remove(mobile);
            return Reply.ok();
        });
    }

    private static Reply checkNewAccount(Store store, Call call, String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return Reply.fail("phone_empty", "请输入手机号");
        }
        if (!codeMatches(store, mobile, call.str("code"))) {
            return Reply.fail("code_wrong", "验证码错误");
        }
        if (store.accountByPhone(mobile) != null) {
            return Reply.fail("account_exist", "该手机号已注册");
        }
        String password = Crypto.plainPassword(call.str("password"));
        if (password == null || password.isEmpty()) {
            return Reply.fail("password_empty", "请输入密码");
        }
        String repeat = call.str("repeatPassword");
        if (repeat != null && !password.equals(Crypto.plainPassword(repeat))) {
            return Reply.fail("password_not_same", "两次输入的密码不一致");
        }
        return null;
    }

    private static boolean codeMatches(Store store, String mobile, String code) {
        String sent = store.smsCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    /**
     * The account in UserInfoData's fields (the app's own entity, written by gson under its JSON names).
     */
    static JsonObject userInfo(Store store, Account account) {
        UserInfoData data = new UserInfoData();
        data.id = account.id;
        data.accountName = account.phone;
        data.mobile = account.phone;
        data.countryMobileCode = "86";
        data.nick = account.nick;
        data.role = account.role;
        data.orgId = account.orgId;
        data.orgName = account.orgName;
        String logo = store.orgLogos.get(account.orgId);
        data.logo = logo == null ? null : FeedEndpoints.ossAddress(store, store.oss.liveBucket, "/" + logo);
        data.certification = account.certified;
        data.userRealName = account.realName;
        data.userIdCard = account.idCard;
        data.userWorkAddress = account.workUnit;
        data.authentication = account.authentication;
        data.allowFact = account.allowFact;
        data.portrait = account.portrait;
        data.state = account.state;
        data.commentNotify = account.commentNotify;
        return GSON.toJsonTree(data).getAsJsonObject();
    }
}
