/*
 * Declares a model that turns a latitude and longitude into a CityIdResult through an RxJava
 * Observable. The view gets a resolved city id string or a plain update notice.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.CityIdResult;

public interface LocationContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<CityIdResult> reverseGeocode(double latitude, double longitude);
    }

    interface View2 extends IView {

        void onAddressResolved(String cid);

        void onLocationUpdated();
    }
}
