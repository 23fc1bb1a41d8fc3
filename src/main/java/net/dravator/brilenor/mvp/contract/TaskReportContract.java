/*
 * Declares the task report view and model: getTaskReport emits a ResponseEntity wrapping
 * TaskAndReportData, and getTaskStaffs one wrapping a list of TaskStaffListData. The staff
 * callbacks take an int total where the other list views here take a boolean isMore.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskAndReportData;
import net.dravator.brilenor.mvp.model.entity.task.TaskDataParam;
import net.dravator.brilenor.mvp.model.entity.task.TaskStaffListData;
import net.dravator.brilenor.mvp.model.entity.task.TaskStaffParam;

public interface TaskReportContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        /**
         * showTaskStaffs and appendTaskStaffs share one signature: the list, an isLoadMore flag
         * and an int total.
         */
        void showTaskStaffs(List<TaskStaffListData> data, boolean isLoadMore, int total);

        void showTaskReport(TaskAndReportData data);

        void showTaskLoading(boolean state);

        void onTaskEmpty();

        void appendTaskStaffs(List<TaskStaffListData> data, boolean isLoadMore, int total);

        /**
         * Takes a loadMore flag together with an int code.
         */
        void showTaskResultCode(boolean loadMore, int code);
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */
        Observable<ResponseEntity<TaskAndReportData>> getTaskReport(TaskDataParam params);

        Observable<ResponseEntity<List<TaskStaffListData>>> getTaskStaffs(TaskStaffParam params);

    }
}
