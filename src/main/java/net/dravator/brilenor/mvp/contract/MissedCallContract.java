/*
 * Declares the model and view for the missed video call list. The model pages through missed
 * calls, updates a notification count, and asks for a call-back result for a user and
 * organisation. The view shows that result for a list position, an empty message, or a page of
 * calls.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import java.util.List;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.MissVideoCallData;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallBackResult;

public interface MissedCallContract {
    interface MissedCallModel extends Model {
        /**
         * page selects which page of missed calls to fetch.
         */
        Observable<ListResponseEntity<MissVideoCallData>> getMissedCalls(int page);
        Observable<BaseResponse> updateNotifyNum(NotifyUpdateNumParam param);
        Observable<ResponseEntity<VideoCallBackResult>> getCallBackResult(long userId, long orgId);
    }
    interface MissedCallView extends IView {
        void showCallBackResult(VideoCallBackResult callResult, int position);
        void showEmptyMessage(String message);
        void showMissedCalls(List<MissVideoCallData> missVideoCallDatas, boolean isRefresh, boolean hasMore);
    }
}
