/*
 * An activity-scoped model for SpareContract with no operations beyond BaseModel's. It hands the
 * config to the base class and stores Gson and the Application, which onDestroy sets to null once
 * the base cleanup has run.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.SpareContract;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class ShareModel extends BaseModel implements SpareContract.SpareModel {
    private Gson gson;
    private Application application;

    @Inject
    public ShareModel(AppConfig appConfig, Gson gson, Application application) {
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
}
