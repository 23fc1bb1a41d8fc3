/*
 * Drives the sign-up screens: it asks the model to send SMS verification codes, submits company
 * and personal registrations with 3DES-encrypted passwords, uploads a portrait image and fetches a
 * customer-service phone number. Each method builds a request object, runs the model's observable
 * on the IO scheduler with RetryWithDelay(3, 2), and handles the reply on the Android main thread.
 * Results reach the screen through View2 callbacks or toasts, and both registration flows
 * re-enable the SMS button once a reply or error arrives. The injected references are cleared in
 * detach.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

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

import net.dravator.brilenor.app.utils.CryptoUtils;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.RegisterContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.CustomServiceData;
import net.dravator.brilenor.mvp.model.entity.user.RegisterParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsParam;

@ActivityScope
public class RegisterPresenter extends BasePresenter<RegisterContract.Model, RegisterContract.View2> {

    /**
     * Passed to each ErrorHandleSubscriber, so failures in the registration and upload streams are
     * reported through this shared handler.
     */
    private RxErrorHandler rxErrorHandler;
    /**
     * Resolves fallback string resources when a server reply carries no error message.
     */
    private Application application;
    private AppCache appManager;

    /**
     * BasePresenter receives model and view and exposes them as mModel and mRootView; the other
     * three arguments are kept for use in the callbacks.
     */
    @Inject
    public RegisterPresenter(RegisterContract.Model model, RegisterContract.View2 rootView
            , RxErrorHandler handler, Application application, AppCache appCache) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.appManager = appCache;
    }

    @Override
    public void detach() {
        // Base cleanup runs first, then the injected references are dropped, so any callback that
        // fires afterwards sees null in these fields.
        super.detach();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * send sms code
     */
    public void sendSmsCode(String phone, int type, String isoCode) {
        // The type comes unchanged from the caller and travels with the phone number and ISO code
        // to the model.
        SendSmsParam param = new SendSmsParam();
        param.phone = phone;
        param.type = type;
        param.appId = "YOUR_APP_ID";
        param.isoCode = isoCode;
        // This stream is not bound to the view lifecycle; RetryWithDelay(3, 2) resubscribes up to
        // three times, two seconds apart, before the error lambda runs.
        mModel.sendRegisterSms(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSucc()) {
                        HToast.showResShort(R.string.register_sendcode_success);
                    } else {
                        // A rejected request lets the view reset its registration state, then
                        // shows the server's own message.
                        mRootView.onRegisterFailed();
                        HToast.showShort(result.errMsg);
                    }
                }, throwable -> {
                    // A transport failure after all retries only shows a generic toast and does
                    // not call the view, unlike the rejected case above.
                    HToast.showResShort(R.string.register_sendcode_fail);
                });
    }


    /**
     * register
     */

    public void registerCompany(String companyName, String userName, String position, String mobile, String code, String password, String confirm, String countryMobileCode, String headPortraitUrl) {
        RegisterParam data = new RegisterParam();
        data.companyName = companyName;
        data.userName = userName;
        data.position = position;
        data.mobile = mobile;
        data.code = code;
        // Company registration always sends type 1, whereas registerPerson takes its type from the
        // caller.
        data.type = 1;
        data.appId = "YOUR_APP_ID";
        // Password and confirmation are each 3DES-encrypted with the same key before being placed
        // on the request; only the encrypted values go into RegisterParam.
        data.password = CryptoUtils.encrypt3DES("YOUR_3DES_KEY", password);
        data.repeatPassword = CryptoUtils.encrypt3DES("YOUR_3DES_KEY", confirm);
        data.countryMobileCode = countryMobileCode;
        data.headPortraitUrl = headPortraitUrl;
        // Loading is shown on subscription and hidden after the stream terminates either way, and
        // the subscription is bound to activity destruction through RxLifecycleUtils.
        mModel.register(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView
                        .hideLoading())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(rxErrorHandler) {
                    @Override
                    public void onNext(Object loginResponse) {
                        // Items arrive as Object and are cast to BaseResponse; any other type
                        // would throw ClassCastException inside onNext.
                        handleResponse((BaseResponse) loginResponse);
                    }

                    public void handleResponse(BaseResponse response) {
                        if (response.isSucc()) {
                            mRootView.onRegisterSuccess();
                        } else {
                            // An empty errMsg falls back to register_failed: errMsg "" shows that
                            // resource, while "code expired" would be shown verbatim.
                            HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.register_failed)
                                    : response.errMsg);
                        }
                        // Runs after both success and rejection, so the user can ask for another
                        // code either way.
                        mRootView.showSmsButton(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared handler reports the error first; the SMS button is then
                        // re-enabled as after a normal reply.
                        super.onError(t);
                        mRootView.showSmsButton(true);
                    }
                });
    }


    /**
     * register
     */

    public void registerPerson(final int type, String userName, String mobile, String code,
                               String password, String confirm, String countryCode, String head,
                               String orgCode, String identityNo) {
        RegisterParam data = new RegisterParam();
        data.userName = userName;
        data.mobile = mobile;
        data.code = code;
        // The caller picks the type; the value 5 also triggers the toasts in the success branch
        // below.
        data.type = type;
        data.appId = "YOUR_APP_ID";
        data.password = CryptoUtils.encrypt3DES("YOUR_3DES_KEY", password);
        data.repeatPassword = CryptoUtils.encrypt3DES("YOUR_3DES_KEY", confirm);
        data.countryMobileCode = countryCode;
        data.head = head;
        // The organisation code is sent as the invitation code and, when non-empty, adds a second
        // toast after a successful type 5 registration saying a correspondent application awaits
        // review.
        data.invitationCode = orgCode;
        data.identityNo = identityNo;
        // Unlike registerCompany, this flow shows no loading indicator and is bound through
        // bindLifecycle instead of bindUntilActivityDestroy.
        mModel.registerAndGetId(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(rxErrorHandler) {
                    @Override
                    public void onNext(Object loginResponse) {
                        handleResponse((ResponseEntity<Long>) loginResponse);
                    }

                    public void handleResponse(ResponseEntity<Long> response) {
                        if (response.isSucc()) {
                            // Only type 5 gets the direct success toast: type 5 with orgCode "A1"
                            // shows two toasts, with an empty orgCode just one.
                            if (5 == type) {
                                Toast.makeText(application, "注册成功", Toast.LENGTH_SHORT).show();
                                if (!TextUtils.isEmpty(orgCode)) {
                                    Toast.makeText(application, "通讯员申请已发送，请耐心等待审核结果", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The view receives the server's Long id with the mobile, the already
                            // encrypted password taken from data and the country code.
                            mRootView.showRegisterResult(response.data, mobile, data.password, countryCode);
                        } else {
                            HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.register_user_failed)
                                    : response.errMsg);
                        }
                        mRootView.showSmsButton(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showSmsButton(true);
                    }
                });
    }


    /**
     * Uploads a local image; each emitted item is a progress update, and completion alone reports
     * success using the last object key seen.
     */
    public void uploadPortrait(String filePath) {
        // No retry and no lifecycle binding are applied to this upload stream.
        mModel.uploadPortrait(filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(rxErrorHandler) {
                    // Holds the most recent key and stays empty if completion arrives before any
                    // progress item.
                    private String objectKey = "";

                    @Override
                    public void onNext(Object uploadProgress) {
                        handleProgress((OssUploader.UploadProgress) uploadProgress);
                    }

                    public void handleProgress(OssUploader.UploadProgress progress) {
                        objectKey = progress.objectKey;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The key gets a leading slash, e.g. "img/a.jpg" becomes "/img/a.jpg";
                        // with no progress item the view receives just "/".
                        mRootView.showPortraitUploadResult(true, "/" + objectKey, filePath);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError is not called, so the shared handler is skipped and the
                        // view alone learns of the failure, with null paths.
                        mRootView.showPortraitUploadResult(false, null, null);
                    }
                });
    }
    /**
     * Fetches the customer-service number and always answers through showSmsResult, which is true
     * only with a non-empty phone.
     */
    public void loadCustomServicePhone() {
        mModel.getCustomService()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object responseResponseEntity) {
                        handleCustomService((ResponseEntity<CustomServiceData>) responseResponseEntity);
                    }

                    public void handleCustomService(ResponseEntity<CustomServiceData> responseEntity) {
                        // A null entity, a failed status or an empty cmsPhone all end in
                        // showSmsResult(false, null).
                        if (responseEntity != null && responseEntity.isSucc()) {
                            if (!TextUtils.isEmpty(responseEntity.data.cmsPhone)) {
                                mRootView.showSmsResult(true, responseEntity.data.cmsPhone);
                            } else {
                                mRootView.showSmsResult(false, null);
                            }
                        } else {
                            mRootView.showSmsResult(false, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The inherited onError is not invoked; errors after retries give the same
                        // false result as a rejected reply.
                        mRootView.showSmsResult(false, null);
                    }
                });
    }

}
