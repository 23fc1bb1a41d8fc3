/*
 * Certification request: the constructor sets real name and ID card, and a work address can be
 * added by chaining.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import com.google.gson.annotations.SerializedName;

/**
 * 用户认证
 */
public class UserCertifiedParam {
    @SerializedName(value = "realName")
    public String userRealName;
    @SerializedName(value = "idCard")
    public String userIdCard;

    @SerializedName(value = "workUnit")
    public String userWorkAddress;

    public UserCertifiedParam(String userRealName, String userIdCard) {
        this.userRealName = userRealName;
        this.userIdCard = userIdCard;
    }

    /**
     * Returns this so calls can chain, as in new UserCertifiedParam(name,
     * id).userWorkAddress(addr). If it is never called, workUnit stays null.
     */
    public UserCertifiedParam userWorkAddress(String userWorkAddress){
        this.userWorkAddress = userWorkAddress;
        return this;
    }
}
