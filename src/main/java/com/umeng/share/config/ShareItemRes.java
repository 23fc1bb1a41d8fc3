/*
 * Holds the display resources for one share entry: its name, an icon id, and a second icon id for
 * when the app is not installed. The plain setters and the chainable ones that return this write
 * the same fields.
 */
package com.umeng.share.config;

public class ShareItemRes {
    public static final String NOT_NEED_CARE_PACKAGE_NAME = "NOT_NEED_CARE_PACKAGE_NAME";
    protected int shareMediaImageRes;
    protected String shareMediaName;
    /**
     * Both icon ids stay 0 until set.
     */
    protected int shareMediaUnInstallImageRes;

    public int getShareMediaImageRes() {
        return shareMediaImageRes;
    }

    public void setShareMediaImageRes(int shareMediaImageRes) {
        this.shareMediaImageRes = shareMediaImageRes;
    }

    public String getShareMediaName() {
        return shareMediaName;
    }

    public void setShareMediaName(String shareMediaName) {
        this.shareMediaName = shareMediaName;
    }

    public int getShareMediaUnInstallImageRes() {
        return shareMediaUnInstallImageRes;
    }

    public void setShareMediaUnInstallImageRes(int shareMediaUnInstallImageRes) {
        this.shareMediaUnInstallImageRes = shareMediaUnInstallImageRes;
    }

    /**
     * Returns this typed as ShareItemRes, so a chain begun on a ShareItemInfo needs a cast to
     * reach its own methods.
     */
    public ShareItemRes shareMediaImageRes(int shareMediaImageRes) {
        this.shareMediaImageRes = shareMediaImageRes;
        return this;
    }

    public ShareItemRes shareMediaUnInstallImageRes(int shareMediaUnInstallImageRes) {
        this.shareMediaUnInstallImageRes = shareMediaUnInstallImageRes;
        return this;
    }

    public ShareItemRes shareMediaName(String shareMediaName) {
        this.shareMediaName = shareMediaName;
        return this;
    }
}
