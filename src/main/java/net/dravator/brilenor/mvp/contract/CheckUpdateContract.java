package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateResult;

/**
 * The view shows the result of the update check: up to date, or the update on offer.
 */
public interface CheckUpdateContract {
    interface CheckUpdateView extends IView {

        void showUpdate(CheckUpdateData data);
    }

    interface CheckUpdateModel extends Model {
        Observable<CheckUpdateResult> checkUpdate(CheckUpdateParam param);
    }

}
