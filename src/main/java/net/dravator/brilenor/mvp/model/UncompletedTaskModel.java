/*
 * Loads the list of tasks not yet completed for the home task-list contract through one AppService
 * request, taking a BaseListParam. Its items are HomeTaskData, the same item type HomeTaskModel
 * returns, but here they arrive wrapped in ListResponseEntity rather than ResponseTaskEntity of a
 * List. Gson and Application are stored from injection and released in onDestroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.HomeTaskListContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;

/**
 * Description : 待完成任务Model
 */
@ActivityScope
public class UncompletedTaskModel extends BaseModel implements HomeTaskListContract.Model {
    private Gson gson;
    private Application application;

    /**
     * Built by injection with AppConfig, Gson and Application; only AppConfig reaches BaseModel.
     */
    @Inject
    public UncompletedTaskModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base teardown runs before the fields are nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Sends the list parameter to the not-completed endpoint unchanged; any paging values it holds
     * are not checked here.
     */
    @Override
    public Observable<ListResponseEntity<HomeTaskData>> getHomeTaskList(BaseListParam entity) {
        return model.obtainService(AppService.class)
                .getNotCompletedTaskList(entity);
    }
}
