/*
 * Sends the user's feedback text, with optional media attachments, to the model and reports the
 * outcome to the view. submitFeedback stores the media list and the text in fields. It then either
 * publishes at once or first uploads every attachment. Each upload callback writes a server path
 * into its UploadMedia, and the callback that finds every item uploaded calls publishFeedback,
 * which reads those same fields. Publishing joins the uploaded paths into one comma-separated
 * string. Every subscription is observed on the Android main thread, so the completion checks run
 * there.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.OssUploader.UploadProgress;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.FeedbackContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.FeedbackParam;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;

@ActivityScope
public class FeedbackPresenter extends BasePresenter<FeedbackContract.Model, FeedbackContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appConfig;
    /**
     * Kept between submitFeedback and the asynchronous publish step; publishFeedback reads this
     * list, not a parameter, to build the image string.
     */
    private ArrayList<UploadMedia> selectedMedia;
    private String content;

    @Inject
    public FeedbackPresenter(FeedbackContract.Model model, FeedbackContract.View2 rootView
            , RxErrorHandler handler, Application application, AppCache appConfig) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appConfig = appConfig;
    }

    /**
     * Drops the injected references once the view is detached, so application and appConfig read
     * as null afterwards.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appConfig = null;
        this.application = null;
    }

    public void submitFeedback(ArrayList<UploadMedia> selectedMedia, String content) {
        this.selectedMedia = selectedMedia;
        this.content = content;
        // A null or empty list skips uploading and publishes the text alone.
        if (this.selectedMedia == null || this.selectedMedia.size() == 0) {
            publishFeedback();
        } else {
            uploadThenPublish();
        }
    }

    private void publishFeedback() {
        FeedbackParam param = new FeedbackParam();
        param.content = content;
        // Each upload URL is appended with a trailing comma, then the last character is cut, so
        // URLs /a and /b end as /a,/b with no trailing comma.
        if (this.selectedMedia != null && this.selectedMedia.size() != 0) {
            for (UploadMedia mediaFile : selectedMedia) {
                param.images += mediaFile.getUploadUrl();
                param.images += ",";
            }
            param.images = param.images.substring(0, param.images.length() - 1);
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the toasts and view calls are made.
        model.submitFeedback(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(@NonNull Object result) {
                        handleResponse((BaseResponse) result);
                    }

                    void handleResponse(@NonNull BaseResponse response) {
                        // A null or unsuccessful response shows the failure toast only;
                        // showFeedbackError is reached only through onError.
                        if (null != response && response.isSucc()) {
                            HToast.showResShort(R.string.feedback_publish_success);
                            view.showFeedbackSuccess();
                        } else {
                            HToast.showResShort(R.string.report_public_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        HToast.showResShort(R.string.report_public_failed);
                        view.showFeedbackError();
                    }
                });
    }

    private void uploadThenPublish() {
        // Clearing every flag first makes the completion check below wait for this whole batch
        // rather than rely on flags left by an earlier attempt.
        for (UploadMedia media : selectedMedia) {
            media.setUploaded(false);
        }
        for (final UploadMedia mediaFile : selectedMedia) {
            model.uploadFile(mediaFile.getPath())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindUntilActivityDestroy(view))
                    .subscribe(new LoggingObserver() {
                        @Override
                        public void onNext(@NonNull Object result) {
                            handleProgress((UploadProgress) result);
                        }

                        void handleProgress(UploadProgress status) {
                            // Integer division after scaling by 100, e.g. 512 of 2048 bytes gives
                            // 25 and the text 25%.
                            long percent = status.currentSize * 100L / status.totalSize;
                            view.showAttachmentProgress(mediaFile, percent + "%");
                            // Rewritten on every progress event; the key from the last event is
                            // the one publishFeedback joins.
                            mediaFile.setUploadUrl("/" + status.objectKey);
                        }

                        @Override
                        public void onComplete() {
                            // Only the completion that finds every flag set calls publishFeedback,
                            // so the feedback is sent after the last attachment finishes, in
                            // whatever order they complete.
                            mediaFile.setUploaded(true);
                            boolean isFinish = true;
                            for (UploadMedia mediaFile : selectedMedia) {
                                isFinish &= mediaFile.isUploaded();
                            }
                            if (isFinish) {
                                publishFeedback();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed upload never sets its flag, so publishFeedback does not run
                            // for this batch; the item is handed back to the view.
                            view.showAttachment(mediaFile);
                        }
                    });
        }
    }
}
