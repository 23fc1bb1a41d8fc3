/*
 * Declares saving and deleting a long article: both model calls return
 * ResponseEntity<LongArticleData>, while the view shows the saved data but gets only a boolean for
 * deletion.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleParam;

public interface LongArticleEditContract {

    interface View2 extends IView {

        void showSavedArticle(LongArticleData data);

        void showDeleteResult(boolean success);

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<LongArticleData>> saveLongArticle(LongArticleParam param);

        /**
         * Delete yields the same payload type as save, though the view's delete callback takes
         * only a success flag.
         */
        Observable<ResponseEntity<LongArticleData>> deleteLongArticle(LongArticleDeleteParam param);

    }

}
