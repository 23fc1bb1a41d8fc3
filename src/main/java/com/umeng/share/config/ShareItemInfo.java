/*
 * Describes one share-board entry, either a SHARE_MEDIA platform or a custom extra, and decides
 * whether it should appear. isUseWork makes that decision: it checks the custom flag first, then
 * the board and install-check flags. It calls isSupportH5Action, and isInstall, which asks
 * UMShareAPI whether the platform's app is installed.
 */
package com.umeng.share.config;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareItemInfo extends ShareItemRes {

    /**
     * insertPosition starts at 0 rather than this value unless it is set.
     */
    public static final int INSERT_POSITION_ADD = -1;
    private boolean isExtraItemByCustom;
    private String extraItemTag;
    private int insertPosition;
    private OnExtraItemClick onExtraItemClick;
    protected SHARE_MEDIA shareMedia;

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    public boolean isInstall(Activity activity) {
        // An entry without a platform counts as not installed, and UMShareAPI is not called.
        if (this.shareMedia == null) {
            return false;
        }
        return UMShareAPI.get(activity).isInstall(activity, this.shareMedia);
    }

    public boolean isSupportH5Action() {
        if (isExtraItemByCustom) {
            return false;
        }

        if (this.shareMedia == null) {
            return false;
        }
        // Only SINA passes here, so it can be shown even when its app is missing.
        return this.shareMedia == SHARE_MEDIA.SINA;
    }

    public boolean isUseWork(Activity activity, boolean withShareBoard, boolean withInstallCheck) {
        if (isExtraItemByCustom) {
            /** 额外定制都显示 **/
            return true;
        }
        // Example: with the board shown and the install check on, WEIXIN not installed gives
        // false, while SINA gives true without asking UMShareAPI. With the board shown but no
        // install check, installation is still checked.
        if (withShareBoard && withInstallCheck) {
            if (isSupportH5Action()) {
                return true;
            }
            return isInstall(activity);
        } else if (!withShareBoard) {
            return true;
        } else if (!withInstallCheck) {
            return isInstall(activity);
        }
        return true;
    }

    public boolean isExtraItemByCustom() {
        return isExtraItemByCustom;
    }

    public void setExtraItemByCustom(boolean extraItemByCustom) {
        isExtraItemByCustom = extraItemByCustom;
    }

    public String getExtraItemTag() {
        return extraItemTag;
    }

    public void setExtraItemTag(String extraItemTag) {
        this.extraItemTag = extraItemTag;
    }

    public int getInsertPosition() {
        return insertPosition;
    }

    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }

    public OnExtraItemClick getOnExtraItemClick() {
        return onExtraItemClick;
    }

    public void setOnExtraItemClick(OnExtraItemClick onExtraItemClick) {
        this.onExtraItemClick = onExtraItemClick;
    }
}
