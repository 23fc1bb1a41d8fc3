/*
 * Loads the list of tasks to choose from. Injection supplies config, Gson and Application, and the
 * config goes to BaseModel. getTaskList takes no parameter, so the whole list arrives in one
 * ResponseEntity of List, through AppService.getAuditReportTitleList. The Observable is returned
 * unchanged, and subscription is left to the caller.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.TaskSelectContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.TaskSelectListData;

@ActivityScope
public class TaskSelectModel extends BaseModel implements TaskSelectContract.Model {

    private Gson gson;
    private Application application;

    /**
     * The config is passed to BaseModel before the fields are set, as the super call must come
     * first.
     */
    @Inject
    public TaskSelectModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Base teardown first, then the stored references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * With no paging input, every call asks for the full list again, and the result is not cached.
     */
    @Override
    public Observable<ResponseEntity<List<TaskSelectListData>>> getTaskList() {
        return model.obtainService(AppService.class).getAuditReportTitleList();
    }


}
