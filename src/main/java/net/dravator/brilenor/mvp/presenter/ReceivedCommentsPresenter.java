/*
 * Drives the received-comments screen. loadComments() fetches a 20-item page chosen by the caller,
 * shows it through the view, and on the first page reports the total comment count back to the
 * server through updateNotifyNum(). replyComment() posts a reply and toasts the server's message.
 * Every request runs on an IO thread with up to 3 retries 2 seconds apart, is observed on the main
 * thread and is bound to the view's lifecycle.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.widget.Toast;

import com.ucap.xcycompanies.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentData;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.ReceivedCommentsParam;

@ActivityScope
public class ReceivedCommentsPresenter extends BasePresenter<CommentNotifyContract.Model, CommentNotifyContract.View2> {

    private RxErrorHandler errorHandler;
    private AppCache sdkManager;
    private Application application;

    private int page;

    @Inject
    public ReceivedCommentsPresenter(CommentNotifyContract.Model model, CommentNotifyContract.View2 view, RxErrorHandler errorHandler
            , Application application, AppCache sdkManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.sdkManager = sdkManager;
    }

    /**
     * Clears the injected references after the base detach; they are not valid once this has run.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.sdkManager = null;
        this.application = null;
    }

    //请求收到的评论
    public void loadComments(final int requestPage){
        // The page comes straight from the caller; loading comments keeps no cursor of its own.
        ReceivedCommentsParam receivedCommentsParam = new ReceivedCommentsParam();
        receivedCommentsParam.setPage(requestPage);
        receivedCommentsParam.setCount(20);

        mModel.getReceivedComments(receivedCommentsParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    mView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mView.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity>(errorHandler){
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                       handleComments(responseEntity);

                    }

                    public void handleComments(ResponseEntity<List<ReceivedCommentData>> responseEntity){
                        // A null or unsuccessful response is dropped without notifying the view
                        // and without updating the badge count.
                        if(responseEntity == null || !responseEntity.isSucc()){
                            return;
                        }
                        //显示数据
                        if(responseEntity.data != null && responseEntity.data.size() > 0) {
                            // Page 1 passes false and later pages pass true; hasMore compares
                            // currentpage with totalpage from the same response.
                            if (requestPage == 1){
                                mView.showReceivedComments(responseEntity.data, false, hasMore(responseEntity.currentpage, responseEntity.totalpage, responseEntity.data));
                                // Only a non-empty first page updates the count, using the
                                // response total, e.g. 37 comments sends 37; both branches end up
                                // sending totalcount's value.
                                if (responseEntity.totalcount != 0){
                                    long totalcount = responseEntity.totalcount;
                                    updateNotifyNum(totalcount);
                                } else {
                                    updateNotifyNum(0);
                                }
                            } else {
                                mView.showReceivedComments(responseEntity.data, true, hasMore(responseEntity.currentpage, responseEntity.totalpage, responseEntity.data));
                            }
                        } else {
                            // Only an empty but successful first page reaches the notice.
                            if(requestPage == 1){
                                mView.showNotice("");
                            } else {
                                if(requestPage > responseEntity.totalpage){

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error handler runs first, then the view shows the request-error
                        // notice; hideLoading still follows through doAfterTerminate.
                        super.onError(e);
                        mView.showNotice(application.getString(R.string.request_error));
                    }
                });
    }

    /**
     * True when more pages remain. For example,
     * currentPage 3, totalPage 3 and 20 items gives false, because page 3 is the last page.
     */
    public boolean hasMore(int currentPage, int totalPage, List itemslayout) {
        // Page 2 of 3 gives true; a totalpage of 0 gives false for any page from 0 upward.
        if (currentPage < totalPage) {
            return true;
        } else {
            return false;
        }
    }

    //回复评论
    public void replyComment(long contentId, long parentId, String content, int sourceType, long originalCommentId){
        // The reply carries the content id and parent comment id, plus the text, the source type
        // and the id of the thread's first comment.
        CommentParam commentParam = new CommentParam(contentId, parentId)
                .content(content)
                .type(sourceType)
                .firstCommentId(originalCommentId);
        // No loading indicator is shown for a reply; failures go to the error handler only.
        mModel.sendComment(commentParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity>(errorHandler){
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleReplyResult(responseEntity);
                    }

                    public void handleReplyResult(ResponseEntity<Long> responseEntity){
                        // Any non-null response, successful or not, toasts the server's errMsg;
                        // only a null response uses the fixed failure text.
                        if(null != responseEntity) {
                            Toast.makeText(application, responseEntity.errMsg, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(application, "回复评论失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } );
    }


    /**
     *  更新消息通知的红点数量
     */
    public void updateNotifyNum(long number){
        NotifyUpdateNumParam notifyUpdateNumParam = new NotifyUpdateNumParam(4, number);
        // Runs as its own request, independent of the list that triggered it; a failure here
        // leaves the comments already shown untouched and goes to the error handler.
        mModel.updateNotifyNum(notifyUpdateNumParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler){
                    @Override
                    public void onNext(BaseResponse resultList) {
                        handleNotifyUpdate(resultList);
                    }

                    public void handleNotifyUpdate(BaseResponse baseResponse){
                    }
                });
    }
}
