/*
 * Activity-scoped presenter for a person's profile screen. loadPersonalInfo fetches the profile
 * and keeps it in personalInfo; until that succeeds, onOrgAction does nothing and a granted
 * callPhone dials nothing. onOrgAction reads the profile's flags to choose invite, join or exit,
 * logs an analytics event, and either calls addOrDelOrgUser or opens a confirm dialog that leads
 * to exitOrg. The three network calls retry, run on io, deliver on the main thread and drop failed
 * responses in a filter that shows a toast, so their subscribers only see successes.
 */
package net.dravator.brilenor.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import app.analytics.AnalyticsManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.AppSettingsUtils;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.PersonalInfoContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.LiveListParam;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.PersonalInfo;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;

@ActivityScope
public class PersonalPresenter extends BasePresenter<PersonalInfoContract.PersonalInfoModel, PersonalInfoContract.PersonalInfoView> {
    private int type;
    /**
     * Last profile delivered by loadPersonalInfo; null until then and replaced on each successful
     * load.
     */
    private PersonalInfo personalInfo;
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;

    @Inject
    public PersonalPresenter(PersonalInfoContract.PersonalInfoModel model, PersonalInfoContract.PersonalInfoView rootView, RxErrorHandler errorHandler, Application application, AppCache dataManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    public void onOrgAction(long userId, long orgId,String remark) {
        // The flags are checked in the order invite, join, exit, and only the first true one acts;
        // if none is set, nothing happens.
        if (personalInfo != null) {
            if (personalInfo.isShowInvite()) {
                // An invite passes an empty remark, so no verify message is sent.
                addOrDelOrgUser(userId, orgId, true,"");

                ArrayMap<String,String> param = new ArrayMap<>();
                param.put("organ_id",String.valueOf(orgId));
                param.put("user_id",String.valueOf(userId));
                // Each branch logs its event after starting its action, with the organ and user
                // ids as strings.
                AnalyticsManager.getInstance().onEventWithParams("persondetail_add",param);
            }else if (personalInfo.isShowJoinOrg()) {
                addOrDelOrgUser(userId, orgId, false,remark);

                ArrayMap<String,String> param = new ArrayMap<>();
                param.put("organ_id",String.valueOf(orgId));
                param.put("user_id",String.valueOf(userId));
                AnalyticsManager.getInstance().onEventWithParams("organdetail_add",param);
            } else if (personalInfo.isShowExitOrg()) {
                // The exit event is logged as soon as the dialog opens, whether or not the user
                // then confirms.
                showExitOrgDialog();

                ArrayMap<String,String> param = new ArrayMap<>();
                param.put("organ_id",String.valueOf(orgId));
                param.put("user_id",String.valueOf(userId));
                AnalyticsManager.getInstance().onEventWithParams("organdetail_out",param);
            }
        }
    }

    public void addOrDelOrgUser(long userId, long orgId, boolean isInvite,String remark) {
        AddOrDelOrgUserParam param = new AddOrDelOrgUserParam();
        // An invite keeps the given user and replaces orgId with the current user's org; a join
        // keeps the given org and replaces userId with the current user's id. So invite(7, 99)
        // adds user 7 to the caller's org, and join(7, 99) adds the caller to org 99.
        userId = isInvite ? userId : ((MainApplication) MainApplication.getInstance()).getUserInfo().id;
        orgId = !isInvite ? orgId : ((MainApplication) MainApplication.getInstance()).getUserInfo().orgId;
        param.setUserId(userId);
        param.setOrgId(orgId);
        param.setRole("correspondent");
        // Type 1 marks an invite and type 2 a join; the role is always "correspondent".
        param.setType(isInvite ? 1 : 2);
        // A null or empty remark leaves the verify message unset.
        if(!TextUtils.isEmpty(remark)){
            param.setVerifyMessage(remark);
        }
        mModel.addOrDelOrgUser(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(entity -> {
                    // Failures show the server message, or a fixed text when the response is null,
                    // and are dropped so onNext only gets successes.
                    if (entity == null || !entity.isSucc()) {
                        HToast.showShort(entity == null ? application.getString(R.string.activity_personal_fail_text) : entity.errMsg);
                        return false;
                    }
                    return true;
                })
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseEntity) o);
                    }

                    public void handleResponse(ResponseEntity entity) {
                        // The success toast also shows errMsg, so the server's text is shown on
                        // both outcomes.
                        HToast.showShort(entity.errMsg);
                        mRootView.onOrgActionDone();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors left after the retries are only logged, and the view gets no
                        // callback.
                        Log.e(tag, "addUser", e);
                    }
                });
    }

    public void exitOrg() {
        // Uses the same pipeline as addOrDelOrgUser without parameters, and success reaches the
        // view through the same onOrgActionDone.
        mModel.exitOrg()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(entity -> {
                    if (entity == null || !entity.isSucc()) {
                        HToast.showShort(entity == null ? application.getString(R.string.activity_personal_fail_text) : entity.errMsg);
                        return false;
                    }
                    return true;
                })
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseEntity) o);
                    }

                    public void handleResponse(ResponseEntity entity) {
                        HToast.showShort(entity.errMsg);
                        mRootView.onOrgActionDone();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(tag, "addUser", e);
                    }
                });
    }

    public void loadPersonalInfo(long userId, long companyId) {
        LiveListParam param = new LiveListParam();
        param.setUserId(userId);
        param.setCompanyId(companyId);
        // Unlike the org calls, a success without data also counts as a failure, and this one is
        // bound to the view's lifecycle after the filter.
        mModel.getPersonalInfo(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(entity -> {
                    if (entity == null || !entity.isSucc() || entity.data == null) {
                        HToast.showShort(entity == null ? application.getString(R.string.data_request_fail) : entity.errMsg);
                        return false;
                    }
                    return true;
                })
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handlePersonalInfo((ResponseEntity) o);
                    }

                    public void handlePersonalInfo(ResponseEntity<PersonalInfo> entity) {
                        // The profile is cached before the view is updated, so later onOrgAction
                        // and callPhone calls see it.
                        personalInfo = entity.data;
                        mRootView.showPersonalInfo(entity.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(tag, "loadData:", e);
                    }
                });
    }

    public void callPhone(final PersonalActivity activity) {
        // The activity is needed for the permission request and for the dialog shown on denial.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            // If the permission is granted but no profile is loaded yet, nothing
                            // is dialled.
                            if (personalInfo != null) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + personalInfo.getMobile()));
                                // The call is started from the application context, which is not
                                // an activity, so Android needs FLAG_ACTIVITY_NEW_TASK here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                application.startActivity(intent);
                            }
                        } else {
                            // On denial, confirming opens this app's details settings page, and
                            // cancelling only dismisses the dialog.
                            final ConfirmDialog dialog = new ConfirmDialog(activity);
                            dialog.setTexts(activity.getString(R.string.prompt), activity.getString(R.string.xcy_permission_phone_title), activity.getString(R.string.open_now), activity.getString(R.string.cancel));
                            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                    activity.startActivity(AppSettingsUtils.getAppDetailsSettingsIntent(activity.getPackageName()));
                                }

                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showExitOrgDialog() {
        // The view is cast to PersonalActivity to host the dialog, so this path needs the view to
        // be that activity.
        final ConfirmDialog dialog = new ConfirmDialog((PersonalActivity) mRootView);
        dialog.setTexts(application.getString(R.string.prompt), application.getString(R.string.sure_to_exit_org), application.getString(R.string.exit), application.getString(R.string.cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // exitOrg runs only when the user confirms.
                exitOrg();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }
}
