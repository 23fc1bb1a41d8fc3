/*
 * Declares a model that polls call status, sends a call request, authenticates a call and hangs
 * up, each as an RxJava Observable. The view gets authentication data, a guide prompt, connection
 * state and preview frames.
 */
package net.dravator.brilenor.mvp.contract;

import android.graphics.Bitmap;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.videocall.AuthenticateInfo;
import net.dravator.brilenor.mvp.model.entity.videocall.AuthenticateResult;
import net.dravator.brilenor.mvp.model.entity.videocall.StatusResult;

public interface VideoCallContract2 {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * Takes an int start and a call number string and emits StatusResult.
         */
        Observable<StatusResult> getCallStatus(int start, String callNumber);

        Observable<BaseResponse> sendCallRequest(boolean hd, String callNumber, int type);

        /**
         * Emits AuthenticateResult, while the view's onAuthenticated takes an AuthenticateInfo, a
         * different type.
         */
        Observable<AuthenticateResult> authenticate(String callNumber, long talkId);

        Observable<BaseResponse> hangUp();
    }

    interface View2 extends IView {

        void onAuthenticated(AuthenticateInfo data);

        void showCallGuide();

        void onCallStateChanged(boolean connected);

        /**
         * Gets each preview frame as an Android Bitmap.
         */
        void onPreviewFrame(Bitmap frame);
    }
}
