/*
 * Serves the task-report contract with two AppService requests. One sends a TaskDataParam and
 * yields a single TaskAndReportData. The other sends a TaskStaffParam and yields a list of
 * TaskStaffListData. Each returns the service's Observable untouched, and the two calls share no
 * state, so they can be issued in any order. Gson and Application from injection are cleared in
 * onDestroy.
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

import net.dravator.brilenor.mvp.contract.TaskReportContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskAndReportData;
import net.dravator.brilenor.mvp.model.entity.task.TaskDataParam;
import net.dravator.brilenor.mvp.model.entity.task.TaskStaffListData;
import net.dravator.brilenor.mvp.model.entity.task.TaskStaffParam;

/**
 * Description :
 * 任务Model
 */
@ModelScope
public class TaskStaffModel extends BaseModel implements TaskReportContract.Model {
    private Gson gson;
    private Application application;

    /**
     * Receives AppConfig, Gson and Application in the order TaskStaffModelFactory.get passes them.
     */
    @Inject
    public TaskStaffModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Clears the fields only after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Goes to the service's combined task-and-report endpoint; the reply wraps one object, not a
     * list.
     */
    @Override
    public Observable<ResponseEntity<TaskAndReportData>> getTaskReport(TaskDataParam param) {
        return model.obtainService(AppService.class)
                .getTaskAndReportList(param);
    }

    /**
     * The reply wraps a List of staff entries inside ResponseEntity, unlike the paged
     * ListResponseEntity used elsewhere in this package.
     */
    @Override
    public Observable<ResponseEntity<List<TaskStaffListData>>> getTaskStaffs(
            TaskStaffParam entity) {
        return model.obtainService(AppService.class)
                .getTaskStaffList(entity);
    }
}
