/*
 * Presenter for editing a user's profile. It sends name, gender and introduction, single config
 * key/value pairs, a card mobile number, and name-card fields to the model. Each call runs on the
 * IO thread with up to three retries two seconds apart and reports back on the main thread. Each
 * call is also bound to the view lifecycle. The first three calls share one outcome rule and
 * report through onUpdateResult, while updateNameCard reports only success, through
 * onUpdateSuccess. Errors left after the retries go to the injected RxErrorHandler through
 * ErrorHandleSubscriber.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.UserEditContract.UserEditModel;
import net.dravator.brilenor.mvp.contract.UserEditContract.UserEditView;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.CardMobileParam;
import net.dravator.brilenor.mvp.model.entity.user.EditNameCardParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdateConfigParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdateUserInfoParam;

@ActivityScope
public class ProfileEditPresenter extends BasePresenter<UserEditModel, UserEditView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;

    @Inject
    public ProfileEditPresenter(UserEditModel model, UserEditView view, RxErrorHandler errorHandler,
                                Application application, AppCache dataManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    /**
     * Nulls the injected references after the base detach. The result callbacks below read
     * application, so they must not run after this.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * The three arguments go into a single UpdateUserInfoParam. Gender is passed through as an int
     * with no range check here.
     */
    public void updateUserInfo(String name, int gender, String introduction) {
        model.updateUserInfo(new UpdateUserInfoParam(name, gender, introduction))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {

                    @Override
                    public void onNext(BaseResponse response) {
                        onUpdateUserInfoResult(response);
                    }

                    // Outcome rule shared with the two methods below. A null response gives
                    // failure with the generic retry text, and isSucc gives the success text.
                    // Otherwise the server's errMsg is shown unless TextUtils finds it null or
                    // empty. Example: a failed response with errMsg "" shows update_fail_retry,
                    // while one with "name taken" shows "name taken".
                    protected void onUpdateUserInfoResult(BaseResponse response) {
                        if (response == null) {
                            view.onUpdateResult(false, application.getString(R.string.update_fail_retry));
                            return;
                        }
                        if (response.isSucc()) {
                            view.onUpdateResult(true, application.getString(R.string.update_success));
                        } else {
                            view.onUpdateResult(false, TextUtils.isEmpty(response.errMsg) ?
                                    application.getString(R.string.update_fail_retry) : response.errMsg);
                        }
                    }
                });
    }

    /**
     * Sends one key/value pair per call, so several settings need several calls, and each result
     * reaches the view on its own.
     */
    public void updateUserConfig(String key, String value) {
        UpdateConfigParam param = new UpdateConfigParam(key, value);
        model.updateConfig(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {

                    @Override
                    public void onNext(BaseResponse response) {
                        onUpdateConfigResult(response);
                    }

                    protected void onUpdateConfigResult(BaseResponse response) {
                        if (response == null) {
                            view.onUpdateResult(false, application.getString(R.string.update_fail_retry));
                            return;
                        }
                        if (response.isSucc()) {
                            view.onUpdateResult(true, application.getString(R.string.update_success));
                        } else {
                            view.onUpdateResult(false, TextUtils.isEmpty(response.errMsg) ?
                                    application.getString(R.string.update_fail_retry) : response.errMsg);
                        }
                    }
                });
    }

    /**
     * Only cardMobile is set on a fresh param, and the number is sent as given, with no format
     * check here.
     */
    public void updateCardMobile(String newMobile) {
        CardMobileParam param = new CardMobileParam();
        param.cardMobile = newMobile;
        model.updateCardMobile(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {

                    @Override
                    public void onNext(BaseResponse response) {
                        onUpdateCardMobileResult(response);
                    }

                    protected void onUpdateCardMobileResult(BaseResponse response) {
                        if (response == null) {
                            view.onUpdateResult(false, application.getString(R.string.update_fail_retry));
                            return;
                        }
                        if (response.isSucc()) {
                            view.onUpdateResult(true, application.getString(R.string.update_success));
                        } else {
                            view.onUpdateResult(false, TextUtils.isEmpty(response.errMsg) ?
                                    application.getString(R.string.update_fail_retry) : response.errMsg);
                        }
                    }
                });
    }

    /**
     * Writes info into the caller's own param according to type, then sends the whole param, so
     * fields set by earlier calls on the same object are sent again. A type outside 6 to 9 leaves
     * param unchanged but still sends it. For example, type 8 with "Sales dept" sets only the work
     * unit.
     */
    public void updateNameCard(String info, int type, EditNameCardParam param) {
        // 6 姓名，7 手机号，8 工作单位，9 职位
        switch (type) {
            case 6:
                param.setName(info);
                break;
            case 7:
                param.setMobile(info);
                break;
            case 8:
                param.setWorkUnit(info);
                break;
            case 9:
                param.setPosition(info);
                break;
        }
        // retryWhen sits above subscribeOn here, but subscribeOn still moves the request and its
        // retries onto the IO thread.
        model.updateNameCard(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {

                    @Override
                    public void onNext(BaseResponse response) {
                        onUpdateNameCardResult(response);
                    }

                    protected void onUpdateNameCardResult(BaseResponse response) {
                        // Null or unsuccessful responses are dropped without telling the view. On
                        // success, the server's errMsg field is what onUpdateSuccess receives.
                        if (response == null || !response.isSucc()) {
                            return;
                        }
                        view.onUpdateSuccess(response.errMsg);
                    }
                });
    }
}
