/*
 * A static entry point that forwards each call to one shared ImageLoader, created as a
 * DefaultImageLoader on first use. newRequest only returns a new ImageRequest.Builder and does not
 * touch the loader.
 */
package com.brilenor.imageloader.api;

import android.content.Context;
import android.view.View;

import com.brilenor.imageloader.core.ImageRequest;
import com.brilenor.imageloader.utils.ImageSaveTask;

public class ImageLoaderFacade {


    /**
     * Null until the first getInstance call; after that, every static method reuses this same
     * object.
     */
    private static ImageLoader instance;


    /**
     * 获取图片模块
     */
    public static ImageLoader getInstance() {
        if(instance == null) {
            instance =  new DefaultImageLoader();
        }
        return instance;
    }

    /**
     * 新建一个图片请求体,用于加载请求
     *
     * @param context 上下文
     */
    public static ImageRequest.Builder newRequest(Context context) {
        return new ImageRequest.Builder(context);
    }


    /**
     * In DefaultImageLoader, setLevel and pauseLoading are no-ops.
     */
    public static void setLevel(Context context, int level) {
        getInstance().setLevel(context, level);
    }


    public static void pauseLoading(Context context) {
        getInstance().pauseLoading(context);
    }


    /**
     * 清除内存资源
     */
    public static void clearMemory(Context context) {
        getInstance().clearMemory(context);
    }

    /**
     * 清除磁盘资源
     */
    public static void clearDiskCache(Context context) {
        getInstance().clearDiskCache(context);
    }

    public static void clearView(Context context, View target) {
        getInstance().clearView(context, target);
    }

    /**
     * 异步磁盘清理
     */
    public static void clearDiskCacheAsync(Context context) {
        getInstance().clearDiskCacheAsync(context);
    }

    public static void trimMemory(Context context) {
        getInstance().trimMemory(context);
    }

    public static void saveImage(ImageSaveTask task) {
        getInstance().saveImage(task);
    }


    public static String getCacheSize(Context context) {
        return getInstance().getCacheSize(context);
    }

    public static String getCacheDir(Context context) {
        return getInstance().getCacheDir(context);
    }

    /**
     * DefaultImageLoader throws IllegalStateException for any value other than 1 or 2.
     */
    public static void setPicTextMode(Context context, int picTextMode) {
        getInstance().setPicTextMode(context, picTextMode);
    }

    /**
     * DefaultImageLoader returns 0 here.
     */
    public static int getLoadingCount(Context context) {
        return getInstance().getLoadingCount(context);
    }
}
