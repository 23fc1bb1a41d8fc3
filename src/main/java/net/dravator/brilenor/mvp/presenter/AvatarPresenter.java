/*
 * Drives the avatar change between a user-info model and its view. uploadImage sends a local image
 * to storage under the organisation's directory and reports the resulting object key to the view.
 * updateAvatar saves a key and object pair as configuration, and a successful save triggers
 * reloadUserInfo so the view shows fresh user data. Each request runs on the io scheduler and
 * delivers results on the Android main thread, with failures routed through the injected
 * RxErrorHandler.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.UserInfoUpdateContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.UpdateConfigParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

@ActivityScope
public class AvatarPresenter extends BasePresenter<UserInfoUpdateContract.UserInfoUpdateModel, UserInfoUpdateContract.UserInfoUpdateView> {
    /**
     * Handed to each ErrorHandleSubscriber so that request failures reach the app-wide error
     * handling; detach sets it to null.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public AvatarPresenter(UserInfoUpdateContract.UserInfoUpdateModel model, UserInfoUpdateContract.UserInfoUpdateView rootView, RxErrorHandler errorHandler, Application application, AppCache appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appManager = appManager;
    }

    @Override
    public void detach() {
        super.detach();
        // After detach these fields are null, which is why handleResponse tests application before
        // using it.
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void uploadImage(String uri) {
        // Objects go under a per-organisation prefix; for example, orgId 42 gives "live-img/42/".
        // The cast requires the app instance to be a MainApplication, and getUserInfo() must be
        // non-null or this line throws.
        String objectDirPre = "live-img" + "/" + ((MainApplication)MainApplication.getInstance()).getUserInfo().orgId + "/";
        model.uploadFile(uri, objectDirPre).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandleSubscriber<OssUploader.UploadProgress>(errorHandler) {
            // Holds the key from the latest progress event; if the upload completes without
            // emitting any event, the view receives the empty string.
            private String objectKey = "";
            @Override
            public void onNext(OssUploader.UploadProgress o) {
                handleProgress(o);

            }

            // Only the object key is kept, and each event overwrites the previous one, so the last
            // key wins.
            public void handleProgress(OssUploader.UploadProgress progress) {
                objectKey = progress.objectKey;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Success is reported once, on completion, not on each progress event.
                view.onUpdateResult(true, objectKey);
            }

            @Override
            public void onError(Throwable t) {
                // super.onError passes t to the RxErrorHandler first; the view then gets false and
                // a null key.
                super.onError(t);
                view.onUpdateResult(false, null);
            }
        });
    }

    public void updateAvatar(String key, String objectKey) {
        UpdateConfigParam param = new UpdateConfigParam(key, objectKey);
        // RetryWithDelay(3, 2) resubscribes up to three times, two seconds apart, before the error
        // reaches the handler, so one call can make up to four requests.
        model.updateConfig(param).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }

            public void handleResponse(BaseResponse response) {
                // Because detach clears application, a response that arrives after detach is
                // dropped without a toast.
                if(application == null || view == null) {
                    return;
                }
                if(response != null && response.isSucc()) {
                    // The user info is fetched again so the view picks up the new avatar; this
                    // fetch runs asynchronously, so the toast appears before it finishes.
                    reloadUserInfo();
                    HToast.showShort(application.getString(R.string.orginfo_update_avatar_success));
                } else {
                    HToast.showShort(application.getString(R.string.update_fail_retry));
                }
            }
        });
    }

    private void reloadUserInfo() {
        model.getUserInfo().subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindLifecycle(view)).subscribe(new ErrorHandleSubscriber<ResponseEntity<UserInfoData>>(errorHandler) {
            @Override
            public void onNext(ResponseEntity<UserInfoData> entity) {
                handleUserInfo(entity);
            }

            public void handleUserInfo(ResponseEntity<UserInfoData> entity) {
                // Failed or empty responses are ignored without a message; only a successful
                // entity with data updates the view.
                if(entity != null && entity.isSucc() && entity.data != null) {
                    view.showUserInfo(entity.data);
                }
            }
        });
    }
}
