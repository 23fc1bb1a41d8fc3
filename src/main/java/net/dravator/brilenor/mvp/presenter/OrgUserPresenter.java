/*
 * Serves a personal organization screen through the PersonalOrgContract model and View2.
 * loadPersonalOrgInfo fetches the organization by id with a loading indicator and shows it or an
 * error message. addOrgUser builds a join request for the logged-in user with fixed role, type and
 * force values and reports the server's message. Both requests run on the io scheduler with up to
 * 3 retries, and results come back on the main thread.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.PersonalOrgContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgParam;
import net.dravator.brilenor.mvp.model.entity.user.PersonalOrgInfo;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

/**
 * Loads an organization's info and lets the current user apply to join it as correspondent.
 */
@ActivityScope
public class OrgUserPresenter extends BasePresenter<PersonalOrgContract.Model, PersonalOrgContract.View2> {

    private RxErrorHandler mErrorHandler;
    private Application mApplication;

    private AppCache mCacheManager;

    /**
     * Built by Dagger, or by OrgUserPresenterFactory, with the model, view and shared app
     * services.
     */
    @Inject
    public OrgUserPresenter(PersonalOrgContract.Model model, PersonalOrgContract.View2 rootView
            , RxErrorHandler handler
            , Application application
            , AppCache cacheManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mCacheManager = cacheManager;
    }

    /**
     * Releases the injected services after the base detach. Later callbacks here must not depend
     * on them.
     */
    @Override
    public void detach() {
        super.detach();
        this.mErrorHandler = null;
        this.mCacheManager = null;
        this.mApplication = null;
    }

    /**
     * Shows the organization, or sends a message to showOrgPhone when loading fails.
     */
    public void loadPersonalOrgInfo(String orgId) {
        OrgParam param = new OrgParam(orgId);

        mModel.getPersonalOrg(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<PersonalOrgInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(ResponseEntity<PersonalOrgInfo> personalOrgInfoEntity) {
                        if (personalOrgInfoEntity != null) {
                            if (personalOrgInfoEntity.isSucc() && personalOrgInfoEntity.data != null) {
                                mRootView.showPersonalOrg(personalOrgInfoEntity.data);
                            } else {
                                // A failed response, or one with null data, sends the server's
                                // errMsg to showOrgPhone.
                                mRootView.showOrgPhone(personalOrgInfoEntity == null ? mApplication.getString(R.string.activity_personal_fail_text) : personalOrgInfoEntity.errMsg);
                            }
                        } else {
                            mRootView.showOrgPhone(mApplication.getString(R.string.activity_personal_fail_text));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error goes to RxErrorHandler first, then its message is shown
                        // through showOrgPhone.
                        super.onError(t);
                        mRootView.showOrgPhone(t.getMessage());
                    }
                });
    }

    /**
     * Sends a join request for the current user. orgId and referrerId must be decimal numbers, or
     * Long.parseLong throws NumberFormatException before any request is made.
     */
    public void addOrgUser(String orgId, String referrerId, String words) {
        UserInfoData userInfoData = ((MainApplication) MainApplication.getInstance()).getUserInfo();
        AddOrDelOrgUserParam addOrDelOrgUserParam = new AddOrDelOrgUserParam();
        // getUserInfo must return a logged-in user here, because its id is read directly.
        addOrDelOrgUserParam.setUserId(userInfoData.id);
        addOrDelOrgUserParam.setOrgId(Long.parseLong(orgId));
        // The role, type and force values are fixed, so the caller only supplies the organization,
        // the referrer and an optional message.
        addOrDelOrgUserParam.setRole("correspondent");
        addOrDelOrgUserParam.setType(2);
        addOrDelOrgUserParam.setForce(0);
        addOrDelOrgUserParam.setReferrer(Long.parseLong(referrerId));
        // An empty or null message is left off the request instead of being sent as empty text.
        if (!TextUtils.isEmpty(words)) {
            addOrDelOrgUserParam.setVerifyMessage(words);
        }
        mModel.updateOrgUser(addOrDelOrgUserParam)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<ResponseEntity>() {

                    @Override
                    public void onNext(ResponseEntity response) {
                        // Success sends the server's errMsg to showOrgName, and any other response
                        // goes to showOrgAddress. The view therefore tells the outcome by which
                        // method is called, not by the text.
                        if (response != null && response.isSucc()) {
                            mRootView.showOrgName(response == null ? mApplication.getString(R.string.org_account_manager_search_add) : response.errMsg);
                        } else {
                            mRootView.showOrgAddress(response == null ? mApplication.getString(R.string.org_account_manager_search_add) : response.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error reaches the view only through showOrgAddress. It uses the
                        // exception message, or a generic failure text when the message is null.
                        // RxErrorHandler is not involved.
                        mRootView.showOrgAddress(t.getMessage() == null ? mApplication.getString(R.string.activity_personal_fail_text) : t.getMessage());
                    }
                });
    }
}
