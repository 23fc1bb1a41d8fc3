/*
 * Fragment-scoped model with no data operations of its own. It satisfies EmptyContract.Model,
 * passes the config to BaseModel and holds the injected Gson and Application until onDestroy sets
 * them to null after the base teardown.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.EmptyContract;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@FragmentScope
public class SessionModel extends BaseModel implements EmptyContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public SessionModel(AppConfig sdk, Gson gson, Application application) {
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
