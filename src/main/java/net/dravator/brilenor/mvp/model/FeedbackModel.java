/*
 * Backs the feedback screen with two operations: uploading an image through the OssUploader
 * singleton, and posting the feedback form through AppService. Injected Gson and Application are
 * held until onDestroy releases them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import com.dravator.xinhuasdk.utils.SpUtils;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.contract.FeedbackContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.FeedbackParam;

@ActivityScope
public class FeedbackModel extends BaseModel implements FeedbackContract.Model {
    private Gson gson;

    private Application application;

    /**
     * The AppConfig handed to BaseModel provides the model field that submitFeedback uses.
     */
    @Inject
    public FeedbackModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<OssUploader.UploadProgress> uploadFile(String path) {
        // Each call reads the bucket name from shared preferences under
        // SP_CONFIG_LIVE_OSS_BUCKET_NAME through MainApplication's context, not the injected
        // Application, and uploads under the "live-img/" prefix; the returned Observable reports
        // upload progress.
        return OssUploader.getInstance().upload(path, "live-img/",
                SpUtils.getString(MainApplication.getContext(), "SP_CONFIG_LIVE_OSS_BUCKET_NAME"));
    }

    @Override
    public Observable<BaseResponse> submitFeedback(FeedbackParam feedbackParam) {
        // The FeedbackParam is forwarded unchanged, and the BaseResponse comes back to the caller.
        return model.obtainService(AppService.class).feedback(feedbackParam);
    }
}
