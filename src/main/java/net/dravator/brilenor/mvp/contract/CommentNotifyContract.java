/*
 * Declares the view callbacks and RxJava model calls for a received-comments notification screen:
 * fetching received comments, sending a comment and updating a notification count. The fetched
 * list comes wrapped in ResponseEntity and reaches the view through showReceivedComments together
 * with two paging flags.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentData;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.ReceivedCommentsParam;

public interface CommentNotifyContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {
        void showNotice(String message);

        void showProgressBar(boolean state);

        /**
         * Takes the unwrapped list from getReceivedComments, plus the booleans isLoadMore and
         * isMore that travel with each page.
         */
        void showReceivedComments(List<ReceivedCommentData> data, boolean isLoadMore, boolean isMore);

        /**
         * Takes a raw ResponseEntity, while sendComment emits one typed with a Long payload, so
         * this callback sees only the envelope plus an approve flag.
         */
        void showCommentResult(ResponseEntity data, boolean approve);
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */

        Observable<BaseResponse> updateNotifyNum(NotifyUpdateNumParam params);


        Observable<ResponseEntity<Long>> sendComment(CommentParam params);

        Observable<ResponseEntity<List<ReceivedCommentData>>> getReceivedComments(ReceivedCommentsParam config);
    }
}
