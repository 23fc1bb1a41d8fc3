/*
 * Declares the app start view and model: startApp takes a StartAppParam and emits a bare
 * StartAppResult, and logout takes nothing and emits BaseResponse, the same result types as
 * startAppConfig and logout in MineContract.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;

public interface StartAppContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {
        /**
         * A boolean isAppStart is passed with each call to the update dialog.
         */
        void showUpdateDialog(boolean isAppStart);

        void onLogout();
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */

        Observable<StartAppResult> startApp(StartAppParam config);

        /**
         * 退出登录
         */
        Observable<BaseResponse> logout();
    }
}
