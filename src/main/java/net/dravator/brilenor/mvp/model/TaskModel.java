/*
 * Activity-scoped model behind CreateTaskContract.Model. createTask hands its parameter to
 * AppService.createTask, which it gets from the inherited model field, and returns the resulting
 * Observable as is. Dagger builds it through the @Inject constructor, and onDestroy runs base
 * cleanup before it clears the Gson and Application references.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.CreateTaskContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskParam;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskResponseData;

@ActivityScope
public class TaskModel
extends BaseModel
implements CreateTaskContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public TaskModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<ResponseEntity<CreateTaskResponseData>> createTask(CreateTaskParam param) {
        return this.model.obtainService(AppService.class).createTask(param);
    }
}
