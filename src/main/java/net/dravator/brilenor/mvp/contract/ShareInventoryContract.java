/*
 * Declares share inventory: the model returns a ShareInventoryResult while the view shows
 * ShareInventoryData, and a separate call fetches NotifyNumData as a list response.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyNumData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ShareInventoryData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ShareInventoryResult;

public interface ShareInventoryContract {

    interface View2 extends IView {

        void showShareInventoryEmpty();

        void showShareInventory(ShareInventoryData data);

        void setShareEnabled(boolean enabled);

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * The view takes ShareInventoryData, not the ShareInventoryResult returned here, so this
         * result is not handed to the view as is.
         */
        Observable<ResponseEntity<ShareInventoryResult>> getShareInventory();

        Observable<ListResponseEntity<NotifyNumData>> getNotifyNum();

    }

}
