/*
 * Wraps PhotoModule.getView for Dagger: get() calls the static proxyProvideView, which reads the
 * module's stored view, rejects null and casts it to PublishContract.View.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.PublishContract;

public final class PhotoViewFactory implements Factory<PublishContract.View> {
    private final PhotoModule module;

    public static PhotoViewFactory create(PhotoModule module) {
        return new PhotoViewFactory(module);
    }

    /**
     * If PhotoModule was built with a null view, every call throws NullPointerException with the
     * shown message instead of returning null.
     */
    public static PublishContract.View proxyProvideView(PhotoModule instance) {
        Object provideView = instance.getView();

        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (PublishContract.View) provideView;
    }

    public PhotoViewFactory(PhotoModule module) {
        this.module = module;
    }

    public PublishContract.View get() {
        PublishContract.View proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
