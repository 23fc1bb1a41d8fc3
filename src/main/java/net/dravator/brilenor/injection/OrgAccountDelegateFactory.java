/*
 * Exposes the OrgAccountView held by an OrgAccountModule as a Dagger Factory; get() forwards to
 * provide(), which reads module.getDelegate() each time.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.OrgAccountContract;

public final class OrgAccountDelegateFactory implements Factory {
    private final OrgAccountModule module;

    @Override
    public Object get() {
        return provide();
    }

    public OrgAccountDelegateFactory(OrgAccountModule module) {
        this.module = module;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with this message when the module's
     * view is null, so a null view is not injected.
     */
    public OrgAccountContract.OrgAccountView provide() {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OrgAccountDelegateFactory create(OrgAccountModule module) {
        return new OrgAccountDelegateFactory(module);
    }

    /**
     * Same check without a factory instance.
     */
    public static OrgAccountContract.OrgAccountView provideStatic(OrgAccountModule module) {
        return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
