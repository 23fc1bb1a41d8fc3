/*
 * A query for searching organisations. The constructor requires a province, and OrgName, Page,
 * Count and Type each set one field and return the same object, so calls chain, for example new
 * FindOrgApplicationParam(p).Page(1).Count(20). Any int left unset stays 0 and orgName stays null.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import com.google.gson.annotations.SerializedName;

public class FindOrgApplicationParam {

    @SerializedName(value = "province")
    public String province;
    @SerializedName(value = "orgName")
    public String orgName;
    public int    page;
    public int    count;
    public int    type;

    public FindOrgApplicationParam(String province) {
        this.province = province;
    }

    public FindOrgApplicationParam OrgName(String orgName) {
        this.orgName = orgName;
        return this;
    }

    public FindOrgApplicationParam Page(int page) {
        this.page = page;
        return this;
    }

    public FindOrgApplicationParam Count(int count) {
        this.count = count;
        return this;
    }

    public FindOrgApplicationParam Type(int type) {
        this.type = type;
        return this;
    }
}
