/*
 * Runs the organisation-account keyword search for a fragment and reports each outcome to its
 * view. searchOrgAccounts builds a request parameter and has the model query on an IO thread,
 * retrying on failure. It shows a loading indicator around the request and routes every result to
 * either showOrgAccounts or onAccountsRefresh. The stream is bound to the view's lifecycle, and
 * detach drops the injected helpers.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.OrgAccountContract2;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

@FragmentScope
public class OrgAccountPresenter2 extends BasePresenter<OrgAccountContract2.Model, OrgAccountContract2.View2> {
    /**
     * searchOrgAccounts reads this when it subscribes, so a search has to start before detach sets
     * the field to null.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache cacheHelper;

    /**
     * Runs the base teardown first, then clears the injected references so the presenter no longer
     * holds the Application or the cache after its fragment is gone.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.cacheHelper = null;
        this.application = null;
    }

    @Inject
    public OrgAccountPresenter2(OrgAccountContract2.Model model,
                                OrgAccountContract2.View2 view, RxErrorHandler errorHandler, Application application,
                                AppCache cacheHelper) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.cacheHelper = cacheHelper;
    }


    /**
     * The keyword is set exactly as given, with no trimming and no null check.
     */
    public void searchOrgAccounts(String keyword) {
        OrgAccountManagerParam param = new OrgAccountManagerParam();
        param.setKeyword(keyword);
        // The first subscribeOn puts the query on an IO thread. The later main-thread subscribeOn
        // only affects the doOnSubscribe above it, so showLoading runs on the main thread.
        // RetryWithDelay(3, 2) resubscribes up to three times, two seconds apart, before an error
        // reaches onError.
        mModel.queryOrgAccounts(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // doAfterTerminate fires after the subscriber has handled completion or the
                    // error, so the list is already shown or refreshed when loading is hidden.
                    view.hideLoading();
                })
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        this.handleOrgAccounts((ListResponseEntity<OrgAccountInfo.Account>) o);
                    }

                    // Only a successful response with at least one account reaches
                    // showOrgAccounts. A null entity, a failed response, or a null or empty list
                    // all call onAccountsRefresh, e.g. data of size 0 triggers a refresh rather
                    // than showing an empty list.
                    public void handleOrgAccounts(ListResponseEntity<OrgAccountInfo.Account> entity) {
                        if (entity != null && entity.isSucc()) {
                            if (entity.data != null && entity.data.size() > 0) {
                                view.showOrgAccounts(entity.data);
                            } else {
                                view.onAccountsRefresh();
                            }
                        } else {
                            view.onAccountsRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onAccountsRefresh();
                    }
                });
    }

}
