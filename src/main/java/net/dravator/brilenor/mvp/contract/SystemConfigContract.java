/*
 * Declares the startup and session calls: login, app start, cloud storage key, system info, user
 * info and video call status. Each returns an RxJava Observable. The view has only a busy-state
 * callback and a completion signal.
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
import net.dravator.brilenor.mvp.model.entity.videocall.StatusResult;

public interface SystemConfigContract {

    /**
     * Five of these calls have the same names and types as those in UserContract.
     * getVideoCallStatus emits the same StatusResult type as getCallStatus in VideoCallContract2.
     */
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<LoginResult> login(LoginParam params);

        Observable<StartAppResult> startApp(StartAppParam params);//启动app

        Observable<AliyunKeyResult> getAliyunKey();//获取阿里云OSS加密信息

        Observable<ResponseEntity<SystemInfoData>> getSystemInfo();//获取系统配置信息

        Observable<ResponseEntity<UserInfoData>> getUserInfo();//获取用户信息

        Observable<StatusResult> getVideoCallStatus();//查询视频请求状态

    }

    interface View2 extends IView {

        /**
         * isBusy is the only state passed to the view here.
         */
        void onStatusChanged(boolean isBusy);

        void onLoadComplete();

    }
}
