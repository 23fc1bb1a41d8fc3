/*
 * Retrofit interface for login, app start-up and logout. Each method is a POST to a relative path
 * and returns an RxJava Observable, and per Retrofit the request is sent only when that Observable
 * is subscribed.
 */
package net.dravator.brilenor.mvp.model.api.service;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;
import net.dravator.brilenor.mvp.model.entity.user.LoginParam;
import net.dravator.brilenor.mvp.model.entity.user.LoginResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UCService {
    /**
     * Every method tags its request with the same Domain-Name value as
     * ApiConfig.APP_REVIEW_DOMAIN.
     */
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("mobile/login/execute.json")
    Observable<LoginResult> login(@Body LoginParam loginParam);

    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("mobile/startapp/execute.json")
    Observable<StartAppResult> startApp(@Body StartAppParam startAppParam);

    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("mobile/logout/execute.json")
    Observable<BaseResponse> logout();
}
