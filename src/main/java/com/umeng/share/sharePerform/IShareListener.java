package com.umeng.share.sharePerform;

import com.umeng.socialize.UMShareListener;

/**
 * What a share board's user hears about a share: start, result, error and cancel per platform.
 */
public interface IShareListener extends UMShareListener {
}
