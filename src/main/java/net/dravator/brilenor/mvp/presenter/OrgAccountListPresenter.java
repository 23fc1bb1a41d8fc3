/*
 * Loads an organization's accounts, turns them into an alphabetically grouped list with section
 * headers, and removes users, all through the OrgAccountEditContract model and view.
 * loadOrgAccountList sends a keyword and a role and checks the response on the main thread. It
 * then wraps, sorts and groups the accounts on an io thread, moving accounts without letter
 * initials to a trailing '#' group, and returns to the main thread to show the result. removeUser
 * sends a user id; on success it shows the server's message and returns the account to the view.
 * detach() clears the injected application, cache and error handler.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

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
import net.dravator.brilenor.mvp.contract.OrgAccountEditContract;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

@ActivityScope
public class OrgAccountListPresenter extends BasePresenter<OrgAccountEditContract.OrgAccountEditModel, OrgAccountEditContract.OrgAccountEditView> {

    private RxErrorHandler errorHandler;

    /**
     * Used for string resources in toasts; it is null after detach().
     */
    private Application application;

    private AppCache dataManager;

    @Inject
    public OrgAccountListPresenter(OrgAccountEditContract.OrgAccountEditModel model, OrgAccountEditContract.OrgAccountEditView accountView,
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
     * 获取机构账号列表
     */
    public void loadOrgAccountList(String key, String role) {
        // The keyword and role are passed on exactly as given, including null or empty values.
        OrgAccountManagerParam param = new OrgAccountManagerParam();
        param.setKeyword(key);
        param.setRole(role);
        // retryWhen sits directly on the model request, so each retry re-subscribes to that
        // request, up to 3 times and 2 seconds apart. subscribeOn puts the request on io wherever
        // it sits in the chain.
        mModel.manageOrgAccount(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(listResponseEntity -> {
                    // For a null or failed response, the presenter shows a toast (a fixed string
                    // for null, the server's errMsg otherwise), refreshes the view and drops the
                    // item. The stream then completes without showing a list.
                    if (listResponseEntity == null || !listResponseEntity.isSucc()) {
                        HToast.showLong(listResponseEntity == null ? application.getString(R.string.search_empty) : listResponseEntity.errMsg);
                        mView.refreshList();
                        return false;
                    }
                    // A successful but empty result only refreshes the view, so every later step
                    // gets at least one account.
                    if (listResponseEntity.data == null || listResponseEntity.data.size() == 0) {
                        mView.refreshList();
                        return false;
                    }
                    return true;
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<ListResponseEntity<OrgAccountInfo.Account>, ObservableSource<List<OrgAccountInfo>>>() {
                    @Override
                    public ObservableSource<List<OrgAccountInfo>> apply(ListResponseEntity<OrgAccountInfo.Account> accountListBaseResponseEntity) throws Exception {
                        // Wraps each server Account in an OrgAccountInfo item, keeping the
                        // server's order.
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
                        // Sorts in place by initials using String.compareTo. That comparison is
                        // case-sensitive, so uppercase initials order before lowercase ones.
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
                        // Works on a copy so the loop can walk the sorted list while the copy is
                        // reordered. Example: sorted initials [1, A, B] become [A, B, #]. Several
                        // non-letter accounts keep their sorted order at the end.
                        List<OrgAccountInfo> list = new ArrayList<>();
                        list.addAll(accountInfoList);
                        // 首字母不是英文字母的账号归入 "#" 并移到列表末尾
                        for (OrgAccountInfo bean : accountInfoList) {
                            // The regex needs one or more ASCII letters and nothing else. Initials
                            // such as 'Zh' stay in place, while 'Z1' or a non-Latin character go
                            // to '#'.
                            if (TextUtils.isEmpty(bean.t.getInitials()) || !bean.t.getInitials().matches("^[A-Za-z]+$")) {
                                list.remove(bean);
                                // The initials are changed on the item itself, so the header step
                                // below reads '#' for these accounts.
                                bean.t.setInitials("#");
                                list.add(bean);
                            }
                        }
                        return Observable.just(list);
                    }
                })
                .flatMap(new Function<List<OrgAccountInfo>, ObservableSource<List<OrgAccountInfo>>>() {
                    @Override
                    public ObservableSource<List<OrgAccountInfo>> apply(List<OrgAccountInfo> accountInfoList) throws Exception {
                        // Builds the flat list the view shows. A header item (an OrgAccountInfo
                        // made with true and the uppercased initials) goes before the first
                        // account and again wherever consecutive initials differ. Example:
                        // initials [A, A, B, #] give [header A, A, A, header B, B, header #, #].
                        List<OrgAccountInfo> list = new ArrayList<>();
                        // 在首字母变化处插入分组标题
                        if (!accountInfoList.isEmpty()) {
                            list.add(new OrgAccountInfo(true, accountInfoList.get(0).t.getInitials().toUpperCase()));
                            // The last index always takes the else branch, because there is no
                            // next item to compare it with.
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
                .subscribe(sectionEntities -> mView.showAccountList(sectionEntities)
                        , throwable -> mView.showNetError());
    }

    /**
     * 移除机构用户
     */
    public void removeUser(final OrgAccountInfo accountEntity) {
        // Only the user id is filled in before calling addOrDelOrgUser.
        AddOrDelOrgUserParam param = new AddOrDelOrgUserParam();
        param.setUserId(accountEntity.t.getUserId());
        // Here the lifecycle binding follows subscribeOn. The response is moved to the main thread
        // before the filter, because the filter shows toasts.
        mModel.addOrDelOrgUser(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ResponseEntity>() {
                    @Override
                    public boolean test(ResponseEntity responseEntity) throws Exception {
                        // A null response shows a fixed string resource and a failed one shows
                        // errMsg; either way the item is dropped, so the view is not told of a
                        // removal.
                        if (responseEntity == null || !responseEntity.isSucc()) {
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
                        onRemoveSuccess((ResponseEntity) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure left after the retries is only logged, under the observer's
                        // tag; the view is not updated.
                        Log.e(tag, "deleteUser", throwable);
                    }

                    public void onRemoveSuccess(ResponseEntity responseEntity) {
                        // On success the toast shows the server's errMsg text, and the view gets
                        // back the account passed into removeUser.
                        HToast.showShort(responseEntity.errMsg);
                        mView.showAccount(accountEntity);

                    }
                });
    }

}
