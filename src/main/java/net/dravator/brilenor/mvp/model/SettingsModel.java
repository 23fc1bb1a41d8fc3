/*
 * An activity-scoped model for the live-play contract that declares no requests of its own. It
 * gives the config to BaseModel and keeps Gson and the Application only until onDestroy nulls
 * them, which happens after the base cleanup.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.LivePlayContract;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class SettingsModel extends BaseModel implements LivePlayContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public SettingsModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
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
