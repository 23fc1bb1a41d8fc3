/*
 * The login request body, with defaults: loginType "normal", an empty openid, country code "86"
 * and userType 2. mobile, password and clientId start null until set.
 */
package net.dravator.brilenor.mvp.model.entity.user;

public class LoginParam {

    public String mobile;
    public String loginType             = "normal";
    public String password;
    public String openid                = "";
    public String clientId;
    public String countryMobileCode     = "86";
    public int    userType              = 2;
}
