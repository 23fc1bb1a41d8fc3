/*
 * Deletes one organization user through the OrgUserDeleteContract model and reports the outcome on
 * the view. The presenter is injected with the model, the view, an RxErrorHandler, the Application
 * and an AppCache, and detach() clears the last three. removeUser sends the user id and retries a
 * failed request. Unsuccessful responses are dropped with a toast. On success it shows a
 * confirmation toast and hands the same account back to the view through showDeletedAccount.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.OrgUserDeleteContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

/**
 * 删除机构用户
 */
@ActivityScope
public class OrgAccountDeletePresenter extends BasePresenter<OrgUserDeleteContract.OrgUserDeleteModel, OrgUserDeleteContract.OrgUserDeleteView> {

    private RxErrorHandler errorHandler;

    /**
     * Used to resolve the string resources shown in toasts; it is null after detach().
     */
    private Application application;

    private AppCache dataManager;

    @Inject
    public OrgAccountDeletePresenter(OrgUserDeleteContract.OrgUserDeleteModel model, OrgUserDeleteContract.OrgUserDeleteView deleteView,
                                     RxErrorHandler errorHandler, Application application, AppCache dataManager) {
        super(model, deleteView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        // The base detach runs first, and then the presenter drops its own references so it no
        // longer holds the application, cache or error handler once the view is gone.
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * 删除机构用户
     */
    public void removeUser(OrgAccountInfo account) {
        // Only the user id, read from the account's t entry, is filled in; the other parameter
        // fields keep their defaults.
        AddOrDelOrgUserParam param = new AddOrDelOrgUserParam();
        param.setUserId(account.t.getUserId());
        // The request is retried up to 3 times, 2 seconds apart, on the io scheduler. The response
        // is then moved to the main thread before the filter, because the filter shows toasts.
        mModel.deleteOrgUser(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ResponseEntity>() {
                    @Override
                    public boolean test(ResponseEntity responseEntity) throws Exception {
                        // A null response shows a fixed string resource and an unsuccessful one
                        // shows the server's errMsg; in both cases the item is dropped, so onNext
                        // is not called.
                        if(responseEntity == null || !responseEntity.isSucc()){
                            HToast.showShort(responseEntity == null ? application.getString(R.string.activity_org_account_manager_remove_user_toast)
                                    : responseEntity.errMsg);
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object o) {
                        // Only responses that passed the filter arrive here, so the success
                        // handling can rely on isSucc() having been true.
                        onDeleteSuccess((ResponseEntity) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void onDeleteSuccess(ResponseEntity responseEntity){
                        HToast.showShort(application.getString(R.string.delete_success));
                        // The view gets back the account object captured by removeUser, not
                        // anything read from the response.
                        mView.showDeletedAccount(account);
                    }
                });
    }

}
