/*
 * Runs the startup login chain and a one-shot location fix for an activity. login reads the stored
 * phone and password, then chains startApp, getAliyunKey, login, getSystemInfo and getUserInfo;
 * each request runs on io, each result is checked or stored on the main thread, and flatMap starts
 * the next request back on io. A failed check in any filter stops the chain and reports false
 * through onStatusChanged, and only a usable user-info response reports true. Tokens, storage
 * keys, system info and the location fix are written to SpUtils preferences and to AppConfig or
 * MainApplication.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;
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
import net.dravator.brilenor.network.CacheManager;
import net.dravator.brilenor.mvp.contract.SystemConfigContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.AliyunKeyData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.user.LoginParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

@ActivityScope
public class LoginPresenter3 extends BasePresenter<SystemConfigContract.Model, SystemConfigContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;
    /**
     * The location client that is currently running, or null; requestLocation and
     * releaseLocationClient keep at most one alive, and a successful fix clears this field itself.
     */
    private AMapLocationClient locationClient;

    @Inject
    public LoginPresenter3(SystemConfigContract.Model model, SystemConfigContract.View2 view, RxErrorHandler errorHandler,
                           Application application, AppCache appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appManager = appManager;
    }


    @Override
    public void detach() {
        // The client is released before the helpers are nulled, because its listener writes
        // preferences through application.
        releaseLocationClient();
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Starts a fresh location client on every call, releasing any earlier one. The client stops
     * and destroys itself after a fix with error code 0 or when the presenter detaches, so failed
     * fixes keep it running at the set interval until then.
     */
    public void requestLocation() {
        releaseLocationClient();
        // Built with the application context, so the client does not hold an activity.
        final AMapLocationClient amapLocationClient = new AMapLocationClient(application);
        locationClient = amapLocationClient;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a fix every 1000 ms until one succeeds; an address is requested because getCity
        // is stored below, cached fixes are turned off, and network lookups time out after 20000
        // ms (20 seconds).
        option.setInterval(1000);
        option.setNeedAddress(true);
        option.setLocationCacheEnable(false);
        option.setHttpTimeOut(20000);
        amapLocationClient.setLocationOption(option);
        amapLocationClient.setLocationListener(amapLocation -> {
            // A null result or a nonzero error code is ignored, and the client keeps trying at the
            // set interval.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    SpUtils.putString(application, "SP_LOCATION_CITY", amapLocation.getCity());
                    // Coordinates are stored as text, so a latitude of 39.9 is saved as "39.9".
                    SpUtils.putString(application, "SP_LOCATION_LATITUDE", String.valueOf(amapLocation.getLatitude()));
                    SpUtils.putString(application, "SP_LOCATION_LONGITUDE", String.valueOf(amapLocation.getLongitude()));
                    // stop after the first successful fix
                    amapLocationClient.stopLocation();
                    amapLocationClient.onDestroy();
                    // A later requestLocation may already have replaced locationClient, so the
                    // field is cleared only while it still points to this client; otherwise the
                    // newer client would be lost.
                    if (locationClient == amapLocationClient) {
                        locationClient = null;
                    }
                }
            }
        });
        amapLocationClient.startLocation();
    }

    /**
     * Does nothing when no client is held; otherwise it stops and destroys the client and clears
     * the field so it is not released twice.
     */
    private void releaseLocationClient() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Fire-and-forget request whose result and final error are ignored. After the first try fails it retries up to 2
     * more times, 1 second apart.
     */
    public void refreshSession() {
        model.getVideoCallStatus()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, throwable -> { });
    }

    public void login() {
        StartAppParam startAppParam = new StartAppParam(application);
        // Missing credentials fall back to empty strings, which are sent unchanged in the login
        // request.
        String phone = SpUtils.getString(application, "SP_USER_PHONE", "");
        String PWD = SpUtils.getString(application, "SP_USER_PWD", "");

        LoginParam loginParam = new LoginParam();
        loginParam.mobile = phone;
        loginParam.password = PWD;
        // The client id comes from the application-wide MainApplication instance rather than from
        // preferences.
        loginParam.clientId = ((MainApplication) MainApplication.getInstance()).resolveClientId();

        model.startApp(startAppParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(toXinHuaResponseEntity -> {
                    // A null or unsuccessful startApp response tells the view false and drops the
                    // item, so none of the later requests are made.
                    if ((toXinHuaResponseEntity != null) && toXinHuaResponseEntity.isSucc()) {
                        return true;
                    } else {
                        view.onStatusChanged(false);
                        return false;
                    }
                })
                .doOnNext(toXinHuaResponseEntity -> {
                    // A successful response with null data skips all of this, but the chain still
                    // goes on to getAliyunKey. With data present, the token goes to AppConfig and
                    // preferences, MainApplication is marked pending, the SMS url is cached only
                    // when non-empty, and a location fix starts.
                    if (toXinHuaResponseEntity.isSucc() && toXinHuaResponseEntity.data != null) {
                        //记录token
                        AppConfig.token = toXinHuaResponseEntity.data.token;
                        SpUtils.putString(application, "SP_SESSION_TOKEN", toXinHuaResponseEntity.data.token);
                        ((MainApplication) MainApplication.getInstance()).setPending(true);
                        if (!TextUtils.isEmpty(toXinHuaResponseEntity.data.smsUrl)) {
                            CacheManager.getInstance().put("SMS", toXinHuaResponseEntity.data.smsUrl);
                        }
                        requestLocation();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(toXinHuaResponseEntity -> model.getAliyunKey())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aliyunKeyResultResponseEntity -> {
                    // Null data stores nothing, yet the chain still continues to login; the same
                    // key and secret are written under both the plain and the _USER preference
                    // keys.
                    if (aliyunKeyResultResponseEntity.data != null) {
                        AliyunKeyData data = aliyunKeyResultResponseEntity.data;
                        SpUtils.putString(application, "SP_CONFIG_ALIKEYID", data.key);
                        SpUtils.putString(application, "SP_CONFIG_ALISECRETNAME", data.secret);
                        SpUtils.putString(application, "SP_CONFIG_ALIKEYID_USER", data.key);
                        SpUtils.putString(application, "SP_CONFIG_ALISECRETNAME_USER", data.secret);
                        SpUtils.putString(application, "SP_CONFIG_LIVE_OSS_BUCKET_NAME", data.liveOssBucketName);
                        SpUtils.putString(application, "SP_CONFIG_PORTRAIT_OSS_BUCKET_NAME", data.portraitOssBucketName);
                        SpUtils.putString(application, "SP_CONFIG_END_POINT", data.endpoint);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(aliyunKeyResultResponseEntity -> model.login(loginParam))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(loginResultResponseEntity -> {
                    // A null or unsuccessful login response ends the chain here and reports false
                    // to the view.
                    if ((loginResultResponseEntity != null) && loginResultResponseEntity.isSucc()) {
                        return true;
                    } else {
                        view.onStatusChanged(false);
                        return false;
                    }
                })
                .doOnNext(loginResultResponseEntity -> {
                    if ((loginResultResponseEntity != null) && loginResultResponseEntity.isSucc()) {
                        // The login token replaces the token saved after startApp, both in
                        // AppConfig and under SP_SESSION_TOKEN.
                        AppConfig.token = loginResultResponseEntity.data.token;
                        SpUtils.putString(application, "SP_SESSION_TOKEN", loginResultResponseEntity.data.token);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(loginResultResponseEntity -> model.getSystemInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(systemInfoDataResponseEntity -> {
                    // Unlike the login check, this one also requires non-null data, because the
                    // next step stores that data.
                    if (systemInfoDataResponseEntity != null && systemInfoDataResponseEntity.isSucc() && systemInfoDataResponseEntity.data != null) {
                        return true;
                    } else {
                        view.onStatusChanged(false);
                        return false;
                    }
                })
                .doOnNext(systemInfoDataResponseEntity -> {
                    if (systemInfoDataResponseEntity != null && systemInfoDataResponseEntity.isSucc() && systemInfoDataResponseEntity.data != null) {
                        ((MainApplication) MainApplication.getInstance()).setSystemInfo(systemInfoDataResponseEntity.data);
                        SpUtils.put(application, "SP_SYSTEM_INFO", systemInfoDataResponseEntity.data);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(systemInfoDataResponseEntity -> model.getUserInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<UserInfoData>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<UserInfoData> userInfoDataResponseEntity) {
                        // Only this branch reports true; a null, failed or data-less user-info
                        // response reports false.
                        if (userInfoDataResponseEntity != null && userInfoDataResponseEntity.isSucc() && userInfoDataResponseEntity.data != null) {
                            ((MainApplication) MainApplication.getInstance()).setUserInfo(userInfoDataResponseEntity.data);
                            SpUtils.put(application, "SP_USER_INFO", userInfoDataResponseEntity.data);
                            view.onStatusChanged(true);
                        } else {
                            view.onStatusChanged(false);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError is not called, so the RxErrorHandler does not see the
                        // error and the view only gets false.
                        view.onStatusChanged(false);
                    }
                });
    }
}
