/*
 * Handles sign-up: it sends the SMS code, registers with or without returning an id, uploads a
 * portrait image and loads customer-service information. Every call except the upload goes through
 * AppService from the inherited model, while the upload goes to OssUploader instead. Results are
 * returned as Observables with nothing added, and Gson and Application are cleared in onDestroy.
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
import net.dravator.brilenor.mvp.contract.RegisterContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.CustomServiceData;
import net.dravator.brilenor.mvp.model.entity.user.RegisterParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsResult;

@ActivityScope
public class RegisterModel extends BaseModel implements RegisterContract.Model {

    private Gson gson;
    private Application application;

    @Inject
    public RegisterModel(AppConfig appConfig,Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base cleanup runs first, and then the two injected references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    /**
     * This method maps to the service's register call and yields only a BaseResponse, while
     * registerAndGetId below calls registerPersonal and yields a Long inside ResponseEntity.
     */
    @Override
    public Observable<BaseResponse> register(RegisterParam param) {
        return model.obtainService(AppService.class).register(param);
    }

    @Override
    public Observable<ResponseEntity<Long>> registerAndGetId(RegisterParam param) {
        return model.obtainService(AppService.class).registerPersonal(param);
    }

    @Override
    public Observable<SendSmsResult> sendRegisterSms(SendSmsParam param) {
        return model.obtainService(AppService.class).getSms(param);
    }

    /**
     * The context comes from MainApplication.getContext() rather than the injected Application.
     * The bucket name is read on every call, so a value saved later is picked up by the next
     * upload. Progress arrives as OssUploader.UploadProgress items.
     */
    @Override
    public Observable<OssUploader.UploadProgress> uploadPortrait(String filePath) {
        // uploads the file under "portrait/" into the bucket stored in the preferences
        return OssUploader.getInstance().upload(filePath,"portrait/",
                SpUtils.getString(MainApplication.getContext(), "SP_CONFIG_PORTRAIT_OSS_BUCKET_NAME"));
    }

    @Override
    public Observable<ResponseEntity<CustomServiceData>> getCustomService() {
        return model.obtainService(AppService.class).getCustomService();
    }
}
