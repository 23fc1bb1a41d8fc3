/*
 * Wraps TopicModule.getView: get() calls the static proxyProvideView, which reads the stored view,
 * null-checks it and casts it to OrgApplicationContract.View2.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.OrgApplicationContract;

/**
 * Supplies the OrgApplicationContract.View2 held by TopicModule.
 */
public final class TopicViewFactory implements Factory<OrgApplicationContract.View2> {
    private final TopicModule module;

    public static TopicViewFactory create(TopicModule module) {
        return new TopicViewFactory(module);
    }

    /**
     * A TopicModule built with a null view makes every call throw NullPointerException with the
     * shown message instead of passing null to the consumer.
     */
    public static OrgApplicationContract.View2 proxyProvideView(TopicModule instance) {
        Object provideView = instance.getView();

        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (OrgApplicationContract.View2) provideView;
    }

    public TopicViewFactory(TopicModule module) {
        this.module = module;
    }

    public OrgApplicationContract.View2 get() {
        OrgApplicationContract.View2 proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
