/*
 * Fetches a single task's detail for the task-detail contract. It sends a TaskDetailParam to
 * AppService and returns the resulting Observable of ResponseEntity wrapping one TaskDetailData.
 * Injected Gson and Application are kept in fields and nulled in onDestroy after the base
 * teardown.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ModelScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.TaskDetailContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailData;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailParam;

/**
 * Description :
 * 任务详情
 */
@ModelScope
public class TaskDetailModel extends BaseModel implements TaskDetailContract.Model {
    private Gson gson;
    private Application application;

    /**
     * Receives AppConfig, Gson and Application in the order used by TaskDetailModelFactory.get.
     */
    @Inject
    public TaskDetailModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Base teardown first, then both references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * The parameter is forwarded as is; this method does not subscribe to the Observable, map it
     * or check for errors.
     */
    @Override
    public Observable<ResponseEntity<TaskDetailData>> getTaskDetail(TaskDetailParam param) {
        return model.obtainService(AppService.class)
                .getTaskDetail(param);
    }
}
