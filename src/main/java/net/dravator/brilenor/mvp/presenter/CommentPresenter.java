/*
 * Handles comments for one news id: liking a comment, loading pages of comments, posting a comment
 * or reply, and prefetching the first page. Each call builds a request parameter and runs the
 * model call on the io scheduler, with up to 3 retries 2 seconds apart. It then observes on the
 * main thread, binds to the view lifecycle and sends stream errors to the injected RxErrorHandler.
 * Results become View2 callbacks, toasts built from string resources and, for posted comments,
 * analytics events. detach clears the injected handler, application and cache.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.CommentContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListData;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;

/**
 * 新闻评论 Presenter
 */

@ActivityScope
public class CommentPresenter extends BasePresenter<CommentContract.Model, CommentContract.View2> {

    /**
     * Each ErrorHandleSubscriber here receives this handler; detach sets it to null.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;


    @Inject
    public CommentPresenter(CommentContract.Model model, CommentContract.View2 rootView
            , RxErrorHandler handler
            , Application application
            , AppCache appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = appManager;
    }

    /**
     * Runs the base detach, then drops the injected references, so no request should start after
     * this.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void likeComment(long commentId){
        CommentLikeParam param = new CommentLikeParam(commentId);

        model.likeComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<CommentLikeResult>(errorHandler) {
                    @Override
                    public void onNext(CommentLikeResult commentLikeResult) {
                        handleResult(commentLikeResult);
                    }

                    private void handleResult(CommentLikeResult commentLikeResult){
                        if(null != commentLikeResult){

                            // Success also needs non-empty data, and that data is passed to
                            // onReplyPosted with the comment id. A failed or empty result shows
                            // only the custom toast, using errMsg or the like-already string, and
                            // makes no view callback.
                            if(commentLikeResult.isSucc() && !TextUtils.isEmpty(commentLikeResult.data)){
                                view.onLikeResult(true, null);
                                view.onReplyPosted(commentId, commentLikeResult.data);
                                HToast.showShort(application.getString(R.string.comment_like_success));
                            }else{
                                HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_dianzan_xuan, TextUtils.isEmpty(commentLikeResult.errMsg) ? application.getString(R.string.comment_like_already) : commentLikeResult.errMsg, 1);
                            }

                        }else{
                            // Only a null result reports failure to the view, with the like-failed
                            // string.
                            view.onLikeResult(false, application.getString(R.string.comment_like_fail));
                        }
                    }
                });
    }

    /**
     * 加载 评论分页
     */
    public void loadCommentPage(long newsId, long firstCommentId, int page){
        // Only data that is non-null and successful reaches the view; otherwise nothing is called
        // and the loading view is simply hidden.
        CommentListParam param = new CommentListParam(newsId, firstCommentId).page(page);

        model.getCommentList(param)
        .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    view.hideLoading();
                }).compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResult(responseEntity);
                    }

                    private void handleResult(ResponseEntity<CommentListData> listResponseEntity){
                        if(null != listResponseEntity && null != listResponseEntity.data && listResponseEntity.isSucc()){

                            if(page == 1){

                                if(null != listResponseEntity.data.latestComment && listResponseEntity.data.latestComment.size() > 0){
                                    // The hasMore flag is true only when the page holds at least
                                    // 20 comments. For example, 20 items give true and 7 give
                                    // false. The first page passes false as the second argument.
                                    view.onCommentListLoaded(listResponseEntity.data.latestComment, false, listResponseEntity.data.latestComment.size() < 20 ? false : true);

                                }else{
                                    // An empty first page calls onCommentPosted instead of a list
                                    // callback.
                                    view.onCommentPosted();
                                }

                                if(listResponseEntity.data.wonderfulComment != null){
                                    listResponseEntity.data.wonderfulComment.size();
                                }

                            }else{
                                // Later pages pass true as the second argument; an empty later
                                // page makes no call.
                                if(null != listResponseEntity.data.latestComment && listResponseEntity.data.latestComment.size() > 0){
                                    view.onCommentListLoaded(listResponseEntity.data.latestComment, true, listResponseEntity.data.latestComment.size() >= 20 ? true : false);
                                }
                            }

                        }
                    }
                });
    }

    public void publishComment(long newsId, long firstCommentId, String content, int categoryId, long replyId){
        // The constructor gets firstCommentId, and the builder's firstCommentId step then gets
        // replyId, so both values go into the request.
        CommentParam param = new CommentParam(newsId, firstCommentId).content(content).type(categoryId).firstCommentId(replyId);

        this.model.postComment(param)
        .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<Long>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<Long> responseEntity) {
                        handleResult(responseEntity);
                    }

                    private void handleResult(ResponseEntity<Long> longResponseEntity){

                        if(null != longResponseEntity){

                            if(longResponseEntity.isSucc()){

                                // The view gets the first non-zero id among replyId, newsId and
                                // firstCommentId. For example, with replyId 0 and newsId 42,
                                // onCommentRemoved(42) runs; if all three are 0, no removal
                                // callback runs.
                                if(0 != replyId){
                                    view.onCommentRemoved(replyId);

                                }else if(0 != newsId){
                                    view.onCommentRemoved(newsId);

                                }else{
                                    if(0 != firstCommentId){
                                        view.onCommentRemoved(firstCommentId);
                                    }
                                }

                                // The success message is the server's errMsg when it is present,
                                // otherwise the comment-success string.
                                view.onPostResult(true,
                                        TextUtils.isEmpty(longResponseEntity.errMsg) ? application.getString(R.string.comment_comment_success) : longResponseEntity.errMsg);

                                // A non-zero replyId logs comment_reply, otherwise comment_add.
                                // Both events carry the returned Long as a string and the value 1.
                                if(0 != replyId) {
                                    AnalyticsManager.getInstance().onEventWithParams("comment_reply", EventParams.buildNewsType(String.valueOf(longResponseEntity.data), 1));
                                }
                                else {
                                    AnalyticsManager.getInstance().onEventWithParams("comment_add", EventParams.buildNewsType(String.valueOf(longResponseEntity.data), 1));
                                }

                            }else{
                                view.onPostResult(false,
                                        TextUtils.isEmpty(longResponseEntity.errMsg) ? application.getString(R.string.comment_comment_fail) : longResponseEntity.errMsg);
                            }

                        }else{
                            view.onPostResult(false, application.getString(R.string.comment_comment_fail));
                        }

                    }
                });
    }

    /**
     * Requests page 1 without the loading indicator. The response is read but nothing reaches the
     * view, so only stream errors surface, through the error handler.
     */
    public void prefetchComments(long newsId, long firstCommentId){
        CommentListParam param = new CommentListParam(newsId, firstCommentId).page(1);

        model.getCommentList(param)
        .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResult(responseEntity);
                    }

                    private void handleResult(ResponseEntity<CommentListData> listResponseEntity){
                        if(null != listResponseEntity.data){
                            listResponseEntity.isSucc();
                        }
                    }
                });
    }
}
