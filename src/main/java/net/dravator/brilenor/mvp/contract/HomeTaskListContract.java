/*
 * Declares a paged home task list: the single model call takes a BaseListParam and emits a
 * ListResponseEntity of HomeTaskData, whose items the view receives through showHomeTaskList with
 * two paging flags.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;

public interface HomeTaskListContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        /**
         * The element type matches the model's ListResponseEntity type argument, so items pass
         * through without conversion.
         */
        void showHomeTaskList(List<HomeTaskData> data, boolean isLoadMore, boolean isMore);

        void onHomeListRefresh();

        void showHomeListLoading(boolean state);

        void onHomeListEmpty();
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */

        Observable<ListResponseEntity<HomeTaskData>> getHomeTaskList(BaseListParam param);
    }
}
