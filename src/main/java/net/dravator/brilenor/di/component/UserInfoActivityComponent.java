/*
 * Activity-scoped Dagger component injecting UserInfoActivity with bindings from UserProfileModule
 * plus the objects exposed by AppComponent; Dagger generates the implementation.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.injection.module.UserProfileModule;
import net.dravator.brilenor.mvp.ui.activity.UserInfoActivity;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.di.AppComponent;

@ActivityScope
@Component(modules = UserProfileModule.class, dependencies = AppComponent.class)
public interface UserInfoActivityComponent{

    void inject(UserInfoActivity userInfoActivity);
}
