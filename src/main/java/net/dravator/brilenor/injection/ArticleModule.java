/*
 * Dagger module that binds the check-update view passed into its constructor and exposes
 * AppUpdateModel as the check-update model, with both bindings marked activity-scoped.
 */
package net.dravator.brilenor.injection;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import dagger.Module;
import dagger.Provides;
import net.dravator.brilenor.mvp.contract.CheckUpdateContract;
import net.dravator.brilenor.mvp.model.AppUpdateModel;

@Module
public class ArticleModule {
    /**
     * Set once by the constructor and never reassigned, so getView always hands the graph this
     * same reference.
     */
    private CheckUpdateContract.CheckUpdateView view;

    public ArticleModule(CheckUpdateContract.CheckUpdateView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CheckUpdateContract.CheckUpdateView getView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    CheckUpdateContract.CheckUpdateModel provideHolder(AppUpdateModel appUpdateModel) {
        return appUpdateModel;
    }

    public static class Placeholder {}
}
