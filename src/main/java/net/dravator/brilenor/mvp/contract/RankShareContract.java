/*
 * Declares a rank share view and model: shareRank takes a RankShareParam and emits a
 * ResponseEntity wrapping RankShareData, the same type showRankShare takes.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankShareData;
import net.dravator.brilenor.mvp.model.entity.rank.RankShareParam;

public interface RankShareContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        /**
         * Receives the RankShareData payload once it is taken out of the ResponseEntity envelope.
         */
        void showRankShare(RankShareData rankShareData);
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 小现场分享
         */
        Observable<ResponseEntity<RankShareData>> shareRank(RankShareParam params);
    }
}
