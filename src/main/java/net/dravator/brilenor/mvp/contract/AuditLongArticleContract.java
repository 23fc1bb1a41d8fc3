/*
 * Pairs a model that fetches a paged list of AuditLongArticleListData with a view that gets those
 * items or error text. The model takes a SimpleListParam and returns an RxJava Observable wrapping
 * a ListResponseEntity.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.SimpleListParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditLongArticleListData;

public interface AuditLongArticleContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ListResponseEntity<AuditLongArticleListData>> getAuditArticleList(SimpleListParam params);
    }

    interface View2 extends IView {

        void showErrorMessage(String message);

        /**
         * Each batch of items comes with two flags, isLoadMore and isCurrentPageEmpty, which the
         * caller sets per batch.
         */
        void onAuditListLoaded(List<AuditLongArticleListData> items, boolean isLoadMore, boolean isCurrentPageEmpty);

        void onAuditActionFailed(String message);
    }
}
