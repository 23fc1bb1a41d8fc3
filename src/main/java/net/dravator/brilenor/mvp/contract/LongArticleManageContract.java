/*
 * Declares the view callbacks and model calls for managing long articles and live posts: loading
 * an article, collecting, ending, auditing, topping and deleting lives, approving comments and
 * deleting articles. Every call except getLongArticle returns a raw ResponseEntity, so that call
 * alone emits a typed payload.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.notify.CommentApproveParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleParam;

public interface LongArticleManageContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        void onLoadComplete();

        void showApproveResult(boolean approve, String message);

        void onApproveSuccess();

        void showTabIndex(int index);

        void showDeleteProgress(boolean state);

        void onArticleDeleted();

    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */

        Observable<ResponseEntity> collectLive(OperationLiveParam liveId);

        /**
         * endLive, auditLive and topLive mirror collectLive: the same OperationLiveParam in, a raw
         * ResponseEntity out; the parameter named liveId is the whole param object.
         */
        Observable<ResponseEntity> endLive(OperationLiveParam liveId);

        Observable<ResponseEntity> auditLive(OperationLiveParam liveId);

        Observable<ResponseEntity> topLive(OperationLiveParam liveId);

        /**
         * The only call in this model that takes a CommentApproveParam.
         */
        Observable<ResponseEntity> approveComment(CommentApproveParam param);

        /**
         * Deleting an article uses its own LongArticleDeleteParam, unlike deleteLive, which takes
         * the OperationLiveParam shared with the live calls.
         */
        Observable<ResponseEntity> deleteLongArticle(LongArticleDeleteParam params);

        /**
         * Takes the same param type as the calls above.
         */
        Observable<ResponseEntity> deleteLive(OperationLiveParam params);


        /**
         * Its ResponseEntity carries a typed LongArticleData payload.
         */
        Observable<ResponseEntity<LongArticleData>> getLongArticle(LongArticleParam config);
    }
}
