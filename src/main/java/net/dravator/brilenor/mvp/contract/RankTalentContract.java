/*
 * Declares a talent ranking view and a model whose single call takes no parameter and emits a
 * ResponseEntity wrapping a list of RankTalentData.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankTalentData;

public interface RankTalentContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * The view takes either the whole list or one RankTalentData, so one element of the same
         * list can also be shown on its own.
         */
        void showRankTalents(List<RankTalentData> list);

        void showRankTalent(RankTalentData rankTalentData);

        void onRankEmpty();

        void onRankRefresh();
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */
        Observable<ResponseEntity<List<RankTalentData>>> getRankTalents();
    }
}
