/*
 * Carries the fields of a login identity request: the constructor sets type, number and name, and
 * portrait() sets the portrait and returns this so calls can be chained.
 */
package net.dravator.brilenor.mvp.model.entity.user;

/**
 * 登录身份认证请求参数实体类
 */

public class UserLoginIdentityParam {
    public String identityName;
    public String identityType;
    public String identityNo;
    public String portrait;
    /**
     * age stays 0 and the other fields stay null unless assigned directly, since no constructor or
     * setter covers them.
     */
    public int age;
    public String sex;
    public String mobile;
    public String email;

    public UserLoginIdentityParam(String identityType, String identityNo, String identityName) {
        this.identityType = identityType;
        this.identityNo = identityNo;
        this.identityName = identityName;
    }

    public UserLoginIdentityParam portrait(String portrait) {
        this.portrait = portrait;

        return this;
    }
}
