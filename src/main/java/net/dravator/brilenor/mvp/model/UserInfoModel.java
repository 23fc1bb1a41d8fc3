/*
 * Backs the user-info update contract with three operations: it saves configuration changes,
 * uploads a file through the shared OssUploader and fetches the current user's info. Server calls
 * use AppService from the inherited model each time. Uploads look up the bucket name in shared
 * preferences at call time, using the MainApplication context rather than the injected
 * Application, which onDestroy nulls after the base cleanup.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.contract.UserInfoUpdateContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.UpdateConfigParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import com.dravator.xinhuasdk.utils.SpUtils;

@ActivityScope
public class UserInfoModel extends BaseModel implements UserInfoUpdateContract.UserInfoUpdateModel {
    private Gson gson;
    private Application application;

    @Inject
    public UserInfoModel(AppConfig appConfig, Gson gson, Application application) {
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
    public Observable<BaseResponse> updateConfig(UpdateConfigParam updateConfigParam) {
        // The param goes straight to upConfig, and the result is a BaseResponse rather than a
        // ResponseEntity.
        return model.obtainService(AppService.class).upConfig(updateConfigParam);
    }

    @Override
    public Observable<OssUploader.UploadProgress> uploadFile(String objectKey, String resourcePath) {
        // This uses the same key, SP_CONFIG_LIVE_OSS_BUCKET_NAME, as the live models, so user
        // files and live covers go to the same configured bucket, read fresh on each upload.
        return OssUploader.getInstance().upload(objectKey, resourcePath, SpUtils.getString(MainApplication.getAppContext(), "SP_CONFIG_LIVE_OSS_BUCKET_NAME"));
    }

    @Override
    public Observable<ResponseEntity<UserInfoData>> getUserInfo() {
        // Takes no parameters, and the user's data comes back wrapped in a ResponseEntity.
        return model.obtainService(AppService.class).getUserInfo();
    }
}
