/*
 * Declares a task detail view and a model whose single call takes a TaskDetailParam and emits a
 * ResponseEntity wrapping TaskDetailData, the type showTaskDetail takes.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailData;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailParam;

public interface TaskDetailContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        /**
         * Error and empty cases get their own argument-free callbacks, separate from
         * showTaskDetail.
         */
        void onTaskDetailError();

        void showTaskDetail(TaskDetailData data);

        void onTaskDetailEmpty();
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */

       Observable<ResponseEntity<TaskDetailData>> getTaskDetail(TaskDetailParam params);
    }
}
