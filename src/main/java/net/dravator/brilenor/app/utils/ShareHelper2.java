/*
 * Turns a tap on a share icon into a call to ShareHelper.openShareBoard with the manuscript's
 * title, digest, thumb and URL, picking the platform list from the tapped view's id. It also keeps
 * a showing flag that only share and dismiss change; nothing here ties it to the board's own
 * state.
 */
package net.dravator.brilenor.app.utils;

import android.app.Activity;
import android.view.View;

import com.ucap.xcycompanies.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

    /** The footer's WeChat, Moments and Weibo icons each share to their own platform; no icon offers them all. */
    public void share(View anchor) {
        showing = true;
        // A null anchor gives id 0, which matches no icon, so the platform array is empty;
        // share(int) relies on this.
        int id = anchor == null ? 0 : anchor.getId();
        SHARE_MEDIA[] platforms = id == R.id.img_wx ? new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN}
                : id == R.id.img_wx_circle ? new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE}
                : id == R.id.img_weibo ? new SHARE_MEDIA[]{SHARE_MEDIA.SINA} : new SHARE_MEDIA[0];
        shareHelper.openShareBoard(manuscript.getLiveTitle(), manuscript.getLiveDigest(),
                manuscript.getShareThumb(), manuscript.getShareUrl(), platforms);
    }

    /**
     * From the web page's share buttons; the page's platform code is not mapped, the board offers
     * every platform.
     */
    public void share(int shareType) {
        // shareType is not read; the cast selects the View overload.
        share((View) null);
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }
}
