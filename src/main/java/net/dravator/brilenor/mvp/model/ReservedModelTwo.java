/*
 * A model for StubContract2.Model that adds no request methods. It takes AppConfig, Gson and
 * Application by injection and passes AppConfig to BaseModel. Its onDestroy performs the base
 * teardown and then drops the other two references.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.StubContract2;

@ActivityScope
public class ReservedModelTwo extends BaseModel implements StubContract2.Model {
    private Gson gson;
    private Application application;

    /**
     * Argument order matches ReservedModelTwoFactory.get.
     */
    @Inject
    public ReservedModelTwo(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base teardown runs before the fields are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
