/*
 * Searches and pages through organisation applications for the current province and lets the user
 * apply to join an organisation. searchOrgs and fetchOrgs send the same 20-per-page query.
 * searchOrgs also drops organisations already recorded in seenOrgIds, a set filled by earlier
 * searches and by cacheOrgIds. fetchOrgs shows raw pages and turns any stream error into the empty
 * layout. applyToJoinOrg posts a join request and, on success, tells the view to update that
 * organisation's status. All requests run on the IO scheduler and report to mRootView on the main
 * thread.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.OrgApplicationContract;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationParam;

@FragmentScope
public class OrgApplicationPresenter extends BasePresenter<OrgApplicationContract.Model, OrgApplicationContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache sdkConfig;

    /**
     * Organisation ids already shown or cached. Nothing in this class clears it, so an id recorded
     * once is excluded from every later searchOrgs result for this presenter's lifetime.
     */
    private final HashSet<Long> seenOrgIds;

    @Inject
    public OrgApplicationPresenter(OrgApplicationContract.Model model, OrgApplicationContract.View2 rootView
            , RxErrorHandler handler
            , Application application, AppCache appConfig) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.sdkConfig = appConfig;
        this.seenOrgIds = new HashSet<>();

    }

    @Override
    public void detach() {
        // The base class detaches before the references are cleared. The toast branches read
        // application, so they rely on running before this.
        super.detach();
        this.errorHandler = null;
        this.sdkConfig = null;
        this.application = null;
    }

    /**
     * Records each entry's orgId so that later searchOrgs pages skip these organisations. The list
     * must be non-null.
     */
    public void cacheOrgIds(List<FindOrgApplicationData> list) {
        for (FindOrgApplicationData data : list) {
            seenOrgIds.add(data.orgId);
        }
    }

    /**
     * Queries the page given by page, 20 entries per page with type 1, for keywords in the
     * province held by MainApplication. The loading indicator is shown on subscribe and hidden
     * after the stream terminates, whether it succeeds or fails.
     */
    public void searchOrgs(String keywords, final int page) {
        mModel.findOrgApplications(new FindOrgApplicationParam(((MainApplication) MainApplication.getInstance()).getProvince())
                .OrgName(keywords)
                .Page(page)
                .Count(20)
                .Type(1)
        ).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).doOnSubscribe(disposable -> {
            mRootView.showLoading();
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();

                }).compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .filter(stringResponseEntity -> {
                    // A null or failed response shows a toast and is dropped: the search_done
                    // string when the response is null, otherwise the server's errMsg. A
                    // successful response with null data is dropped without a toast.
                    if (null == stringResponseEntity || !stringResponseEntity.isSucc()) {
                        HToast.showShort(null == stringResponseEntity ? application.getString(R.string.search_done) : stringResponseEntity.errMsg);
                        return false;
                    }

                    return null != stringResponseEntity.data;
                }).map(stringResponseEntity -> {
            // Works on a copy of data, which then replaces the response's list, so the view
            // receives only organisations not seen before.
            List<FindOrgApplicationData> list = new ArrayList<>();
            list.addAll(stringResponseEntity.data);
            // 去掉已经出现过的机构，其余记录下来
            for (int i = 0; i < list.size(); i++) {
                // Removing an entry shifts the next one into slot i, so i-- makes it checked on
                // the next pass. Example with seenOrgIds {7} and ids [7, 8, 8]: 7 is removed; the
                // first 8 is kept and recorded; the second 8 is then removed as seen. Duplicates
                // within one page are dropped too.
                if (seenOrgIds.contains(list.get(i).orgId)) {
                    FindOrgApplicationData data = list.get(i);
                    list.remove(data);
                    i--;
                } else {
                    seenOrgIds.add(list.get(i).orgId);
                }
            }

            stringResponseEntity.data = list;
            return stringResponseEntity;
        }).subscribe(new ErrorHandleSubscriber<ListResponseEntity<FindOrgApplicationData>>(errorHandler) {
            @Override
            public void onNext(ListResponseEntity<FindOrgApplicationData> reslist) {
                handleResult(reslist, page);
            }
            public void handleResult(ListResponseEntity<FindOrgApplicationData> reslist, int page) {
                // An empty list here means the server returned nothing or every entry was already
                // seen. On page 1 that shows the empty layout; on later pages it shows the
                // response's errMsg as a toast.
                if (null != reslist.data && reslist.data.size() > 0) {
                    mRootView.showApplications(reslist.data);
                } else {
                    if (1 == page) {
                        mRootView.initEmptyLayout();
                    } else
                        HToast.showShort(reslist.errMsg);
                }
            }

        });
    }

    /**
     * Same query as searchOrgs, but without the filter and dedup steps. seenOrgIds is neither read
     * nor updated, and the view receives each page as returned.
     */
    public void fetchOrgs(String keywords, final int page) {
        mModel.findOrgApplications(new FindOrgApplicationParam(((MainApplication) MainApplication.getInstance()).getProvince())
                .OrgName(keywords)
                .Page(page)
                .Count(20)
                .Type(1)
        ).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).doOnSubscribe(disposable -> mRootView.showLoading()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                }).compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity<FindOrgApplicationData>>(errorHandler) {
                    @Override
                    public void onNext(ListResponseEntity<FindOrgApplicationData> stringResponseEntity) {
                        handleResult(stringResponseEntity, page);
                    }

                    public void handleResult(ListResponseEntity<FindOrgApplicationData> stringResponseEntity, int page) {
                        // A null or failed response shows a toast, the activity_personal_fail_text
                        // string when null or else errMsg, and nothing else happens.
                        if (null == stringResponseEntity || !stringResponseEntity.isSucc()) {
                            HToast.showShort(null == stringResponseEntity ? application.getString(R.string.activity_personal_fail_text) : stringResponseEntity.errMsg);
                            return;
                        }
                        if (null != stringResponseEntity.data && stringResponseEntity.data.size() > 0) {
                            mRootView.showApplications(stringResponseEntity.data);
                        } else {
                            // An empty later page does nothing, so the list already shown stays as
                            // it is.
                            if (1 == page)
                                mRootView.initEmptyLayout();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Overriding onError replaces the RxErrorHandler path: any error left
                        // after the retries shows the empty layout, whatever the page.
                        mRootView.initEmptyLayout();
                    }
                });
    }

    /**
     * Builds a join request for the current user with role "correspondent" and type 2. A verify
     * message is attached only when applyMsg is non-empty. orgId and stageStatus are captured for
     * the success callback.
     */
    public void applyToJoinOrg(final long orgId, final int stageStatus, final String applyMsg) {
        AddOrDelOrgUserParam param = new AddOrDelOrgUserParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setOrgId(orgId);
        param.setRole("correspondent");
        param.setType(2);
        if (!TextUtils.isEmpty(applyMsg))
            param.setVerifyMessage(applyMsg);
        mModel.updateOrgUser(param
        ).retryWhen(new RetryWithDelay(3, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(res -> {
            // A null or failed response shows a toast here and never reaches onNext.
            if (null == res || !res.isSucc()) {
                HToast.showShort(null == res ? application.getString(R.string.activity_personal_fail_text) : res.errMsg);
                return false;
            }
            return true;
        }).compose(RxLifecycleUtils.bindLifecycle(mRootView)).subscribe(new LoggingObserver<ResponseEntity>() {
            @Override
            public void onNext(ResponseEntity stringResponseEntity) {
                 handleResult(stringResponseEntity);
            }

            public void handleResult(ResponseEntity stringResponseEntity) {
                    // A successful response still carries errMsg, which is used as the toast text
                    // before the view updates the status of orgId to stageStatus.
                    HToast.showShort(stringResponseEntity.errMsg);
                if (null == stringResponseEntity || !stringResponseEntity.isSucc()) {
                    HToast.showShort(null == stringResponseEntity ? application.getString(R.string.activity_personal_fail_text) : stringResponseEntity.errMsg);
                    return;
                }
                HToast.showShort(stringResponseEntity.errMsg);
                //更新申请状态
                mRootView.updateApplicationStatus(orgId, stageStatus);
            }

            // The empty body replaces LoggingObserver's onError, so an error left after the
            // retries produces no toast and no view change.
            @Override
            public void onError(Throwable t) {

            }
        });
    }
}
