/*
 * Declares a task list view and model with two fetch calls that take the same TaskListParam and
 * emit the same ListResponseEntity of TaskListData.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskListData;
import net.dravator.brilenor.mvp.model.entity.task.TaskListParam;

public interface TaskListContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        /**
         * showTaskList and appendTaskList share one signature, so the same list and paging flags
         * can go to either.
         */
        void showTaskList(List<TaskListData> data, boolean isLoadMore, boolean isMore);

        void appendTaskList(List<TaskListData> data, boolean isLoadMore, boolean isMore);

        /**
         * Error text arrives as a plain string.
         */
        void showTaskListError(String string);
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */

        Observable<ListResponseEntity<TaskListData>> getTaskList(TaskListParam params);

        /**
         * Same parameter and result types as getTaskList, so either call's output fits the view's
         * list callbacks.
         */
        Observable<ListResponseEntity<TaskListData>> getTaskListPage(TaskListParam params);
    }
}
