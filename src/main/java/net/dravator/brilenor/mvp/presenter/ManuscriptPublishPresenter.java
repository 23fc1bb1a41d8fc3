/*
 * Drives the manuscript publish screen. It uploads a cover and lists of local images or videos,
 * builds an UpdateNewParam from a Manuscript draft, and either updates an existing item or submits
 * a new one. It also runs a sensitive-word check whose reply decides whether publishing finishes.
 * The type field, set through setType, chooses the update path at -1 and the submit path
 * otherwise, and fillParams also branches on it. Image and video uploads write server paths into
 * each UploadMedia and record in uploadKind which kind finished last, which updateManuscript reads
 * when submitting.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.OssUploader.UploadProgress;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.PublishContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.live.AddFilterSensitiveWord;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.live.UpdateNewParam;
import net.dravator.brilenor.mvp.model.entity.report.MediaParam;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;

@ActivityScope
public class ManuscriptPublishPresenter extends BasePresenter<PublishContract.Model, PublishContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appConfig;
    /**
     * -1 selects updateNews in updateManuscript and the report-aware branch in fillParams; any
     * other value submits a new item.
     */
    private int type;
    /**
     * Last object key seen while uploading the cover, prefixed with a slash; passed to the view
     * when the upload completes.
     */
    private String coverUrl;
    /**
     * Counts finished image uploads for the current uploadImages call; reset at its start.
     */
    private int uploadedCount;
    /**
     * Zero until an upload batch finishes, then 1 after images and 8 after videos;
     * updateManuscript blanks the video URL for 1 and empties the pictures for 8.
     */
    private int uploadKind;

    @Inject
    public ManuscriptPublishPresenter(PublishContract.Model model, PublishContract.View rootView
            , RxErrorHandler handler, Application application, AppCache appConfig) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appConfig = appConfig;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appConfig = null;
        this.application = null;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void uploadCover(String localCover) {
        view.showLoading();
        model.uploadFile(localCover)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<UploadProgress>(errorHandler) {
                    @Override
                    public void onNext(@NonNull UploadProgress uploadProgress) {
                        handleProgress(uploadProgress);
                    }

                    // Each progress event overwrites coverUrl and passes the percentage text, e.g.
                    // 30% for 300 of 1000 bytes, to view.showUploadError.
                    void handleProgress(UploadProgress status) {
                        coverUrl = "/" + status.objectKey;
                        long percent = status.currentSize * 100L / status.totalSize;
                        view.showUploadError(percent + "%");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showSuccessMessage(coverUrl);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the error to the injected RxErrorHandler before
                        // loading is hidden and the failure toast is shown.
                        super.onError(t);
                        view.hideLoading();
                        HToast.showShort(application.getString(R.string.upload_cover_fail));
                    }
                });
    }

    public void saveManuscript(int type, Manuscript temp, List<MediaParam> reportMediaData) {
        String event = "edit_save";
        // The analytics id is the live id for a live draft and the report id otherwise, made a
        // string by concatenation.
        String id = (temp.isLiveNew() ? (temp.getLiveId() + "") : ((temp.getReportId() + "")));
        AnalyticsManager.getInstance().onEventWithParams(event, EventParams.buildResult(id, temp.getResourcesType() + ""));
        String cover = temp.getCover();
        // Only a non-null empty media list blanks the cover; a null list keeps the draft's cover.
        if (reportMediaData != null && reportMediaData.size() == 0) {
            cover = "";
        }
        UpdateNewParam param = new UpdateNewParam(type)
                .topic(temp.getLiveTitle())
                .cover(cover)
                .videoUrl(temp.getPlayUrl())
                .screenRatio(temp.getVideoRatio())
                .pictures(reportMediaData);
        // The type argument feeds the param constructor and the default label, while the branch in
        // updateManuscript depends on the field set through setType.
        fillParams(type, temp, param);
        updateManuscript(param);
    }

    public void updateManuscript(UpdateNewParam param) {
        // Updating an existing item; the request is retried up to 3 times with a 2 second delay
        // before an error reaches errorHandler.
        if (type == -1) {
            model.updateNews(param)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindLifecycle(view))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                        @Override
                        public void onNext(@NonNull BaseResponse baseResponse) {
                            handleResponse(baseResponse);
                        }

                        void handleResponse(@NonNull BaseResponse response) {
                            // On success the view's media is cleared; otherwise the server's
                            // errMsg is shown, or a fixed message when it is empty.
                            if (response != null && response.isSucc()) {
                                view.clearMedia();
                            } else {
                                HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.update_fail) : response.errMsg);
                            }
                        }
                    });
        } else {
            // With uploadKind at 8 the picture list is replaced by an empty one, at 1 the video
            // URL is blanked, and at 0 both are sent as built.
            if (uploadKind == 8) {
                param.pictures = new ArrayList<>();
            }
            if (uploadKind == 1) {
                param.videoUrl = "";
            }
            // The field type is applied here, after the constructor's type, before the chained
            // builder calls complete the param.
            param.type(type);
            param.imageList().remark().video();
            model.submitNews(param)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindLifecycle(view))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                        @Override
                        public void onNext(@NonNull BaseResponse baseResponse) {
                            handleResponse(baseResponse);
                        }

                        void handleResponse(@NonNull BaseResponse response) {
                            if (response != null && response.isSucc()) {
                                view.clearMedia();
                            } else {
                                HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.update_fail) : response.errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Inverse of typeToLabel: maps each of the three labels to 1, 4 or 8 and any other text to 0,
     * so a non-zero result means the content is only a default label. The switch needs a non-null
     * string; callers check for empty text first or pass a label.
     */
    private int typeCodeOf(String type) {
        int typeCode = 0;
        switch (type) {
            case "发布图片":
                typeCode = 1;
                break;

            case "发布直播":
                typeCode = 4;
                break;

            case "发布视频":
                typeCode = 8;
                break;
        }
        return typeCode;
    }

    /**
     * Same flow as saveManuscript for a video draft: adds the capture time and location, keeps the
     * draft's cover unchanged, sends no picture list and logs no analytics event.
     */
    public void saveVideo(int type, Manuscript temp, long createTime, String location) {
        UpdateNewParam param = new UpdateNewParam(type)
                .topic(temp.getLiveTitle())
                .cover(temp.getCover())
                .videoUrl(temp.getPlayUrl())
                .screenRatio(temp.getVideoRatio())
                .videoCreateTime(createTime)
                .videoLocation(location);
        fillParams(type, temp, param);
        updateManuscript(param);
    }

    public void fillParams(int type, Manuscript temp, UpdateNewParam param) {
        // A new report draft sends 0 as its live id; any other draft keeps its own live id.
        if (temp.isReportNew()) {
            param.liveId = 0;
        } else {
            param.liveId = temp.getLiveId();
        }
        // New submission: content comes from the live digest and falls back to the label for type
        // when both content and topic are empty.
        if (this.type != -1) {
            param.reportId = 0;
            param.content = temp.getLiveDigest();
            if (TextUtils.isEmpty(param.content) && TextUtils.isEmpty(param.topic)) {
                param.content = typeToLabel(type);
            }
            // Content that is only one of the labels, with no topic, is swapped for the current
            // type's label, e.g. the video label with type 1 becomes the image label.
            if (TextUtils.isEmpty(param.topic) && !TextUtils.isEmpty(param.content) && typeCodeOf(param.content) != 0) {
                param.content = typeToLabel(type);
            }
        } else {
            if (temp.isLiveNew()) {
                param.reportId = 0;
                param.content = temp.getLiveDigest();
                if (TextUtils.isEmpty(param.content) && TextUtils.isEmpty(param.topic)) {
                    param.content = typeToLabel(type);
                }
                if (TextUtils.isEmpty(param.topic) && !TextUtils.isEmpty(param.content) && typeCodeOf(param.content) != 0) {
                    param.content = typeToLabel(type);
                }
            } else {
                // Existing report: a label in the digest is replaced whether or not a topic is
                // set, and a type other than 1, 4 or 8 leaves the content empty.
                param.reportId = temp.getReportId();
                param.content = temp.getReportDigest();
                if (TextUtils.isEmpty(param.content)) {
                    param.content = typeToLabel(type);
                }
                if (typeCodeOf(param.content) != 0) {
                    param.content = typeToLabel(type);
                }
            }
        }
        // If the package cannot be found, the stack trace is printed and appVersion is sent as
        // null.
        String versionName = null;
        try {
            versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        param.appVersion = versionName;
    }

    private int countLocalMedia(List<UploadMedia> list) {
        int delta = 0;
        for (UploadMedia media : list) {
            if (!TextUtils.isEmpty(media.getPath())
                    && !media.getPath().startsWith("http")) {
                delta++;
            }
        }
        return delta;
    }

    public void uploadImages(List<UploadMedia> list, int action) {
        // len is fixed before any upload starts and is compared with uploadedCount in each
        // completion.
        final int len = countLocalMedia(list);
        uploadedCount = 0;
        int realLength = 0;
        for (UploadMedia mediaFile : list) {
            if (!TextUtils.isEmpty(mediaFile.getPath())
                    && !mediaFile.getPath().startsWith("http")) {
                final UploadMedia media = mediaFile;
                // Each local file starts its own upload, and completions arrive in any order on
                // the main thread.
                model.uploadFile(mediaFile.getPath())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindUntilActivityDestroy(view))
                        .subscribe(new LoggingObserver() {
                            @Override
                            public void onNext(@NonNull Object result) {
                                handleProgress(((UploadProgress) result));
                            }

                            void handleProgress(UploadProgress status) {
                                media.setUploadUrl("/" + status.objectKey);
                                long percent = status.currentSize * 100L / status.totalSize;
                                view.updateMediaProgress(media, percent + "%");
                            }

                            @Override
                            public void onComplete() {
                                uploadedCount++;
                                media.setUploaded(true);
                                boolean isFinish = true;
                                for (UploadMedia mediaFile : list) {
                                    // Like countLocalMedia, this skips entries with an empty or
                                    // null path.
                                    if (!TextUtils.isEmpty(mediaFile.getPath())
                                            && !mediaFile.getPath().startsWith("http")) {
                                        isFinish &= mediaFile.isUploaded();
                                    }
                                }
                                // Flags are not cleared at the start of this method, so the
                                // counter also confirms that every upload started by this call has
                                // completed.
                                if (isFinish && len == uploadedCount) {
                                    uploadKind = 1;
                                    dispatchUploadResult(list, action);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A failed upload is handed back to the view and never counts as
                                // completed, so dispatchUploadResult is not reached for this
                                // batch.
                                view.addMedia(media);
                                view.hideLoading();
                                HToast.showShort(application.getString(R.string.upload_fail));
                            }
                        });
            } else {
                // Remote entries are only counted, and this branch dispatches only when every
                // entry is remote; otherwise a completion dispatches. An empty list dispatches
                // nothing.
                realLength++;
                if (realLength == list.size()) {
                    dispatchUploadResult(list, action);
                }
            }
        }
    }

    /**
     * Same flow as uploadImages but through uploadAttachment and without a completion counter, so
     * it relies on the isUploaded flags alone, and it sets uploadKind to 8.
     */
    public void uploadVideos(List<UploadMedia> list, int action) {
        int realLength = 0;
        for (UploadMedia mediaFile : list) {
            if (!TextUtils.isEmpty(mediaFile.getPath())
                    && !mediaFile.getPath().startsWith("http")) {
                final UploadMedia media = mediaFile;
                model.uploadAttachment(mediaFile.getPath())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindUntilActivityDestroy(view))
                        .subscribe(new LoggingObserver() {
                            @Override
                            public void onNext(@NonNull Object result) {
                                handleProgress((UploadProgress) result);
                            }

                            void handleProgress(UploadProgress status) {
                                media.setUploadUrl("/" + status.objectKey);
                                long percent = status.currentSize * 100L / status.totalSize;
                                view.updateMediaProgress(media, percent + "%");
                            }

                            @Override
                            public void onComplete() {
                                media.setUploaded(true);
                                boolean isFinish = true;
                                for (UploadMedia mediaFile : list) {
                                    if (!TextUtils.isEmpty(mediaFile.getPath())
                                            && !mediaFile.getPath().startsWith("http")) {
                                        isFinish &= mediaFile.isUploaded();
                                    }
                                }
                                if (isFinish) {
                                    uploadKind = 8;
                                    dispatchUploadResult(list, action);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.addMedia(media);
                                view.hideLoading();
                                HToast.showShort(application.getString(R.string.upload_fail));
                            }
                        });
            } else {
                realLength++;
                if (realLength == list.size()) {
                    dispatchUploadResult(list, action);
                }
            }
        }
    }

    private void dispatchUploadResult(List<UploadMedia> list, int action) {
        // Action 1 appends the list to the view's media, 8 hides loading and shows the list; any
        // other action does nothing.
        if (1 == action) {
            view.appendMediaList(list);
        } else if (8 == action) {
            view.hideLoading();
            view.showMediaList(list);
        }
    }

    /**
     * Sends the text to the sensitive-word check and calls finishPublish only when the reply
     * succeeds.
     */
    public void addSensitiveWord(String text) {
        model.addSensitiveWord(new AddFilterSensitiveWord(text))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }

                    void handleResponse(@NonNull BaseResponse response) {
                        // A missing reply is treated as containing sensitive words.
                        if (null == response) {
                            HToast.showShort(application.getString(R.string.not_save_contain_sensitive_words));
                            return;
                        }
                        if (!response.isSucc()) {
                            if (!TextUtils.isEmpty(response.errCode)) {
                                // Three known error codes go to their own view methods, the first
                                // two with the server message and the third with a fixed string;
                                // other codes and an empty code show a toast.
                                switch (response.errCode) {
                                    case "SensitiveWordKP": {
                                        view.showCoverUrl(response.errMsg);
                                        break;
                                    }

                                    case "WrongWords": {
                                        view.showVideoUrl(response.errMsg);
                                        break;
                                    }

                                    case "sensitiveFilter_failed": {
                                        view.showImageUrl(application.getString(R.string.sensitive_words_dialog_xhs_updata_content));
                                        break;
                                    }

                                    default: {
                                        // TextUtils.isEmpty also covers a null errMsg, as the
                                        // checks used elsewhere do.
                                        HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.not_save_contain_sensitive_words) : response.errMsg);
                                        break;
                                    }
                                }
                            } else {
                                HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.not_save_contain_sensitive_words) : response.errMsg);
                            }
                            return;
                        }
                        view.finishPublish();
                    }
                });
    }

    /**
     * Returns the default label for type 1, 4 or 8 and an empty string for any other value;
     * typeCodeOf(typeToLabel(t)) returns t for those three.
     */
    private String typeToLabel(int type) {
        String label = "";
        switch (type) {
            case 1:
                label = "发布图片";
                break;

            case 4:
                label = "发布直播";
                break;

            case 8:
                label = "发布视频";
                break;
        }
        return label;
    }
}
