// Backend stand-in (test scope): account settings (change password, user agreement, update check).
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonObject;

import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateData;
import net.dravator.brilenor.mvp.model.entity.user.UserAgreementParam;

/**
 * sysConfig/editUserPassword: the logged-in account's password changes when the old one matches.
 * sysConfig/getAgreementUrl: the agreement address stored in {@link Store#agreementUrl}.
 * sysConfig/getAppVersion: the release stored in {@link Store#appVersion} when it is newer than the
 * version the app sends, else updateType 0 (none).
 */
final class SettingsEndpoints implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("v300/sysConfig/editUserPassword.json", call -> {
            Account account = call.requireUser();
            if (!account.password.equals(Crypto.plainPassword(call.str("oldPwd")))) {
                return Reply.fail("username_password_wrong", "当前密码错误");
            }
            String newPwd = Crypto.plainPassword(call.str("newPwd"));
            if (newPwd == null || newPwd.isEmpty()) {
                return Reply.fail("password_empty", "请输入新密码");
            }
            account.password = newPwd;
            return Reply.ok();
        });

        routes.add("v300/sysConfig/getAgreementUrl.json", call -> {
            if (store.agreementUrl == null) {
                return Reply.fail("not_found", "暂无用户协议");
            }
            UserAgreementParam data = new UserAgreementParam();
            data.sysKey = "agreementUrl";
            data.sysValue = store.agreementUrl;
            return Reply.ok(data);
        });

        routes.add("v300/sysConfig/getAppVersion.json", call -> {
            JsonObject release = store.appVersion;
            String current = call.str("currentVersion");
            if (release == null || !release.has("newVersion")
                    || compareVersions(release.get("newVersion").getAsString(), current) <= 0) {
                CheckUpdateData none = new CheckUpdateData();
                none.updateType = CheckUpdateData.UPDATE_TYPE_NOUPDATE;
                none.newVersion = current;
                none.terminalType = call.integer("terminalType", 1);
                return Reply.ok(none);
            }
            return Reply.ok(release);
        });
    }

    /** Dotted versions compared number by number ("1.10" is newer than "1.9"); a missing one is oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
