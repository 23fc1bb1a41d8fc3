/*
 * Produces the OrgAccountEditModel for Dagger. provide() obtains an OrgAccountListModel from
 * modelProvider and hands it to OrgAccountEditModule.bindModel, which returns the same object as
 * the contract type. It rejects a null result. The module and provider are set once in the
 * constructor; create() is an equivalent entry point, and provideStatic runs the bind-and-check on
 * a caller-supplied model.
 */
package net.dravator.brilenor.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.OrgAccountEditContract;
import net.dravator.brilenor.mvp.model.OrgAccountListModel;

public final class OrgAccountEditProvidesFactory implements Factory {
    private final OrgAccountEditModule module;

    /**
     * Called on each provide(); instance sharing is decided by this provider, not by the factory.
     */
    private final Provider<OrgAccountListModel> modelProvider;

    @Override
    public Object get() {
        return provide();
    }

    public OrgAccountEditProvidesFactory(OrgAccountEditModule module,
                                         Provider<OrgAccountListModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public OrgAccountEditContract.OrgAccountEditModel provide() {
        return Preconditions
                .checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OrgAccountEditProvidesFactory create(OrgAccountEditModule module,
                                                       Provider<OrgAccountListModel> modelProvider) {
        return new OrgAccountEditProvidesFactory(module, modelProvider);
    }

    public static OrgAccountEditContract.OrgAccountEditModel provideStatic(OrgAccountEditModule module,
                                                                           OrgAccountListModel model) {
        return Preconditions.checkNotNull(module.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
