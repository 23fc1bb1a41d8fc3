/*
 * Declares the view callbacks and model calls for a home task list that can be fetched two ways,
 * with a HomeTaskPermissionParam or a HomeTaskCommonParam. Both calls emit the same
 * ResponseTaskEntity wrapping a list of HomeTaskData, so either result fits the same view
 * callbacks.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.task.HomeTaskCommonParam;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskPermissionParam;
import net.dravator.brilenor.mvp.model.entity.task.ResponseTaskEntity;

public interface HomeTaskContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        /**
         * showHomeTasks and appendHomeTasks share one signature, so a list and both paging flags
         * can be passed to either.
         */
        void showHomeTasks(List<HomeTaskData> data, boolean isLoadMore, boolean isMore);

        void onHomeTaskEmpty();

        void appendHomeTasks(List<HomeTaskData> data, boolean isLoadMore, boolean isMore);

        void showHomeLoading(boolean state);

        /**
         * Takes a raw ResponseTaskEntity, while the model emits it typed with a HomeTaskData list,
         * so the view gets the code and envelope without the payload type.
         */
        void showTaskStatus(int code, ResponseTaskEntity data);

        void showLoadMore(boolean state);
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */
        Observable<ResponseTaskEntity<List<HomeTaskData>>> getHomeTasksByPermission(HomeTaskPermissionParam param);

        Observable<ResponseTaskEntity<List<HomeTaskData>>> getHomeTasks(HomeTaskCommonParam taskParam);
    }
}
