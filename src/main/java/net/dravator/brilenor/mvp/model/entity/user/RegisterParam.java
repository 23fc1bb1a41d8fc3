/*
 * Registration request fields, all public and mutable with no validation. password and
 * repeatPassword are kept separately, and nothing here checks that they match.
 */
package net.dravator.brilenor.mvp.model.entity.user;

/**
 * 注册资料
 */
public class RegisterParam {

    public String countryMobileCode;

    public String email;

    public String userName;

    public String head;

    public String mobile;

    public String headPortraitUrl;

    public String invitationCode;

    public String appId;

    public int type;

    public String companyName;

    public String identityNo;

    public String password;

    public String position;

    public String repeatPassword;

    public String code;
}
