/*
 * Activity-scoped Dagger component that supplies PhotoGalleryActivity's injected members from
 * GalleryModule and from the AppComponent dependency.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.ActivityScope;

import dagger.Component;

import net.dravator.brilenor.injection.GalleryModule;
import net.dravator.brilenor.mvp.ui.activity.PhotoGalleryActivity;

/**
 * A simple dagger2 component, use to inject {@link PhotoGalleryActivity}.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = GalleryModule.class)
public interface PhotoGalleryActivityInjector {

    /**
     * Sets injected fields; scoped bindings are shared only among objects from the same component.
     */
    void inject(PhotoGalleryActivity activity);
}
