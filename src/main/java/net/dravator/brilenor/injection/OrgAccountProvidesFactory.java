/*
 * Supplies the OrgAccountModel contract. provide() fetches an OrgAccountManagerModel from
 * modelProvider and passes it through OrgAccountModule.bindModel, which returns it unchanged as
 * the contract type. It throws NullPointerException if that yields null. get() forwards to
 * provide(); provideStatic does the same with a model supplied by the caller instead of the
 * provider.
 */
package net.dravator.brilenor.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.OrgAccountContract;
import net.dravator.brilenor.mvp.model.OrgAccountManagerModel;

public final class OrgAccountProvidesFactory implements Factory {
    private final OrgAccountModule module;

    /**
     * Asked for a value on every provide(); whether that is a new OrgAccountManagerModel depends
     * on the provider's scoping.
     */
    private final Provider<OrgAccountManagerModel> modelProvider;

    @Override
    public Object get() {
        return provide();
    }

    public OrgAccountProvidesFactory(OrgAccountModule module,
                                     Provider<OrgAccountManagerModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public OrgAccountContract.OrgAccountModel provide() {
        return Preconditions
                .checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OrgAccountProvidesFactory create(OrgAccountModule module,
                                                   Provider<OrgAccountManagerModel> modelProvider) {
        return new OrgAccountProvidesFactory(module, modelProvider);
    }

    public static OrgAccountContract.OrgAccountModel provideStatic(OrgAccountModule module,
                                                                   OrgAccountManagerModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
