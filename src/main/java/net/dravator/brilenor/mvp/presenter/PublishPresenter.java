/*
 * Runs the publish flow for picture and video posts. locate() caches the device's city and
 * coordinates in preferences, and checkSensitiveWords() screens text with the server. publish()
 * builds a live or report request and then hands it to the view, asks the view to show the media
 * list, or uploads. startUpload() begins the cover upload and one upload per pending media, all in
 * parallel; the shared flags allMediaUploaded and coverReady decide when submitPublish() copies
 * the uploaded URLs into the request and calls submitLive(). publish() must run before the upload
 * methods, because they read the request, media list and publishType it stores.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.utils.ContextUtil;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.config.SharedPrefKeys;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.LiveEditContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.live.AddFilterSensitiveWord;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveResult;
import net.dravator.brilenor.mvp.model.entity.live.BaseAddParam;
import net.dravator.brilenor.mvp.model.entity.report.AddReportParam;
import net.dravator.brilenor.mvp.model.entity.report.MediaParam;
import net.dravator.brilenor.mvp.model.entity.task.AddTaskData;
import net.dravator.brilenor.mvp.ui.activity.AddLiveActivity;
import net.dravator.brilenor.mvp.ui.activity.VideoEditActivity;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;
import net.dravator.brilenor.cydarex.crop.CropVideoActivity;
import net.dravator.brilenor.cydarex.music.AddMusicActivity;
import net.dravator.brilenor.cydarex.text.AddTextActivity;

@FragmentScope
public class PublishPresenter extends BasePresenter<LiveEditContract.Model, LiveEditContract.View2> {
    private RxErrorHandler errorHandler;
    private AppCache appManager;
    private Application application;
    /**
     * Request being built by publish(): an AddReportParam when publishType is 2, an AddLiveParam
     * otherwise. The cover callback writes its URL here, and submitPublish() fills in the media
     * fields.
     */
    private BaseAddParam addParam;
    /**
     * Media list from the last publish(). Upload callbacks set each item's URL and uploaded flag
     * in place, and submitPublish() reads them.
     */
    private ArrayList<UploadMedia> uploadMedias;
    /**
     * getUploadDir() chooses live folders only for 1, while publish() builds a report request only
     * for 2.
     */
    private int publishType;
    /**
     * Becomes true once a scan finds every media in uploadMedias uploaded; together with
     * coverReady it decides when submitPublish() runs.
     */
    boolean allMediaUploaded = false;
    /**
     * Starts true and drops to false only while a cover upload is pending, so posts without a
     * cover path can submit as soon as their media finish.
     */
    boolean coverReady = true;
    /**
     * In-memory copy of the silent-upload preference. When true, publish() uploads directly
     * instead of showing the media list.
     */
    private boolean permissionGranted;

    @Inject
    public PublishPresenter(LiveEditContract.Model modelModel, LiveEditContract.View2 view, RxErrorHandler rxErrorHandler,
                            Application application, AppCache appCache) {
        super(modelModel, view);
        this.errorHandler = rxErrorHandler;
        this.application = application;
        this.appManager = appCache;
        // Reads the persisted silent-upload choice, which is false when it was never set.
        this.permissionGranted = SpUtils.getBoolean(this.application, SharedPrefKeys.SETTING_SILENT_UPLOAD, false);
    }

    /**
     * Drops the injected references after the base detach, so any later call that uses
     * application, appManager or errorHandler finds null.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Starts a one-shot, high-accuracy location request with address lookup and no cached fixes. A
     * successful fix is saved under the SP_LOCATION_* keys, which publish() reads back for
     * longitude and latitude, and is then passed to the view.
     */
    public void locate(){
        AMapLocationClient mLocationClient = new AMapLocationClient(application);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes are requested every 1000 ms until the first result arrives; a failure reports
        // null and stops the client.
        option.setInterval(1000);
        option.setNeedAddress(true);
        option.setLocationCacheEnable(false);
        // Network lookups give up after 20000 ms.
        option.setHttpTimeOut(20000);

        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(aMapLocation -> {
            // A null callback returns early, before the client is stopped.
            if (null == aMapLocation) return;
            // Error code 0 means success. Coordinates are stored as decimal strings so publish()
            // can copy them into the request unchanged.
            if (aMapLocation.getErrorCode() == 0){
                SpUtils.putString(application, "SP_LOCATION_CITY", aMapLocation.getCity());
                SpUtils.putString(application, "SP_LOCATION_LATITUDE", String.valueOf(aMapLocation.getLatitude()));
                SpUtils.putString(application, "SP_LOCATION_LONGITUDE", String.valueOf(aMapLocation.getLongitude()));
                view.showLocation(aMapLocation);
            }else{
                view.showLocation((AMapLocation) null);
            }
            // The client is stopped and released after the first result, a fix or a failure.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        });
        mLocationClient.startLocation();
    }

    /**
     * Sends the text to the server's sensitive-word filter, retrying up to 3 times 2 seconds
     * apart. The view's onComplete() is called only when the response reports success, and every
     * failure path restores the view with showLoading(true).
     */
    public void checkSensitiveWords(String content){
        view.showLoading(false);
        model.addFilterSensitiveWord(new AddFilterSensitiveWord(content))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(view))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object amapLocation) {
                        handleResponse((BaseResponse) amapLocation);
                    }

                    public void handleResponse(BaseResponse response) {
                        // A null response is treated like a rejection and shows the generic
                        // sensitive-words message.
                        if(response == null){
                            HToast.showShort(application.getString(R.string.not_save_contain_sensitive_words));
                            view.showLoading(true);
                            return;
                        }
                        if(!response.isSucc()){
                            if(!TextUtils.isEmpty(response.errCode)){
                                // Each known error code picks its own view reaction. Any other
                                // code, or a missing code, shows a toast with the server text or
                                // the generic message.
                                switch(response.errCode){
                                    case "sensitiveFilter_failed":
                                        view.showWarning(application.getString(R.string.sensitive_words_dialog_xhs_updata_content));
                                        break;
                                    case "SensitiveWordKP":
                                        view.showSensitiveWordsDialog(response.errMsg);
                                        break;
                                    case "WrongWords":
                                        view.showError(response.errMsg);
                                        break;
                                    default:
                                        HToast.showShort(TextUtils.isEmpty(response.errMsg)? application.getString(R.string.not_save_contain_sensitive_words) : response.errMsg);
                                        break;
                                }
                            }else{
                                HToast.showShort(TextUtils.isEmpty(response.errMsg)? application.getString(R.string.not_save_contain_sensitive_words) : response.errMsg);
                            }
                            view.showLoading(true);
                            return;
                        }
                        view.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showLoading(true);
                    }
                });
    }

    /**
     * Stores publishType and the media list, builds addParam from the form values and location,
     * then picks the next step. A null media list submits at once through startUpload().
     * Otherwise, if PermissionCallback reports the permission, the request goes to
     * view.onAddLive(); if not, the media list is shown, unless silent upload was granted, in
     * which case the upload starts here.
     */
    public void publish(ArrayList<UploadMedia> uploadMedias, String topic, String content, AMapLocation location,int type, int currentPosition,int publishType,long liveId,long videoGmtCreate,String videoPosition,
                        AddTaskData addTaskData, long taskId, long jointLiveCreaterId) {
        this.publishType = publishType;
        this.uploadMedias = uploadMedias;
        String uploadDir;
        if (publishType == 2) {
            addParam = new AddReportParam();
            ((AddReportParam)addParam).liveId = liveId;
            // Task and joint-creator ids are copied only when non-zero, so 0 leaves the request
            // field at its default.
            if (taskId != 0) {
                ((AddReportParam)addParam).taskId = taskId;
            }
            if (jointLiveCreaterId != 0) {
                ((AddReportParam)addParam).jointLiveCreaterId = jointLiveCreaterId;
            }
        } else {
            addParam = new AddLiveParam();
            ((AddLiveParam)addParam).topic =topic;
        }
        addParam.type = type;
        // When topic and content are both empty, a fixed default text chosen by type is used (1
        // for pictures, anything else for video). Otherwise content is used, even when only topic
        // is filled.
        addParam.reportContent = TextUtils.isEmpty(topic) && TextUtils.isEmpty(content) ? "发布" + (type == 1? "图片" : "视频") : content;
        addParam.ip = NetworkUtils.getIpAddress(true);
        if(location !=null){
            // currentPosition 1 sends city and province, and 2 also adds the street address. Any
            // other value, or a null location, sends none of them.
            if(currentPosition ==1){
                addParam.city=location.getCity();
                addParam.province=location.getProvince();
            }else if(currentPosition ==2){
                addParam.city=location.getCity();
                addParam.province=location.getProvince();
                addParam.road=location.getAddress();
            }
        }
        // Coordinates always come from the values locate() last saved, regardless of
        // currentPosition or the location passed in.
        addParam.longitude = SpUtils.getString(application, "SP_LOCATION_LONGITUDE");
        addParam.latitude = SpUtils.getString(application, "SP_LOCATION_LATITUDE");
        addParam.videoGmtCreate = videoGmtCreate;
        addParam.videoPosition = videoPosition;

        if (addTaskData != null) {
            addParam.hasTask = addTaskData.isHasTask();
            addParam.describes = addTaskData.getDescribes();
            addParam.state = addTaskData.getState();
            addParam.endDate = addTaskData.getEndDate();
            addParam.userIdList = addTaskData.getUserIdList();
        }

        // Computed after publishType is stored, because getUploadDir() reads that field.
        uploadDir = getUploadDir(type);
        if(uploadMedias == null){
            startUpload(uploadMedias, uploadDir);
            return;
        }
        if (PermissionCallback.isPermissionGranted(application)) {
            view.onAddLive(addParam);
        } else {
            if (!permissionGranted)
                view.showMediaList(uploadMedias,uploadDir, addParam.type);
            else
                startUpload(uploadMedias, uploadDir);
        }
    }

    /**
     * Maps the media type and the stored publishType to a folder prefix. For example, type 1 with
     * publishType 1 gives live-img/, type 8 with publishType 2 gives report-video/, and any type
     * other than 1 or 8 gives an empty string.
     */
    public String getUploadDir(int type) {
        String uploadDir = "";
        if(type == 1){
            uploadDir = publishType == 1? "live-img/" : "report-img/";
        }else if(type == 8){
            uploadDir = publishType == 1? "live-video/" : "report-video/";
        }
        return uploadDir;
    }

    public ArrayList<UploadMedia> getMedias() {
        return uploadMedias;
    }

    /**
     * Entry point for uploads; a null or empty list goes straight to submitPublish(). The cover
     * upload starts before the media uploads so that coverReady is already false when
     * uploadEachMedia() checks it synchronously for already-uploaded lists.
     */
    public void startUpload(ArrayList<UploadMedia> medias,String uploadDir){
        view.showLoading(false);
        if (medias != null && medias.size() != 0) {
            if (!TextUtils.isEmpty(medias.get(0).getCoverPath())) {
                coverReady = false;
                uploadCover(medias.get(0).getCoverPath());
            }
            uploadEachMedia(uploadDir);
        } else {
            submitPublish();
        }
    }

    /**
     * Converts every UploadMedia into a MediaParam with size, URL, position and time, then fills
     * the request's picture list or video fields and sends it.
     */
    private void submitPublish() {

        ArrayList<MediaParam> medias = new ArrayList<>();
        if(uploadMedias != null) {
            for (UploadMedia media : uploadMedias) {
                MediaParam mediaParam = new MediaParam();
                mediaParam.h = media.getHeight();
                mediaParam.w = media.getWidth();
                mediaParam.url = media.getUploadUrl();
                mediaParam.position = media.getPictureLocation();
                mediaParam.createTime = media.getUploadTime();
                medias.add(mediaParam);
            }
        }
        // Without a request from publish() there is nothing to send, so the call ends without any
        // view update.
        if(addParam == null){
            return;
        }
        // Type 1 sends every picture; any other type with media sends only the first media's URL, duration
        // and width:height ratio, for example 1080:1920.
        if (addParam.type == 1) {
            addParam.pictureUrls = medias;
        } else if (uploadMedias != null && !uploadMedias.isEmpty()) {
            addParam.videoUrl = uploadMedias.get(0).getUploadUrl();
            addParam.duration = uploadMedias.get(0).getDuration();
            addParam.screenRatio = uploadMedias.get(0).getWidth() + ":" + uploadMedias.get(0).getHeight();
        }
        submitLive();
    }

    /**
     * Sends addParam with publishType. On success the view receives the new id and share URL; on
     * any failure a toast shows the server message or a generic text. Every path ends with
     * hideLoading(), and the subscription lasts until the activity is destroyed.
     */
    public void submitLive(){
        model.addLive(addParam, publishType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilActivityDestroy(view))
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object liveResult) {
                        handleResult((AddLiveResult) liveResult);
                    }

                    public void handleResult(AddLiveResult result) {
                        if (result != null) {
                            if(result.isSucc() && result.data != null){
                                view.showUploadSuccess(result.data.id, result.data.shareTaskInfoUrl);
                            }else{
                                view.showLoading(true);
                                HToast.showShort(!TextUtils.isEmpty(result.errMsg)? result.errMsg : application.getString(R.string.create_fail));
                            }
                        }else{
                            view.showLoading(true);
                            HToast.showShort(application.getString(R.string.create_fail));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showLoading(true);
                        view.hideLoading();
                        HToast.showShort(application.getString(R.string.create_fail));
                    }
                });

    }

    /**
     * Starts one upload per media not yet uploaded, all running at once; configName is the folder
     * prefix from getUploadDir(). Each completion marks its media and rescans the whole list, so
     * only a completion that finds every item uploaded submits, and only if the cover is ready.
     */
    private void uploadEachMedia(String configName) {
        int size = uploadMedias.size();
        // count tallies only media that were already uploaded before this call. Reaching size
        // means nothing needed uploading, so the submit check runs here because no completion
        // callback will run.
        int count = 0;
        for (UploadMedia media: uploadMedias) {
            if (!media.isUploaded()) {
                model.uploadImage(media.getPath(), configName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        compose(RxLifecycleUtils.bindUntilActivityDestroy(view)).
                        subscribe(new LoggingObserver() {
                            @Override
                            public void onNext(Object uploadProgress) {
                                handleProgress((OssUploader.UploadProgress) uploadProgress);
                            }

                            // Each progress event stores the URL as a leading slash plus the
                            // object key and shows a whole-number percentage; for example,
                            // currentSize 512 of totalSize 2048 gives 25%.
                            public void handleProgress(OssUploader.UploadProgress progress) {
                                media.setUploadUrl("/" + progress.objectKey);
                                view.showMediaWithUrl(media, progress.currentSize * 100L / progress.totalSize + "%");
                            }

                            @Override
                            public void onComplete() {
                                media.setUploaded(true);
                                boolean isFinished = true;
                                for (UploadMedia each : uploadMedias) {
                                    isFinished &= each.isUploaded();
                                }
                                allMediaUploaded = isFinished;
                                if (allMediaUploaded && coverReady)
                                    submitPublish();
                            }

                            @Override
                            public void onError(Throwable t) {
                                if (null != t) {
                                    if (t instanceof ClientException || t instanceof ServiceException) {
                                        HToast.showShort(application.getString(R.string.upload_fail));
                                    }
                                }
                                view.showLoading(true);
                                view.showMedia(media);
                                view.hideLoading();
                            }
                        });
            } else {
                count++;
                if (count == size) {
                    allMediaUploaded = true;
                    if (coverReady)
                        submitPublish();
                }
            }
        }
    }

    /**
     * Uploads the cover to live-img/ whatever the publish type and writes its slash-prefixed key
     * into addParam.coverPicturl. On success it marks the cover ready and submits if the media are
     * already done. On failure coverReady stays false, so no media completion submits until a new
     * cover upload succeeds.
     */
    private void uploadCover(String path) {
        model.uploadImage(path, "live-img/").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                compose(RxLifecycleUtils.bindUntilActivityDestroy(view)).
                subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object uploadProgress) {
                        handleCoverUpload((OssUploader.UploadProgress) uploadProgress);
                    }

                    public void handleCoverUpload(OssUploader.UploadProgress progress) {
                        addParam.coverPicturl = "/" + progress.objectKey;
                    }

                    @Override
                    public void onComplete() {
                        coverReady = true;
                        if (allMediaUploaded)
                            submitPublish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        HToast.showShort(application.getString(R.string.video_cover_upload_fail));
                        view.showLoading(true);
                    }
                });
    }

    /**
     * Opens the system screen for drawing over other apps for this package; the outcome returns to
     * the activity's onActivityResult with requestCode.
     */
    public void requestOverlayPermission(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(
                "android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ContextUtil.getPackageName())),
                requestCode
        );
    }

    /**
     * Records the silent-upload choice in memory and in preferences, so this presenter and later
     * ones built from the stored value upload without showing the media list.
     */
    public void grantOverlayPermission(){
        permissionGranted = true;
        SpUtils.putBoolean(application, SharedPrefKeys.SETTING_SILENT_UPLOAD, true);
    }

    /**
     * Finishes the current activity first, then asks the activity cache to finish each publishing
     * screen by class.
     */
    public void closePublishPages() {
        appManager.getCurrentActivity().finish();
        appManager.finishActivity(AddLiveActivity.class);
        appManager.finishActivity(VideoEditActivity.class);
        appManager.finishActivity(AddMusicActivity.class);
        appManager.finishActivity(AddTextActivity.class);
        appManager.finishActivity(CropVideoActivity.class);
    }
}
