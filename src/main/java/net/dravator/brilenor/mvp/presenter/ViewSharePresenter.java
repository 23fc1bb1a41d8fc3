/*
 * Renders an on-screen view into a bitmap, writes it as a JPEG to the path from AppPathConfig and
 * asks the media scanner to index it. It then passes the bitmap, the path and the caller's
 * downloadSave flag back to the view. All of this runs synchronously on the calling thread.
 * saveBitmap returns null when there is no bitmap or the write fails, so the view must handle a
 * null path.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.app.config.AppPathConfig;
import net.dravator.brilenor.mvp.contract.BitmapSaveContract;

@ActivityScope
public class ViewSharePresenter extends BasePresenter<BitmapSaveContract.BitmapSaveModel, BitmapSaveContract.BitmapSaveView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public ViewSharePresenter(BitmapSaveContract.BitmapSaveModel model, BitmapSaveContract.BitmapSaveView rootView,
                              RxErrorHandler errorHandler, Application application, AppCache appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appManager = appManager;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void saveViewAsImage(View view, boolean downloadSave) {
        // createBitmap throws if the view has zero width or height, so the view must be laid out
        // before this call.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        bitmap = view.getDrawingCache();
        //保存图片到相册
        String localPath = saveBitmap(bitmap);
        // downloadSave is only passed through to the view. bitmap and localPath can both be null
        // when no drawing cache was produced.
        this.view.onImageSaved(bitmap, localPath, downloadSave);
    }

    /**
     * 保存图片到sd卡
     *
     * @param bitmap 需要保存的图片
     */
    private String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        //图片名称
        String path = AppPathConfig.getImageSavePath();
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failed write returns null before the scanner broadcast, so the view gets no path
            // and the scanner is not told about the file.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        //把图片存入相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        // The broadcast is sent through the application context, which detach clears, so this must
        // run while the presenter is attached.
        application.sendBroadcast(intent);

        LocalMedia localMedia = new LocalMedia();
        localMedia.setChecked(true);
        localMedia.setPath(path);
        localMedia.setPictureType("image/jpeg");
        return path;
    }

}
