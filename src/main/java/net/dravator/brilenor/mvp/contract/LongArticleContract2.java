/*
 * Declares long-article detail. The model loads the article by LongArticleDetailParam, lists and
 * posts comments, likes comments and runs an OperationLiveParam operation. The view renders the
 * article, its manuscript and content blocks, comments, the comment count, and like or favorite
 * outcomes. Comment results carry an isRefresh flag, and errors on comments have their own message
 * callback.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListData;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;

public interface LongArticleContract2 {

    interface View2 extends IView {

        void showArticleEmpty();

        void showManuscript(Manuscript manuscript);

        void showArticleContents(List<LongArticleContentData> contents);

        void showLongArticle(LongArticleData longArticle);

        void showComments(List<CommentData> comments, boolean isRefresh);

        void showLikeResult(boolean isLiked, String destMsg);

        /**
         * Differs from showLikeResult by an extra flag that tells whether the outcome came from a
         * like or from another operation.
         */
        void showOperationResult(boolean isLiked, String destMsg, boolean isLikeOperation);

        /**
         * Takes a long, the same type as the payload returned by postComment.
         */
        void showCommentCount(long count);

        void showCommentError(String msg);

        void showFavoriteResult(boolean isFavorite, String desc);

        void finishRefresh();

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * Returns a raw ResponseEntity with no payload type, so any payload can only be treated as
         * Object.
         */
        Observable<ResponseEntity> operateLive(OperationLiveParam param);

        Observable<CommentLikeResult> likeComment(CommentLikeParam param);

        /**
         * The view takes List<CommentData>, not CommentListData, so this result is not passed to
         * showComments unchanged.
         */
        Observable<ResponseEntity<CommentListData>> getComments(CommentListParam param);

        Observable<ResponseEntity<Long>> postComment(CommentParam param);

        Observable<ResponseEntity<LongArticleData>> getLongArticleDetail(LongArticleDetailParam param);

    }

}
