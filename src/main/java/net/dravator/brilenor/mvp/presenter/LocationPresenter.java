/*
 * Resolves a device location to an address for a fragment-scoped view. loadAddress sends the
 * coordinates to the model's reverse geocode request, runs it on the io scheduler, delivers the
 * result on the main thread and ties the subscription to the view's lifecycle. On success the view
 * receives the address; once the retries are used up, the error goes to the RxErrorHandler and the
 * view gets onLocationUpdated instead.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.location.Location;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.LocationContract;
import net.dravator.brilenor.mvp.model.CityIdResult;

@FragmentScope
public class LocationPresenter extends BasePresenter<LocationContract.Model, LocationContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public LocationPresenter(LocationContract.Model model, LocationContract.View2 view, RxErrorHandler errorHandler,
                             Application application, AppCache appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appManager = appManager;
    }


    /**
     * The base detach runs first, then the injected helpers are nulled so the presenter no longer
     * refers to the Application or the cache once its view is gone.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * location must be non-null, because its latitude and longitude are read directly.
     */
    public void loadAddress(Location location) {
        // A failed geocode is resubscribed up to 3 more times, 2 seconds apart, before onError
        // fires; observeOn moves delivery to the main thread, where the view may be touched.
        model.reverseGeocode(location.getLatitude(), location.getLongitude())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<CityIdResult>(errorHandler) {
                    @Override
                    public void onNext(CityIdResult cityIdResult) {
                        view.onAddressResolved(cityIdResult.getAddress());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error is passed to the RxErrorHandler first, then onLocationUpdated
                        // is called so the view still hears back when no address could be
                        // resolved.
                        super.onError(t);
                        view.onLocationUpdated();
                    }
                });
    }
}
