/*
 * Declares the system message view callbacks and model calls: paged loading of SystemMessage
 * items, clearing and reading all messages, and organization membership actions. Results use three
 * envelopes: ListResponseEntity for the list, a raw ResponseEntity for clear, read-all and
 * updateOrgUser, and BaseResponse for the two institution calls.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.SystemMessage;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.ApplyInstitutionParam;

public interface SystemMessageContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Takes both a position and a size as ints, so one item can be handled with the list size
         * at hand.
         */
        void showMessagePosition(int position, int size);

        void showUnreadCount(int count);

        void showMessageLoading(boolean state);

        /**
         * Takes the list from getSystemMessages along with isLoadMore and isMore paging flags.
         */
        void showSystemMessages(List<SystemMessage> messages, boolean isLoadMore, boolean isMore);

        void showMessageCount(int count);
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */

        Observable<ListResponseEntity<SystemMessage>> getSystemMessages(BaseListParam config);

        /**
         * clearMessages and readAllMessages take no parameter and emit a raw ResponseEntity with
         * no typed payload.
         */
        Observable<ResponseEntity> clearMessages();

        Observable<ResponseEntity> readAllMessages();

        Observable<ResponseEntity> updateOrgUser(AddOrDelOrgUserParam params);

        /**
         * cancelInstitutionApply and applyInstitution take the same ApplyInstitutionParam and both
         * emit BaseResponse.
         */
        Observable<BaseResponse> cancelInstitutionApply(ApplyInstitutionParam params);

        Observable<BaseResponse> applyInstitution(ApplyInstitutionParam params);
    }
}
