/*
 * A model with no request methods of its own that satisfies PlaceholderContract.Model. It takes
 * AppConfig, Gson and Application by injection, hands AppConfig to BaseModel and keeps the other
 * two. Its onDestroy runs the base teardown and then clears them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.PlaceholderContract;

@ActivityScope
public class ReservedModelOne extends BaseModel implements PlaceholderContract.Model {
    private Gson gson;
    private Application application;

    /**
     * Argument order matches ReservedModelOneFactory.get.
     */
    @Inject
    public ReservedModelOne(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base teardown comes first, then the two fields are nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
