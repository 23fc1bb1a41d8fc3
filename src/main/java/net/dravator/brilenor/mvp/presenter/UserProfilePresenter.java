/*
 * Drives the user's own profile screen: logging out, reading and changing the comment-notification
 * setting, and fetching a fresh session token after logout. logout clears saved credentials
 * through clearLocalUserData and, when the server answers, chains into loadAppConfig, which stores
 * the new token in AppConfig and in shared preferences. The comment-notification calls go through
 * the model on IO threads with retries and report back on the main thread. setCommentNotify also
 * updates the cached user info on MainApplication. Every stream except the one in loadAppConfig is
 * bound to the view's lifecycle, and detach nulls the injected helpers.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.dravator.xinhuasdk.utils.DensityUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.MineContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentStateParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.StartAppResult;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

@ActivityScope
public class UserProfilePresenter extends BasePresenter<MineContract.Model, MineContract.View> {
    /**
     * Passed to the ErrorHandleSubscriber in loadAppConfig and loadCommentNotify; logout and
     * setCommentNotify use LoggingObserver instead.
     */
    private RxErrorHandler errorHandler;
    /**
     * Used for the network check, the preference calls and StartAppParam; detach sets it to null,
     * which is why loadAppConfig copies it first.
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
    public UserProfilePresenter(MineContract.Model model,
                                MineContract.View view, RxErrorHandler errorHandler, Application application,
                                AppCache cacheHelper) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.cacheHelper = cacheHelper;
    }

    /**
     * Without a network the local credentials are cleared and the splash flow starts immediately,
     * with no server call. Online, the same cleanup happens whether the logout request succeeds or
     * fails.
     */
    public void logout() {
        // Offline, loadAppConfig is skipped as well, so no new token is requested until some other
        // code does so.
        if (!DensityUtils.isNetworkConnected(application)) {
            clearLocalUserData();
            view.onSplashEnd();
            return;
        }
        // A failing logout is retried up to three times, two seconds apart, before onError runs
        // the local cleanup.
        mModel.logout()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object o) {
                        this.handleLogout((BaseResponse) o);
                    }

                    // The response's success flag is not checked, so any emitted response signs
                    // the user out locally and then requests a new token. clearLocalUserData runs
                    // before loadAppConfig because it removes SP_SESSION_TOKEN, the same key
                    // loadAppConfig later writes.
                    public void handleLogout(BaseResponse response) {
                        clearLocalUserData();
                        view.onSplashEnd();
                        loadAppConfig();
                    }

                    @Override
                    public void onError(Throwable e) {
                        clearLocalUserData();
                        view.onSplashEnd();
                    }
                });
    }

    /**
     * Not bound to the view lifecycle, so the token refresh finishes even after the screen is
     * gone. Its success handler uses the application captured when the request starts.
     */
    private void loadAppConfig() {
        // This copy is needed because detach nulls the field while this unbound stream can still
        // deliver; the success handler saves preferences through the copy.
        final Application app = application;
        StartAppParam param = new StartAppParam(app);
        mModel.startAppConfig(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        this.handleStartAppResult((StartAppResult) o);
                    }

                    public void handleStartAppResult(StartAppResult result) {
                        // Only a successful result carrying data changes anything. AppConfig.token
                        // and the saved SP_SESSION_TOKEN receive the same value, then
                        // setPending(false) is called on the application.
                        if (result.isSucc() && result.data != null) {
                            AppConfig.token = result.data.token;
                            SpUtils.put(app, "SP_SESSION_TOKEN", result.data.token);
                            ((MainApplication) MainApplication.getInstance()).setPending(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Although the model call is getUserInfo, only the commentNotify field of the result reaches
     * the view.
     */
    public void loadCommentNotify() {
        mModel.getUserInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        this.handleCommentNotify((ResponseEntity<UserInfoData>) o);
                    }

                    // On success, showMineLoading gets the server's commentNotify value; a null
                    // entity, a failed response or missing data all pass false.
                    public void handleCommentNotify(ResponseEntity<UserInfoData> entity) {
                        if (entity != null && entity.isSucc() && entity.data != null) {
                            view.showMineLoading(entity.data.commentNotify);
                        } else {
                            view.showMineLoading(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMineLoading(false);
                    }
                });
    }

    /**
     * state is sent to the server unchanged, while locally any nonzero value counts as enabled,
     * e.g. 1 becomes true and 0 becomes false. view.onLogout is called before the request, and
     * view.onRefreshDone runs after it ends on both success and failure.
     */
    public void setCommentNotify(int state) {
        view.onLogout();
        ReceivedCommentStateParam param = new ReceivedCommentStateParam();
        param.state = state;
        mModel.updateCommentState(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object o) {
                        this.handleSetCommentNotify((BaseResponse) o);
                    }

                    public void handleSetCommentNotify(BaseResponse response) {
                        view.onRefreshDone();
                        // Only a successful response changes the cached commentNotify, and it does
                        // so before showCommentNotifyResult(true). A failed response leaves the
                        // cached value as it was.
                        if (response.isSucc()) {
                            ((MainApplication) MainApplication.getInstance()).getUserInfo().commentNotify = state != 0;
                            view.showCommentNotifyResult(true);
                        } else {
                            view.showCommentNotifyResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Mirrors the success path so the view always gets onRefreshDone, followed
                        // here by a false result.
                        view.onRefreshDone();
                        view.showCommentNotifyResult(false);
                    }
                });
    }

    /**
     * Called from every logout branch, online or offline. It only touches preferences and
     * MainApplication and makes no server call, so it works without a network.
     */
    public void clearLocalUserData() {
        SpUtils.remove(application, "SP_USER_PWD");
        SpUtils.remove(application, "SP_USER_PHONE");
        SpUtils.remove(application, "SP_SESSION_TOKEN");
        ((MainApplication) MainApplication.getInstance()).setCancelled(true);
        ((MainApplication) MainApplication.getInstance()).hideFloatWindow();
    }

}
