/*
 * Ends the user session and starts a new one with the server, and can remove certain screens from
 * the activity stack. refreshSession() clears the stored password, phone and token and tells the
 * view it is logged out. When online, it first requests a logout, and a logout response then
 * triggers a start-app call that stores a new token. finishActivityIfMatches() acts on the
 * activity just below the top, and clearSession() can also be called alone.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Activity;
import android.app.Application;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.DensityUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.StartAppContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;
import net.dravator.brilenor.mvp.ui.activity.CorrespondentApplicationActivity;
import net.dravator.brilenor.mvp.ui.activity.LiveDetailActivity;

@ActivityScope
public class SessionPresenter extends BasePresenter<StartAppContract.Model, StartAppContract.View2> {

    private RxErrorHandler errorHandler;
    private AppCache appManager;
    private Application application;

    @Inject
    public SessionPresenter(StartAppContract.Model modelModel, StartAppContract.View2 view, RxErrorHandler rxErrorHandler,
                            Application application, AppCache appCache) {
        super(modelModel, view);
        this.errorHandler = rxErrorHandler;
        this.application = application;
        this.appManager = appCache;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Looks at the activity just below the top, at index size - 2 (index 2 when four are open). It
     * finishes that activity only if className contains its class name and it is one of the two
     * listed screens, and does nothing with fewer than two activities. The activity is removed
     * from the list before finish().
     */
    public void finishActivityIfMatches(String className) {
        if (appManager.getActivityList().size() <= 0 || appManager.getActivityList().size() < 2)
            return;
        Activity nextActivity = appManager.getActivityList().get(appManager.getActivityList().size() - 2);
        if (className.contains(nextActivity.getClass().getName())
                && (nextActivity instanceof CorrespondentApplicationActivity || nextActivity instanceof LiveDetailActivity)) {
            appManager.getActivityList().remove(nextActivity);
            nextActivity.finish();
        }

    }

    public void refreshSession() {
        // When offline, the session is cleared locally and startApp() is never called.
        if (!DensityUtils.isNetworkConnected(application)) {
            clearSession();
            view.onLogout();
            return;
        }
        model.logout().retryWhen(new RetryWithDelay(3, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                compose(RxLifecycleUtils.bindLifecycle(view)).
                subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((BaseResponse) response);
                    }

                    // Any logout response, success or not, clears the session and triggers
                    // startApp(); only a stream error skips startApp().
                    public void handleResponse(BaseResponse response) {
                        clearSession();
                        view.onLogout();
                        startApp();
                    }

                    @Override
                    public void onError(Throwable t) {
                        clearSession();
                        view.onLogout();
                    }
                });
    }

    /**
     * Requests a new session token, retrying up to 3 times 2 seconds apart. On success with data,
     * the token goes to AppConfig.sessionToken and preferences, and the application's pending flag
     * is cleared. This call is not bound to the view lifecycle.
     */
    private void startApp() {
        StartAppParam param = new StartAppParam(application);
        model.startApp(param).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object t) {
                        handleResult((StartAppResult) t);
                    }

                    public void handleResult(StartAppResult result) {
                        if (!result.isSucc() || result.data == null)
                            return;
                        AppConfig.sessionToken = result.data.token;
                        SpUtils.putString(application, "SP_SESSION_TOKEN", result.data.token);
                        ((MainApplication) MainApplication.getInstance()).setPending(false);
                    }

                    // This empty override does not call super, so errors here reach neither the
                    // injected handler nor the view.
                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Removes the stored password, phone and token from preferences; the in-memory
     * AppConfig.sessionToken is not touched here.
     */
    public void clearSession() {
        SpUtils.remove(application, "SP_USER_PWD");
        SpUtils.remove(application, "SP_USER_PHONE");
        SpUtils.remove(application, "SP_SESSION_TOKEN");
    }
}
