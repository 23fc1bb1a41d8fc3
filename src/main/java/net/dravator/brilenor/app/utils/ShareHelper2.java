package net.dravator.brilenor.app.utils;

import android.app.Activity;
import android.view.View;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;

/**
 * Shares one manuscript (long article) through the share board of {@link ShareHelper}: its title,
 * digest, thumb and share URL.
 */
public class ShareHelper2 {

    private final Manuscript manuscript;
    private final ShareHelper shareHelper;
    private boolean showing;

    public ShareHelper2(Manuscript manuscript, Activity activity) {
        this.manuscript = manuscript;
        this.shareHelper = new ShareHelper(activity);
    }

    public void share(View anchor) {
        showing = true;
        shareHelper.openShareBoard(manuscript.getLiveTitle(), manuscript.getLiveDigest(),
                manuscript.getShareThumb(), manuscript.getShareUrl());
    }

    /**
     * From the web page's share buttons; the page's platform code is not mapped, the board offers
     * every platform.
     */
    public void share(int shareType) {
        share((View) null);
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }
}
