/*
 * Runs the profile screen's server work. Each public method other than showExitDialog starts one
 * model request on the io scheduler, handles the reply on the main thread, and reports it to the
 * view or as a toast. fetchPortraitUrl uploads a local image and passes a path built from the
 * upload's object key to onEditResult, while updatePortrait and updateNameCard take a portrait
 * string and send it. showExitDialog checks connectivity and asks for confirmation before it calls
 * exitOrganization. Five of the six requests retry and four are bound to the view's lifecycle: the
 * upload does neither, and the exit request only retries.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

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

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.UserProfileContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.EditNameCardParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdatePortraitParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.ui.activity.UserInfoActivity;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;

/**
 * <h1>个人信息</h1>
 * <p>包括头像、用户信息、名片及退出单位</p>
 */
@ActivityScope
public class UserInfoPresenter extends BasePresenter<UserProfileContract.Model, UserProfileContract.View2> {

    /**
     * errorHandler is handed to each ErrorHandleSubscriber below, and application supplies the
     * string resources used in failure messages and dialog texts.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;


    /**
     * Injected through UserInfoPresenter_Factory. The model and rootView go to BasePresenter, and
     * the methods below reach them through the inherited model and view fields.
     */
    @Inject
    public UserInfoPresenter(UserProfileContract.Model model, UserProfileContract.View2 rootView, RxErrorHandler errorHandler, Application application, AppCache appCache) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = appCache;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * 更新头像
     *
     * @param portrait 头像
     */
    public void updatePortrait(String portrait) {
        // The portrait string goes into the request unchanged; nothing here checks it for null or
        // emptiness.
        UpdatePortraitParam updatePortraitParam = new UpdatePortraitParam(portrait);
        // Up to 3 retries, each after 2 seconds, as the other calls here. Only onUploadResult
        // reports the outcome; this chain is bound to the view lifecycle.
        model.updatePortrait(updatePortraitParam)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object result) {
                        handleResponse((BaseResponse) result);
                    }

                    public void handleResponse(BaseResponse result) {
                        // A null reply, or a failed reply with an empty errMsg, reports the
                        // generic avatar_update_fail text. A failed reply with its own errMsg
                        // passes that text through, and a successful reply reports a null message.
                        if (result != null) {
                            if (result.isSucc()) {
                                view.onUploadResult(true, null);
                            } else {
                                view.onUploadResult(false,
                                        TextUtils.isEmpty(result.errMsg) ? application.getString(R.string.avatar_update_fail) : result.errMsg);
                            }
                        } else {
                            view.onUploadResult(false, application.getString(R.string.avatar_update_fail));
                        }
                    }
                });
    }

    /**
     * 上传文件到服务器
     *
     * @param portrait 本地图片path
     */
    public void fetchPortraitUrl(String portrait) {
        // This chain has neither a retry nor a lifecycle binding, so a failed upload goes straight
        // to onError.
        model.uploadImage(portrait)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    // Each progress item overwrites the key, so only the last one seen before
                    // completion is used; for example, items carrying keys a then b report "/b".
                    private String objectKey = "";

                    @Override
                    public void onNext(Object o) {
                        handleUploadProgress((OssUploader.UploadProgress) o);
                    }

                    public void handleUploadProgress(OssUploader.UploadProgress progress) {
                        this.objectKey = progress.objectKey;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion is the success signal. A slash is put in front of the stored
                        // key to form the path handed to the view.
                        view.onEditResult(true, "/" + this.objectKey);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Runs after the error handler's own handling and reports failure with a
                        // null path.
                        view.onEditResult(false, null);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // Here retryWhen comes after subscribeOn, so each retry resubscribes the request on the io
        // scheduler as well.
        model.getUserInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object response) {
                        handleUserInfo((ResponseEntity<UserInfoData>) response);
                    }

                    public void handleUserInfo(ResponseEntity<UserInfoData> responseInfo) {
                        // A null, failed or data-less reply is ignored without telling the view,
                        // so the screen keeps whatever it showed before.
                        if (responseInfo != null && responseInfo.isSucc() && responseInfo.data != null) {
                            view.onUserInfoLoaded(responseInfo.data);
                        }
                    }
                });
    }

    /**
     * 退出单位对话框
     */
    public void showExitDialog() {
        // Checked before the dialog is built, so with no connection the user sees only a toast and
        // no request can start from here.
        if (!NetworkUtils.isConnected()) {
            HToast.showResShort(R.string.register_not_connected);
            return;
        }
        // The view is cast to UserInfoActivity to give the dialog its context. This method
        // therefore works only when that activity is the attached view; any other View2
        // implementation throws ClassCastException.
        ConfirmDialog confirmDialog = new ConfirmDialog((UserInfoActivity) view);
        confirmDialog.setTexts(application.getString(R.string.prompt),
                application.getString(R.string.sure_to_exit_org),
                application.getString(R.string.exit_publisher),
                application.getString(R.string.cancel));
        // Only confirming starts the exit request; cancelling triggers no call.
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                exitOrganization();
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.show();
    }

    /**
     * 退出单位
     */
    public void exitOrganization() {
        // Unlike the profile requests, this one is not bound to the view lifecycle. Failed replies
        // are filtered out before the observer rather than handled by an ErrorHandleSubscriber.
        model.exitOrg()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(responseEntity -> {
                    if (responseEntity != null && responseEntity.isSucc()) {
                        return true;
                    } else {
                        HToast.showShort(null == responseEntity ? application.getString(R.string.activity_personal_fail_text) : responseEntity.errMsg);
                        return false;
                    }
                }).subscribe(new LoggingObserver() {
            @Override
            public void onNext(Object response) {
                handleExitResult((ResponseEntity) response);
            }

            public void handleExitResult(ResponseEntity<Object> responseEntity) {
                // The success toast reuses the server's errMsg field as its text, then the view is
                // told the exit succeeded.
                HToast.showShort(responseEntity.errMsg);
                view.onSaveSuccess();
            }

            @Override
            public void onError(Throwable t) {
                // Errors left after the retries are only logged, under the label addUser, and the
                // user gets no message.
                Log.e(tag, "addUser", t);
            }
        });
    }

    /**
     * 获取个人名片信息
     */
    public void loadNameCard() {
        model.getNameCard()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object response) {
                        handleNameCard((ResponseEntity<EditNameCardParam>) response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Delegates entirely to the error handler; the view gets no callback of
                        // its own on failure.
                        super.onError(t);
                    }

                    public void handleNameCard(ResponseEntity<EditNameCardParam> responseInfo) {
                        // Only a successful reply with data reaches onNameCardEdited; anything
                        // else is dropped silently once the retries are used up.
                        if (responseInfo != null && responseInfo.isSucc() && responseInfo.data != null) {
                            view.onNameCardEdited(responseInfo.data);
                        }
                    }
                });
    }

    /**
     * 更新个人名片
     */
    public void updateNameCard(String portrait, EditNameCardParam editParam) {
        // The portrait is written into the caller's own editParam object before sending. editParam
        // must therefore not be null, and the caller sees the new value afterwards.
        editParam.setPortrait(portrait);
        model.editNameCard(editParam)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object response) {
                        handleEditResponse((BaseResponse) response);
                    }

                    public void handleEditResponse(BaseResponse response) {
                        // On success the reply's errMsg is shown through showErrorMessage; a null
                        // or failed reply produces nothing here.
                        if (response != null && response.isSucc()) {
                            view.showErrorMessage(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors that outlast the retries show the avatar_update_fail text after
                        // the error handler has run.
                        view.showErrorMessage(application.getString(R.string.avatar_update_fail));
                    }
                });
    }


}
