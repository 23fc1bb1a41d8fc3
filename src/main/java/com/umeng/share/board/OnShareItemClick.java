package com.umeng.share.board;

import com.umeng.share.config.ShareItemInfo;

/**
 * Told when an item of a share page is picked.
 */
public interface OnShareItemClick {

    void onShareItemClick(ShareItemInfo shareItemInfo);
}
