/*
 * Declares a live player contract. Its view exposes its SurfaceView and current playback state,
 * and accepts the stream URL, title, message and visibility toggles. Its model fetches watermark
 * settings and sends an OperationLiveParam operation.
 */
package net.dravator.brilenor.mvp.contract;

import android.view.SurfaceView;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.WaterMarkData;

public interface LivePlayerContract {

    interface View2 extends IView {

        SurfaceView getSurfaceView();

        void setWaterMarkVisible(boolean isVisible);

        void showPlayerUrl(String url);

        void setPlayerVisible(boolean isVisible);

        void startPlayer();

        void showLiveTitle(String title);

        void showLiveMessage(String message);

        boolean isPlaying();

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<WaterMarkData>> getWaterMark();

        /**
         * Returns a raw ResponseEntity with no payload type, so callers can only treat any payload
         * as Object.
         */
        Observable<ResponseEntity> operateLive(OperationLiveParam param);

    }

}
