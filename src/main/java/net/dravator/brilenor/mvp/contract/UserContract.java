/*
 * Declares the account calls for system info, user info, cloud storage key, login, app start, user
 * certification and certified-address updates, each as an RxJava Observable. The view gets login
 * values, a certification-complete signal and error text. Login and startApp emit their own result
 * types, while the two certification calls emit a plain BaseResponse.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.AliyunKeyResult;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;
import net.dravator.brilenor.mvp.model.entity.user.LoginParam;
import net.dravator.brilenor.mvp.model.entity.user.LoginResult;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserCertifiedAddressUpdateParam;
import net.dravator.brilenor.mvp.model.entity.user.UserCertifiedParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

public interface UserContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<SystemInfoData>> getSystemInfo();

        Observable<ResponseEntity<UserInfoData>> getUserInfo();

        Observable<AliyunKeyResult> getAliyunKey();

        /**
         * Takes a LoginParam and emits LoginResult directly, not wrapped in a ResponseEntity like
         * getSystemInfo and getUserInfo.
         */
        Observable<LoginResult> login(LoginParam data);

        Observable<StartAppResult> startApp(StartAppParam data);

        Observable<BaseResponse> certifyUser(UserCertifiedParam params);

        /**
         * Takes its own UserCertifiedAddressUpdateParam, apart from the UserCertifiedParam used by
         * certifyUser.
         */
        Observable<BaseResponse> updateCertifiedAddress(UserCertifiedAddressUpdateParam params);
    }

    interface View2 extends IView {

        /**
         * All three login values arrive as Strings, including the allow flags, so any parsing is
         * left to the view.
         */
        void onLoginSuccess(String allow_sms, String allow_push, String last_login_in);

        void onCertifyComplete();

        void showErrorMessage(String message);
    }
}
