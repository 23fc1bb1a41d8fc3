package com.umeng.share.sharePerform;

import android.graphics.Bitmap;

import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Share operations for one target platform. The platform is not part of this interface;
 * ShareExecutor takes it through shareMedia before any share call. The getUMImage overloads wrap
 * the different image sources in a UMImage.
 */
public interface IShareExecutor {
    /**
     * 分享文字和图片
     *
     * @param subject
     * @param text
     * @param image
     */
    void shareTextWithImage(String subject, String text, UMImage image, UMImage thumbImage);

    /**
     * 分享多张图片
     *
     * @param subject
     * @param text
     * @param uMImages
     */
    void shareMuitImage(String subject, String text, UMImage... uMImages);

    /**
     * 分享连接地址
     *
     * @param targetUrl
     * @param title
     * @param description
     * @param thumb
     */
    void shareWebLink(String targetUrl, String title, String description, UMImage thumb);

    /**
     * 分享视频
     *
     * @param title
     * @param targetUrl
     * @param description
     * @param thumb
     */
    void shareVideo(String title, String targetUrl, String description, UMImage thumb);

    /**
     * 分享音乐
     *
     * @param title
     * @param musicUrl
     * @param description
     * @param thumb
     * @param targetUrl
     */
    void shareMusic(String title, String musicUrl, String description, UMImage thumb, String targetUrl);

    /**
     * 获取UMImage对象
     * @param image
     * @return
     */
    UMImage  getUMImage(Bitmap image);

    /**
     * 获取UMImage对象
     * @param file
     * @return
     */
    UMImage  getUMImage(File file);


    /**
     * 获取UMImage对象
     * @param url
     * @return
     */
    UMImage  getUMImage(String url);

    /**
     * 获取UMImage对象
     * @param resId
     * @return
     */
    UMImage  getUMImage(int resId);



    /**
     * 获取UMImage对象
     * @param datas
     * @return
     */
    UMImage  getUMImage(byte[] datas);

}
