/*
 * Pairs an empty model with a view that is told whether a bitmap was saved, and to which path.
 */
package net.dravator.brilenor.mvp.contract;

import android.graphics.Bitmap;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

public interface BitmapSaveContract {
    interface BitmapSaveModel extends Model {

    }
    interface BitmapSaveView extends IView {
        void onImageSaved(Bitmap bitmap, String path, boolean isSuccess);
    }
}
