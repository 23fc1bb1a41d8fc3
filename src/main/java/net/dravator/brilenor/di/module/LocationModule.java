/*
 * Provides LocationContract's View and Model under fragment scope. The View is the constructor
 * argument, and the Model is an injected CityModel bound to the contract's Model type.
 */
package net.dravator.brilenor.di.module;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.LocationContract;
import net.dravator.brilenor.mvp.model.CityModel;

@Module
public class LocationModule {
    /**
     * The View returned by getView; it is assigned only in the constructor, and null is not
     * rejected there.
     */
    private LocationContract.View2 view;

    public LocationModule(LocationContract.View2 view) {
        this.view = view;
    }

    /**
     * 提供View的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供View的地方
     */
    @Provides
    @FragmentScope
    LocationContract.View2 getView() {
        return view;
    }

    /**
     * 提供Model的方法，必须要声明{@link Provides}注解,这样Dagger才能找到可以提供Model的地方
     */
    @Provides
    @FragmentScope
    LocationContract.Model bindModel(CityModel model) {
        return model;
    }
}
