/*
 * Declares login: the model exposes six RxJava calls, covering app start, credential login, login
 * identity lookup, Aliyun key retrieval, user info and system info. The view is given credentials,
 * an identity result, a failure signal or a jump to the main screen. The interface itself fixes no
 * order between these calls.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.AliyunKeyResult;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;
import net.dravator.brilenor.mvp.model.entity.user.LoginParam;
import net.dravator.brilenor.mvp.model.entity.user.LoginResult;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityParam;

public interface LoginContract {

    interface View2 extends IView {

        /**
         * Receives the account and password as plain strings rather than a LoginResult, so the
         * view gets credentials back, not the server reply.
         */
        void showLoginResult(String account, String password);

        void showLoginIdentity(UserLoginIdentityData data);

        void jumpToMain();

        void showLoginFailed();

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<StartAppResult> startApp(StartAppParam param);

        Observable<LoginResult> login(LoginParam param);

        /**
         * Unlike startApp, login and getAliyunKey, which return their own result types, this call
         * and the two user and system info calls wrap their payloads in ResponseEntity.
         */
        Observable<ResponseEntity<UserLoginIdentityData>> getLoginIdentity(UserLoginIdentityParam param);

        Observable<AliyunKeyResult> getAliyunKey();

        Observable<ResponseEntity<UserInfoData>> getUserInfo();

        Observable<ResponseEntity<SystemInfoData>> getSystemInfo();

    }

}
