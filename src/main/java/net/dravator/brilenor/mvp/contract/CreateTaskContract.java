/*
 * Declares one model call that sends a CreateTaskParam and emits the created task's data wrapped
 * in a ResponseEntity. The view gets that CreateTaskResponseData or an error message.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskParam;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskResponseData;

public interface CreateTaskContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<CreateTaskResponseData>> createTask(CreateTaskParam data);
    }

    interface View2 extends IView {

        void onTaskCreated(CreateTaskResponseData result);

        void showErrorMessage(String message);
    }
}
