/*
 * Drives login and identity certification for the user screens. Unless the application reports a
 * pending state, login first gets a session token through startApp. performLogin then replaces
 * that token, and a success walks a fixed chain: loadSystemInfo, then loadUserInfo. Each step
 * stores its result on the MainApplication singleton and in SharedPreferences through SpUtils
 * before it starts the next one. certifyUser either runs login again or patches the cached user
 * info. The phone and password fields carry the credentials from login to the end of the chain,
 * where they are saved.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.UserContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.AliyunKeyData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.user.LoginParam;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserCertifiedAddressUpdateParam;
import net.dravator.brilenor.mvp.model.entity.user.UserCertifiedParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class LoginPresenter2 extends BasePresenter<UserContract.Model, UserContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    /**
     * Written only by login and read by loadUserInfo when the user info arrives, so the saved pair
     * is whatever the most recent login call set.
     */
    private String password;
    private String phone;

    @Inject
    public LoginPresenter2(UserContract.Model model, UserContract.View2 rootView, RxErrorHandler errorHandler, Application application, AppCache appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appManager = appManager;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Submits realName, idCard and workAddress for certification. When must is true, a successful
     * result is followed by a full login with phone, pwd and countryMobileCode. Otherwise the
     * cached user info is patched in place and the view is told through onLoginSuccess.
     */
    public void certifyUser(boolean must, String realName, String idCard, String workAddress, String phone, String pwd, String countryMobileCode) {
        UserCertifiedParam param = new UserCertifiedParam(realName, idCard).userWorkAddress(workAddress);
        // Bound with RxLifecycleUtils.bindLifecycle(view), as updateWorkAddress, loadSystemInfo
        // and loadUserInfo are; login and performLogin use bindUntilActivityDestroy instead.
        model.certifyUser(param).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindLifecycle(view)).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response){
                if(response!=null){
                    if(response.isSucc()){
                        HToast.showShort(application.getString(R.string.user_certification_success));
                        if(must){
                            login(phone,pwd,countryMobileCode);
                        }else {
                            // If no user info is cached there is nothing to patch. The method
                            // returns after the success toast, and the view gets no onLoginSuccess
                            // call.
                            UserInfoData userInfoData=((MainApplication)MainApplication.getInstance()).getUserInfo();
                            if(userInfoData==null){
                                return;
                            }
                            // Marks the cached record as certified and copies in the submitted
                            // values, so code that reads getUserInfo sees them.
                            userInfoData.certification=true;
                            userInfoData.userIdCard=idCard;
                            userInfoData.userRealName=realName;
                            userInfoData.userWorkAddress=workAddress;
                            view.onLoginSuccess(realName,idCard,workAddress);
                        }
                    }else {
                        HToast.showShort(TextUtils.isEmpty(response.errMsg)?application.getString(R.string.user_certification_fail):response.errMsg);
                    }
                }else {
                    HToast.showShort(application.getString(R.string.user_certification_fail));
                }
            }

        });
    }

    /**
     * Changes only the certified work address. On success the view receives the new address
     * through showErrorMessage, the cached userWorkAddress is overwritten, and a success toast is
     * shown.
     */
    public void updateWorkAddress(String workAddress){
        model.updateCertifiedAddress(new UserCertifiedAddressUpdateParam(workAddress)).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindLifecycle(view)).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response){
                if(response!=null){
                    if(response.isSucc()){
                        view.showErrorMessage(workAddress);
                        ((MainApplication)MainApplication.getInstance()).getUserInfo().userWorkAddress=workAddress;
                        HToast.showShort(application.getString(R.string.user_certification_success));
                    }else {
                        HToast.showShort(TextUtils.isEmpty(response.errMsg)?application.getString(R.string.user_certification_fail):response.errMsg);
                    }
                }else {
                    HToast.showShort(application.getString(R.string.user_certification_fail));
                }
            }

        });
    }

    /**
     * Keeps the credentials in fields for loadUserInfo and builds the LoginParam. If isPending()
     * is true, startApp is skipped and performLogin runs at once. Otherwise performLogin is called
     * only from a successful startApp result with data, after that token has been saved.
     */
    public void login(String phone, String pwd, String countryMobileCode) {
        this.password = pwd;
        this.phone = phone;

        // Built before the branch, so it is created even when isPending skips startApp.
        StartAppParam startAppParam = new StartAppParam(application);

        LoginParam loginParam = new LoginParam();
        loginParam.mobile = this.phone;
        loginParam.password = this.password;
        // Left unset for a null or empty code, so LoginParam keeps its own default
        // countryMobileCode.
        if (!TextUtils.isEmpty(countryMobileCode)) {
            loginParam.countryMobileCode = countryMobileCode;
        }
        loginParam.clientId = ((MainApplication) MainApplication.getInstance()).resolveClientId();
        if (((MainApplication) MainApplication.getInstance()).isPending()) {
            performLogin(loginParam);
        } else {
            // Obtain a session token first, log in with it, then fetch and store the OSS keys
            model.startApp(startAppParam).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).doOnNext(result -> {
                // A failed startApp shows server_error, and a successful one with null data does
                // nothing visible; in both cases performLogin is not called. doOnNext does not
                // filter, so flatMap still requests the Aliyun key for every startApp result.
                if (result.isSucc()) {
                    if (result.data != null) {
                        // Stored in the static AppConfig.token and under SP_SESSION_TOKEN;
                        // performLogin later overwrites both with the login token.
                        AppConfig.token = result.data.token;
                        SpUtils.put(application, "SP_SESSION_TOKEN", result.data.token);
                        performLogin(loginParam);
                    }
                } else {
                    HToast.showShort(application.getString(R.string.server_error));
                }
            }).observeOn(Schedulers.io()).flatMap(result -> model.getAliyunKey().retryWhen(new RetryWithDelay(3, 2))).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindUntilActivityDestroy(view)).subscribe(aliyunKeyResult -> {
                // Runs on the main thread after getAliyunKey succeeds, and a null data leaves
                // every stored key as it was. An error from startApp after its retries, or from
                // the key request, ends the chain in the server_error toast.
                if (aliyunKeyResult.data != null) {
                    AliyunKeyData data = aliyunKeyResult.data;
                    // The key and secret are written twice with the same values, once under the
                    // plain names and once under the _USER names, followed by the two bucket names
                    // and the endpoint.
                    SpUtils.put(application, "SP_CONFIG_ALIKEYID", data.key);
                    SpUtils.put(application, "SP_CONFIG_ALISECRETNAME", data.secret);
                    SpUtils.put(application, "SP_CONFIG_ALIKEYID_USER", data.key);
                    SpUtils.put(application, "SP_CONFIG_ALISECRETNAME_USER", data.secret);
                    SpUtils.put(application, "SP_CONFIG_LIVE_OSS_BUCKET_NAME", data.liveOssBucketName);
                    SpUtils.put(application, "SP_CONFIG_PORTRAIT_OSS_BUCKET_NAME", data.portraitOssBucketName);
                    SpUtils.put(application, "SP_CONFIG_END_POINT", data.endpoint);
                }
            }, throwable -> HToast.showShort(application.getString(R.string.server_error)));
        }
    }

    /**
     * On a successful response this replaces the session token with loginResult.data.token and
     * starts loadSystemInfo. A failed response gets a message chosen from errCode. A thrown error
     * after the 3 retries shows login_fail.
     */
    private void performLogin(LoginParam param) {
        model.login(param).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindUntilActivityDestroy(view)).subscribe(loginResult -> {
            if (loginResult.isSucc()) {
                AppConfig.token = loginResult.data.token;
                SpUtils.put(application, "SP_SESSION_TOKEN", loginResult.data.token);
                loadSystemInfo();
            } else {
                // login_network_fail is the default when errCode is empty or is none of the three
                // known codes.
                String msg = application.getString(R.string.login_network_fail);
                if (!TextUtils.isEmpty(loginResult.errCode)) {
                    if ("username_password_wrong".equals(loginResult.errCode)) {
                        msg = application.getString(R.string.login_error);
                    } else if ("account_not_exist".equals(loginResult.errCode)) {
                        msg = application.getString(R.string.account_not_exist);
                    } else if ("state_is_forbidden".equals(loginResult.errCode)) {
                        msg = application.getString(R.string.state_is_forbidden);
                    }
                }
                // errMsg takes priority over the errCode mapping. For example, errCode
                // account_not_exist with an empty errMsg shows the account_not_exist string, but
                // the same code with errMsg set shows errMsg.
                HToast.showTextDuration(!TextUtils.isEmpty(loginResult.errMsg) ? loginResult.errMsg : msg, Toast.LENGTH_SHORT);
            }
        }, throwable -> HToast.showShort(application.getString(R.string.login_fail)));
    }

    /**
     * Second step after login. Only a successful response with data is stored on MainApplication
     * and under SP_SYSTEM_INFO and then leads to loadUserInfo. Any other outcome ends the chain
     * with a toast.
     */
    private void loadSystemInfo() {
        model.getSystemInfo().subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindLifecycle(view)).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleSystemInfo((ResponseEntity<SystemInfoData>) o);
            }

            public void handleSystemInfo(ResponseEntity<SystemInfoData> response) {
                if (response != null && response.isSucc() && response.data != null) {
                    ((MainApplication) MainApplication.getInstance()).setSystemInfo(response.data);
                    SpUtils.put(application, "SP_SYSTEM_INFO", response.data);
                    loadUserInfo();
                } else {
                    if (response == null) {
                        HToast.showShort(application.getString(R.string.login_fail));
                    } else {
                        HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.login_fail) : response.errMsg);
                    }
                }

            }

            // Overrides the ErrorHandleSubscriber error path without calling super, so a failure
            // after the retries shows login_fail and does not go through errorHandler.
            @Override
            public void onError(Throwable throwable) {
                HToast.showShort(application.getString(R.string.login_fail));
            }
        });
    }

    /**
     * Last step of the chain. On success it stores the user info on MainApplication and under
     * SP_USER_INFO, saves the phone and password from the fields, and calls
     * view.onCertifyComplete.
     */
    private void loadUserInfo() {
        model.getUserInfo().subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindLifecycle(view)).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleUserInfo((ResponseEntity<UserInfoData>) o);
            }

            public void handleUserInfo(ResponseEntity<UserInfoData> response) {
                if (response != null && response.isSucc() && response.data != null) {
                    ((MainApplication) MainApplication.getInstance()).setUserInfo(response.data);
                    SpUtils.put(application, "SP_USER_INFO", response.data);
                    SpUtils.put(application, "SP_USER_PHONE", phone);
                    SpUtils.put(application, "SP_USER_PWD", password);
                    view.onCertifyComplete();
                } else {
                    if (response == null) {
                        HToast.showShort(application.getString(R.string.login_fail));
                    } else {
                        HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.login_fail) : response.errMsg);
                    }
                }
            }

            // Same override as in loadSystemInfo: errors show login_fail and bypass errorHandler.
            @Override
            public void onError(Throwable throwable) {
                HToast.showShort(application.getString(R.string.login_fail));
            }
        });
    }
}
