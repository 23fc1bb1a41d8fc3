/*
 * Loads role data and tag data through the model and hands each to the view. loadUserRoles and
 * loadUserTags follow the same path: a parameter built from an empty string, a model call on an IO
 * thread with retries, a loading indicator shown on subscribe and hidden after termination, and
 * binding to the view's lifecycle. A failed response shows a string-resource message read through
 * the Application. A stream error shows the exception message and is also passed to the
 * RxErrorHandler. detach clears the injected helpers.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.UserRoleContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.GetUserByTagOrByRoleParam;
import net.dravator.brilenor.mvp.model.entity.user.UserRoleData;
import net.dravator.brilenor.mvp.model.entity.user.UserTagData;

@ActivityScope
public class UserRoleTagPresenter extends BasePresenter<UserRoleContract.Model, UserRoleContract.View2> {
    /**
     * Given to each ErrorHandleSubscriber; the onError overrides still forward to it through
     * super.onError.
     */
    private RxErrorHandler errorHandler;
    /**
     * Needed for the empty-data string in the failed-response branches; because detach sets it to
     * null, those branches depend on the presenter still being attached.
     */
    private Application application;
    private AppCache cacheHelper;

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.cacheHelper = null;
        this.application = null;
    }

    @Inject
    public UserRoleTagPresenter(UserRoleContract.Model model,
                                UserRoleContract.View2 view, RxErrorHandler errorHandler, Application application,
                                AppCache cacheHelper) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.cacheHelper = cacheHelper;
    }

    public void loadUserRoles() {
        // Both loaders build this parameter the same way, with an empty string as its only
        // constructor argument.
        GetUserByTagOrByRoleParam param = new GetUserByTagOrByRoleParam("");
        // No main-thread subscribeOn follows doOnSubscribe, so showLoading runs on the thread that
        // calls loadUserRoles. The query itself runs on IO and is retried up to three times, two
        // seconds apart.
        mModel.getUsersByRole(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    view.hideLoading();
                })
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        this.handleUserRoles((ResponseEntity<UserRoleData>) o);
                    }

                    public void handleUserRoles(ResponseEntity<UserRoleData> entity) {
                        // A successful response goes to showUserRole even when its data is null;
                        // only a null entity or a failed response shows the empty-data message.
                        if (entity != null && entity.isSucc()) {
                            view.showUserRole(entity.data);
                        } else {
                            view.showRoleError(application.getString(R.string.dragts_empty_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can return null, and that value goes to the view as is.
                        // super.onError then forwards the error to the RxErrorHandler as well.
                        view.showRoleError(e.getMessage());
                        super.onError(e);
                    }
                });
    }

    /**
     * Same flow as loadUserRoles, but it calls getUsersByTag and delivers a list to showUserTags.
     * Its failures also go to showRoleError.
     */
    public void loadUserTags() {
        GetUserByTagOrByRoleParam param = new GetUserByTagOrByRoleParam("");
        mModel.getUsersByTag(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    view.hideLoading();
                })
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        this.handleUserTags((ResponseEntity<List<UserTagData>>) o);
                    }

                    public void handleUserTags(ResponseEntity<List<UserTagData>> entity) {
                        // A successful response passes its list through unchanged, whether it is
                        // null, empty or filled.
                        if (entity != null && entity.isSucc()) {
                            view.showUserTags(entity.data);
                        } else {
                            view.showRoleError(application.getString(R.string.dragts_empty_data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showRoleError(e.getMessage());
                        super.onError(e);
                    }
                });
    }

}
