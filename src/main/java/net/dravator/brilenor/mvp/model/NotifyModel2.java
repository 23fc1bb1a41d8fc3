/*
 * Fetches the notification count for a presenter by forwarding to AppService, returning the
 * ListResponseEntity-wrapped NotifyNumData stream untouched. Gson and Application are kept from
 * injection until onDestroy nulls them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.NotifyNumContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyNumData;

@ActivityScope
public class NotifyModel2 extends BaseModel implements NotifyNumContract.NotifyNumModel {
    private com.google.gson.Gson gson;
    private Application application;

    @Inject
    public NotifyModel2(AppConfig sdk, com.google.gson.Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Parent cleanup goes first; afterwards the fields are null, so they must not be read
        // after teardown.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<ListResponseEntity<NotifyNumData>> getNotifyNum() {
        // No arguments are sent; the service call's Observable is returned directly.
        return model.obtainService(AppService.class).getNotifyNum();
    }
}
