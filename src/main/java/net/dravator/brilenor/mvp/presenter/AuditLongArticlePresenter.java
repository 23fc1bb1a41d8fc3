/*
 * Loads the paged list of submissions awaiting review and hands each page to the view. loadList()
 * moves the page cursor, builds a 20-item request, and runs the model call on an IO thread with
 * retries, showing and hiding the loading indicator around it. Results arrive on the main thread,
 * where an anonymous subscriber decides whether the page is a first page or a continuation, or
 * reports an empty or unsuccessful result. A failed load-more rolls the cursor back so the same
 * page is asked for again.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.AuditLongArticleContract;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.SimpleListParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditLongArticleListData;

/**
 * @description: 投稿审核列表
 **/
@ActivityScope
public class AuditLongArticlePresenter extends BasePresenter<AuditLongArticleContract.Model, AuditLongArticleContract.View2>{

    private RxErrorHandler errorHandler;
    private AppCache sdkManager;
    private Application application;

    /**
     * Page cursor sent to the server. It starts at 0, so a load-more issued before any refresh
     * also requests page 1.
     */
    private int page;

    @Inject
    public AuditLongArticlePresenter(AuditLongArticleContract.Model model, AuditLongArticleContract.View2 view, RxErrorHandler errorHandler
            , Application application, AppCache sdkManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.sdkManager = sdkManager;
    }

    /**
     * Releases the injected references after the base class detaches; they are not valid once this
     * has run.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.sdkManager = null;
        this.application = null;
    }


    //请求稿件审核列表
    public void loadList(final int requestPage, boolean isRefresh){
        // A refresh always restarts at page 1, whatever page was loaded before.
        if(isRefresh){
            page = 1;
        } else {
            // Moves forward before the request; a failed load-more steps the cursor back in
            // onError.
            page++;
        }

        SimpleListParam simpleListParam = new SimpleListParam();
        simpleListParam.setCount(20);
        simpleListParam.setPage(page);

        // The request sends the page field while the response branches on requestPage, so callers
        // pass the page they expect to be loaded. Up to 3 retries, 2 seconds apart, run before an
        // error reaches onError, and hideLoading runs after either completion or error.
        mModel.getAuditArticleList(simpleListParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    mView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mView.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity>(errorHandler){
                    @Override
                    public void onNext(ListResponseEntity responseEntity) {
                        handleListResponse(responseEntity);
                    }

                    public void handleListResponse(ListResponseEntity<AuditLongArticleListData> responseEntity) {
                        // A missing or unsuccessful envelope is shown to the user as the
                        // empty-data message rather than being passed to the error handler.
                        if(responseEntity == null || !responseEntity.isSucc()){
                            mView.showErrorMessage(application.getString(R.string.article_empty_data));
                            return;
                        }
                        //有数据
                        if(responseEntity.data != null && responseEntity.data.size() > 0){
                            // Page 1 passes false and any later page passes true, which tells the
                            // view a first page from a load-more; hasMore comes from the response
                            // itself.
                            if(requestPage == 1){
                                mView.onAuditListLoaded(responseEntity.data, false, responseEntity.hasMore());
                            } else {
                                mView.onAuditListLoaded(responseEntity.data, true, responseEntity.hasMore());
                            }
                        } else {
                            if(requestPage == 1){
                                // The server's errMsg is preferred; a null or empty one falls back
                                // to the empty-data string.
                                String errorMsg = TextUtils.isEmpty(responseEntity.errMsg) ? application.getString(R.string.article_empty_data) : responseEntity.errMsg;
                                mView.showErrorMessage(errorMsg);
                            } else {
                                if(requestPage > responseEntity.totalpage){

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the advance from a failed load-more, e.g. cursor 3 goes back to 2
                        // so the next attempt requests page 3 again; a failed refresh leaves the
                        // cursor at 1. The user sees a message before the error handler runs.
                        if(!isRefresh){
                            page--;
                        }
                        mView.showErrorMessage(application.getString(R.string.article_empty_data));
                        super.onError(e);
                    }
                });
    }
}
