/*
 * Fetches one activity's detail by id on an IO thread and routes the response to the view on the
 * main thread. Data is shown; a missing response or a null body gives the empty state. Status "64"
 * gives the error state, and any other failure shows the server message as a short toast. The
 * injected references are cleared on detach.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.TaskDetailContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailData;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailParam;

@FragmentScope
public class TaskDetailPresenter extends BasePresenter<TaskDetailContract.Model, TaskDetailContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public TaskDetailPresenter(TaskDetailContract.Model model, TaskDetailContract.View2 rootView
            , RxErrorHandler handler
            , Application application
            , AppCache appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = appManager;
    }

    /**
     * Calls the base detach, then drops the injected references, so they must not be used
     * afterwards.
     */
    @Override
    public void detach() {
        super.detach();
        errorHandler = null;
        appManager = null;
        application = null;
    }

    /**
     * 查看活动详情
     *
     * @param taskId 任务id
     */
    public void loadTaskDetail(long taskId) {
        // Wraps the id in a request parameter object. Unlike the ranking and update presenters,
        // this chain shows no loading indicator.
        TaskDetailParam param = new TaskDetailParam(taskId);
        // Failed requests are retried up to three times, two seconds apart. onError is not
        // overridden, so a final error reaches only the RxErrorHandler and the view gets no
        // callback.
        mModel.getTaskDetail(param).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<TaskDetailData>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<TaskDetailData> entity) {
                        handleTaskDetailResponse(entity);
                    }

                    public void handleTaskDetailResponse(ResponseEntity<TaskDetailData> entity) {
                        if (entity != null) {
                            // A successful response with null data is treated the same as a
                            // missing response.
                            if (entity.isSucc() ) {
                                if (entity.data != null) {
                                    mView.showTaskDetail(entity.data);
                                } else {
                                    mView.onTaskDetailEmpty();
                                }
                            } else if (!TextUtils.isEmpty(entity.status) && TextUtils.equals(entity.status, "64")) {
                                mView.onTaskDetailError();
                            }
                            else {
                                HToast.showShort(entity.errMsg);
                            }
                        } else {
                            mView.onTaskDetailEmpty();
                        }
                    }
                });
    }
}
