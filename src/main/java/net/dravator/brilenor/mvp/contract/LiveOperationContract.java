/*
 * Declares the model and view for operating on a live session. The model sends an operation,
 * uploads a file to an object key with progress, and fetches operation lists and data from a
 * fastjson JSONObject plus a size. The view tracks the live id and shows progress, counts, success
 * and failure.
 */
package net.dravator.brilenor.mvp.contract;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.app.utils.OssUploader.UploadProgress;
import net.dravator.brilenor.mvp.model.entity.BaseResponseWithData;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;

public interface LiveOperationContract {
    interface LiveOperationModel extends Model {
        Observable<ResponseEntity> operateLive(OperationLiveParam operationLiveParam);

        Observable<UploadProgress> uploadFile(String path, String objectKey);

        /**
         * getOperationList and getOperationData take the same parameters and both return
         * BaseResponseWithData.
         */
        Observable<BaseResponseWithData> getOperationList(JSONObject jsonObject, int liveDataSize);

        Observable<BaseResponseWithData> getOperationData(JSONObject jsonObject, int liveDataSize);
    }

    interface LiveOperationView extends IView {

        void setLiveId(long liveId);

        void showLiveId(long liveId);

        void refreshView();

        void showProgress();

        void hideProgress();

        void showFailure(String message);

        void onOperationSuccess();

        void showCount(int count);

        void onOperationFailed();

    }
}
