/*
 * Wraps the Umeng ShareAction builder so that each kind of share (text with image, several images,
 * web link, video, music) goes to one stored platform with one stored callback. Callers set the
 * platform through shareMedia and the listener through setShareListener before calling a share
 * method, since every share reads both fields. Each share method first runs checkTwitterAuth; for
 * Twitter without authorization it starts OAuth and sends nothing. The getUMImage overloads build
 * images from a string, a file, a resource id, a bitmap or bytes.
 */
package com.umeng.share.sharePerform;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.Map;

public class ShareExecutor implements IShareExecutor {

    private IShareListener shareListener;
    private SHARE_MEDIA shareMedia;
    private Activity mContext;
    public ShareExecutor(Activity context) {
        mContext = context;
    }

    /**
     * Returns this so the platform can be set in a call chain.
     */
    public ShareExecutor shareMedia(SHARE_MEDIA media) {
        shareMedia = media;
        return this;
    }

    public IShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void shareTextWithImage(String subject, String text, UMImage image, UMImage thumbImage) {
        // A false result means Twitter OAuth was started instead, and this call shares nothing.
        if (!checkTwitterAuth()) {
            return;
        }

        // The thumb is attached only when both images exist; otherwise the image is passed on as
        // it is.
        if(null != image && null != thumbImage) {
            image.setThumb(thumbImage);
        }
        new ShareAction(mContext).setPlatform(shareMedia).withText(text).withMedia(image).withSubject(subject).setCallback(shareListener).share();
    }

    @Override
    public void shareMuitImage(String subject, String text, UMImage... uMImages) {
        if (!checkTwitterAuth()) {
            return;
        }
        new ShareAction(mContext).withMedias(uMImages).setPlatform(shareMedia).withText(text).withSubject(subject).setCallback(shareListener).share();
    }

    @Override
    public void shareWebLink(String targetUrl, String title, String description, UMImage thumb) {
        if (!checkTwitterAuth()) {
            return;
        }
        // The link itself is the media, and the title, thumb and description describe the card.
        UMWeb umWeb = new UMWeb(targetUrl);
        umWeb.setTitle(title);
        umWeb.setThumb(thumb);
        umWeb.setDescription(description);
        new ShareAction(mContext).setPlatform(shareMedia).withMedia(umWeb).setCallback(shareListener).share();
    }

    @Override
    public void shareVideo(String title, String targetUrl, String description, UMImage thumb) {
        if (!checkTwitterAuth()) {
            return;
        }
        UMVideo video = new UMVideo(targetUrl);
        video.setTitle(title);
        video.setThumb(thumb);
        video.setDescription(description);
        new ShareAction(mContext).setPlatform(shareMedia).withMedia(video).setCallback(shareListener).share();

    }

    @Override
    public void shareMusic(String title, String musicUrl, String description, UMImage thumb, String targetUrl) {
        if (!checkTwitterAuth()) {
            return;
        }
        // musicUrl is the media source, while targetUrl is set separately through setmTargetUrl.
        UMusic music = new UMusic(musicUrl);
        music.setTitle(title);
        music.setThumb(thumb);
        music.setDescription(description);
        music.setmTargetUrl(targetUrl);
        new ShareAction(mContext).setPlatform(shareMedia).withMedia(music).setCallback(shareListener).share();
    }

    @Override
    public UMImage getUMImage(String str) {
        // PNG is set as compressFormat in every overload, so all five give images with the same
        // setting.
        UMImage image = new UMImage(mContext, str);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    @Override
    public UMImage getUMImage(File file) {
        UMImage image = new UMImage(mContext, file);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    @Override
    public UMImage getUMImage(int resId) {
        UMImage image = new UMImage(mContext, resId);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    @Override
    public UMImage getUMImage(Bitmap image) {
        UMImage uMImage = new UMImage(mContext, image);
        uMImage.compressFormat = Bitmap.CompressFormat.PNG;
        return uMImage;
    }



    @Override
    public UMImage getUMImage(byte[] datas) {
        UMImage image = new UMImage(mContext, datas);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    /**
     * Returns true for any platform other than Twitter, or for Twitter once it is authorized;
     * otherwise it starts OAuth with authListener and returns false.
     */
    private boolean checkTwitterAuth() {
        if (shareMedia == SHARE_MEDIA.TWITTER && !UMShareAPI.get(mContext).isAuthorize(mContext, SHARE_MEDIA.TWITTER)) {
            UMShareAPI.get(mContext).doOauthVerify(mContext, SHARE_MEDIA.TWITTER, authListener);
            return false;
        }
        return true;
    }

    /**
     * Every callback is empty, so nothing in this class resends a skipped share when OAuth
     * completes.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
}
