/*
 * Sends a task data update to the model on an IO thread and reports the outcome to the view on the
 * main thread. Success calls onUpdateSuccess, and a failed response or an error calls
 * showUpdateError with a message. Loading is shown when the request starts and hidden after it
 * ends.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.UpdateTaskContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.task.UpdataTaskParam;

/**
 * Activity-scoped, whereas the other task presenters here are fragment-scoped.
 */
@ActivityScope
public class UpdateTaskPresenter extends BasePresenter<UpdateTaskContract.Model, UpdateTaskContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public UpdateTaskPresenter(UpdateTaskContract.Model model, UpdateTaskContract.View2 rootView
            , RxErrorHandler handler
            , Application application
            , AppCache appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = appManager;
    }

    /**
     * Calls the base detach, then drops the injected references.
     */
    @Override
    public void detach() {
        super.detach();
        errorHandler = null;
        appManager = null;
        application = null;
    }
    /**
     * 更新任务数据
     *
     * @param param 参数
     */
    public void updateTask(UpdataTaskParam param) {
        mModel.updateTask(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    // No subscribeOn follows this step, so showLoading runs on the thread that
                    // calls updateTask. It fires only once, even when retryWhen above
                    // resubscribes.
                    mView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mView.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleUpdateResponse(baseResponse);
                    }

                    public void handleUpdateResponse(BaseResponse baseResponse) {
                        // A null response gets a message from a string resource looked up through
                        // the application. A failed response shows the server's errMsg as given.
                        if (baseResponse != null && baseResponse.isSucc()) {
                            mView.onUpdateSuccess();
                        } else {
                            mView.showUpdateError(baseResponse == null ? application.getString(R.string.activity_personal_fail_text) : baseResponse.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base handler runs, the view gets the throwable's message,
                        // which Throwable allows to be null.
                        super.onError(t);
                        mView.showUpdateError(t.getMessage());
                    }
                });
    }
}
