/*
 * Submits task updates for the update-task contract. It passes an UpdataTaskParam to AppService
 * and returns the Observable of BaseResponse. Gson and Application are held from injection and
 * nulled in onDestroy after the base teardown.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.UpdateTaskContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.task.UpdataTaskParam;

@ActivityScope
public class TaskUpdateModel extends BaseModel implements UpdateTaskContract.Model {
    private Gson gson;
    private Application application;

    /**
     * Argument order matches TaskUpdateModelFactory.get.
     */
    @Inject
    public TaskUpdateModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Base teardown first, then both references are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Forwards the parameter unchanged and does not subscribe; the update is sent only when the
     * caller subscribes, and success or failure is read from the BaseResponse there.
     */
    @Override
    public Observable<BaseResponse> updateTask(UpdataTaskParam param) {
        return model.obtainService(AppService.class)
                .updateTask(param);
    }
}
