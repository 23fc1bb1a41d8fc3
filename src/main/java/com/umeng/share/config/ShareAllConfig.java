/*
 * Gathers the settings for one share action: the content to share, the platforms to offer, the
 * share board layout, extra custom entries, and a listener and behaviour object. It is a plain
 * mutable holder with no checks. Each setter stores the value or reference as given, and each
 * getter returns it, so nothing here is copied or validated. Fields left unset keep Java defaults:
 * null references, false flags and zero row and column counts.
 */
package com.umeng.share.config;

import com.umeng.share.sharePerform.IShareBehaviour;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;

public class ShareAllConfig {
    /**
     * Layout values for shareBoardMode; no other value is checked, so any int can be stored there.
     */
    public static final int SHARE_BOARD_MODE_GRID = 2;
    public static final int SHARE_BOARD_MODE_PAGE = 1;

    /**
     * Per-platform icon and name resources keyed by SHARE_MEDIA; null until set.
     */
    private HashMap<SHARE_MEDIA, ShareItemRes> currentShareItemResMap;
    /**
     * Custom entries to add to the board; ShareItemInfo carries their insert position and click
     * handler.
     */
    private List<ShareItemInfo> extraItems;
    private IShareBehaviour iShareBehaviour;
    private boolean mBuildSupportH5Action;
    private IShareData shareData;
    private IShareListener shareListener;
    private int maxColumn;
    private int rowCount;
    private SHARE_MEDIA medias[];
    /**
     * Defaults to page mode, so grid has to be chosen explicitly.
     */
    private int shareBoardMode = SHARE_BOARD_MODE_PAGE;
    /**
     * Both flags start false. In ShareItemInfo.isUseWork, withShareBoard set to false lets every
     * item through, while true for both flags shows only installed apps plus SINA.
     */
    private boolean withInstallCheck;
    private boolean withShareBoard;
    private String appDownLoadUrl;

    public HashMap<SHARE_MEDIA, ShareItemRes> getCurrentShareItemResMap() {
        return currentShareItemResMap;
    }

    public void setCurrentShareItemResMap(HashMap<SHARE_MEDIA, ShareItemRes> currentShareItemResMap) {
        this.currentShareItemResMap = currentShareItemResMap;
    }

    public IShareData getShareData() {
        return shareData;
    }

    public void setShareData(IShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * Returns the stored array itself, so edits made by the caller change this config.
     */
    public SHARE_MEDIA[] getShareMedias() {
        return medias;
    }

    public void setShareMedias(SHARE_MEDIA[] medias) {
        this.medias = medias;
    }

    public boolean isWithShareBoard() {
        return withShareBoard;
    }

    public void setWithShareBoard(boolean withShareBoard) {
        this.withShareBoard = withShareBoard;
    }

    public boolean isWithInstallCheck() {
        return withInstallCheck;
    }

    public void setWithInstallCheck(boolean withInstallCheck) {
        this.withInstallCheck = withInstallCheck;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getMaxColumn() {
        return maxColumn;
    }

    public void setMaxColumn(int maxColumn) {
        this.maxColumn = maxColumn;
    }

    public int getShareBoardMode() {
        return shareBoardMode;
    }

    public void setShareBoardMode(int shareBoardMode) {
        this.shareBoardMode = shareBoardMode;
    }

    public IShareBehaviour getiShareBehaviour() {
        return this.iShareBehaviour;
    }

    public void setiShareBehaviour(
            IShareBehaviour iShareBehaviour) {
        this.iShareBehaviour = iShareBehaviour;
    }

    public String getAppDownLoadUrl() {
        return appDownLoadUrl;
    }

    public void setAppDownLoadUrl(String appDownLoadUrl) {
        this.appDownLoadUrl = appDownLoadUrl;
    }

    public IShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public boolean isBuildSupportH5Action() {
        return mBuildSupportH5Action;
    }

    public void setBuildSupportH5Action(boolean supportH5Action) {
        this.mBuildSupportH5Action = supportH5Action;
    }

    public List<ShareItemInfo> getExtraItems() {
        return extraItems;
    }

    public void setExtraItems(List<ShareItemInfo> extraItems) {
        this.extraItems = extraItems;
    }

}
