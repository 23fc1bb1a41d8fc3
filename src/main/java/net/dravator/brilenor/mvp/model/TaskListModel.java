/*
 * Backs the categorised task list with two AppService requests. Both take the same TaskListParam
 * and return ListResponseEntity of TaskListData, but they go to different endpoints. The choice
 * between them is made by which method the caller invokes, not by anything in the parameter. Gson
 * and Application come from injection and are released in onDestroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.TaskListContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskListData;
import net.dravator.brilenor.mvp.model.entity.task.TaskListParam;

/**
 * Description : 任务分类列表页
 */
@ActivityScope
public class TaskListModel extends BaseModel implements TaskListContract.Model {
    private Gson gson;
    private Application application;

    /**
     * Argument order matches TaskListModelFactory.get.
     */
    @Inject
    public TaskListModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Runs the base teardown, then nulls the two fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Goes to the service's getTaskList endpoint with the parameter unchanged.
     */
    @Override
    public Observable<ListResponseEntity<TaskListData>> getTaskList(TaskListParam param) {
        return model.obtainService(AppService.class)
                .getTaskList(param);
    }

    /**
     * Despite the shared parameter and result types, this goes to the associated-task endpoint, so
     * swapping the two methods changes which list the server returns.
     */
    @Override
    public Observable<ListResponseEntity<TaskListData>> getTaskListPage(TaskListParam param) {
        return model.obtainService(AppService.class)
                .getAssociatedTaskList(param);
    }
}
