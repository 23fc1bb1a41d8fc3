/*
 * Runs the phone login sequence as a chain of RxJava requests on the model: an optional start-app
 * call, a key-configuration fetch, the login call, then system info and user info, each on an io
 * thread with results handled on the main thread. Each successful stage starts the next one from
 * inside its subscriber, and any failure stops the chain and reports to the view through
 * showLoginFailed and a toast. The phone and password fields carry state from login() to the final
 * user-info step, where they are persisted. A separate identity submission uses the same model and
 * view.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.app.utils.CryptoUtils;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.LoginContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.AliyunKeyData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.user.LoginParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityParam;

@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View2> {
    /**
     * Set by login() and only written to preferences once user info has loaded successfully; a
     * second login call before that overwrites it.
     */
    private String phone;
    /**
     * Holds the password exactly as sent to the server, so it is the 3DES ciphertext whenever
     * pwdType is non-zero, and that form is what gets persisted.
     */
    private String password;
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private AppCache dataManager;

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View2 rootView, RxErrorHandler handler, Application application, AppCache mDataManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.dataManager = mDataManager;
    }

    /**
     * Releases the handler, cache and application references. Subscriptions bound to the view's
     * lifecycle end with the view rather than here.
     */
    @Override
    public void detach() {
        super.detach();
        this.mErrorHandler = null;
        this.dataManager = null;
        this.mApplication = null;
    }

    /**
     * pwdType 0 sends the password as typed and any other value encrypts it first. The openId and
     * the client id resolved by the application travel in the same request.
     */
    public void login(String phone, String password, int pwdType, String openId) {
        this.phone = phone;
        StartAppParam startAppParam = new StartAppParam(mApplication);
        LoginParam param = new LoginParam();
        param.mobile = phone;
        if (pwdType == 0) {
            //密码不加密
            param.password = password;
        } else {
            //密码3des加密
            param.password = CryptoUtils.encrypt3DES("YOUR_3DES_KEY", password);
        }
        this.password = param.password;
        param.openid = openId;
        param.clientId = ((MainApplication) MainApplication.getInstance()).resolveClientId();

        //先启动APP获取token，再登录，然后取系统信息和个人信息
        if (((MainApplication) MainApplication.getInstance()).isPending()) {
            // When the application reports pending, the start-app call is skipped and the chain
            // begins with the key fetch, which then triggers login.
            loadAliyunKeyThenLogin(param);
            return;
        }

        // Every request in this class uses RetryWithDelay(3, 2), which resubscribes up to three
        // times with a two-second pause before the error reaches the subscriber.
        mModel.startApp(startAppParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(startAppResult -> {
                    if (startAppResult.isSucc()) {
                        if (startAppResult.data != null) {
                            //存储token信息
                            AppConfig.token = startAppResult.data.token;
                            SpUtils.put(mApplication, "SP_SESSION_TOKEN", startAppResult.data.token);
                            // The token is saved before doLogin starts. doLogin runs as its own
                            // subscription, so on this path login proceeds alongside the key fetch
                            // below instead of waiting for it.
                            doLogin(param);
                        }
                    } else {
                        // doOnNext does not stop the stream, so after this failure report the key
                        // fetch below still runs. The same holds when the result succeeds but
                        // carries no data, in which case login never starts.
                        mRootView.showLoginFailed();
                        HToast.showShort(mApplication.getString(R.string.server_error));
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(startAppResult -> mModel.getAliyunKey())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(mRootView))
                .subscribe(result -> {
                    //获取 key 成功
                    if (result.data != null) {
                        // Both the plain and the _USER preference keys get the same key and
                        // secret, alongside the two bucket names and the endpoint.
                        AliyunKeyData configBean = result.data;
                        SpUtils.put(mApplication, "SP_CONFIG_ALIKEYID", configBean.key);
                        SpUtils.put(mApplication, "SP_CONFIG_ALISECRETNAME", configBean.secret);
                        SpUtils.put(mApplication, "SP_CONFIG_ALIKEYID_USER", configBean.key);
                        SpUtils.put(mApplication, "SP_CONFIG_ALISECRETNAME_USER", configBean.secret);
                        SpUtils.put(mApplication, "SP_CONFIG_LIVE_OSS_BUCKET_NAME", configBean.liveOssBucketName);
                        SpUtils.put(mApplication, "SP_CONFIG_PORTRAIT_OSS_BUCKET_NAME", configBean.portraitOssBucketName);
                        SpUtils.put(mApplication, "SP_CONFIG_END_POINT", configBean.endpoint);
                    }

                }, throwable -> {
                    showLoginError();
                });
    }

    private void loadAliyunKeyThenLogin(LoginParam param) {
        mModel.getAliyunKey()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(result -> {
                    // A null result only toasts and does not call showLoginFailed, unlike the
                    // other failure branches.
                    if (result == null) {
                        HToast.showShort(mApplication.getString(R.string.login_fail));
                        return;
                    }
                    //获取 key 成功
                    if (result.data != null) {
                        AliyunKeyData configBean = result.data;
                        SpUtils.put(mApplication, "SP_CONFIG_ALIKEYID", configBean.key);
                        SpUtils.put(mApplication, "SP_CONFIG_ALISECRETNAME", configBean.secret);
                        SpUtils.put(mApplication, "SP_CONFIG_ALIKEYID_USER", configBean.key);
                        SpUtils.put(mApplication, "SP_CONFIG_ALISECRETNAME_USER", configBean.secret);
                        SpUtils.put(mApplication, "SP_CONFIG_LIVE_OSS_BUCKET_NAME", configBean.liveOssBucketName);
                        SpUtils.put(mApplication, "SP_CONFIG_PORTRAIT_OSS_BUCKET_NAME", configBean.portraitOssBucketName);
                        SpUtils.put(mApplication, "SP_CONFIG_END_POINT", configBean.endpoint);
                        // On this path login starts only after the configuration has been stored.
                        doLogin(param);
                    } else {
                        mRootView.showLoginFailed();
                        HToast.showShort(TextUtils.isEmpty(result.errMsg) ? mApplication.getString(R.string.login_fail)
                                : result.errMsg);
                    }
                }, throwable -> {
                    showLoginError();
                });
    }

    private void doLogin(LoginParam param) {
        mModel.login(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(result -> {
                    // Picks the toast text by errCode, but a non-empty errMsg always takes
                    // precedence. For example, errCode "account_not_exist" with an empty errMsg
                    // shows the account_not_exist string, while an unknown code with an empty
                    // errMsg keeps the network-failure text.
                    if (result == null || !result.isSucc()) {
                        mRootView.showLoginFailed();
                        String hintMessage = mApplication.getString(R.string.login_network_fail);
                        if (result == null) {
                            HToast.showLong(hintMessage);
                            return;
                        }
                        if (!TextUtils.isEmpty(result.errCode)) {
                            if ("username_password_wrong".equals(result.errCode)) {
                                hintMessage = mApplication.getString(R.string.login_error);
                            } else if ("account_not_exist".equals(result.errCode)) {
                                hintMessage = mApplication.getString(R.string.account_not_exist);
                            } else if ("state_is_forbidden".equals(result.errCode)) {
                                hintMessage = mApplication.getString(R.string.state_is_forbidden);
                            }
                        }
                        HToast.showTextDuration(TextUtils.isEmpty(result.errMsg) ? hintMessage : result.errMsg, Toast.LENGTH_SHORT);
                        return;
                    }

                    //存储token信息
                    AppConfig.token = result.data.token;
                    // The login token replaces any token stored earlier by startApp, both in
                    // memory and in preferences, before system info is requested.
                    SpUtils.put(mApplication, "SP_SESSION_TOKEN", result.data.token);
                    //登录成功后读取系统配置信息
                    fetchSystemInfo();
                }, throwable -> {
                    showLoginError();
                });
    }

    /**
     * 用token获取系统配置信息
     */
    private void fetchSystemInfo() {
        mModel.getSystemInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(result -> {
                    // Any of a null result, an unsuccessful result or missing data fails the
                    // login. Analytics record the errCode when present and an empty string
                    // otherwise.
                    if (result == null || !result.isSucc() || result.data == null) {
                        mRootView.showLoginFailed();
                        if (result == null) {
                            HToast.showShort(mApplication.getString(R.string.login_fail));
                            return;
                        }
                        HToast.showShort(TextUtils.isEmpty(result.errMsg) ? mApplication.getString(R.string.login_fail)
                                : result.errMsg);
                        if (result != null && result.errCode != null) {
                            AnalyticsManager.getInstance().onEventWithParams("login_click", EventParams.buildResult("false", result.errCode));
                        } else {
                            AnalyticsManager.getInstance().onEventWithParams("login_click", EventParams.buildResult("false", ""));
                        }
                        return;
                    }
                    //1.获取到后放到数据中心缓存
                    ((MainApplication) MainApplication.getInstance()).setSystemInfo(result.data);
                    // The system info is kept in the application and in preferences before user
                    // info is requested.
                    SpUtils.put(mApplication, "SP_SYSTEM_INFO", result.data);
                    //2.获取用户信息
                    fetchUserInfo();
                }, throwable -> {
                    showLoginError();
                });
    }

    private void fetchUserInfo() {
        // ErrorHandleSubscriber delivers untyped items, so onNext casts each one to the user-info
        // response.
        mModel.getUserInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object entity) {
                        handleUserInfoResult((ResponseEntity<UserInfoData>) entity);
                    }

                    public void handleUserInfoResult(ResponseEntity<UserInfoData> entity) {
                        // showLoginFailed runs for every result, the success path included, before
                        // jumpToMain is called.
                        mRootView.showLoginFailed();
                        if (entity == null || !entity.isSucc() || entity.data == null) {
                            HToast.showShort(TextUtils.isEmpty(entity.errMsg) ? mApplication.getString(R.string.login_fail)
                                    : entity.errMsg);
                            if (entity != null && entity.errCode != null) {
                                AnalyticsManager.getInstance().onEventWithParams("login_click", EventParams.buildResult("false", entity.errCode));
                            } else {
                                AnalyticsManager.getInstance().onEventWithParams("login_click", EventParams.buildResult("false", ""));
                            }
                            return;
                        }
                        //存储用户信息
                        ((MainApplication) MainApplication.getInstance()).setUserInfo(entity.data);
                        // The phone and password saved here come from the fields set in login(),
                        // so the password is stored in whatever form was sent.
                        SpUtils.put(mApplication, "SP_USER_INFO", entity.data);
                        SpUtils.put(mApplication, "SP_USER_PHONE", phone);
                        SpUtils.put(mApplication, "SP_USER_PWD", password);
                        mRootView.jumpToMain();
                        // Success is logged with the literal string "null" as its error code,
                        // while failures use an errCode or an empty string.
                        AnalyticsManager.getInstance().onEventWithParams("login_click", EventParams.buildResult("true", "null"));
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors that remain after the retries show the generic failure and log an
                        // unsuccessful login_click with an empty code.
                        showLoginError();
                        AnalyticsManager.getInstance().onEventWithParams("login_click", EventParams.buildResult("false", ""));
                    }
                });
    }

    /**
     * Shared fallback for thrown errors: it marks the login failed and shows the generic
     * login_fail text.
     */
    private void showLoginError() {
        mRootView.showLoginFailed();
        HToast.showShort(mApplication.getString(R.string.login_fail));
    }

    /**
     * 提交用户的一体化身份信息
     */
    public void loginByIdentity(String userName, String identityCard, String mobile, String avatar) {
        // The avatar is attached through portrait() on the mobile, name and identity-card
        // parameter. This request has no lifecycle binding, unlike the login chain.
        UserLoginIdentityParam param = new UserLoginIdentityParam(mobile, userName, identityCard).portrait(avatar);
        mModel.getLoginIdentity(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object entity) {
                        handleIdentityResult((ResponseEntity<UserLoginIdentityData>) entity);
                    }

                    public void handleIdentityResult(ResponseEntity<UserLoginIdentityData> entity) {
                        mRootView.showLoginFailed();
                        if (entity == null || !entity.isSucc()) {
                            // On an unsuccessful response the server's errMsg is shown as it is,
                            // and the generic text is used only when the response itself is null.
                            HToast.showShort(entity != null ? entity.errMsg : mApplication.getString(R.string.login_fail));
                            return;
                        }
                        if (entity.data != null) {
                            // The view receives the identity data only when the response succeeded
                            // and carries data. Otherwise the errMsg is toasted.
                            mRootView.showLoginIdentity(entity.data);
                        } else {
                            HToast.showShort(entity.errMsg);
                        }
                    }
                });
    }
}
