/*
 * A user's account, organisation and profile data, read from JSON and kept Serializable, with
 * SerializedName mappings for keys such as account, collectNum and certificated. Two static
 * helpers turn a role string into a display label and decide whether that role counts as editor or
 * administrator.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户数据
 */
public class UserInfoData implements Serializable {
    private static final long serialVersionUID = -7941195828307082321L;

    /**
     * Corner codes 0 to 3, running counter-clockwise from top right.
     */
    public static final int SITE_TOP_RIGHT = 0;

    public static final int SITE_TOP_LEFT = 1;

    public static final int SITE_BOTTOM_LEFT = 2;

    public static final int SITE_BOTTOM_RIGHT = 3;

    public long id;

    @SerializedName(value = "account")
    public String accountName;

    public String userHomeUrl;

    public String sex;

    public long orgId;

    public String nick;

    public String orgName;

    public String gmtModify;

    public String logo;

    /**
     * reportNum is a String here, unlike the int reportNum in PersonalInfo.
     */
    public String reportNum;

    public String role;

    public String mobile;

    public String countryMobileCode;

    public int state;

    @SerializedName(value = "collectNum")
    public long collectionNum;

    @SerializedName(value = "allowExperts")
    public boolean expertsOpen;

    public String orgAlias;

    public String gmtCreate;

    public String email;

    public int type;

    public boolean commentNotify;

    public String cardMobile;

    public int showWater;

    public boolean allowFact;

    public String portrait;

    public String authentication;

    @SerializedName(value = "certificated")
    public boolean certification;

    public int age;

    public boolean showV;

    @SerializedName(value = "address")
    public String regAddress;

    @SerializedName(value = "showTask")
    public boolean isShowTask;

    @SerializedName(value = "realName")
    public String userRealName;

    @SerializedName(value = "idCard")
    public String userIdCard;

    @SerializedName(value = "workUnit")
    public String userWorkAddress;

    /**
     * Maps role codes to Chinese labels. admin and sysadmin share one label, and null or any
     * unknown code falls back to the reporter label; for example, "guest" gives 记者.
     */
    public static String getRoleString(String role) {
        if ("admin".equals(role) || "sysadmin".equals(role)) {
            return "管理员";
        } else if ("approver".equals(role)) {
            return "编辑";
        } else if ("reporter".equals(role)) {
            return "记者";
        } else if ("correspondent".equals(role)) {
            return "通讯员";
        } else if ("personaluser".equals(role)) {
            return "现场云报道员";
        } else if ("director".equals(role)) {
            return "导播员";
        } else {
            return "记者";
        }
    }

    /**
     * True only for admin, sysadmin and approver. Calling equals on the literal makes a null role
     * return false rather than throw.
     */
    public static boolean isEditorOrAdministrator(String role) {
        if ("admin".equals(role) || "sysadmin".equals(role)) {
            return true;
        }
        if ("approver".equals(role)) {
            return true;
        }
        return false;
    }

}
