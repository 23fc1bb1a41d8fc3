/*
 * Declares publishing. The model uploads files and attachments as streams of upload progress,
 * submits or updates news with one UpdateNewParam type, and adds a sensitive word. The view
 * manages an UploadMedia list, progress text, the resulting image, video and cover URLs, errors
 * and completion. Unlike the other contracts here, its view interface is named View.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.live.AddFilterSensitiveWord;
import net.dravator.brilenor.mvp.model.entity.live.UpdateNewParam;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;

public interface PublishContract {

    interface View extends IView {

        void showMediaList(List<UploadMedia> mediaList);

        void addMedia(UploadMedia media);

        void updateMediaProgress(UploadMedia media, String progress);

        /**
         * Together with showMediaList and appendMediaList, this gives three ways to change the
         * media list: replace it, empty it or extend it.
         */
        void clearMedia();

        void appendMediaList(List<UploadMedia> mediaList);

        void finishPublish();

        void showImageUrl(String imageUrl);

        void showVideoUrl(String videoUrl);

        void showCoverUrl(String coverUrl);

        void showUploadError(String message);

        void showSuccessMessage(String message);

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<OssUploader.UploadProgress> uploadFile(String path);

        /**
         * Submit and update share one parameter type, so the same UpdateNewParam shape serves both
         * calls.
         */
        Observable<BaseResponse> submitNews(UpdateNewParam param);

        Observable<BaseResponse> updateNews(UpdateNewParam param);

        Observable<BaseResponse> addSensitiveWord(AddFilterSensitiveWord param);

        /**
         * Has the same progress stream type as uploadFile, but is kept as a separate call for
         * attachments.
         */
        Observable<OssUploader.UploadProgress> uploadAttachment(String path);

    }

}
