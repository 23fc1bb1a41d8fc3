// Backend stand-in (test scope): account settings (change password).
package net.dravator.brilenor.stubserver;

/**
 * sysConfig/editUserPassword: the logged-in account's password changes when the old one matches.
 */
final class SettingsEndpoints implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("v300/sysConfig/editUserPassword.json", call -> {
            Account account = call.requireUser();
            if (!account.password.equals(Crypto.plainPassword(call.str("oldPwd")))) {
                return Reply.fail("username_password_wrong", "the current password is wrong");
            }
            String newPwd = Crypto.plainPassword(call.str("newPwd"));
            if (newPwd == null || newPwd.isEmpty()) {
                return Reply.fail("password_empty", "password missing");
            }
            account.password = newPwd;
            return Reply.ok();
        });
    }
}
