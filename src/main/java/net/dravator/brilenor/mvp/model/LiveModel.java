/*
 * Serves the publish contract with two kinds of work. Images and attachments go to object storage
 * through the OssUploader singleton, under separate "live-img/" and "live-video/" prefixes in the
 * same bucket. News updates, news submissions and sensitive-word additions go to AppService,
 * reached through the inherited model field. Injected Gson and Application are held until
 * onDestroy clears them.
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
import net.dravator.brilenor.mvp.contract.PublishContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.live.AddFilterSensitiveWord;
import net.dravator.brilenor.mvp.model.entity.live.UpdateNewParam;

@ActivityScope
public class LiveModel extends BaseModel implements PublishContract.Model {

    private Gson gson;

    private Application application;

    /**
     * AppConfig reaches BaseModel, which supplies the model field behind the three service
     * methods.
     */
    @Inject
    public LiveModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, and then the local references are nulled.
        super.onDestroy();
        this.gson = null;
        this.application = null;

    }

    @Override
    public Observable<OssUploader.UploadProgress> uploadFile(String path) {
        // The bucket name is read from shared preferences on every call using MainApplication's
        // context, and images go under "live-img/".
        return OssUploader.getInstance().upload(path, "live-img/",
                SpUtils.getString(MainApplication.getContext(), "SP_CONFIG_LIVE_OSS_BUCKET_NAME"));
    }

    @Override
    public Observable<OssUploader.UploadProgress> uploadAttachment(String path) {
        // Same bucket lookup as uploadFile, but attachments go under "live-video/"; a change to
        // the preference key has to be made in both methods.
        return OssUploader.getInstance().upload(path, "live-video/",
                SpUtils.getString(MainApplication.getContext(), "SP_CONFIG_LIVE_OSS_BUCKET_NAME"));
    }

    @Override
    public Observable<BaseResponse> updateNews(UpdateNewParam updateNewParam) {
        // updateNews and submitNews take the same UpdateNewParam but call different endpoints:
        // this one calls updateNew.
        return model.obtainService(AppService.class).updateNew(updateNewParam);
    }

    @Override
    public Observable<BaseResponse> submitNews(UpdateNewParam updateNewParam) {
        // Sends the same parameter type to updateWzzgNew instead of updateNew.
        return model.obtainService(AppService.class).updateWzzgNew(updateNewParam);
    }

    @Override
    public Observable<BaseResponse> addSensitiveWord(AddFilterSensitiveWord filterSensitiveWord) {
        // The AddFilterSensitiveWord object goes to onFilterSensitiveWords, and its BaseResponse
        // comes back unchanged.
        return model.obtainService(AppService.class).onFilterSensitiveWords(filterSensitiveWord);
    }
}
