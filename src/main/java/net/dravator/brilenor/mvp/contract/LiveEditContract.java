/*
 * Declares the view callbacks and model calls for a live post editor: media upload through
 * OssUploader with progress, adding a sensitive-word filter entry and submitting the post. The
 * BaseAddParam given to onAddLive is the same type addLive takes, and location arrives as an
 * AMapLocation.
 */
package net.dravator.brilenor.mvp.contract;

import com.amap.api.location.AMapLocation;
import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;

import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.live.AddFilterSensitiveWord;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveResult;
import net.dravator.brilenor.mvp.model.entity.live.BaseAddParam;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;

public interface LiveEditContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        void showMessage(String message);

        void showSensitiveWordsDialog(String message);

        void showError(String errorMsg);

        void showWarning(String errorMsg);

        void showLoading(boolean isShown);

        void onComplete();

        /**
         * Takes a long progress value together with a key string.
         */
        void showUploadSuccess(long progress, String key);

        void onAddLive(BaseAddParam param);

        void showLocation(AMapLocation aMapLocation);

        void showMedia(UploadMedia media);

        /**
         * Takes the media list together with a scale string and an int maxNum, so the view
         * receives the limits along with the list.
         */
        void showMediaList(ArrayList<UploadMedia> handleMediaList, String scale, int maxNum);

        void showMediaWithUrl(UploadMedia media, String url);
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */
         Observable<OssUploader.UploadProgress> uploadImage(String localFilePath, String uploadFilePath);

        /**
         * Emits a BaseResponse, with no payload beyond the base envelope.
         */
        Observable<BaseResponse> addFilterSensitiveWord(AddFilterSensitiveWord params);

        /**
         * Takes a separate int type alongside the parameter object, and emits AddLiveResult rather
         * than a ResponseEntity envelope.
         */
        Observable<AddLiveResult> addLive(BaseAddParam params, int type);
    }
}
