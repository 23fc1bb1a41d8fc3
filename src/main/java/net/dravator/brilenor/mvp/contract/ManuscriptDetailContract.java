/*
 * Declares manuscript detail. The model loads a Manuscript by LiveDetailParam, pages its comments
 * as a ListResponseEntity of Manuscript.CommentInfo, posts comments and likes them. The view shows
 * the manuscript and comments with isRefresh flags, plus the like count, liked state and comment
 * posting outcomes.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.LiveDetailParam;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;

public interface ManuscriptDetailContract {

    interface View2 extends IView {

        void showManuscript(Manuscript manuscript, boolean isRefresh);

        void showComments(List<Manuscript.CommentInfo> comments, boolean isRefresh);

        /**
         * Like count and liked state are set apart from showLikeResult, which also carries a
         * message.
         */
        void showLikeCount(long likeCount);

        void setLiked(boolean isLiked);

        void showLikeResult(boolean isLiked, String desc);

        /**
         * Receives the posted text, not the Long payload that postComment returns.
         */
        void showCommentPosted(String commentContent);

        void finishComment();

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<Manuscript>> getManuscriptDetail(LiveDetailParam param);

        Observable<CommentLikeResult> likeComment(CommentLikeParam param);

        /**
         * Uses ListResponseEntity here, unlike LongArticleContract2, which wraps comments in
         * CommentListData.
         */
        Observable<ListResponseEntity<Manuscript.CommentInfo>> getComments(CommentListParam param);

        Observable<ResponseEntity<Long>> postComment(CommentParam param);

    }

}
