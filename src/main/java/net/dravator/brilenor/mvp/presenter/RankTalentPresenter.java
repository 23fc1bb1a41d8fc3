/*
 * Loads the expert ranking from the model on an IO thread and turns it into view calls on the main
 * thread. The first entry goes to a separate header display, and the rest, padded with marker
 * rows, goes to the list display. A null response, a failed status or an error falls back to the
 * view's empty state.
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
import net.dravator.brilenor.mvp.contract.RankTalentContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankTalentData;

@FragmentScope
public class RankTalentPresenter extends BasePresenter<RankTalentContract.Model, RankTalentContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;


    @Inject
    public RankTalentPresenter(RankTalentContract.Model model, RankTalentContract.View rootView
            , RxErrorHandler handler
            , Application application
            , AppCache appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = appManager;
    }


    /**
     * Calls the base detach first, then drops the injected references, so nothing here may use
     * them after detach.
     */
    @Override
    public void detach() {
        super.detach();
        errorHandler = null;
        appManager = null;
        application = null;
    }


    /**
     * 达人排行--榜单
     */
    public void loadRankTalents() {
        // A failed request is retried up to three times, two seconds apart. doOnSubscribe sits
        // below retryWhen, so showLoading fires only once across retries.
        mModel.getRankTalents()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    // This runs on the main thread because of the second subscribeOn below; the
                    // first subscribeOn(io) still decides where the request runs.
                    mView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // This runs after both completion and error, so loading is hidden on either
                    // outcome.
                    mView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<List<RankTalentData>>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<List<RankTalentData>> listResponseEntity) {
                        handleRankResponse(listResponseEntity);
                    }

                    // A null response, a failed status or null data calls onRankEmpty; an empty
                    // list calls onRankRefresh instead.
                    public void handleRankResponse(ResponseEntity<List<RankTalentData>> listResponseEntity) {
                        if (listResponseEntity != null && listResponseEntity.isSucc() && listResponseEntity.data != null) {
                            if (listResponseEntity.data.size()>0) {

                                // The first entry is shown alone and then removed. The list is
                                // edited in place from here on, so it must be mutable.
                                mView.showRankTalent(listResponseEntity.data.get(0));

                                listResponseEntity.data.remove(0);

                                // A single type-3 marker instance is inserted at index 0 and, when
                                // more than ten items remain, again at index 10, so both rows
                                // share one object.
                                RankTalentData rankTalentDatabluring = new RankTalentData();
                                rankTalentDatabluring.type = 3;

                                // Inserting at index 0 shifts the list. Example with 13 entries:
                                // 12 remain, and the marker makes 13. Items at 1 to 9 get type 5,
                                // the item at 10 gets type 5 with the marker inserted before it,
                                // and the loop stops, so later items keep their type.
                                for (int i = 0; i < listResponseEntity.data.size(); i++) {
                                    if (i == 0) {
                                        listResponseEntity.data.add(i, rankTalentDatabluring);
                                    } else if (i < 10) {
                                        listResponseEntity.data.get(i).type = 5;
                                    } else {
                                        if (listResponseEntity.data.get(i) != null) {
                                            listResponseEntity.data.get(i).type = 5;
                                            listResponseEntity.data.add(10, rankTalentDatabluring);
                                        }
                                        break;
                                    }
                                }

                                // A type-6 row always ends the list. If the server sent only one
                                // entry, the list passed on holds just this row.
                                RankTalentData rankTalentDatanone = new RankTalentData();
                                rankTalentDatanone.type = 6;
                                listResponseEntity.data.add(listResponseEntity.data.size(), rankTalentDatanone);

                                mView.showRankTalents(listResponseEntity.data);
                            }else {
                                mView.onRankRefresh();
                            }
                        } else {
                            mView.onRankEmpty();
                        }
                    }

                    // The base handler processes the error first, then the view switches to its
                    // empty state.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.onRankEmpty();
                    }
                });
    }
}
