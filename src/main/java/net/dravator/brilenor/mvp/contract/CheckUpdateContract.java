package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateResult;

/**
 * The view declares no methods beyond IView.
 */
public interface CheckUpdateContract {
    interface CheckUpdateView extends IView {

    }

    interface CheckUpdateModel extends Model {
        Observable<CheckUpdateResult> checkUpdate2(CheckUpdateParam param);
    }

}
