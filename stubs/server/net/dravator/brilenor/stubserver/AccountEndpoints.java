// Backend stand-in (test scope): accounts (login, logout, user info, SMS codes, registration, password reset).
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonObject;

/**
 * UC mobile/login and mobile/logout, user/userInfo, /sms/get, user/ownRegister,
 * sysConfig/apply (an organisation's registration) and user/resetPassword. Passwords are kept in
 * plain text; the app sends them 3DES-encrypted or plain ({@link Crypto#plainPassword}). Login
 * failures carry only the errCode the app turns into its own message: account_not_exist,
 * username_password_wrong, state_is_forbidden.
 */
final class AccountEndpoints implements Area {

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

        routes.add("v300/user/userInfo.json", call -> Reply.ok(userInfo(call.requireUser())));

        routes.add("sms/get.json", call -> {
            String phone = call.str("phone");
            if (phone == null || phone.isEmpty()) {
                return Reply.fail("phone_empty", "phone number missing");
            }
            // type 2: the code is for changing or resetting a password
            if (call.integer("type", 0) == 2 && store.accountByPhone(phone) == null) {
                return Reply.fail("account_not_exist", "no account for this phone number");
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
            account.portrait = call.str("head");
            store.add(account);
            store.smsCodes.remove(mobile);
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

        routes.add("v300/user/resetPassword.json", call -> {
            String mobile = call.str("mobile");
            Account account = store.accountByPhone(mobile);
            if (account == null) {
                return Reply.fail("account_not_exist", "no account for this phone number");
            }
            if (!codeMatches(store, mobile, call.str("code"))) {
                return Reply.fail("code_wrong", "wrong verification code");
            }
            account.password = Crypto.plainPassword(call.str("password"));
            store.smsCodes.remove(mobile);
            return Reply.ok();
        });
    }

    private static Reply checkNewAccount(Store store, Call call, String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return Reply.fail("phone_empty", "phone number missing");
        }
        if (!codeMatches(store, mobile, call.str("code"))) {
            return Reply.fail("code_wrong", "wrong verification code");
        }
        if (store.accountByPhone(mobile) != null) {
            return Reply.fail("account_exist", "this phone number already has an account");
        }
        String password = Crypto.plainPassword(call.str("password"));
        if (password == null || password.isEmpty()) {
            return Reply.fail("password_empty", "password missing");
        }
        String repeat = call.str("repeatPassword");
        if (repeat != null && !password.equals(Crypto.plainPassword(repeat))) {
            return Reply.fail("password_not_same", "the passwords differ");
        }
        return null;
    }

    private static boolean codeMatches(Store store, String mobile, String code) {
        String sent = store.smsCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    /**
     * The account in UserInfoData's fields.
     */
    static JsonObject userInfo(Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("id", account.id);
        data.addProperty("accountName", account.phone);
        data.addProperty("mobile", account.phone);
        data.addProperty("countryMobileCode", "86");
        data.addProperty("nick", account.nick);
        data.addProperty("role", account.role);
        data.addProperty("orgId", account.orgId);
        data.addProperty("orgName", account.orgName);
        data.addProperty("certificated", account.certified);
        data.addProperty("portrait", account.portrait);
        data.addProperty("state", account.state);
        data.addProperty("commentNotify", account.commentNotify);
        return data;
    }
}
