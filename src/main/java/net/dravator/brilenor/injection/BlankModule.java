/*
 * Exposes the BlankContract.View passed to its constructor and binds ThemeModel as
 * BlankContract.Model, both under FragmentScope.
 */
package net.dravator.brilenor.injection;

import dagger.Module;
import dagger.Provides;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import net.dravator.brilenor.mvp.contract.BlankContract;
import net.dravator.brilenor.mvp.model.ThemeModel;

@Module
public class BlankModule {

    private BlankContract.View source;


    public BlankModule(BlankContract.View source) {
        this.source = source;
    }
    @Provides
    @FragmentScope
    BlankContract.View getSource() {
        return source;
    }
    /**
     * Identity mapping: the ThemeModel argument is returned as is, and only its static type
     * changes.
     */
    @Provides
    @FragmentScope
    BlankContract.Model provideModel(ThemeModel model) {
        return model;
    }




}
