/*
 * Sends one create-task request to the model and reports the result to the view. createTask runs
 * the call on the io scheduler with retries and shows a loading indicator while it runs. It then
 * hands the untyped emission to handleCreateTaskResult on the main thread. That handler turns a
 * null or unsuccessful response into an error message and passes a successful response's data to
 * onTaskCreated. Transport errors go to the RxErrorHandler first and then to the view as an error
 * message.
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
import net.dravator.brilenor.mvp.contract.CreateTaskContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskParam;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskResponseData;

@ActivityScope
public class CreateTaskPresenter extends BasePresenter<CreateTaskContract.Model, CreateTaskContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public CreateTaskPresenter(CreateTaskContract.Model model, CreateTaskContract.View2 rootView, RxErrorHandler handler, Application application, AppCache appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = appManager;
    }

    @Override
    public void detach() {
        // Clears the references this class keeps once the base detach is done.
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void createTask(CreateTaskParam params) {
        // Each call starts an independent request, retried up to 3 times at 2-second intervals.
        // The stream is bound with bindUntilActivityDestroy rather than the bindLifecycle that
        // ArticlePresenter uses.
        mModel.createTask(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    mView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mView.hideLoading();
                }).compose(RxLifecycleUtils.bindUntilActivityDestroy(mView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        // The unchecked cast assumes createTask emits a ResponseEntity of
                        // CreateTaskResponseData. Any other type throws ClassCastException here.
                        ResponseEntity<CreateTaskResponseData> entity = (ResponseEntity<CreateTaskResponseData>) o;
                        handleCreateTaskResult(entity);
                    }

                    public void handleCreateTaskResult(ResponseEntity<CreateTaskResponseData> entity) {
                        if (entity == null || !entity.isSucc()) {
                            // A null response shows a fixed local string. An unsuccessful one
                            // shows the server's errMsg as it is, with no fallback when it is
                            // empty.
                            mView.showErrorMessage(entity == null ? application.getString(R.string.activity_personal_fail_text) : entity.errMsg);
                        } else {
                            // Success passes entity.data without a null check, so onTaskCreated
                            // may receive null.
                            mView.onTaskCreated(entity.data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The throwable is handed to the RxErrorHandler first, then its message,
                        // which may be null, is shown.
                        super.onError(t);
                        mView.showErrorMessage(t.getMessage());
                    }
                });

    }
}
