/*
 * Fetches the task list for a selection screen and hands it to the view with an extra, preselected
 * entry at the top. An empty list, a failed response or an error ends with onRequestComplete
 * instead of a list.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.TaskSelectContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.TaskSelectListData;

@ActivityScope
public class TaskSelectPresenter extends BasePresenter<TaskSelectContract.Model, TaskSelectContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public TaskSelectPresenter(TaskSelectContract.Model model, TaskSelectContract.View2 view, RxErrorHandler errorHandler,
                               Application application, AppCache appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appManager = appManager;
    }


    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void loadTaskList() {
        // Because subscribeOn applies to everything upstream, the request and its up to 3 retries,
        // 2 seconds apart, all run on io, while results arrive on the main thread.
        model.getTaskList()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<List<TaskSelectListData>>>(errorHandler) {

                    @Override
                    public void onNext(ResponseEntity<List<TaskSelectListData>> listResponseEntity) {
                        // Both a non-null and a non-empty list are required; an empty list gets no
                        // extra entry, and the view gets onRequestComplete rather than an empty
                        // list.
                        if (listResponseEntity.isSucc() && listResponseEntity.data!=null) {
                            if(listResponseEntity.data.size()>0) {
                                // prepend a preselected entry for the approval report
                                TaskSelectListData taskSelectListData = new TaskSelectListData();
                                // The new entry is selected, titled with the approve_report string
                                // and given type -1. If the server returns 2 tasks, for example,
                                // the view receives 3 items with this entry first.
                                taskSelectListData.isSelected = true;
                                taskSelectListData.title = application.getString(R.string.approve_report);
                                taskSelectListData.type = -1;
                                // The response list is changed in place, so it must accept an
                                // insert at index 0.
                                listResponseEntity.data.add(0, taskSelectListData);
                                view.onTaskListLoaded(listResponseEntity.data);
                            } else {
                                view.onRequestComplete();
                            }
                        } else {
                            view.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError is not called, so the RxErrorHandler does not see the
                        // error; the view only learns that the request ended.
                        view.onRequestComplete();
                    }
                });
    }
}
