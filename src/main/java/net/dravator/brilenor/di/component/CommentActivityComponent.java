/*
 * Declares an activity-scoped Dagger component; its generated implementation fills
 * CommentActivity's injected members from CommentModule and from the objects AppComponent exposes.
 */
package net.dravator.brilenor.di.component;

import dagger.Component;

import net.dravator.brilenor.di.module.CommentModule;
import net.dravator.brilenor.mvp.ui.activity.CommentActivity;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.di.AppComponent;

@ActivityScope
@Component(modules = CommentModule.class, dependencies = AppComponent.class)
public interface CommentActivityComponent {
    void inject(CommentActivity commentsActivity);
}
