/*
 * Keeps watermark image paths in shared preferences and downloads watermark images into the app's
 * files directory. downloadWatermark returns early when the path saved under spKey already equals
 * the target path. Otherwise it deletes the previously saved file, downloads the new one, and
 * writes the new path under spKey only on completion. The two getters read the fixed keys
 * SP_COMPANY_WATERMARK_PATH and SP_DEFAULT_WATERMARK_PATH.
 */
package net.dravator.brilenor.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;

/**
 * 水印工具类
 */
public class WatermarkUtils {
    /**
     * 获取企业水印图片路径
     * @param context 上下文
     * @return 图片路径
     */
    public static String getCompanyWatermarkPath(Context context) {
        return SpUtils.getString(context, "SP_COMPANY_WATERMARK_PATH", "");
    }

    /**
     * 获取默认水印图片路径
     * @param context 上下文
     * @return 图片路径
     */
    public static String getDefaultWatermarkPath(Context context) {
        return SpUtils.getString(context, "SP_DEFAULT_WATERMARK_PATH", "");
    }

    /**
     * 下载水印
     * @param url 水印图片地址
     * @param spKey sp中的key，用来存放水印图片路径
     * @param context 上下文
     */
    public static void downloadWatermark(String url, String spKey, final Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        final String dirPath = context.getFilesDir().getPath();
        // The file name is everything after the last '/': ".../img/wm.png" gives "wm.png", and a
        // URL with no slash is used whole.
        final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        final String filePath = dirPath + File.separator + fileName;
        String oldFilePath = SpUtils.getString(context, spKey, "");
        if (oldFilePath.equals(filePath)) { //当前水印已下载
            return;
        }
        if (!TextUtils.isEmpty(oldFilePath)) {
            FileHelper.deleteFile(oldFilePath);
        }
        RxDownload.getInstance(context)
                .download(url, fileName, dirPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {

                }, throwable -> {
                    HToast.showShort("\u4e0b\u8f7d\u5931\u8d25");
                }, () -> {
                    // The path is saved only when the download completes, so after an error the
                    // saved value stays unchanged and a later call tries again.
                    SpUtils.putString(context, spKey, filePath);
                });
    }
}
