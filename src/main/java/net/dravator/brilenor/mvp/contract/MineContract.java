/*
 * Groups the view callbacks and model calls for the mine page. The model calls differ in envelope:
 * updateCommentState and logout emit BaseResponse, getUserInfo a ResponseEntity wrapping
 * UserInfoData, and startAppConfig a bare StartAppResult.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentStateParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

/**
 * Contract for the "mine" page: user info, comment-notification setting, app config and logout.
 */
public interface MineContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        /**
         * A single boolean switches the loading state on or off.
         */
        void showMineLoading(boolean state);

        /**
         * Tells whether the comment-notification setting was saved.
         */
        void showCommentNotifyResult(boolean success);

        void onRefreshDone();

        void onSplashEnd();

        void onLogout();
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */
        Observable<BaseResponse> updateCommentState(ReceivedCommentStateParam param);

        /**
         * Emits StartAppResult directly, with no wrapper, and takes the same StartAppParam as
         * startApp in StartAppContract.
         */
        Observable<StartAppResult> startAppConfig(StartAppParam params);

        /**
         * logout and getUserInfo take no parameters, so any user context comes from outside the
         * call.
         */
        Observable<BaseResponse> logout();

        Observable<ResponseEntity<UserInfoData>> getUserInfo();
    }
}
