/*
 * Loads an organization's accounts for display as an alphabetically grouped list, and removes
 * users, through the OrgAccountContract model and view. loadOrgAccounts checks the response on the
 * main thread and builds the grouped list on an io thread. It moves non-letter initials into a
 * trailing '#' group and shows the result back on the main thread. removeUser sends a user id and,
 * on success, shows the server message and returns the account to the view. detach() clears the
 * injected application, cache and error handler.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.OrgAccountContract;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class OrgAccountPresenter extends BasePresenter<OrgAccountContract.OrgAccountModel, OrgAccountContract.OrgAccountView> {

    private RxErrorHandler errorHandler;

    /**
     * Used for the string resources in toasts; it is null after detach().
     */
    private Application application;

    private AppCache dataManager;

    @Inject
    public OrgAccountPresenter(OrgAccountContract.OrgAccountModel model, OrgAccountContract.OrgAccountView accountView,
                               RxErrorHandler errorHandler, Application application, AppCache dataManager) {
        super(model, accountView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        // The base detach runs before the presenter's own references are cleared.
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * 获取机构账号列表
     */
    public void loadOrgAccounts(String key, String role) {
        // The keyword and role go to the model unchanged.
        OrgAccountManagerParam param = new OrgAccountManagerParam();
        param.setKeyword(key);
        param.setRole(role);
        // The model request is retried up to 3 times, 2 seconds apart, before the check, and
        // subscribeOn runs the request on io.
        mModel.manageOrgAccount(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(listResponseEntity -> {
                    // A null response, a failed one or one with null data only refreshes the view,
                    // with no toast. An empty but non-null data list passes and reaches the
                    // subscriber as an empty list.
                    if (listResponseEntity == null || !listResponseEntity.isSucc() || listResponseEntity.data == null) {
                        mView.refreshList();
                        return false;
                    }
                    return true;
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<ListResponseEntity<OrgAccountInfo.Account>, ObservableSource<List<OrgAccountInfo>>>() {
                    @Override
                    public ObservableSource<List<OrgAccountInfo>> apply(ListResponseEntity<OrgAccountInfo.Account> accountListBaseResponseEntity) throws Exception {
                        // Wraps each server Account in an OrgAccountInfo item, in server order.
                        List<OrgAccountInfo> accountInfoList = new ArrayList<>();
                        for (OrgAccountInfo.Account account : accountListBaseResponseEntity.data) {
                            accountInfoList.add(new OrgAccountInfo(account));
                        }
                        return Observable.just(accountInfoList);
                    }
                })
                .flatMap(new Function<List<OrgAccountInfo>, ObservableSource<List<OrgAccountInfo>>>() {

                    @Override
                    public ObservableSource<List<OrgAccountInfo>> apply(List<OrgAccountInfo> accountInfoList) throws Exception {
                        // Sorts in place with case-sensitive String.compareTo on the initials, so
                        // 'B' orders before 'a'.
                        Collections.sort(accountInfoList, new Comparator<OrgAccountInfo>() {
                            @Override
                            public int compare(OrgAccountInfo o1, OrgAccountInfo o2) {
                                return o1.t.getInitials().compareTo(o2.t.getInitials());
                            }
                        });
                        return Observable.just(accountInfoList);
                    }
                })
                .flatMap(new Function<List<OrgAccountInfo>, ObservableSource<List<OrgAccountInfo>>>() {
                    @Override
                    public ObservableSource<List<OrgAccountInfo>> apply(List<OrgAccountInfo> accountInfoList) throws Exception {
                        // The loop walks the sorted list while it reorders a copy. Example: [1, A,
                        // B] becomes [A, B, #].
                        List<OrgAccountInfo> list = new ArrayList<>();
                        list.addAll(accountInfoList);
                        // 首字母不是英文字母的账号归入 "#" 并移到列表末尾
                        for (OrgAccountInfo accountInfo : accountInfoList) {
                            // The initials must be one or more ASCII letters. Empty initials,
                            // digits and non-Latin characters all fall into '#'.
                            if (TextUtils.isEmpty(accountInfo.t.getInitials()) || !accountInfo.t.getInitials().matches("^[A-Za-z]+$")) {
                                list.remove(accountInfo);
                                // The change is made on the item itself, so the header step reads
                                // '#'.
                                accountInfo.t.setInitials("#");
                                list.add(accountInfo);
                            }
                        }
                        return Observable.just(list);
                    }
                })
                .flatMap(new Function<List<OrgAccountInfo>, ObservableSource<List<OrgAccountInfo>>>() {
                    @Override
                    public ObservableSource<List<OrgAccountInfo>> apply(List<OrgAccountInfo> accountInfoList) throws Exception {
                        // Builds a header item (an OrgAccountInfo made with true and the
                        // uppercased initials) before the first account and at each change of
                        // initials. Example: [A, B, B] gives [header A, A, header B, B, B]. An
                        // empty input gives an empty output.
                        List<OrgAccountInfo> list = new ArrayList<>();
                        // 在首字母变化处插入分组标题
                        if (!accountInfoList.isEmpty()) {
                            list.add(new OrgAccountInfo(true, accountInfoList.get(0).t.getInitials().toUpperCase()));
                            // The last index always takes the else branch, since it has no
                            // following item.
                            for (int i = 0; i <= accountInfoList.size() - 1; i++) {
                                if (i != accountInfoList.size() - 1
                                        && !TextUtils.equals(accountInfoList.get(i).t.getInitials(), accountInfoList.get(i + 1).t.getInitials())) {
                                    list.add(accountInfoList.get(i));
                                    list.add(new OrgAccountInfo(true, accountInfoList.get(i + 1).t.getInitials().toUpperCase()));
                                } else {
                                    list.add(accountInfoList.get(i));
                                }
                            }
                        }
                        return Observable.just(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sectionEntities -> {
                            // Only an empty data list reaches this branch. The toast is shown and
                            // the empty list is still passed to the view.
                            if (sectionEntities.isEmpty()) {
                                HToast.showShort(application.getString(R.string.org_account_not_query));
                            }
                            mView.showAccountList(sectionEntities);
                        }
                        , throwable -> {
                            // On any error, including one left after the retries, the view is only
                            // refreshed.
                            mView.refreshList();
                        });
    }

    /**
     * 移除机构用户
     */
    public void removeUser(OrgAccountInfo accountInfo) {
        // Only the user id is set on the parameter.
        AddOrDelOrgUserParam param = new AddOrDelOrgUserParam();
        param.setUserId(accountInfo.t.getUserId());
        // The response is moved to the main thread before the filter, because the filter may show
        // a toast.
        mModel.addOrDelOrgUser(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ResponseEntity>() {
                    @Override
                    public boolean test(ResponseEntity responseEntity) throws Exception {
                        // A null response shows a fixed string and a failed one shows errMsg; in
                        // both cases the item is dropped.
                        if (responseEntity == null || !responseEntity.isSucc()) {
                            HToast.showShort(responseEntity == null ? application.getString(R.string.activity_org_account_manager_remove_user_toast) : responseEntity.errMsg);
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object o) {
                        onRemoveSuccess((ResponseEntity) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void onRemoveSuccess(ResponseEntity responseEntity) {
                        // The success toast shows the server's errMsg text, and the view gets back
                        // the account passed into removeUser.
                        HToast.showShort(responseEntity.errMsg);
                        mView.showAccount(accountInfo);
                    }
                });
    }

}
