/*
 * Drives an article screen with comments. Each public method builds a request parameter, calls one
 * model operation, and routes the response to view callbacks or toasts. Every request is
 * subscribed on the io scheduler, retried through RetryWithDelay(3, 2), delivered on the main
 * thread and handled by an ErrorHandleSubscriber built on the injected error handler. Each
 * subscriber casts the raw onNext value to the response type it expects, then branches on null,
 * isSucc() and the payload. The handlers read the view, the error handler and the application, and
 * detach() clears the last two.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.LongArticleContract2;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListData;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;

@ActivityScope
public class ArticleCommentPresenter extends BasePresenter<LongArticleContract2.Model, LongArticleContract2.View2> {
    /**
     * Handed to every ErrorHandleSubscriber this presenter creates.
     */
    private RxErrorHandler errorHandler;
    /**
     * Resolves the string resources used as fallback result messages.
     */
    private Application application;
    private AppCache dataManager;

    /**
     * The generated ArticleCommentPresenter_Factory passes the arguments in this order.
     */
    @Inject
    public ArticleCommentPresenter(LongArticleContract2.Model model, LongArticleContract2.View2 rootView, RxErrorHandler handler,
                                   Application application, AppCache dataManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        // The base detach runs first, then the references this subclass holds are dropped.
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    public void loadLongArticle(long articleId, int currentPage) {
        LongArticleDetailParam param = new LongArticleDetailParam().articleId(articleId, currentPage);
        // The doOnSubscribe comes before subscribeOn(mainThread), so showLoading runs on the main
        // thread. The first subscribeOn(io) still decides where the request runs. doAfterTerminate
        // fires only on completion or error, not on disposal, so when the lifecycle binding
        // cancels the request this chain does not call hideLoading.
        model.getLongArticleDetail(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> view.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object entityResponseEntity) {
                        handleResponse((ResponseEntity<LongArticleData>) entityResponseEntity);
                    }

                    // On success with a payload, one response feeds three view callbacks: the
                    // article, its content list and its share object. On success with null data,
                    // nothing is called.
                    public void handleResponse(ResponseEntity<LongArticleData> entity) {
                        if (entity != null) {
                            if (entity.isSucc()) {
                                if (entity.data != null) {
                                    view.showLongArticle(entity.data);
                                    view.showArticleContents(entity.data.articleContentData);
                                    view.showManuscript(entity.data.shareObject);
                                }
                            } else {
                                // The status is compared as a string, and calling equals on the
                                // literal keeps a null status from throwing. Only "-2" gets the
                                // deleted-article message. Any other failure gets the no-content
                                // message.
                                if ("-2".equals(entity.status)) {
                                    view.showCommentError("该长文章已被删除");
                                } else {
                                    view.showCommentError("暂无内容");
                                }

                            }
                        } else {
                            view.showCommentError("暂无内容");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The view gets the no-content message before the error is passed on to
                        // the shared error handler.
                        view.showCommentError("暂无内容");
                        super.onError(t);
                    }
                });
    }

    public void loadComments(long articleId, int currentPage, boolean needMore) {
        // The first CommentListParam argument is fixed at 0L, and the page number is set
        // separately. Unlike loadLongArticle, no loading indicator is shown.
        CommentListParam param = new CommentListParam(0L, articleId).page(currentPage);
        model.getComments(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> view.showArticleEmpty())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object entityResponseEntity) {
                        handleResponse((ResponseEntity<CommentListData>) entityResponseEntity);
                    }

                    public void handleResponse(ResponseEntity<CommentListData> entity) {
                        if (entity != null) {
                            if (entity.data != null && entity.isSucc()) {
                                // Page 1 replaces the list (append flag false), or only finishes
                                // the refresh when the list is empty. Later pages append (flag
                                // true) only when non-empty. For example, page 3 with zero
                                // comments makes no view call.
                                if (currentPage == 1) {
                                    if (entity.data.latestComment != null && entity.data.latestComment.size() > 0) {
                                        view.showComments(entity.data.latestComment, false);
                                    } else {
                                        view.finishRefresh();
                                    }
                                } else if (entity.data.latestComment != null && entity.data.latestComment.size() > 0) {
                                    view.showComments(entity.data.latestComment, true);
                                }

                            }
                            // This check does not depend on isSucc(). Any non-null list with fewer
                            // than 20 entries triggers the all-shown toast when needMore is set.
                            // For example, 12 comments with needMore true shows the toast, while
                            // 20 comments does not.
                            if (entity.data != null && entity.data.latestComment != null
                                    && entity.data.latestComment.size() < 20 && needMore) {
                                HToast.showResShort(R.string.comment_show_all);
                            }
                        }
                    }
                });
    }

    /**
     * Collects or uncollects an item for the current user. It reads user id and org id from the
     * application singleton, so getUserInfo() must be non-null here. This call is bound to the
     * view lifecycle.
     */
    public void setLiveCollection(long articleId, boolean isLiveCollect) {
        OperationLiveParam param = new OperationLiveParam();
        // Both user fields are read on the calling thread before the request is built. A null user
        // info throws here, before anything is sent.
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setLiveId(articleId);
        param.setCollection(isLiveCollect);
        // This chain uses bindUntilActivityDestroy instead of bindLifecycle and shows no loading
        // indicator.
        model.operateLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object entityResponseEntity) {
                        handleResponse((ResponseEntity) entityResponseEntity);
                    }

                    // On success the view receives the server errMsg along with the collect flag.
                    // On a server failure only a toast appears (errMsg, or the collection-fail
                    // string when it is empty) and the view is not told. On a null response the
                    // view receives false with the fail string.
                    public void handleResponse(ResponseEntity entity) {
                        if (entity != null) {
                            if (entity.isSucc()) {
                                view.showOperationResult(true, entity.errMsg, isLiveCollect);
                            } else {
                                HToast.showShort(TextUtils.isEmpty(entity.errMsg) ?
                                        application.getString(R.string.dialog_share_collection_fail) : entity.errMsg);
                            }
                        } else {
                            view.showOperationResult(false, application.getString(R.string.dialog_share_collection_fail), isLiveCollect);
                        }
                    }

                });
    }

    public void likeComment(long commentId) {
        // The second CommentLikeParam argument is fixed at 0L.
        CommentLikeParam param = new CommentLikeParam(commentId, 0L);
        model.likeComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object entityResponseEntity) {
                        handleResponse((CommentLikeResult) entityResponseEntity);
                    }

                    public void handleResponse(CommentLikeResult entity) {
                        if (entity != null) {
                            // Success requires both isSucc() and a non-empty data field. Anything
                            // else shows the custom heart toast for Toast.LENGTH_LONG, with errMsg
                            // or, if that is empty, the already-liked string.
                            if (entity.isSucc() && !TextUtils.isEmpty(entity.data)) {
                                view.showLikeResult(true, null);
                            } else {
                                HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_zan_heart,
                                        TextUtils.isEmpty(entity.errMsg) ? application.getString(R.string.comment_like_already) : entity.errMsg, Toast.LENGTH_LONG);
                            }
                        } else {
                            // Only a null response reaches the view, with false and the like-fail
                            // string.
                            view.showLikeResult(false, application.getString(R.string.comment_like_fail));
                        }
                    }

                });
    }

    public void postComment(long articleId, String commentContent, int type, long commentId) {
        // The reply target is sent as firstCommentId, and type is forwarded unchanged.
        CommentParam param = new CommentParam(0L, articleId).content(commentContent).type(type).firstCommentId(commentId);
        model.postComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object entityResponseEntity) {
                        handleResponse((ResponseEntity<Long>) entityResponseEntity);
                    }

                    public void handleResponse(ResponseEntity<Long> entity) {
                        if (entity != null) {
                            if (entity.isSucc()) {
                                // commentId takes precedence over articleId. For example,
                                // commentId 7 with articleId 42 calls showCommentCount(7), and
                                // commentId 0 with articleId 42 calls it with 42. When both are
                                // zero the count is not updated.
                                if (0 != commentId) {
                                    view.showCommentCount(commentId);
                                } else if (0 != articleId) {
                                    view.showCommentCount(articleId);
                                }
                                // The outcome goes through showFavoriteResult, which prefers the
                                // server errMsg over the local success string.
                                view.showFavoriteResult(true, TextUtils.isEmpty(entity.errMsg) ? application.getString(R.string.comment_comment_success) : entity.errMsg);
                            } else {
                                // A server failure and a null response both report false. Only the
                                // server case can carry its own errMsg.
                                view.showFavoriteResult(false, TextUtils.isEmpty(entity.errMsg) ? application.getString(R.string.comment_comment_fail) : entity.errMsg);
                            }
                        } else {
                            view.showFavoriteResult(false, application.getString(R.string.comment_comment_fail));
                        }
                    }

                });
    }
}
