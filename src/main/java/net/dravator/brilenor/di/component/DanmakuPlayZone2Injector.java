/*
 * Dagger component that injects a DanmakuPlayZone2 using MemberModule plus the provision methods
 * AppComponent exposes, with bindings shared per component instance.
 */
package net.dravator.brilenor.di.component;

import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.di.scope.FragmentScope;

import dagger.Component;

import net.dravator.brilenor.injection.MemberModule;
import net.dravator.brilenor.mvp.ui.danmaku.DanmakuPlayZone2;

/**
 * A simple dagger2 component, use to inject {@link DanmakuPlayZone2}.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = MemberModule.class)
public interface DanmakuPlayZone2Injector {
    /**
     * Dagger generates this method; it fills the fragment's injected fields and methods.
     */
    void injectMembers(DanmakuPlayZone2 fragment);
}
