/*
 * Drives the draft list screen: it pages drafts from the model, deletes single drafts and deletes
 * long articles, and reports each outcome to the view. Each public method builds one Rx request on
 * the io scheduler, retries it, delivers results on the main thread and binds the stream through
 * RxLifecycleUtils. Each result arrives as an untyped object in ErrorHandleSubscriber.onNext. It
 * is cast to the expected ResponseEntity or BaseResponse and handed to a local handler, which maps
 * success, failure and empty data onto view callbacks or toasts. The only state kept between calls
 * is the page counter that loadDrafts advances.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.DraftContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.CommonIdParam;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.SimpleListParam;
import net.dravator.brilenor.mvp.model.entity.report.DraftData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;

@ActivityScope
public class ArticlePresenter extends BasePresenter<DraftContract.Model, DraftContract.View2> {
    /**
     * Page number sent with the next draft request. loadDrafts sets it to 1 on refresh and adds
     * one otherwise, so the calls refresh, more, more request pages 1, 2 and 3.
     */
    private int page;
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;

    /**
     * Dagger builds this through ArticlePresenter_Factory. The model and view go to BasePresenter,
     * and the rest are kept for the subscribers and string lookups.
     */
    @Inject
    public ArticlePresenter(DraftContract.Model model, DraftContract.View2 rootView, RxErrorHandler handler, Application application, AppCache appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = appManager;
    }

    @Override
    public void detach() {
        // Drops the error handler, cache and application references held here once the base detach
        // has run.
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * The request page comes from the page field, while pageNum only decides whether results are
     * passed with false (pageNum 1) or true, and which empty-result case applies.
     */
    public void loadDrafts(int pageNum, boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }

        SimpleListParam params = new SimpleListParam();
        // Every draft request asks for 20 items.
        params.setCount(20);
        params.setPage(page);
        // RetryWithDelay(3, 2) resubscribes up to 3 times, 2 seconds apart, before an error
        // reaches the subscriber. hideLoading sits after observeOn, so it runs on the main thread
        // after either completion or error.
        mModel.getDraftList(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    mView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mView.hideLoading();
                }).compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        ResponseEntity<List<DraftData>> entity = (ResponseEntity<List<DraftData>>) o;
                        handleDraftList(entity);
                    }

                    public void handleDraftList(ResponseEntity<List<DraftData>> entity) {
                        // A null or unsuccessful response shows the local empty-data string, never
                        // the server's errMsg.
                        if (entity == null || !entity.isSucc()) {
                            mView.showErrorMessage(application.getString(R.string.dragts_empty_data));
                        } else if (entity.data != null && entity.data.size() > 0) {
                            if (pageNum == 1) {
                                mView.onDraftListLoaded(entity.data, false);
                            } else {
                                mView.onDraftListLoaded(entity.data, true);
                            }
                        } else {
                            // An empty page beyond totalpage on a later load only shows the "show
                            // all" toast. An empty first page clears the list and shows errMsg, or
                            // the empty-data string when errMsg is blank.
                            if (!(pageNum == 1) && pageNum > entity.totalpage) {
                                HToast.showShort(application.getString(R.string.dragts_show_all));
                            } else {
                                // A later page that is empty but still within totalpage falls
                                // through here and changes nothing; for example pageNum 2 with
                                // totalpage 3 and no data sends no callback.
                                if (pageNum == 1) {
                                    mView.onDraftListLoaded(new ArrayList<>(), false);
                                    mView.showErrorMessage(TextUtils.isEmpty(entity.errMsg) ? application.getString(R.string.dragts_empty_data) : entity.errMsg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The view gets the empty-data message before super.onError passes the
                        // throwable on to the RxErrorHandler.
                        mView.showErrorMessage(application.getString(R.string.dragts_empty_data));
                        super.onError(t);
                    }
                });

    }

    /**
     * This request shows no loading indicator. position is echoed back to the view only on
     * success, and every failure passes -1.
     */
    public void deleteDraft(long id, final int position) {
        mModel.deleteDraft(new CommonIdParam(id)).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        handleDeleteResponse(response);
                    }

                    public void handleDeleteResponse(BaseResponse response) {
                        if (response != null) {
                            if (response.isSucc()) {
                                mView.onDeleteResultWithCode(true, null, position);
                                // The success toast uses the server's errMsg when it is non-empty,
                                // otherwise the local success string.
                                HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.dragts_delete_success) : response.errMsg);
                            } else {
                                // A failure message prefers errMsg and falls back to the
                                // delete-fail string when errMsg is empty.
                                mView.onDeleteResultWithCode(false, TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.dragts_delete_fail) : response.errMsg, -1);
                            }
                        } else {
                            mView.onDeleteResultWithCode(false, application.getString(R.string.dragts_delete_fail), -1);
                        }
                    }
                });
    }

    public void deleteLongArticle(long id) {
        LongArticleDeleteParam params = new LongArticleDeleteParam().Id(id);
        mModel.deleteLongArticle(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    mView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mView.hideLoading();
                }).compose(RxLifecycleUtils.bindLifecycle(mView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        ResponseEntity<LongArticleData> entity = (ResponseEntity<LongArticleData>) o;
                        handleLongArticleResult(entity);
                    }

                    public void handleLongArticleResult(ResponseEntity<LongArticleData> entity) {
                        // A successful response whose data is null sends no onDeleteResult
                        // callback. A success otherwise passes errMsg as the message, which may be
                        // null.
                        if (entity != null) {
                            if (entity.isSucc()) {
                                if (entity.data != null) {
                                    mView.onDeleteResult(true, entity.errMsg);
                                }
                            } else {
                                mView.onDeleteResult(false, entity.errMsg);
                            }
                        } else {
                            mView.onDeleteResult(false, null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Here super.onError runs first, then the view gets a failed result
                        // carrying the throwable's message.
                        super.onError(t);
                        mView.onDeleteResult(false, t.getMessage());
                    }
                });

    }
}
