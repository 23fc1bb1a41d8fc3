/*
 * Declares a model that fetches a list of notification counts and a view told only to show them,
 * with no data passed in the call.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyNumData;

public interface NotifyNumContract {
    interface NotifyNumModel extends Model {
        Observable<ListResponseEntity<NotifyNumData>> getNotifyNum();
    }

    interface NotifyNumView extends IView {
        void showNotifyNum();
    }
}
