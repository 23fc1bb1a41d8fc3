/*
 * Declares one model call with no parameter that emits a List<TaskSelectListData> inside a
 * ResponseEntity. The view gets that list, task status changes, errors and a request-complete
 * signal.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.TaskSelectListData;

public interface TaskSelectContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<List<TaskSelectListData>>> getTaskList();
    }

    interface View2 extends IView {

        void showErrorMessage(String message);

        void onTaskListLoaded(List<TaskSelectListData> items);

        /**
         * The task id is a String, paired with an int status.
         */
        void onTaskStatusChanged(String id, int status);

        void onRequestComplete();
    }
}
