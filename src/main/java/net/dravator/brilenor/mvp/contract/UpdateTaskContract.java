/*
 * Declares a task update view and a model whose single call takes an UpdataTaskParam and emits
 * BaseResponse.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.task.UpdataTaskParam;

public interface UpdateTaskContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        /**
         * Failure carries a message string, while onUpdateSuccess takes no arguments.
         */
        void showUpdateError(String msg);

        void onUpdateSuccess();
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */

        Observable<BaseResponse> updateTask(UpdataTaskParam param);
    }
}
