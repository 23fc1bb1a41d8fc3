/*
 * Declares a model that loads comments, likes one and posts one, each as an RxJava Observable. It
 * pairs that model with a view told of loaded batches, like results, removed comments and posted
 * comments or replies.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListData;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;

public interface CommentContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * The list arrives as a ResponseEntity holding a CommentListData, not as a
         * ListResponseEntity of items.
         */
        Observable<ResponseEntity<CommentListData>> getCommentList(CommentListParam params);

        Observable<CommentLikeResult> likeComment(CommentLikeParam params);

        /**
         * The payload is a Long, the same type as the replyId later handed to onReplyPosted.
         */
        Observable<ResponseEntity<Long>> postComment(CommentParam params);
    }

    interface View2 extends IView {

        void onCommentListLoaded(List<CommentData> items, boolean isLoadMore, boolean isCurrentPageEmpty);

        void onLikeResult(boolean isCancel, String message);

        void onCommentRemoved(long id);

        void onCommentPosted();

        void onReplyPosted(long replyId, String content);

        /**
         * One callback serves both posting paths; isReply tells which one produced the message.
         */
        void onPostResult(boolean isReply, String message);
    }
}
