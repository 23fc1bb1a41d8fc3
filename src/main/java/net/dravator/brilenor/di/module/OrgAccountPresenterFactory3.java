/*
 * Produces OrgAccountContract3.Model for Dagger from an OrgAccountModule in another package. get()
 * calls providePresenter, which takes an OrgUserModel2 from modelProvider, passes it to the
 * module's providePresenter method and throws NullPointerException with the shown message if the
 * return is null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.injection.module.OrgAccountModule;
import net.dravator.brilenor.mvp.contract.OrgAccountContract3;
import net.dravator.brilenor.mvp.model.OrgUserModel2;

public final class OrgAccountPresenterFactory3 implements Factory<OrgAccountContract3.Model> {
    private final OrgAccountModule module;

    private final Provider<OrgUserModel2> modelProvider;

    public OrgAccountPresenterFactory3(OrgAccountModule module, Provider<OrgUserModel2> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public OrgAccountContract3.Model providePresenter() {
        return Preconditions.checkNotNull(
                module.providePresenter(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OrgAccountPresenterFactory3 create(OrgAccountModule module, Provider<OrgUserModel2> modelProvider) {
        return new OrgAccountPresenterFactory3(module, modelProvider);
    }

    /**
     * Calls the module's providePresenter with a model the caller already has, so modelProvider is
     * skipped; the null check is the same as the instance method's.
     */
    public static OrgAccountContract3.Model proxyProvidePresenter(OrgAccountModule module, OrgUserModel2 model) {
        return Preconditions.checkNotNull(
                module.providePresenter(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrgAccountContract3.Model get() {
        return providePresenter();
    }
}
