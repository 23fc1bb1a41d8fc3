/*
 * Pairs an article detail view with a model whose five calls each return an RxJava Observable.
 * Results map onto the view callbacks by type: the RichTextLongArticleData payload suits
 * showArticleDetail, and the Long inside postComment's ResponseEntity suits onCommentPosted's long
 * id.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;
import net.dravator.brilenor.mvp.model.entity.report.RichTextLongArticleData;

public interface ArticleDetailContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        void showArticleDetail(RichTextLongArticleData data);

        void showCollectResult(boolean success, String message);

        void showOperationMessage(String message);

        void onOperationSuccess();

        /**
         * The id is a primitive long, so the boxed Long from postComment must be unwrapped first;
         * unboxing a null Long would throw a NullPointerException.
         */
        void onCommentPosted(long id);

        void showFollowResult(boolean follow, String message, boolean refreshList);

        void showLikeResult(boolean like, String message);

    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */
        Observable<ResponseEntity<RichTextLongArticleData>> getArticleDetail(LongArticleDetailParam params);

        Observable<ResponseEntity<Long>> postComment(CommentParam params);

        /**
         * The emitted value is CommentLikeResult itself rather than a ResponseEntity envelope,
         * unlike every other call in this model.
         */
        Observable<CommentLikeResult> likeComment(CommentLikeParam params);

        /**
         * operateLive and cancelLiveOperation take the same OperationLiveParam and return a raw
         * ResponseEntity, so callers get no typed payload and read only the envelope.
         */
        Observable<ResponseEntity> operateLive(OperationLiveParam params);

        Observable<ResponseEntity> cancelLiveOperation(OperationLiveParam params);
    }
}
