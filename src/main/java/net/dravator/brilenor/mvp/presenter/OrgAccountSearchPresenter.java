/*
 * Searches organization accounts by keyword and adds a user to the signed-in user's organization,
 * through the OrgAccountContract3 model and View2 view. searchOrgAccounts passes a non-empty
 * result to onAccountsLoaded. For other outcomes it either ends loading or shows a toast,
 * depending on its type argument. addUser fills in the org id from MainApplication and reports
 * success to the view by list position. detach() clears the injected application, cache and error
 * handler.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.OrgAccountContract3;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class OrgAccountSearchPresenter extends BasePresenter<OrgAccountContract3.Model, OrgAccountContract3.View2> {

    private RxErrorHandler errorHandler;

    /**
     * Used for string resources in toasts and error messages; it is null after detach().
     */
    private Application application;

    private AppCache dataManager;


    @Inject
    public OrgAccountSearchPresenter(OrgAccountContract3.Model model, OrgAccountContract3.View2 accountView,
                                     RxErrorHandler errorHandler, Application application, AppCache dataManager) {
        super(model, accountView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        // The base detach runs before the presenter drops its own references.
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * 查询机构账号
     */
    public void searchOrgAccounts(final int type, String keyword) {
        // Only the keyword is set; no role is sent, unlike the list presenters.
        OrgAccountManagerParam param = new OrgAccountManagerParam();
        param.setKeyword(keyword);

        // The request is retried up to 3 times, 2 seconds apart, on io. Results are delivered on
        // the main thread, where onSearchSuccess touches the view.
        mModel.getOrgAccounts(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new LoggingObserver() {
                            @Override
                            public void onNext(Object o) {
                                onSearchSuccess((ListResponseEntity<OrgAccountInfo.Account>) o);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A failure left after the retries only ends the loading state,
                                // with no message.
                                mView.onLoadFinished();
                            }

                            public void onSearchSuccess(ListResponseEntity<OrgAccountInfo.Account> accountListBaseResponseEntity) {
                                // When type is 1, a null or failed response only ends loading. Any
                                // other type shows a toast instead: a fixed string for null, the
                                // server's errMsg otherwise.
                                if (accountListBaseResponseEntity == null || !accountListBaseResponseEntity.isSucc()) {
                                    if (1 == type) {
                                        mView.onLoadFinished();
                                    } else {
                                        HToast.showLong(accountListBaseResponseEntity == null ? application.getString(R.string.search_empty)
                                                : accountListBaseResponseEntity.errMsg);
                                    }
                                } else {
                                    // A successful response with null or empty data also only ends
                                    // loading.
                                    if (accountListBaseResponseEntity.data != null && accountListBaseResponseEntity.data.size() > 0) {
                                        mView.onAccountsLoaded(accountListBaseResponseEntity.data);
                                    } else {
                                        mView.onLoadFinished();
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * 添加机构账号
     */
    public void addUser(long userId, String role, final int position) {
        // The org id comes from the user info held by MainApplication, so a signed-in user's info
        // must be present before this call.
        AddOrDelOrgUserParam addOrganAccountParam = new AddOrDelOrgUserParam();
        addOrganAccountParam.setUserId(userId);
        addOrganAccountParam.setOrgId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        addOrganAccountParam.setRole(role);
        // The fixed values 1 for type and force are sent as they stand.
        addOrganAccountParam.setType(1);
        addOrganAccountParam.setForce(1);
        // No lifecycle binding is applied to this request; it runs on io with up to 3 retries, and
        // its result is handled on the main thread.
        mModel.addOrDeleteOrgUser(addOrganAccountParam)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object o) {
                        onAddSuccess((ResponseEntity) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void onAddSuccess(ResponseEntity responseEntity) {
                        // A null response shows a fixed string resource and a failed one shows
                        // errMsg, both through showErrorMessage rather than a toast.
                        if (responseEntity == null || !responseEntity.isSucc()) {
                            mView.showErrorMessage(responseEntity == null ? application.getString(R.string.org_account_manager_search_add)
                                    : responseEntity.errMsg);
                        } else {
                            // Success hands back the position given to addUser, so the caller can
                            // update that row.
                            mView.onAccountCountChanged(position);
                        }
                    }

                });
    }

}
