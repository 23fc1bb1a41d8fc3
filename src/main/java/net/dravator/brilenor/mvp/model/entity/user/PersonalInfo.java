/*
 * Holds a user's profile as Gson parses it, mapping JSON keys such as accountName, portrait, showV
 * and certificated onto fields with other names. Besides plain accessors, the isShow* methods
 * derive display flags: actionButton is compared with the TYPE_* constants, so at most one of
 * join, exit and invite is true at a time. The mobile number counts as shown only when it is
 * non-empty.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 个人信息
 */
public class PersonalInfo {

    /**
     * Values of actionButton. A value outside 1 to 3, such as the default 0, makes isShowJoinOrg,
     * isShowExitOrg and isShowInvite all false.
     */
    public static final int TYPE_JOIN = 1;

    public static final int TYPE_EXIT = 2;

    public static final int TYPE_JOIN_ORG = 3;

    private int articleNum;

    @SerializedName(value = "accountName")
    private String name;

    private String authentication;

    private String mobile;

    private int reportNum;

    private boolean showAuthentication;

    private int actionButton;

    @SerializedName(value = "portrait")
    private String avatar;

    /**
     * The field is isShowV while the JSON key is showV; isShowV() and setShowV() wrap it.
     */
    @SerializedName(value = "showV")
    private boolean isShowV;

    @SerializedName(value = "certificated")
    private boolean certification;

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public int getActionButton() {
        return actionButton;
    }

    public void setActionButton(int actionButton) {
        this.actionButton = actionButton;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getReportNum() {
        return reportNum;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public boolean isShowAuthentication() {
        return showAuthentication;
    }

    public void setShowAuthentication(boolean showAuthentication) {
        this.showAuthentication = showAuthentication;
    }

    public boolean isShowInvite(){
        // True only when actionButton is 3; for example, 3 shows invite while join and exit stay
        // false.
        return actionButton == TYPE_JOIN_ORG;
    }

    public boolean isShowMobile(){
        // TextUtils.isEmpty treats both null and "" as empty, so a missing mobile hides the
        // number.
        return !TextUtils.isEmpty(mobile);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isShowJoinOrg(){
        // True only for 1, the join case; it is never true together with exit or invite, since one
        // int is compared with distinct constants.
        return actionButton == TYPE_JOIN;
    }

    public boolean isShowExitOrg(){
        return actionButton == TYPE_EXIT;
    }

    public boolean isShowV() {
        return isShowV;
    }

    public void setShowV(boolean showV) {
        isShowV = showV;
    }

    public boolean isCertification() {
        return certification;
    }

    public void setCertification(boolean certification) {
        this.certification = certification;
    }
}
