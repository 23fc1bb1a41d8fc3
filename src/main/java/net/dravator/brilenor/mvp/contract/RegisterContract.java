/*
 * Declares the view callbacks and model calls for user registration: portrait upload, SMS code
 * sending, custom service lookup and account creation. register and registerAndGetId take the same
 * RegisterParam; the first emits a bare BaseResponse, the second a ResponseEntity wrapping a Long.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.CustomServiceData;
import net.dravator.brilenor.mvp.model.entity.user.RegisterParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsResult;

public interface RegisterContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        /**
         * Carries a success flag plus two path strings, portraitPath and filePath.
         */
        void showPortraitUploadResult(boolean success, String portraitPath, String filePath);

        void showSmsResult(boolean success, String message);

        /**
         * The long bid has the same type as the Long payload of registerAndGetId once unboxed, and
         * the other three values arrive as strings.
         */
        void showRegisterResult(long bid, String truename, String phone, String disturbservid);

        void showSmsButton(boolean state);

        void onRegisterSuccess();


        void onRegisterFailed();

    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */

         Observable<OssUploader.UploadProgress> uploadPortrait(String localFilePath);

        Observable<BaseResponse> register(RegisterParam params);


        /**
         * Emits SendSmsResult directly, the same result type that sendResetSms in
         * ResetPasswordContract emits.
         */
        Observable<SendSmsResult> sendRegisterSms(SendSmsParam config);

        Observable<ResponseEntity<CustomServiceData>> getCustomService();

        /**
         * Unlike register, this call's ResponseEntity carries a Long payload.
         */
        Observable<ResponseEntity<Long>> registerAndGetId(RegisterParam params);
    }
}
