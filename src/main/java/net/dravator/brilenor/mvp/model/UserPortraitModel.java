/*
 * Activity-scoped model for the profile screen, covering portrait update, image upload, user info,
 * leaving the organisation, and reading or editing the name card. Every method except uploadImage
 * forwards to AppService through the inherited model. uploadImage instead goes through the
 * OssUploader singleton and yields an Observable of upload progress.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.contract.UserProfileContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.EditNameCardParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdatePortraitParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import com.dravator.xinhuasdk.utils.SpUtils;

@ActivityScope
public class UserPortraitModel extends BaseModel implements UserProfileContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public UserPortraitModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown, then clears the injected references so the Application is not
        // held past destruction.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse> updatePortrait(UpdatePortraitParam param) {
        return model.obtainService(AppService.class).updatePortrait(param);
    }

    @Override
    public Observable<OssUploader.UploadProgress> uploadImage(String path) {
        // Skips the inherited model and the injected Application. It uses the uploader singleton
        // with MainApplication's context, passing the fixed "portrait/" prefix and the bucket name
        // read from preferences under SP_CONFIG_PORTRAIT_OSS_BUCKET_NAME. If that key was never
        // saved, whatever SpUtils returns for a missing key is passed on unchanged.
        return OssUploader.getInstance().upload(path, "portrait/",
                SpUtils.getString(MainApplication.getContext(), "SP_CONFIG_PORTRAIT_OSS_BUCKET_NAME"));
    }

    @Override
    public Observable<ResponseEntity<UserInfoData>> getUserInfo() {
        return model.obtainService(AppService.class).getUserInfo();
    }

    @Override
    public Observable<ResponseEntity> exitOrg() {
        // No argument is sent, and the result is an untyped ResponseEntity.
        return model.obtainService(AppService.class).exitOrg();
    }

    @Override
    public Observable<ResponseEntity<EditNameCardParam>> getNameCard() {
        // Reading and writing the name card share EditNameCardParam, so a fetched card can be
        // changed and passed straight back to editNameCard.
        return model.obtainService(AppService.class).getUserCardInfo();
    }

    @Override
    public Observable<BaseResponse> editNameCard(EditNameCardParam param) {
        return model.obtainService(AppService.class).updateUserCard(param);
    }
}
