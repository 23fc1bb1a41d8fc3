/*
 * Declares the model and view for creating a live session, with every model call returning an
 * RxJava Observable. The model adds the live entry, uploads a cover with progress updates and
 * checks text for sensitive words. The view supplies the title and public flag and shows results,
 * errors, dialogs, loading text and a location.
 */
package net.dravator.brilenor.mvp.contract;

import com.amap.api.location.AMapLocation;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.app.utils.OssUploader.UploadProgress;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.live.AddFilterSensitiveWord;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveData;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveResult;
import net.dravator.brilenor.mvp.model.entity.live.BaseAddParam;

/**
 * action is passed through to addLive unchanged. The view's onAddLiveSuccess receives isAdd and a
 * code.
 */
public interface LiveAddContract {
    interface LiveAddModel extends Model {
        Observable<AddLiveResult> addLive(BaseAddParam addParam, int action);
        /**
         * The first argument is a separate String passed alongside coverPath.
         */
        Observable<UploadProgress> uploadCover(String s, String coverPath);
        Observable<BaseResponse> checkSensitiveWord(AddFilterSensitiveWord filterSensitiveWord);
    }
    interface LiveAddView extends IView {
        void onAddLiveSuccess(AddLiveData addLiveData, boolean isAdd, String code);
        String getLiveTitle();
        boolean isPublic();
        void onSensitiveWordsPassed();
        void showError(String message);
        void showForbiddenWordsDialog(String message);
        void showLoadingMessage(String message);
        /**
         * Receives an AMapLocation, the location type from the AMap SDK.
         */
        void onLocationResult(AMapLocation location);
        void showSensitiveWordsDialog(String message);
    }
}
