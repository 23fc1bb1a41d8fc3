/*
 * Presenter for the user's own profile screen, which fetches the user's info and logs out.
 * loadUserInfo stores a successful result in shared preferences, then on the MainApplication
 * instance, then in the view. It is bound to the view lifecycle and ignores errors. logout clears
 * the saved phone and password, closes the view and opens LoginActivity. The injected references
 * are dropped in detach, which is why logout copies the application first.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.mvp.contract.UserInfoContract.UserInfoModel;
import net.dravator.brilenor.mvp.contract.UserInfoContract.UserInfoView;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.ui.activity.LoginActivity;

@FragmentScope
public class UserPresenter extends BasePresenter<UserInfoModel, UserInfoView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;

    @Inject
    public UserPresenter(UserInfoModel model, UserInfoView view, RxErrorHandler errorHandler,
                         Application application, AppCache dataManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * The request runs on IO with up to three retries, two seconds apart, and the result comes
     * back on the main thread.
     */
    public void loadUserInfo() {
        model.getUserInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<UserInfoData>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<UserInfoData> response) {
                        saveUserInfo(response);
                    }

                    protected void saveUserInfo(ResponseEntity<UserInfoData> response) {
                        // Nothing is saved or shown unless the response is successful and carries
                        // data, so a failed fetch leaves any earlier saved info in place.
                        if (response == null || !response.isSucc() || response.data == null) return;
                        // Saved to preferences first and then set on the application instance, so
                        // both hold the same data before the view is updated.
                        SpUtils.put(application, "SP_USER_INFO", response.data);
                        ((MainApplication) MainApplication.getInstance()).setUserInfo(response.data);
                        view.showUserInfo(response.data);
                    }

                    // Overriding onError keeps the failure from reaching the RxErrorHandler, so a
                    // failed fetch shows nothing.
                    @Override
                    public void onError(Throwable t) {
                        // 获取失败时不做提示
                    }
                });
    }

    /**
     * Unlike loadUserInfo, this call is not bound to the view lifecycle. The callback can
     * therefore run after detach, so it uses the application reference taken when the call starts.
     */
    public void logout() {
        final Application application = this.application;
        model.logout()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        onLogoutSuccess(response);
                    }

                    // Runs on any emitted response because isSucc is not checked. Even a null or
                    // unsuccessful reply clears the credentials and returns to login.
                    protected void onLogoutSuccess(BaseResponse response) {
                        //账号、密码清空
                        SpUtils.remove(application, "SP_USER_PHONE");
                        SpUtils.remove(application, "SP_USER_PWD");
                        // The check skips killMyself when view is null; LoginActivity is started
                        // either way, using the captured application.
                        if (view != null) view.killMyself();
                        LoginActivity.start(application);
                    }

                    // Reached only when the request still fails after the retries. The user stays
                    // on the screen and sees the logout_fail text.
                    @Override
                    public void onError(Throwable t) {
                        HToast.showShort(application.getString(R.string.logout_fail));
                    }
                });
    }
}
