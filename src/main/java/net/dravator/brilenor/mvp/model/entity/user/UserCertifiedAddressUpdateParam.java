/*
 * Request carrying only the work address, sent under the JSON key workUnit and set once through
 * the constructor.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import com.google.gson.annotations.SerializedName;

/**
 * 更新用户认证信息
 */
public class UserCertifiedAddressUpdateParam {

    @SerializedName(value = "workUnit")
    String workAddress;

    public UserCertifiedAddressUpdateParam(String workAddress) {
        this.workAddress = workAddress;
    }
}
