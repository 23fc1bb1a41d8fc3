/*
 * Declares a model that loads one LongArticleData by LongArticleDetailParam and runs an operation
 * on an article. The view has separate callbacks for the whole article, for a
 * List<LongArticleContentData>, for operation success and for error text.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;

public interface LongArticleContract {


    interface Model extends com.dravator.xinhuasdk.mvp.Model {
        Observable<ResponseEntity<LongArticleData>> getArticleDetail(LongArticleDetailParam params);

        /**
         * Reuses OperationLiveParam, the type LiveContract's operateLive takes, and emits a raw
         * ResponseEntity.
         */
        Observable<ResponseEntity> operateArticle(OperationLiveParam params);
    }

    interface View2 extends IView {

        void onArticleLoaded(LongArticleData result);

        void showErrorMessage(String message);

        void onContentLoaded(List<LongArticleContentData> items);

        void onOperationSuccess();
    }
}
