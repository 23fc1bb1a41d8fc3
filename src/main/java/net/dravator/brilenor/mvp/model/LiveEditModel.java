/*
 * Backs the live-add screen in three ways: it submits either a new live entry or a report, it
 * uploads a cover image through the shared OssUploader, and it asks the server to check text for
 * sensitive words. Network calls go through AppService, obtained from the inherited model each
 * time. Uploads read the bucket name from shared preferences at call time. onDestroy clears the
 * stored Gson and Application after the base cleanup.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.contract.LiveAddContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.live.AddFilterSensitiveWord;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveResult;
import net.dravator.brilenor.mvp.model.entity.live.BaseAddParam;
import net.dravator.brilenor.mvp.model.entity.report.AddReportParam;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import com.dravator.xinhuasdk.utils.SpUtils;

@FragmentScope
public class LiveEditModel extends BaseModel implements LiveAddContract.LiveAddModel{
    private Gson gson;
    private Application application;

    @Inject
    public LiveEditModel(AppConfig appConfig, Gson gson, Application application) {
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
    public Observable<AddLiveResult> addLive(BaseAddParam addParam, int type) {
        // Type 2 sends the param to addReport as an AddReportParam, and any other value, such as 0
        // or 1, sends it to addLive as an AddLiveParam. The caller must pass the subclass that
        // matches type, or the cast throws ClassCastException.
        if(type==2){
            return model.obtainService(AppService.class).addReport((AddReportParam) addParam);
        }else {
            return model.obtainService(AppService.class).addLive((AddLiveParam)addParam);
        }
    }

    @Override
    public Observable<OssUploader.UploadProgress> uploadCover(String objectKey, String resourcePath) {
        // The bucket name is looked up under SP_CONFIG_LIVE_OSS_BUCKET_NAME with the
        // MainApplication context on every call, so a changed preference applies from the next
        // upload.
        return OssUploader.getInstance().upload(objectKey, resourcePath, SpUtils.getString(MainApplication.getAppContext(), "SP_CONFIG_LIVE_OSS_BUCKET_NAME"));
    }

    @Override
    public Observable<BaseResponse> checkSensitiveWord(AddFilterSensitiveWord word) {
        return  model.obtainService(AppService.class).onFilterSensitiveWords(word);
    }
}
