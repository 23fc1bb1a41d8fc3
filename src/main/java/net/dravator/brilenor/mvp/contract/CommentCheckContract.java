/*
 * Declares the data calls and view callbacks for checking comments. The model updates a notify
 * count, fetches keyword-matched comments as ListResponseEntity<CommentData>, checks one comment
 * and deletes one, each through an RxJava Observable. The view gets list batches, results for
 * single comments keyed by a long id, and outcomes as a boolean plus a message.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.CommentCheckEntity;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.CommentCheckParam;
import net.dravator.brilenor.mvp.model.entity.notify.CommentManagerDeleteParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyKeyWordListParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;

public interface CommentCheckContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<BaseResponse> updateNotifyCount(NotifyUpdateNumParam params);

        Observable<ListResponseEntity<CommentData>> getKeywordCommentList(NotifyKeyWordListParam params);

        /**
         * checkComment emits a CommentCheckEntity, while the other two write calls here emit a
         * plain BaseResponse.
         */
        Observable<CommentCheckEntity> checkComment(CommentCheckParam params);

        Observable<BaseResponse> deleteComment(CommentManagerDeleteParam data);
    }

    interface View2 extends IView {

        void onCommentListLoaded(List<CommentData> items, boolean isLoadMore, boolean isCurrentPageEmpty);

        /**
         * Both callbacks take the comment's long id, so the view finds the affected row by id, not
         * by list position.
         */
        void onCommentChecked(long id);

        void onCommentIgnored(long id);

        void onOperationResult(boolean checked, String message);

        void onCheckComplete();

        void onCheckStatusChanged(boolean isCheck);

        /**
         * Takes no arguments, unlike the other per-comment callbacks, which carry an id.
         */
        void onDeleteSuccess();
    }
}
