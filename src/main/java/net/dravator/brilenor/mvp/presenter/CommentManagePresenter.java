/*
 * Drives a comment-management screen: it fetches pages of comments, optionally filtered by a
 * keyword, deletes or checks single comments, and reports a count to the server. Each request is
 * an RxJava chain over the model that runs the call on the io scheduler, retries after a delay,
 * delivers on the main thread and turns the response into View2 callbacks. Stream failures go to
 * the injected RxErrorHandler, except in searchComments, which handles them itself. A non-empty
 * first page from loadCommentList also starts updateNotifyCount with the response's total count.
 * Only detach clears the three injected fields.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import app.analytics.AnalyticsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.CommentCheckContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.CommentCheckEntity;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.CommentCheckParam;
import net.dravator.brilenor.mvp.model.entity.notify.CommentManagerDeleteParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyKeyWordListParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;

/**
 * 评论管理 Presenter
 */

@FragmentScope
public class CommentManagePresenter extends BasePresenter<CommentCheckContract.Model, CommentCheckContract.View2> {

    /**
     * Passed to every ErrorHandleSubscriber so that stream failures are handled in one place;
     * detach sets it to null.
     */
    private RxErrorHandler errorHandler;
    /**
     * Used only to resolve string resources for toasts and result messages.
     */
    private Application application;
    private AppCache appManager;

    /**
     * Dagger injects this constructor; CommentManagePresenterFactory in this package calls it with
     * the same five arguments.
     */
    @Inject
    public CommentManagePresenter(CommentCheckContract.Model model, CommentCheckContract.View2 rootView
            , RxErrorHandler handler
            , Application application
            , AppCache appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = appManager;
    }

