/*
 * Declares a model for correspondent data and a view that shows it. The model updates a count,
 * fetches a ListResponseEntity<CorrespondentData> by NotifyKeyWordListParam, and submits or
 * cancels an application. The view gets list batches, submit success, outcome messages and count
 * updates as two ints.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.CorrespondentApplicationParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyKeyWordListParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.user.CorrespondentData;

public interface CorrespondentContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<BaseResponse> updateCorrespondentCount(NotifyUpdateNumParam data);

        Observable<ListResponseEntity<CorrespondentData>> getCorrespondentList(NotifyKeyWordListParam params);

        /**
         * Submit and cancel take the same CorrespondentApplicationParam and both emit
         * BaseResponse. Only which method is called tells them apart.
         */
        Observable<BaseResponse> submitCorrespondentApplication(CorrespondentApplicationParam params);

        Observable<BaseResponse> cancelCorrespondentApplication(CorrespondentApplicationParam params);
    }

    interface View2 extends IView {

        void onCorrespondentListLoaded(List<CorrespondentData> items, boolean isLoadMore, boolean isCurrentPageEmpty);

        void onSubmitSuccess();

        /**
         * isSubmit marks whether the message belongs to a submit or to a cancel.
         */
        void onOperationResult(boolean isSubmit, String message);

        void onCountUpdated(int code, int id);

        void initEmptyLayout();
    }
}
