/*
 * Loads a rank list, either for a rank type or for a day, and reshapes it for the fragment's view
 * before handing it over. Both loaders call the model on io with retries, show and hide loading on
 * the main thread, and stop delivery when the view's lifecycle ends. Both share the same reshaping
 * step, which tags the first three entries, tags the entries after them, and inserts header rows
 * into the list. A null, failed or data-less response, and any error, ends in onRefreshComplete.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.RankContract;
import net.dravator.brilenor.mvp.model.entity.rank.RankCalendarParam;
import net.dravator.brilenor.mvp.model.entity.rank.RankCalenderResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankContributionData;

@FragmentScope
public class RankCalendarPresenter extends BasePresenter<RankContract.Model, RankContract.View2> {

    /**
     * Given to both subscribers; cleared in detach.
     */
    private RxErrorHandler rxErrorHandler;
    private Application application;
    private AppCache dataHandler;

    @Inject
    public RankCalendarPresenter(RankContract.Model model, RankContract.View2 rootView,
                                 RxErrorHandler rxErrorHandler, Application application,
                                 AppCache dataHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
        this.application = application;
        this.dataHandler = dataHandler;
    }

    @Override
    public void detach() {
        super.detach();
        this.rxErrorHandler = null;
        this.dataHandler = null;
        this.application = null;
    }

    /**
     * Sends rankType to getRankCalendar and delivers the reshaped list through onRankLoaded.
     */
    public void loadCalendar(int rankType) {
        RankCalendarParam param = new RankCalendarParam(rankType);
        mModel.getRankCalendar(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> mView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindLifecycle(mView))//绑定生命周期
                .subscribe(new ErrorHandleSubscriber<RankCalenderResponseEntity>(rxErrorHandler) {
                    @Override
                    public void onNext(RankCalenderResponseEntity entity) {
                        handleCalendar(entity);
                    }

                    public void handleCalendar(RankCalenderResponseEntity<List<RankContributionData>> calenderList) {
                        // A null response, a failed response and null data all end only the
                        // refresh state. Non-null but empty data goes on to showEmptyState further
                        // down.
                        if (null == calenderList || !calenderList.isSucc() || null == calenderList.data) {
                            mView.onRefreshComplete();
                            return;
                        }
                        if (calenderList.data.size() > 0) {
                            // 处理数据，加上标题样式
                            RankContributionData headerData = new RankContributionData();
                            // This one header object is inserted at most twice; both positions
                            // refer to the same instance.
                            headerData.type = 3;
                            List<RankContributionData> rankList = calenderList.data;
                            // The list is changed inside the loop, so rankList.size() is read
                            // again on each pass. Example with 15 entries e0 to e14: e0, e1 and e2
                            // get type 2, and the header goes in at position 3. Entries e3 to e10
                            // get type 1. At index 11, e10 is tagged and the header is inserted
                            // again at 11, just before e10; then the loop stops and e11 onward
                            // keep their types.
                            for (int index = 0; index < rankList.size(); index++) {
                                // 小于3是头三榜
                                if (index < 3) {
                                    rankList.get(index).type = 2;
                                } else if (index == 3) {
                                    // Inserting here moves the fourth entry to index 4, where the
                                    // next pass tags it.
                                    calenderList.data.add(3, headerData);
                                } else {
                                    // 大于10时插入标题后结束
                                    if (index > 10){
                                        if (null != calenderList.data.get(index)) {
                                            calenderList.data.get(index).type = 1;
                                            calenderList.data.add(11, headerData);
                                        }
                                        // The break stops any further tagging after the second
                                        // header, whether or not that entry was null.
                                        break;
                                    } else {
                                        calenderList.data.get(index).type = 1;
                                    }
                                }
                            }
                            // The view gets the same list object that the loop changed, headers
                            // included.
                            mView.onRankLoaded(calenderList.data);
                            // The response's updateTime is passed to the view through
                            // showErrorMessage.
                            mView.showErrorMessage(calenderList.updateTime);
                        } else {
                            mView.showEmptyState();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Overriding onError means the error does not reach rxErrorHandler; the
                        // view only leaves its refresh state.
                        mView.onRefreshComplete();
                    }
                });
    }

    /**
     * Builds the same param type from day and calls getRankCalendarDetail; the result goes to
     * onMoreRankLoaded.
     */
    public void loadRankData(int day) {
        RankCalendarParam param = new RankCalendarParam(day);
        mModel.getRankCalendarDetail(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> mView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindLifecycle(mView))//绑定生命周期
                .subscribe(new ErrorHandleSubscriber<RankCalenderResponseEntity>(rxErrorHandler) {
                    @Override
                    public void onNext(RankCalenderResponseEntity entity) {
                        handleRankData(entity);
                    }

                    public void handleRankData(RankCalenderResponseEntity<List<RankContributionData>> rankList) {
                        if (null == rankList || !rankList.isSucc() || null == rankList.data) {
                            mView.onRefreshComplete();
                            return;
                        }
                        // 处理数据，加上标题样式
                        RankContributionData headerData = new RankContributionData();
                        // Made before the size check, so it is also built when the list turns out
                        // to be empty.
                        headerData.type = 3;
                        if (rankList.data.size() > 0) {
                            // Same reshaping as in handleCalendar: type 2 for the first three
                            // entries, a header at 3, type 1 for the entries after, and a second
                            // header at 11 before the loop stops.
                            for (int index = 0; index < rankList.data.size(); index++) {
                                // 小于3是头三榜
                                if (index < 3) {
                                    rankList.data.get(index).type = 2;
                                } else if (index == 3) {
                                    rankList.data.add(3, headerData);
                                } else {
                                    // 大于10时插入标题后结束
                                    if (index > 10){
                                        if (null != rankList.data.get(index)) {
                                            rankList.data.get(index).type = 1;
                                            rankList.data.add(11, headerData);
                                        }
                                        break;
                                    } else {
                                        rankList.data.get(index).type = 1;
                                    }
                                }
                            }
                            // Gets the reshaped list, with the header rows now part of it.
                            mView.onMoreRankLoaded(rankList.data);
                            mView.showErrorMessage(rankList.updateTime);
                        } else {
                            mView.showEmptyState();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On any error only the refresh state is ended; nothing goes to
                        // rxErrorHandler.
                        mView.onRefreshComplete();
                    }
                });
    }

}
