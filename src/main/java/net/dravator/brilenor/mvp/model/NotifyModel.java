/*
 * Fragment-scoped model for the share-inventory contract. It fetches notification counts and the
 * share-inventory result through parameterless AppService calls made via the inherited model
 * field. Gson and Application are held from injection until onDestroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import net.dravator.brilenor.mvp.contract.ShareInventoryContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyNumData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ShareInventoryResult;

@FragmentScope
public class NotifyModel extends BaseModel implements ShareInventoryContract.Model {

    private Gson gson;

    private Application application;

    /**
     * AppConfig is forwarded to BaseModel, which provides the model field used by both requests.
     */
    @Inject
    public NotifyModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // The superclass teardown comes before the references are released.
        super.onDestroy();
        this.gson = null;
        this.application = null;

    }

    @Override
    public Observable<ListResponseEntity<NotifyNumData>> getNotifyNum() {
        // Takes no arguments, and the counts arrive as a ListResponseEntity of NotifyNumData,
        // untouched.
        return model.obtainService(AppService.class).getNotifyNum();
    }

    @Override
    public Observable<ResponseEntity<ShareInventoryResult>> getShareInventory() {
        // Returns the service Observable for the share-inventory result directly.
        return model.obtainService(AppService.class).getShareInventoryResult();
    }
}
