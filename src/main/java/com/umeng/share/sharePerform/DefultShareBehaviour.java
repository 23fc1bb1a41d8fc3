/*
 * Turns an IShareData record into one share request on a ShareExecutor that is created on first
 * use and then kept. It formats a description from a string resource, picks the images, then
 * routes by platform and URL: Sina gets plain text with the link inlined, an empty URL gets text
 * with an image, and anything else gets a web-link card.
 */
package com.umeng.share.sharePerform;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.share.R;
import com.umeng.share.config.IShareData;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class DefultShareBehaviour implements IShareBehaviour {
    private Activity mActivity;
    private ShareExecutor mShareExecutor;
    private String appDownLoadUrl;
    /**
     * Prefix placed before appDownLoadUrl in the description; when that URL is empty, neither this
     * prefix nor the URL is added.
     */
    public static final String HINT_MORE = ",更多精彩请下载 ";

    public DefultShareBehaviour(Activity activity) {
        mActivity = activity;
    }

    public String getAppDownLoadUrl() {
        return appDownLoadUrl;
    }

    public void setAppDownLoadUrl(String appDownLoadUrl) {
        this.appDownLoadUrl = appDownLoadUrl;
    }

    @Override
    public void shareDefultAction(SHARE_MEDIA share_media, IShareData shareData, IShareListener listener) {
        if (null == share_media || null == shareData || null == mActivity) {
            return;
        }
        // The executor is reused across calls, so its platform and listener are reset on every
        // call before any share method runs.
        if (mShareExecutor == null) {
            mShareExecutor = new ShareExecutor(mActivity);
        }
        mShareExecutor.shareMedia(share_media);
        mShareExecutor.setShareListener(listener);
        UMImage rImage;
        UMImage thumbImage;
        String title = shareData.getShareTitle();
        String content = shareData.getShareContent();
        String url = shareData.getShareUrl();
        String imgUrl = shareData.getShareImage();

        String description = mActivity.getResources().getString(R.string.share_description_template);
        String appName = mActivity.getResources().getString(R.string.app_name);

        // The template gets three arguments: the content or "", the app name, and either "" or
        // HINT_MORE plus the download URL.
        if (TextUtils.isEmpty(content)) {
            description = String.format(description, "", appName, TextUtils.isEmpty(appDownLoadUrl) ? "" : HINT_MORE + appDownLoadUrl);
        } else {
            description = String.format(description, content, appName, TextUtils.isEmpty(appDownLoadUrl) ? "" : HINT_MORE + appDownLoadUrl);
        }

        // An empty image URL, or one containing "news_default", falls back to the launcher icon
        // resource.
        if (TextUtils.isEmpty(imgUrl) || imgUrl.indexOf("news_default") > -1) {
            rImage = mShareExecutor.getUMImage(R.mipmap.ic_launcher);
        } else {
            rImage = mShareExecutor.getUMImage(imgUrl);
        }

        if (TextUtils.isEmpty(imgUrl) || imgUrl.indexOf("news_default") > -1) {
            thumbImage = mShareExecutor.getUMImage(R.mipmap.ic_launcher);
        } else {
            thumbImage = mShareExecutor.getUMImage(imgUrl);
        }
        // Sina text is the title in 『』 brackets, then the URL, then the description; for example,
        // title "T" and url "u" give "『T』u" followed by the description.
        if (share_media == SHARE_MEDIA.SINA) {
            content="『" + title + "』" + url + description;
            mShareExecutor.shareTextWithImage(title,content, rImage,thumbImage);
            return;
        }
        if(TextUtils.isEmpty(url)){
            mShareExecutor.shareTextWithImage(title, description, rImage, thumbImage);
        }else {
            mShareExecutor.shareWebLink(url, title, description, rImage);
        }
    }
}
