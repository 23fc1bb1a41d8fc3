/*
 * Default share listener for the QR dialog: each onShare call builds a ShareManager for the stored
 * activity and opens a share board for the given content. The board offers the five platforms
 * listed in shareMedias.
 */
package com.dravator.xinhuasdk.qrcode;

import android.app.Activity;

import com.umeng.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialogHelper implements DialogBuilderHolder.ShareListener
{
    private Activity activity;

    public ShareDialogHelper(Activity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onShare(String content)
    {
        // The content goes into the last shareData slot, and the other three slots are passed as
        // null.
        new ShareManager
                .Builder(activity)
                .shareData(
                        null,
                        null,
                        null,
                        content)
                .withShareBoard(true)
                .withInstallCheck(true)
                .supportH5Action(true)
                .shareBoardMode(2)
                .shareMedias(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .rowCount(10)
                .maxColumn(1)
                .build()
                .performShare();
    }
}
