/*
 * Backs a long-article editing screen. It picks the delete-confirmation text for an item type and
 * removes an article through one of two model calls. deleteLongArticle sends new articles to the
 * model's deleteLongArticle and all others to saveLongArticle with only the id set. Both chains
 * show loading while running, hide it in doFinally and use identical response handling. Success
 * with a payload passes the returned article to showSavedArticle, while a server failure, a null
 * response or an error each end in showDeleteResult(true).
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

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
import net.dravator.brilenor.mvp.contract.LongArticleEditContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleParam;

@ActivityScope
public class LongArticlePresenter extends BasePresenter<LongArticleEditContract.Model, LongArticleEditContract.View2> {
    /**
     * Handed to each ErrorHandleSubscriber created here and cleared in detach().
     */
    private RxErrorHandler errorHandler;
    /**
     * Used by getDeleteHint to load resource strings, so that method needs to run before detach().
     */
    private Application application;
    private AppCache dataManager;

    /**
     * The generated LongArticlePresenterFactory passes the arguments in this order.
     */
    @Inject
    public LongArticlePresenter(LongArticleEditContract.Model model, LongArticleEditContract.View2 rootView, RxErrorHandler handler,
                                Application application, AppCache dataManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        // The base detach runs first, then the injected references are released.
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    // The hint text depends on the item's view type
    public String getDeleteHint(int itemViewType) {
        String deleteContent = "";
        // Values 1, 8 and 4 select the picture, video and live prompts. Value 32 and any other
        // value fall back to the content prompt. For example, 8 returns
        // long_article_dialog_delete_video. Every branch assigns a string, so the empty initial
        // value is never returned.
        switch (itemViewType) {
            case 1:
                deleteContent = application.getString(R.string.long_article_dialog_delete_picture);
                break;
            case 8:
                deleteContent = application.getString(R.string.long_article_dialog_delete_video);
                break;
            case 4:
                deleteContent = application.getString(R.string.long_article_dialog_delete_live);
                break;
            case 32:
                deleteContent = application.getString(R.string.long_article_dialog_delete_content);
                break;
            default:
                deleteContent = application.getString(R.string.long_article_dialog_delete_content);
                break;
        }
        return deleteContent;
    }

    public void deleteLongArticle(long articleId, boolean isNew) {
        // For new articles the id-based delete is used, and the return keeps the save request from
        // also being sent.
        if (isNew) {
            deleteLongArticleById(articleId);
            return;
        }
        // For other articles a save request carrying only the id, through liveId, is sent instead.
        LongArticleParam param = new LongArticleParam().liveId(articleId);
        model.saveLongArticle(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object entityResponseEntity) {
                        handleResponse((ResponseEntity<LongArticleData>) entityResponseEntity);
                    }

                    public void handleResponse(ResponseEntity<LongArticleData> entity) {
                        if (entity != null) {
                            if (entity.isSucc()) {
                                // Success with null data leads to no view call at all.
                                if (entity.data != null) {
                                    view.showSavedArticle(entity.data);
                                }
                            } else {
                                // A server failure also calls showDeleteResult with true.
                                view.showDeleteResult(true);
                            }
                        } else {
                            view.showDeleteResult(true);
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        // The error goes to the shared handler before the view is told.
                        super.onError(t);
                        view.showDeleteResult(true);
                    }
                });
    }

    private void deleteLongArticleById(long liveId) {
        // The only field set on the delete request is the id, passed through Id().
        LongArticleDeleteParam param = new LongArticleDeleteParam().Id(liveId);
        model.deleteLongArticle(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.hideLoading())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object entityResponseEntity) {
                        handleResponse((ResponseEntity<LongArticleData>) entityResponseEntity);
                    }

                    // The branches match deleteLongArticle's handler. The payload goes to
                    // showSavedArticle, and every failure path calls showDeleteResult(true).
                    public void handleResponse(ResponseEntity<LongArticleData> entity) {
                        if (entity != null) {
                            if (entity.isSucc()) {
                                if (entity.data != null) {
                                    view.showSavedArticle(entity.data);
                                }
                            } else {
                                view.showDeleteResult(true);
                            }
                        } else {
                            view.showDeleteResult(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // As in the other chain, the shared handler sees the error before the
                        // view.
                        super.onError(t);
                        view.showDeleteResult(true);
                    }
                });
    }
}