    /**
     * Runs the base detach first, then drops the injected references, so any method that uses
     * errorHandler or application must not run after this.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void loadCommentList(int page, int type, boolean trigger){

        // Asks for 20 comments per page of the given type; the handler below treats page 1 as the
        // first page.
        NotifyKeyWordListParam param = new NotifyKeyWordListParam(page, 20, type);

        // The first subscribeOn puts the request on the io scheduler, while the later
        // subscribeOn(mainThread) sets the thread for doOnSubscribe, so showLoading runs on the
        // main thread. Because doOnSubscribe sits below retryWhen, the loading view is shown once,
        // not again on each of the up to 3 retries.
        model.getKeywordCommentList(param).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // doAfterTerminate runs after success or error but not on disposal, so a chain
                    // ended by the lifecycle binding does not hide the loading view here.
                    view.hideLoading();
                }).compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity>(errorHandler) {
                    @Override
                    public void onNext(ListResponseEntity response) {
                        handleResult(response);
                    }

                    private void handleResult(ListResponseEntity<CommentData> response){

                        // A null or unsuccessful response makes no view call; transport errors
                        // have already gone to the error handler.
                        if(null != response && response.isSucc()){

                            if(null != response.data && response.data.size() > 0){
                                // The first page passes false as the second argument and later
                                // pages pass true. It then sends the total count: for totalcount
                                // 35 updateNotifyCount(35) runs, and for 0 it runs with 0, so
                                // every non-empty first page sends a count.
                                if(page == 1){
                                    view.onCommentListLoaded(response.data, false, response.hasMore());

                                    if(0 != response.totalcount){
                                        updateNotifyCount(response.totalcount);
                                    }else{
                                        updateNotifyCount(0);
                                    }

                                }else{
                                    view.onCommentListLoaded(response.data, true, response.hasMore());
                                }

                            }else{
                                // An empty first page calls onDeleteSuccess before the list
                                // callback. The list callback still runs with the data, which may
                                // be null, and with false on page 1 or true on any later page.
                                if(page == 1){
                                    view.onDeleteSuccess();
                                }

                                view.onCommentListLoaded(response.data, page != 1, response.hasMore());
                            }
                        }

                    }
                });
    }

    /**
     * Uses the same paging, retry and threading as loadCommentList, with the keyword added to the
     * request. It never sends a count.
     */
    public void searchComments(int page, final String keyword, int type){
        NotifyKeyWordListParam param = new NotifyKeyWordListParam(page, 20, type).key(keyword);

        model.getKeywordCommentList(param).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    view.hideLoading();
                }).compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ListResponseEntity>(errorHandler) {
                    @Override
                    public void onNext(ListResponseEntity response) {
                        handleResult(response);
                    }

                    // This replaces the base error handling: a failed stream only calls
                    // onCheckComplete, so the injected error handler never sees it.
                    // doAfterTerminate still hides the loading view.
                    @Override
                    public void onError(Throwable t) {
                        view.onCheckComplete();
                    }

                    private void handleResult(ListResponseEntity<CommentData> response){

                        if(null != response && response.isSucc()){

                            if(null != response.data && !response.data.isEmpty()){
                                // Only a search that returns comments is recorded as an analytics
                                // event.
                                trackSearch(keyword);
                                if(1 == page){
                                    view.onCommentListLoaded(response.data, false, response.hasMore());
                                }else{
                                    view.onCommentListLoaded(response.data, true, response.hasMore());
                                }

                            }else{
                                // An empty first page ends the search with onCheckComplete, and an
                                // empty later page makes no call.
                                if(1 == page){
                                    view.onCheckComplete();
                                }
                            }
                        }else{
                            // When the response reports failure, the toast shows its errMsg, or
                            // the search_done string when errMsg is empty.
                            HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.search_done) : response.errMsg);
                        }

                    }
                });
    }

    /**
     * Logs a commentadmin_search event with the keyword under the query key. Here it is called
     * only after a search that returns comments.
     */
    public void trackSearch(String key){

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("query", key);

        AnalyticsManager.getInstance().onEventWithParams("commentadmin_search", params);
    }

    /**
     * Deletes one comment and removes it from the view on success. This chain is bound to the view
     * lifecycle, so its callbacks do not run after the view is gone.
     */
    public void deleteComment(long commentId, long threadId, long bizId){
        // The arguments go in the order comment, thread, biz; checkComment builds its param in the
        // order comment, biz, thread.
        CommentManagerDeleteParam param = new CommentManagerDeleteParam(commentId, threadId, bizId);

        // Retries after 2 seconds, as the other calls here. It comes before subscribeOn, which
        // does not affect the thread the source runs on.
        model.deleteComment(param)
                .retryWhen(new RetryWithDelay(3, 2)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilFragmentDestroy(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResult(response);
                    }

                    private void handleResult(BaseResponse response){
                        if(null != response){
                            if(response.isSucc()){
                                view.onOperationResult(true, null);
                                // On success the view first gets the positive result and then the
                                // comment id. After that a commentadmin_del event is logged with
                                // the comment id and the id from MainApplication's user info.
                                view.onCommentChecked(commentId);

                                ArrayMap<String, String> params = new ArrayMap<>();
                                params.put("comment_id", String.valueOf(commentId));
                                params.put("user_id", String.valueOf(((MainApplication)MainApplication.getInstance()).getUserInfo().id));
                                AnalyticsManager.getInstance().onEventWithParams("commentadmin_del", params);

                            }else{
                                // When the server refuses, its errMsg is shown, or the
                                // delete-failed string when errMsg is empty.
                                view.onOperationResult(false,
                                        TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.comment_manager_delete_fail) : response.errMsg);
                            }

                        }else{
                            // A null response counts as a failure and uses the same delete-failed
                            // string.
                            view.onOperationResult(false, application.getString(R.string.comment_manager_delete_fail));
                        }
                    }
                });
    }

    /**
     * Sends the count with a fixed first argument of 2. The response is not read, so only stream
     * errors surface, through the error handler.
     */
    public void updateNotifyCount(long count){
        NotifyUpdateNumParam param = new NotifyUpdateNumParam(2, count);

        model.updateNotifyCount(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResult(baseResponse);
                    }

                    private void handleResult(BaseResponse baseResponse){

                    }
                });
    }

    /**
     * hasMore comes from the caller and only decides which callback follows a successful check.
     * Unlike the other calls here, this chain is not composed with a lifecycle binding.
     */
    public void checkComment(long commentId, long bizId, long threadId, boolean hasMore){
        CommentCheckParam param = new CommentCheckParam(commentId, bizId, threadId);

        model.checkComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<CommentCheckEntity>(errorHandler) {
                    @Override
                    public void onNext(CommentCheckEntity response) {
                        handleResult(response);
                    }

                    private void handleResult(CommentCheckEntity response){
                        if(null != response){

                            if(response.isSucc()){
                                // A success counts only when data is 1. For example, with data 1
                                // and hasMore false, the view gets onCheckStatusChanged(true) and
                                // then onCommentChecked(commentId). With hasMore true it gets
                                // onCommentIgnored(commentId) instead. Any other data, or a failed
                                // response, gives onCheckStatusChanged(false), and a null response
                                // makes no call.
                                if(1 == response.data){
                                    view.onCheckStatusChanged(true);

                                    if(!hasMore){
                                        view.onCommentChecked(commentId);
                                    }else{
                                        view.onCommentIgnored(commentId);
                                    }
                                }else{
                                    view.onCheckStatusChanged(false);
                                }
                            }else{
                                view.onCheckStatusChanged(false);
                            }

                        }
                    }
                });
    }


}
