/*
 * A fragment-scoped model for BlankContract that adds no requests of its own. The constructor
 * passes the config to BaseModel and stores Gson and the Application, and onDestroy clears both
 * after the base cleanup.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.BlankContract;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@FragmentScope
public class ThemeModel extends BaseModel implements BlankContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public ThemeModel(AppConfig appConfig, Gson gson, Application application) {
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
