/*
 * Supplies home-screen task lists by handing requests to AppService: one method sends a common
 * query and the other a permission-based query, and both return the service's Observable without
 * mapping or caching. The injected Gson and Application references are kept in fields, AppConfig
 * goes to BaseModel, and onDestroy releases the two fields after the base teardown.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ModelScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.HomeTaskContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskCommonParam;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskPermissionParam;
import net.dravator.brilenor.mvp.model.entity.task.ResponseTaskEntity;

@ModelScope
public class HomeTaskModel extends BaseModel implements HomeTaskContract.Model {
    private Gson gson;
    private Application application;

    /**
     * Built by injection with AppConfig, Gson and Application, in the same order
     * HomeTaskModelFactory.get passes them.
     */
    @Inject
    public HomeTaskModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base teardown runs first, then both references are nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Only builds the request Observable; nothing subscribes here, so threading and error handling
     * stay with the caller.
     */
    @Override
    public Observable<ResponseTaskEntity<List<HomeTaskData>>> getHomeTasks(
            HomeTaskCommonParam entity) {
        return model.obtainService(AppService.class)
                .getHomeTaskList(entity);
    }

    /**
     * Same result type as getHomeTasks, but sent through the permission endpoint with a
     * HomeTaskPermissionParam.
     */
    @Override
    public Observable<ResponseTaskEntity<List<HomeTaskData>>> getHomeTasksByPermission(
            HomeTaskPermissionParam entity) {
        return model.obtainService(AppService.class)
                .getHomeTaskListPermission(entity);
    }
}
