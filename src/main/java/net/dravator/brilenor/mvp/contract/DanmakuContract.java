/*
 * Declares one model call that takes a DanmakuParm and emits a ResponseEntity whose payload is a
 * whole List<DanmakuData>, not a paged ListResponseEntity. The view gets that list in one call,
 * with no load-more flag.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.DanmakuData;
import net.dravator.brilenor.mvp.model.entity.report.DanmakuParm;

public interface DanmakuContract {


    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<List<DanmakuData>>> getDanmakuList(DanmakuParm data);
    }

    interface View2 extends IView {

        void onDanmakuLoaded(List<DanmakuData> result);
    }
}
