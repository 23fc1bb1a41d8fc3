/*
 * Serves as the model for the bitmap-saving contract but adds no requests of its own. It only
 * keeps the injected Gson and Application and clears both in onDestroy, after the base class has
 * torn down.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import javax.inject.Inject;

import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.BitmapSaveContract;

@ActivityScope
public class PlaceholderModel extends BaseModel implements BitmapSaveContract.BitmapSaveModel {

    private com.google.gson.Gson mGson;
    private Application mApplication;

    @Inject
    public PlaceholderModel(AppConfig sdk, com.google.gson.Gson mGson, Application application) {
        super(sdk);
        this.mGson = mGson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
