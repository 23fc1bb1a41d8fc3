/*
 * Declares both sides of feedback submission: a model that uploads a file path and posts a
 * FeedbackParam through RxJava Observables, and a view that is told of attachments, upload
 * progress and the submit outcome.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.FeedbackParam;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;

public interface FeedbackContract {

    interface View2 extends IView {

        void showFeedbackSuccess();

        void showFeedbackError();

        void showAttachment(UploadMedia media);

        void showAttachmentProgress(UploadMedia media, String progress);

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * Returns an Observable of progress values rather than one result, so a single upload can
         * report several steps.
         */
        Observable<OssUploader.UploadProgress> uploadFile(String path);

        Observable<BaseResponse> submitFeedback(FeedbackParam param);

    }

}
