/*
 * Password reset request whose type and appId are prefilled; callers set mobile, country code,
 * password and code.
 */
package net.dravator.brilenor.mvp.model.entity.user;

/**
 * 重置密码
 */
public class ResetPwdParam {

    public String countryMobileCode;

    public String mobile;

    public String password;

    public String code;

    public int type = 2;

    public String appId = "live-10000-10000";
}
