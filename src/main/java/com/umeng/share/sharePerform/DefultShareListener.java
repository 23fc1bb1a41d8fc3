/*
 * Shows a short toast with the platform name and a success or cancel string when a share finishes
 * or is cancelled, while start and error events do nothing. Each toast is skipped when the
 * activity given to the constructor is null.
 */
package com.umeng.share.sharePerform;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.share.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class DefultShareListener implements IShareListener {
    private Activity mActivity;
    public DefultShareListener(Activity activity){
        mActivity=activity;
    }
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (null != mActivity)
            Toast.makeText(mActivity, platform.getName() + mActivity.getString(R.string.success_share_call), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (null != mActivity)
           Toast.makeText(mActivity, share_media.getName() + mActivity.getString(R.string.cancel_share_call), Toast.LENGTH_SHORT).show();
    }
}
