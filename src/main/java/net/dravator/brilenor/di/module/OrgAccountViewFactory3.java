/*
 * Adapts OrgAccountModule.getView into a Dagger Factory for OrgAccountContract3.View2. get() goes
 * through provideView, which throws NullPointerException with the shown message if the module
 * returns null.
 */
package net.dravator.brilenor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.injection.module.OrgAccountModule;
import net.dravator.brilenor.mvp.contract.OrgAccountContract3;

public final class OrgAccountViewFactory3 implements Factory<OrgAccountContract3.View2> {
    private final OrgAccountModule module;

    public OrgAccountViewFactory3(OrgAccountModule module) {
        this.module = module;
    }

    public OrgAccountContract3.View2 provideView() {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OrgAccountViewFactory3 create(OrgAccountModule module) {
        return new OrgAccountViewFactory3(module);
    }

    /**
     * Static equivalent of provideView for a caller holding only the module; it returns the same
     * object and raises the same null failure.
     */
    public static OrgAccountContract3.View2 proxyProvideView(OrgAccountModule module) {
        return Preconditions.checkNotNull(
                module.getView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrgAccountContract3.View2 get() {
        return provideView();
    }
}
