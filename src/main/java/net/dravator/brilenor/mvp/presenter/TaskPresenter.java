/*
 * Loads an activity's exhibition report and its two staff lists, type 0 and type 1, and pushes
 * them to the view. loadTaskAll chains the three requests, and each starts only after the previous
 * response passes a success filter. Requests run on IO threads and view calls on the main thread.
 * A failed step stops the chain with showTaskLoading(false), while full success ends with
 * showTaskLoading(true). loadTaskAndReport and loadStaffList each issue a single request;
 * loadStaffList uses handleStaffPage to choose between first-page and later-page display.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.TaskReportContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskAndReportData;
import net.dravator.brilenor.mvp.model.entity.task.TaskDataParam;
import net.dravator.brilenor.mvp.model.entity.task.TaskStaffListData;
import net.dravator.brilenor.mvp.model.entity.task.TaskStaffParam;

@FragmentScope
public class TaskPresenter extends BasePresenter<TaskReportContract.Model, TaskReportContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public TaskPresenter(TaskReportContract.Model model, TaskReportContract.View rootView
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
     * 获取展报信息
     */
    public void loadTaskAndReport(long  taskId) {
        TaskDataParam param = new TaskDataParam(taskId);

        mModel.getTaskReport(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<TaskAndReportData>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<TaskAndReportData> entity) {
                        handleTaskAndReport(entity);
                    }

                    public void handleTaskAndReport(ResponseEntity<TaskAndReportData> entity) {
                        // Only a non-null, successful response with data reaches the view. Any
                        // other response produces no view call at all.
                        if (entity != null && entity.data != null && entity.isSucc()) {
                            mView.showTaskReport(entity.data);
                        }
                    }
                });
    }


    /**
     * 这个是 获取展报信息 和 获取任务参展人员，，，，
     * 要晚一点 进行  统一的 刷新数据状态 显示结果
     */
    public void loadTaskAll(long  taskId) {

        TaskDataParam param = new TaskDataParam(taskId);


        mModel.getTaskReport(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(entity -> {
                            // Step one filters the report response. A dropped response means no
                            // staff request is made. Status "64" calls onTaskEmpty, and any other
                            // failure calls showTaskLoading(false).
                            if (entity == null || !entity.isSucc()) {
                                if (entity!=null && !TextUtils.isEmpty(entity.status) && TextUtils.equals(entity.status, "64")){
                                    mView.onTaskEmpty();
                                }else {
                                    mView.showTaskLoading(false);
                                }
                                return false;
                            }
                            return true;
                        }

                )
                .doOnNext(entity -> mView.showTaskReport(entity.data))
                .observeOn(Schedulers.io())
                .flatMap(entity -> {
                    // Step two fetches the first page of type-0 staff on IO. The retryWhen after
                    // this flatMap resubscribes everything above it, so a retry also repeats the
                    // report request and can call showTaskReport again.
                    TaskStaffParam param1 = new TaskStaffParam(taskId).page(1).type(0);
                    return mModel.getTaskStaffs(param1);
                })
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(entity -> {
                            // A failed type-0 response ends the chain here with
                            // showTaskLoading(false), so the type-1 request is never made.
                            if (entity == null || !entity.isSucc()) {
                                mView.showTaskLoading(false);
                                return false;
                            }
                            return true;
                        }

                )
                .doOnNext(entity -> {
                    // page is fixed at 1, so page == 1 is always true and the list is treated as a
                    // first page. An empty type-0 list reports showTaskResultCode(true, 0), and
                    // the chain still goes on to type 1.
                    final int page = 1;
                    final int type = 0;
                    if (entity.data != null && entity.data.size() > 0) {
                        mView.appendTaskStaffs(entity.data, page == 1, type);
                    }else {
                        mView.showTaskResultCode(true,type);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(entity -> {
                    // Step three fetches the first page of type-1 staff, again retried by
                    // resubscribing the whole chain above.
                    TaskStaffParam param1 = new TaskStaffParam(taskId).page(1).type(1);
                    return mModel.getTaskStaffs(param1);
                })
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(entity -> {
                            if (entity == null || !entity.isSucc()) {
                                mView.showTaskLoading(false);
                                return false;
                            }
                            return true;
                        }

                )
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .doFinally(() -> mView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<List<TaskStaffListData>>>(errorHandler) {

                    @Override
                    public void onNext(ResponseEntity<List<TaskStaffListData>> entity) {
                        handleTaskStaffResponse(entity);
                    }

                    // entity is non-null here because the filter above drops null responses. An
                    // empty type-1 list reports showTaskResultCode(false, 1), where an empty
                    // type-0 list reported true. Either way, showTaskLoading(true) marks the
                    // sequence as finished.
                    public void handleTaskStaffResponse(ResponseEntity<List<TaskStaffListData>> entity) {
                        final int page = 1;
                        final int type = 1;
                        if (entity.data != null && entity.data.size() > 0) {
                            mView.appendTaskStaffs(entity.data, page== 1, type);
                        }else {
                            mView.showTaskResultCode(false,type);
                        }
                        mView.showTaskLoading(true);
                    }

                    // super.onError is not called, so the RxErrorHandler never sees failures from
                    // this chain. The view only gets showTaskLoading(false), and doFinally still
                    // hides loading.
                    @Override
                    public void onError(Throwable t) {
                        mView.showTaskLoading(false);
                    }
                });

    }


    /**
     * 参展人员 /分享人员
     *
     * @param page   分页
     * @param entity 数据
     */
    public void handleStaffPage(final int type, final int page, ResponseEntity<List<TaskStaffListData>> entity) {
        // entity must be non-null. A page with items goes to appendTaskStaffs when page is 1 and
        // to showTaskStaffs otherwise. An empty first page reports showTaskResultCode(true, type),
        // and an empty later page makes no view call. Example: page 3 with 20 items calls
        // showTaskStaffs(items, false, type).
        if (entity.data != null && entity.data.size() > 0) {
            if (page == 1) {
                mView.appendTaskStaffs(entity.data, page == 1, type);
            } else {
                mView.showTaskStaffs(entity.data, page == 1, type);
            }
        } else {
            if (page == 1) {
                mView.showTaskResultCode(true, type);
            }
        }
    }



    /**
     * 获取参展人员   0 参展人员 1 分享
     */
    public void loadStaffList(long taskId, final int type, final int page) {
        // Unsuccessful responses are ignored. The empty onError means errors reach neither the
        // view nor the RxErrorHandler, but doFinally still calls hideLoading.
        TaskStaffParam param = new TaskStaffParam(taskId).page(page).type(type);
        mModel.getTaskStaffs(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .doFinally(() -> mView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<List<TaskStaffListData>>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<List<TaskStaffListData>> entity) {
                        handleStaffListResponse(entity);
                    }

                    public void handleStaffListResponse(ResponseEntity<List<TaskStaffListData>> entity) {
                        if (entity != null && entity.isSucc()) {
                            handleStaffPage(type, page, entity);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }


}
