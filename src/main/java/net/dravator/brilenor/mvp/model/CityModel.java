/*
 * Fragment-scoped model that turns a latitude and longitude into a city lookup by forwarding both
 * values to AppService.getCityID and returning its Observable. The injected Gson and Application
 * are held only until onDestroy clears them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.LocationContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@FragmentScope
public class CityModel extends BaseModel implements LocationContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public CityModel(AppConfig sdk, Gson gson, Application application) {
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

    @Override
    public Observable<CityIdResult> reverseGeocode(double lat, double lon) {
        // Values are passed in lat, lon order with no range check here, so out-of-range degrees
        // reach the service as given.
        return model.obtainService(AppService.class).getCityID(lat, lon);
    }
}
