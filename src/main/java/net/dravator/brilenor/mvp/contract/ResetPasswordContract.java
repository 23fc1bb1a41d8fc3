/*
 * Declares a password reset view and model: sendResetSms takes a SendSmsParam and emits
 * SendSmsResult, and resetPassword takes a ResetPwdParam and emits BaseResponse.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.ResetPwdParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsResult;

public interface ResetPasswordContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {
        /**
         * A single boolean reports the reset outcome, with no message text.
         */
        void onResetPassword(boolean state);

        /**
         * Takes no arguments, so the view restores its send-code state on its own.
         */
        void resetSendCode();

    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */
        Observable<BaseResponse> resetPassword(ResetPwdParam params);

        Observable<SendSmsResult> sendResetSms(SendSmsParam config);

    }
}
