/*
 * Serializable bean that can be put into an Intent or Bundle as one object. Its three fields have
 * plain accessors and no validation.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

import java.io.Serializable;

/**
 * A page to show (and optionally share): its title and address.
 */
public class ShareInventoryData implements Serializable {

    private String title;
    private String shareUrl;
    /**
     * Defaults to false and changes only when setShowShare(true) is called.
     */
    private boolean showShare;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }
}
