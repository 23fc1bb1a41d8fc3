/*
 * Declares a model for drafts and long articles and a view that shows them. The model loads a
 * List<DraftData> by SimpleListParam, deletes a draft by CommonIdParam and deletes a long article,
 * each through an RxJava Observable. The view gets draft batches and delete outcomes.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.CommonIdParam;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.SimpleListParam;
import net.dravator.brilenor.mvp.model.entity.report.DraftData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;

public interface DraftContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<List<DraftData>>> getDraftList(SimpleListParam data);

        Observable<BaseResponse> deleteDraft(CommonIdParam data);

        /**
         * Deleting a long article emits ResponseEntity<LongArticleData>, while deleteDraft emits a
         * plain BaseResponse.
         */
        Observable<ResponseEntity<LongArticleData>> deleteLongArticle(LongArticleDeleteParam data);
    }

    interface View2 extends IView {

        /**
         * Unlike the list callbacks in the other contracts, there is no isCurrentPageEmpty flag
         * here.
         */
        void onDraftListLoaded(List<DraftData> items, boolean isLoadMore);

        void onDeleteResult(boolean isSuccess, String message);

        void showErrorMessage(String errorMsg);

        /**
         * Like onDeleteResult, plus an int code for the caller to pass through.
         */
        void onDeleteResultWithCode(boolean isSuccess, String message, int code);
    }
}
