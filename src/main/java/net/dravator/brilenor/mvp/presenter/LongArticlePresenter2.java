/*
 * Turns a long-form article into a post payload, uploads its local pictures and videos first, then
 * publishes it or saves it as a draft, and also audits articles. uploadAndSubmit is the entry
 * point. It queues every local (non-"http") picture and video and uploads each one, recording the
 * returned object key in uploadedPaths. When all uploads have completed, it calls publishArticle
 * or saveDraft. Both build the payload with buildPostData, which reads uploadedPaths to swap local
 * paths for uploaded ones and counts media by type. publishArticle reports each outcome to
 * analytics through reportPreview, using startTime set by uploadAndSubmit and the counters, which
 * reportPreview then resets.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponseWithData;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticlePostData;
import net.dravator.brilenor.mvp.model.entity.report.MediaItem;
import net.dravator.brilenor.mvp.ui.activity.AuditLongArticleActivity;
import net.dravator.brilenor.mvp.ui.activity.LongArticleEditsActivity;
import net.dravator.brilenor.mvp.ui.activity.LongArticlePreviewActivity;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;
import net.dravator.brilenor.cydarex.StringUtils;

@ActivityScope
public class LongArticlePresenter2 extends BasePresenter<LiveOperationContract.LiveOperationModel, LiveOperationContract.LiveOperationView> {
    /**
     * The passType value 0. In uploadAndSubmit this value leads to publishArticle, and any other
     * value leads to saveDraft.
     */
    private int typeDraft = 0;
    private int typePublish = 1;
    /**
     * Maps a local file path to "/" plus the object key returned by its upload. uploadAndSubmit
     * fills it and buildPostData reads it. Nothing in this class removes entries, so they stay
     * across calls.
     */
    private Map<String, String> uploadedPaths = new HashMap<>();
    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache appManager;
    /**
     * Incremented by buildPostData for each item of type 1, 8 and 4 respectively. They hold counts
     * from every build since the last reportPreview, which sends them and sets them back to zero.
     */
    private int pictureCount = 0, videoCount = 0, otherCount = 0;
    /**
     * Set by publishArticle's failure paths just before reportPreview sends it. It may hold an
     * error code, a fallback string or an exception message, which can be null.
     */
    private String failReason = "";
    /**
     * The string "true" or "false", set in publishArticle just before each analytics report.
     */
    private String pushStatus = "";
    /**
     * startTime is set when uploadAndSubmit begins. durationMs is updated only after a successful
     * publish; for example, a start of 1000 ms and success at 4500 ms gives 3500. Failures report
     * whatever durationMs already held, which is 0 before any success.
     */
    long startTime = 0, durationMs = 0;

    /**
     * The base presenter keeps the model and view; the other three references are kept here for
     * string lookup, activity closing and error handling.
     */
    @Inject
    public LongArticlePresenter2(LiveOperationContract.LiveOperationModel model, LiveOperationContract.LiveOperationView rootView
            , RxErrorHandler handler, Application application, AppCache tAppCache) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.appManager = tAppCache;
    }


    /**
     * Clears the injected references after the base detach so the presenter stops holding the
     * application and the activity cache.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Closes the edit and preview screens through the activity cache. Passing true also closes the
     * audit screen.
     */
    public void finishEditors(boolean all) {
        appManager.finishActivity(LongArticleEditsActivity.class);
        appManager.finishActivity(LongArticlePreviewActivity.class);
        if (all) {
            appManager.finishActivity(AuditLongArticleActivity.class);
        }
    }

    /**
     * Shows progress and sends the built payload through model.getOperationList with the article's
     * location type. On success, the returned data goes to view.setLiveId. A failed response shows
     * its errMsg, or a fallback string when that is empty.
     */
    public void saveDraft(LongArticleData articleData) {
        view.showProgress();
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(buildPostData(articleData));
        // The id is sent only for an article from the draft box with a nonzero id; for any other
        // location type the payload carries no id.
        if (articleData.articleLocationType == LongArticleData.TYPE_SAVED_DRAFT && articleData.id != 0) {//草稿箱
            jsonObject.put("id", articleData.id);
        }
        Log.d(tag, "saveArticleDraft: " + jsonObject);
        // The request runs on the IO scheduler and the callbacks run on the main thread, where the
        // view can be touched.
        model.getOperationList(jsonObject, articleData.articleLocationType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(this.view))
                .subscribe(new LoggingObserver() {
                    // Not an override; onNext casts the emitted object and passes it here.
                    public void onResult(BaseResponseWithData data) {
                        if (data != null) {
                            if (data.isSucc()) {
                                view.setLiveId(data.data);
                            } else {
                                view.showFailure(TextUtils.isEmpty(data.errMsg) ? application.getString(R.string.dragts_save_fail) : data.errMsg);
                            }
                        } else {
                            view.showFailure(application.getString(R.string.dragts_save_fail));
                        }

                    }

                    @Override
                    public void onNext(Object obj) {
                        BaseResponseWithData data = (BaseResponseWithData) obj;
                        onResult(data);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showFailure(application.getString(R.string.dragts_save_fail));
                    }
                });
    }


    /**
     * Like saveDraft, but it sends through model.getOperationData and does not show progress
     * itself. Every outcome (success, failed response, null response or error) sets pushStatus and
     * failReason as needed and calls reportPreview once. Success hands the data to
     * view.showLiveId; every other outcome hides progress.
     */
    public void publishArticle(LongArticleData articleData) {
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(buildPostData(articleData));
        // Here the id is sent for both published articles and drafts, provided it is nonzero.
        if ((articleData.articleLocationType == LongArticleData.TYPE_PUBLISHED_ARTICLE || articleData.articleLocationType == LongArticleData.TYPE_SAVED_DRAFT) && articleData.id != 0) {//已发布、草稿
            jsonObject.put("id", articleData.id);
        }

        Log.d(tag, "addOrUpdateArticle: " + jsonObject);
        model.getOperationData(jsonObject, articleData.articleLocationType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(this.view))
                .subscribe(new LoggingObserver() {
                    public void onResult(BaseResponseWithData data) {
                        if (data != null) {
                            if (data.isSucc()) {
                                pushStatus = "true";
                                // Elapsed time since uploadAndSubmit set startTime; it is measured
                                // only on this success path.
                                durationMs = System.currentTimeMillis() - startTime;
                                reportPreview(articleData.id);
                                view.showLiveId(data.data);
                            } else {
                                pushStatus = "false";
                                // The analytics reason on a failed response is the error code, not
                                // errMsg.
                                failReason = data.errCode;
                                reportPreview(articleData.id);
                                view.hideProgress();
                            }
                        } else {
                            pushStatus = "false";
                            failReason = application.getString(R.string.dragts_push_fail);
                            reportPreview(articleData.id);
                            view.hideProgress();
                        }

                    }

                    @Override
                    public void onNext(Object obj) {
                        BaseResponseWithData data = (BaseResponseWithData) obj;
                        onResult(data);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        pushStatus = "false";
                        // getMessage can return null, so the reported reason may be null.
                        failReason = throwable.getMessage();
                        reportPreview(articleData.id);
                        view.hideProgress();
                    }
                });
    }

    /**
     * Sends one "articlepreview_release" event with the article id, the status, the duration, the
     * reason and the three media counts, all as strings. It then zeroes the counts so the next
     * build starts again from zero.
     */
    private void reportPreview(long id) {
        AnalyticsManager.getInstance().onEventWithParams("articlepreview_release", EventParams.buildArticleAudit(id, pushStatus, String.valueOf(durationMs), failReason,
                String.valueOf(pictureCount), String.valueOf(videoCount), String.valueOf(otherCount)));
        pictureCount = 0;
        videoCount = 0;
        otherCount = 0;
    }

    /**
     * Walks the article's items in order and fills in the post payload. Picture and video items
     * with local paths get their uploaded path from uploadedPaths, written into the same item
     * objects, so the caller's list is changed in place. Each uploaded video is also listed as a
     * MediaItem. The cover comes from the first picture, or from an earlier video or type-4 item
     * if no picture precedes it. Items of other types are passed through unchanged and not
     * counted.
     */
    private LongArticlePostData buildPostData(LongArticleData articleData) {
        List<MediaItem> uploadList = new ArrayList<>();
        LongArticlePostData result = new LongArticlePostData();
        // Only a picture sets flag to 1. A video's cover can therefore be replaced by a later
        // picture: for items [video with coverUrl "c", picture "p"], the cover ends as "p".
        int flag = 0;//校验是否调用setCover
        List<LongArticleContentData> manageData = articleData.articleContentData;

        for (LongArticleContentData bean : manageData) {
            switch (Integer.valueOf(bean.type)) {
                case 1:
                    // Remote URLs are left alone. A local path missing from uploadedPaths makes
                    // picture null, because HashMap.get returns null.
                    if (!TextUtils.isEmpty(bean.pictureUrl) && !bean.pictureUrl.startsWith("http")) {
                        bean.picture = uploadedPaths.get(bean.pictureUrl);
                    }
                    if (flag == 0) {
                        // The first picture sets the cover even when its picture field is null or
                        // empty.
                        result.setCover(bean.picture);
                        flag = 1;
                    }
                    pictureCount++;
                    break;
                case 4:
                    // A type-4 item's coverUrl is used only while no picture has been seen and no
                    // cover has been set yet.
                    if (flag == 0 && StringUtils.isEmpty(result.getCover()) && !StringUtils.isEmpty(bean.coverUrl)) {
                        result.setCover(bean.coverUrl);
                    }
                    otherCount++;
                    break;
                case 8:
                    if (!TextUtils.isEmpty(bean.videoUrl) && !bean.videoUrl.startsWith("http")) {
                        bean.video = uploadedPaths.get(bean.videoUrl);
                        // Only uploaded local videos go into the media list; remote video URLs are
                        // not listed.
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.fileName = bean.video;
                        uploadList.add(mediaItem);
                    }
                    if (flag == 0) {
                        // A video's own coverUrl is preferred over one derived from its uploaded
                        // path.
                        if (!StringUtils.isEmpty(bean.coverUrl)) {
                            result.setCover(bean.coverUrl);
                        } else if (uploadedPaths.get(bean.videoUrl) != null) {
                            // With no cover, the cover is derived from the uploaded video path.
                            // For example, "/a/v.mp4" becomes "/a/v_1000.jpg". This is skipped
                            // when the path is not in uploadedPaths; the path must contain a dot.
                            // Because replace() changes every match, the extension text must
                            // appear only once in the path.
                            int extensionOffset = uploadedPaths.get(bean.videoUrl).lastIndexOf(".");
                            String extension = uploadedPaths.get(bean.videoUrl).substring(extensionOffset);
                            String coverUrl = uploadedPaths.get(bean.videoUrl).replace(extension, "_1000.jpg");

                            Log.d(tag, "manageData: " + coverUrl + "--" + extension);
                            result.setCover(coverUrl);
                        }
                    }
                    videoCount++;
                    break;
            }
        }
        // Topic and liveId are copied as they are; the content list is the same list whose items
        // were updated above.
        result.setTopic(articleData.topic);
        result.setLiveId(articleData.liveId);
        result.setArticleContent(articleData.articleContentData);
        result.setArticleContent(manageData);
        result.setUploadMediaList(uploadList);

        return result;
    }


    /**
     * Shared by every upload callback and used only for the progress percentage. It goes back to 0
     * once it reaches the batch total.
     */
    int uploadedCount = 0;

    /**
     * Checks the content, queues the local media, and either submits right away or uploads first.
     * passType 0 publishes and any other value saves a draft.
     */
    public void uploadAndSubmit(LongArticleData manageData, int passType, boolean needAudit) {
        startTime = System.currentTimeMillis();
        // With passType 0, an article with no items is rejected with a toast before anything is
        // uploaded.
        if (passType == typeDraft && manageData.articleContentData.size() == 0) {
            HToast.showLong(application.getString(R.string.dragts_limit_content));
            return;
        }
        // With passType 0, an article whose only item has type 32 and an empty remark is rejected
        // in the same way.
        if (passType == typeDraft && manageData.articleContentData.size() == 1 && manageData.articleContentData.get(0).type == 32 && TextUtils.isEmpty(manageData.articleContentData.get(0).remark)) {
            HToast.showLong(application.getString(R.string.dragts_limit_content));
            return;
        }
        List<LongArticleContentData> list = manageData.articleContentData;
        List<UploadMedia> uploadMediaList = new ArrayList<>();
        // Only items of type 1 or 8 with a non-empty, non-"http" path are queued. Pictures go to
        // "live-img/" and videos to "live-video/".
        for (LongArticleContentData bean : list) {
            switch (Integer.valueOf(bean.type)) {
                case 1:
                    if (!TextUtils.isEmpty(bean.pictureUrl) && !bean.pictureUrl.startsWith("http")) {
                        UploadMedia mediaBean = new UploadMedia();
                        mediaBean.setPath(bean.pictureUrl);
                        mediaBean.setUploadDir("live-img/");
                        uploadMediaList.add(mediaBean);
                    }
                    break;
                case 8:
                    if (!TextUtils.isEmpty(bean.videoUrl) && !bean.videoUrl.startsWith("http")) {
                        UploadMedia mediaBean = new UploadMedia();
                        mediaBean.setPath(bean.videoUrl);
                        mediaBean.setUploadDir("live-video/");
                        uploadMediaList.add(mediaBean);
                    }
                    break;
            }
        }
        int totalCount = uploadMediaList.size();
        // With nothing to upload, the article is submitted at once and no progress count is shown.
        if (totalCount == 0) {//纯文字
            if (passType == typeDraft) {
                publishArticle(manageData);
            } else {
                saveDraft(manageData);
            }
            return;
        }

        // Resets the view's upload progress before the first upload starts.
        view.showCount(0);
        for (UploadMedia upload : uploadMediaList) {
            // Each file gets its own subscription, so uploads can run at the same time. Their
            // callbacks all run on the main thread, so uploadedCount and the flags are changed
            // from one thread.
            model.uploadFile(upload.getPath(), upload.getUploadDir()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindLifecycle(this.view))
                    .subscribe(new LoggingObserver() {
                        public void onUploadResult(OssUploader.UploadProgress progress) {
                            // For a local path "/sdcard/a.jpg" and object key "k", both the
                            // UploadMedia and uploadedPaths get "/k"; buildPostData later reads
                            // the uploadedPaths entry.
                            upload.setUploadUrl("/" + progress.objectKey);
                            uploadedPaths.put(upload.getPath(), "/" + progress.objectKey);
                        }


                        @Override
                        public void onNext(Object obj) {
                            OssUploader.UploadProgress progress = (OssUploader.UploadProgress) obj;
                            onUploadResult(progress);
                        }

                        @Override
                        public void onComplete() {
                            uploadedCount++;
                            // Float division gives the percentage, and the cast truncates it: 1 of
                            // 3 gives 33.33, shown as 33, and 3 of 3 gives 100.
                            int countProgress = (int) ((uploadedCount / (float) totalCount) * 100);
                            view.showCount(countProgress);
                            if (uploadedCount == totalCount) {//附件上传完毕
                                uploadedCount = 0;
                            }
                            upload.setUploaded(true);
                            // Every queued path is local, so this check needs every upload in the
                            // batch to have completed. Only the last completion passes it, so the
                            // article is submitted once.
                            boolean isFinish = true;
                            for (UploadMedia bean : uploadMediaList) {
                                if (!bean.getPath().startsWith("http")) {
                                    isFinish &= bean.isUploaded();
                                }
                            }
                            if (isFinish) {
                                view.hideProgress();
                                if (passType == typeDraft) {
                                    publishArticle(manageData);
                                } else {
                                    saveDraft(manageData);
                                }
                            }
                        }

                        // Hides progress and calls view.onOperationSuccess. The failed item's flag
                        // stays false, so no later completion passes the isFinish check and the
                        // article is not submitted.
                        @Override
                        public void onError(Throwable throwable) {
                            view.hideProgress();
                            view.onOperationSuccess();
                        }
                    });
        }

    }


    /**
     * Sends an audit decision with the current user's id and orgId taken from MainApplication,
     * along with the report id, article id and state. The request is retried with
     * RetryWithDelay(3, 2).
     */
    public void auditArticle(long id, long reportId, int auditState) {
        OperationLiveParam param = new OperationLiveParam();
        param.setUserId(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
        param.setCompanyId(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId);
        param.setReportId(reportId);
        param.setArticleId(id);
        param.setAuditState(auditState);
        model.operateLive(param)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(this.view))
                .filter(responseEntity -> {
                    if (responseEntity == null || !responseEntity.isSucc()) {
                        HToast.showShort(responseEntity == null ? application.getString(R.string.data_request_fail) : responseEntity.errMsg);
                        return false;
                    } else return true;
                })
                .subscribe(new LoggingObserver() {
                    public void onResult(ResponseEntity responseEntity) {
                        if (responseEntity.isSucc()) {
                            HToast.showShort(application.getString(R.string.pass_success));
                            view.refreshView();
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        onResult((ResponseEntity) obj);
                    }

                    // An error still present after the retries is swallowed without any message.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }


}
