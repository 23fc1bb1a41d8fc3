/*
 * Wraps LiveModule.getView: get() delegates to the static proxyProvideView, which reads the
 * module's stored view, rejects null and casts it to CreateTaskContract.View2.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.CreateTaskContract;

/**
 * Supplies the CreateTaskContract.View2 held by LiveModule.
 */
public final class LiveViewFactory implements Factory<CreateTaskContract.View2> {
    private final LiveModule module;

    public static LiveViewFactory create(LiveModule module) {
        return new LiveViewFactory(module);
    }

    /**
     * Throws NullPointerException with the shown message on every call if LiveModule was built
     * with a null view; the module's field is never reassigned, so the result is the same
     * reference each time.
     */
    public static CreateTaskContract.View2 proxyProvideView(LiveModule instance) {
        Object provideView = instance.getView();
        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (CreateTaskContract.View2) provideView;
    }

    public LiveViewFactory(LiveModule module) {
        this.module = module;
    }

    public CreateTaskContract.View2 get() {
        CreateTaskContract.View2 proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
