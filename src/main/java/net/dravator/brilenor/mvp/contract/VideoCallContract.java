/*
 * Declares the model and view for video calls. The model queries status by id and command serial,
 * and fetches watermark and dial data. The view receives the dial data still wrapped in its
 * ResponseEntity.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.sysconfig.WaterMarkData;
import net.dravator.brilenor.mvp.model.entity.videocall.DialData;
import net.dravator.brilenor.mvp.model.entity.videocall.StatusResult;

public interface VideoCallContract {
    interface VideoCallModel extends Model {
        Observable<StatusResult> queryStatus(int id, String cmdSerial);
        Observable<ResponseEntity<WaterMarkData>> getWaterMark();
        Observable<ResponseEntity<DialData>> getDialData();
    }
    interface VideoCallView extends IView {
        void showDialData(ResponseEntity<DialData> dialData);
    }
}
