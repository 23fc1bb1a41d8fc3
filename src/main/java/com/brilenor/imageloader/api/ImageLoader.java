package com.brilenor.imageloader.api;

import android.content.Context;
import android.view.View;

import com.brilenor.imageloader.core.ImageRequest;
import com.brilenor.imageloader.utils.ImageSaveTask;

/**
 * Image loading back end; ImageLoaderFacade forwards every static call to one instance of it.
 */
public interface ImageLoader {

    /**
     * 由外面来判断是否支持该图片加载方式，默认都不支持，需要支持就自己实现
     * @param url
     */
    boolean isSupported(String url);

    /**
     * What level means is left to the implementation; DefaultImageLoader ignores it.
     */
    void setLevel(Context context, int level);

    void pauseLoading(Context context);


    /**
     * Loads an image
     *
     * @param request
     */
    void load(ImageRequest request);


    /**
     * Clears image-specific resources associated with a specific render target.
     *
     * @param target the given render target such as {@link ImageView}.
     */
    void clearView(Context context, View target);


    /**
     * Clears the disk cache.
     */
    void clearDiskCache(Context context);

    /**
     * Asynchronous clears the disk cache.
     */
    void clearDiskCacheAsync(Context context);


    /**
     * Clears the memory cache.
     */
    void clearMemory(Context context);

    /**
     * Unlike clearMemory, this is meant to release only part of the memory cache.
     */
    void trimMemory(Context context);

    /**
     * Clears both memory and disk cache.
     */
    void clearAll(Context context);


    /**
     * The task reports its outcome through its own LoadCallback, not through a return value.
     */
    void saveImage(ImageSaveTask task);

    /**
     * Gets the cache size.
     */
    String getCacheSize(Context context);

    /**
     * Gets the cache path.
     */
    String getCacheDir(Context context);

    /**
     * Set the image load mode
     *
     * @param context
     * @param picTextMode PicTextMode.PICTURE_MODE or PicTextMode.TEXT_MODE
     */
    void setPicTextMode(Context context, int picTextMode);


    /**
     * DefaultImageLoader reads a result of 2 as the mode that skips non-forced loads without wifi.
     */
    int getLoadingCount(Context context);

}
