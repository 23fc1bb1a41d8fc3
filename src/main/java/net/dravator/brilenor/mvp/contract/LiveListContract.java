/*
 * Declares a paged live list: the model has separate first-page and load-more calls that both take
 * BaseListParam, and the view gets each LiveListResult with an isRefresh flag plus its own
 * setRefreshing toggle.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.live.LiveListResult;

public interface LiveListContract {

    interface View2 extends IView {

        void setRefreshing(boolean isRefreshing);

        void showLiveList(LiveListResult liveListResult, boolean isRefresh);

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<LiveListResult> getLiveList(BaseListParam param);

        Observable<LiveListResult> getLiveListMore(BaseListParam param);

    }

}
