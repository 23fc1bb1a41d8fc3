/*
 * Serves an article-detail screen: it loads a long rich-text article, submits audit decisions on
 * reports, sets or clears a live item's collection mark, likes comments and posts comments or
 * replies. Each call builds a parameter object, runs the model request on the IO scheduler with
 * RetryWithDelay(3, 2), observes on the main thread and ties the subscription to the view through
 * RxLifecycleUtils. Replies are cast from Object to the expected entity and turned into View2
 * callbacks or toasts, using the injected Application for fallback strings. Audit and collection
 * read the current user's id and organisation id from MainApplication, so getUserInfo() must
 * return a non-null object.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.ArticleDetailContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;
import net.dravator.brilenor.mvp.model.entity.report.RichTextLongArticleData;

@ActivityScope
public class ReportPresenter extends BasePresenter<ArticleDetailContract.Model, ArticleDetailContract.View2> {

    /**
     * Given to each ErrorHandleSubscriber; errors not overridden locally are reported through it.
     */
    private RxErrorHandler rxErrorHandler;
    private Application application;
    private AppCache appManager;

    @Inject
    public ReportPresenter(ArticleDetailContract.Model model, ArticleDetailContract.View2 rootView
            , RxErrorHandler handler, Application application, AppCache appCache) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.appManager = appCache;
    }

    @Override
    public void detach() {
        // Drops the injected references after base cleanup; later callbacks that read application
        // would see null.
        super.detach();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * The caller's context supplies the error string in onError; the detail param carries both the
     * id and the type.
     */
    public void loadArticleDetail(final Context context, long id, int type) {
        LongArticleDetailParam param = new LongArticleDetailParam().articleId(id, type);
        // RetryWithDelay(3, 2) resubscribes up to three times, two seconds apart, before onError
        // runs.
        mModel.getArticleDetail(param).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(rxErrorHandler) {
                    @Override
                    public void onNext(Object response) {
                        handleArticleResponse((ResponseEntity<RichTextLongArticleData>) response);
                    }

                    public void handleArticleResponse(ResponseEntity<RichTextLongArticleData> response) {
                        // Success with data shows the article, success with null data shows
                        // nothing, and a failure or null entity shows a message.
                        if (response != null) {
                            if (response.isSucc()) {
                                if (response.data != null) {
                                    mRootView.showArticleDetail(response.data);
                                }
                            } else {
                                // The status is compared as a string; "-2" selects a fixed message
                                // saying the article was deleted, any other failure a fixed
                                // no-content message.
                                if ("-2".equals(response.status)) {
                                    mRootView.showOperationMessage("该长文章已被删除");
                                } else {
                                    mRootView.showOperationMessage("暂无内容");
                                }
                            }
                        } else {
                            mRootView.showOperationMessage("暂无内容");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the shared handler reports the error, the view gets the localized
                        // load-error text.
                        mRootView.showOperationMessage(context.getString(R.string.error_view_load_error_click_to_refresh));
                    }
                });

    }

    /**
     * Sends an audit decision for a report; status is forwarded as the audit state and also picks
     * the success toast.
     */
    public void auditReport(long articleId, long reportId, int status) {
        OperationLiveParam param = new OperationLiveParam();
        // Both ids come from the global MainApplication instance, not from the caller.
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setReportId(reportId);
        param.setArticleId(articleId);
        param.setAuditState(status);
        mModel.operateLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(mRootView))
                .filter((response) -> {
                    if (response != null && response.isSucc()) {
                        return true;
                    }
                    HToast.showShort(response == null ? application.getString(R.string.data_request_fail)
                            : response.errMsg);
                    return false;
                })
                .subscribe(new ErrorHandleSubscriber<Object>(rxErrorHandler) {
                    @Override
                    public void onNext(Object response) {
                        handleAuditResult((ResponseEntity) response);
                    }

                    public void handleAuditResult(ResponseEntity response) {
                        if (response.isSucc()) {
                            // Status 4 shows the not-passed toast; any other value, e.g. 1, shows
                            // the passed toast before the view is told.
                            if (status == 4) {
                                HToast.showShort(application.getString(R.string.not_pass_success));
                            } else {
                                HToast.showShort(application.getString(R.string.pass_success));
                            }
                            mRootView.onOperationSuccess();
                        }
                    }
                });
    }

    /**
     * Sets or clears the collection mark on a live item; the flag is passed back to the view
     * unchanged.
     */
    public void setLiveCollection(long liveId, boolean isCollection) {
        OperationLiveParam param = new OperationLiveParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setLiveId(liveId);
        param.setCollection(isCollection);
        mModel.cancelLiveOperation(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(rxErrorHandler) {
                    @Override
                    public void onNext(Object response) {
                        handleCollectionResult((ResponseEntity) response);
                    }

                    public void handleCollectionResult(ResponseEntity response) {
                        if (response != null) {
                            if (response.isSucc()) {
                                // On success the server's errMsg is passed as the message text and
                                // may be empty.
                                mRootView.showFollowResult(true, response.errMsg, isCollection);
                            } else {
                                // A rejected reply only toasts and leaves the view untouched; a
                                // null reply instead reports false to the view.
                                HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.dialog_share_collection_fail)
                                        : response.errMsg);
                            }
                        } else {
                            mRootView.showFollowResult(false, application.getString(R.string.dialog_share_collection_fail), isCollection);
                        }
                    }
                });
    }

    public void likeComment(long commentId) {
        // The second constructor argument is fixed at 0L.
        CommentLikeParam param = new CommentLikeParam(commentId, 0L);
        mModel.likeComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(rxErrorHandler) {
                    @Override
                    public void onNext(Object response) {
                        handleLikeResult((CommentLikeResult) response);
                    }

                    public void handleLikeResult(CommentLikeResult response) {
                        if (response != null) {
                            // Success needs both a success status and a non-empty data string;
                            // success with empty data falls to the toast branch.
                            if (response.isSucc() && !TextUtils.isEmpty(response.data)) {
                                mRootView.showLikeResult(true, null);
                            } else {
                                // Custom toast with the comment layout and heart icon; an empty
                                // errMsg becomes the comment_like_already text.
                                HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_zan_heart, TextUtils.isEmpty(response.errMsg)
                                        ? application.getString(R.string.comment_like_already) : response.errMsg
                                        , 1);
                            }
                        } else {
                            // Only a null reply reports a failure to the view.
                            mRootView.showLikeResult(false, application.getString(R.string.comment_like_fail));
                        }
                    }
                });
    }

    public void submitComment(long baseId, String content, int topicType, long replyId) {
        // The first constructor argument is fixed at 0L; base id, content, topic type and reply id
        // are chained onto the param.
        CommentParam param = new CommentParam(0L, baseId).content(content).type(topicType).firstCommentId(replyId);
        mModel.postComment(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(rxErrorHandler) {
                    @Override
                    public void onNext(Object response) {
                        handleCommentResult((ResponseEntity<Long>) response);
                    }

                    public void handleCommentResult(ResponseEntity<Long> response) {
                        if (response != null) {
                            if (response.isSucc()) {
                                // The reply id wins when non-zero, else the base id: replyId 12,
                                // baseId 7 gives 12; replyId 0, baseId 7 gives 7; both 0 skips the
                                // notice.
                                if (0L != replyId) {
                                    mRootView.onCommentPosted(replyId);
                                } else if (0L != baseId) {
                                    mRootView.onCommentPosted(baseId);
                                }
                                // Outcomes use showCollectResult with the server message or a
                                // localized fallback when errMsg is empty.
                                mRootView.showCollectResult(true, TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.comment_comment_success)
                                        : response.errMsg);
                            } else {
                                mRootView.showCollectResult(false, TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.comment_comment_fail)
                                        : response.errMsg);
                            }
                        } else {
                            mRootView.showCollectResult(false, application.getString(R.string.comment_comment_fail));
                        }
                    }
                });
    }
}
