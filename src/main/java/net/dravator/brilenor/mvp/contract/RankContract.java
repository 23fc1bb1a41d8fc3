/*
 * Declares a model with two ranking queries and a view that shows first and further ranking
 * results, refresh completion, errors and an empty state.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.rank.RankCalendarParam;
import net.dravator.brilenor.mvp.model.entity.rank.RankCalenderResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankContributionData;

public interface RankContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * Both calls take a RankCalendarParam and emit the same RankCalenderResponseEntity of
         * List<RankContributionData>.
         */
        Observable<RankCalenderResponseEntity<List<RankContributionData>>> getRankCalendar(RankCalendarParam params);

        Observable<RankCalenderResponseEntity<List<RankContributionData>>> getRankCalendarDetail(RankCalendarParam params);
    }

    interface View2 extends IView {

        void onRankLoaded(List<RankContributionData> result);

        void onRefreshComplete();

        void showErrorMessage(String message);

        /**
         * Added results come through this callback, apart from onRankLoaded.
         */
        void onMoreRankLoaded(List<RankContributionData> temp);

        void showEmptyState();
    }
}
