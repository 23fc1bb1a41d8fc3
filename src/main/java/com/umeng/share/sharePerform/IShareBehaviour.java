/*
 * Strategy a share board calls to share given content to one platform and report to a listener.
 */
package com.umeng.share.sharePerform;

import com.umeng.share.config.IShareData;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * What a share board does when a platform is picked.
 */
public interface IShareBehaviour {

    void shareDefultAction(SHARE_MEDIA share_media, IShareData shareData, IShareListener listener);
}
