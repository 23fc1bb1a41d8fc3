/*
 * Fragment-scoped presenter that gets a device location and then creates a live broadcast or a
 * report through the model, with an optional cover upload first. startLocation runs a
 * high-accuracy location client, saves the city and coordinates to shared preferences and hands
 * the fix to the view. submitLive builds the request into the liveParam field, reads the saved
 * coordinates back, and then either publishes straight away or uploads the cover, whose completion
 * calls publishLive. liveParam, submitType and horizontal are shared between submitLive and these
 * later callbacks, so publishLive depends on a prior submitLive. checkSensitiveWords is a separate
 * request that only reports its result to the view, and detach stops any location client still
 * tracked.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.LiveAddContract;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.live.AddFilterSensitiveWord;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveResult;
import net.dravator.brilenor.mvp.model.entity.live.BaseAddParam;
import net.dravator.brilenor.mvp.model.entity.report.AddReportParam;
import net.dravator.brilenor.mvp.model.entity.task.AddTaskData;

@FragmentScope
public class LiveCreatePresenter extends BasePresenter<LiveAddContract.LiveAddModel, LiveAddContract.LiveAddView> {
    /**
     * Request built by submitLive and read later by the upload and publish callbacks; each
     * submitLive call replaces it, and the callbacks use whichever object is current when they
     * run.
     */
    private BaseAddParam liveParam;
    /**
     * Passed on to addLive; 2 selects the report request, and any other value selects the live
     * request.
     */
    private int submitType;

    /**
     * Chooses the 16:9 or 9:16 screen ratio and is handed back to the view when creation succeeds.
     */
    private boolean horizontal;

    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;
    /**
     * Client from the latest startLocation call that is still being tracked; the listener clears
     * it after a good fix, and detach clears it otherwise.
     */
    private AMapLocationClient activeLocationClient;

    @Inject
    public LiveCreatePresenter(LiveAddContract.LiveAddModel model, LiveAddContract.LiveAddView rootView, RxErrorHandler errorHandler, Application application, AppCache dataManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    @Override
    public void detach() {
        // A tracked client is stopped and destroyed before the base detach and before the
        // application it was built with is set to null.
        if (activeLocationClient != null) {
            activeLocationClient.stopLocation();
            activeLocationClient.onDestroy();
            activeLocationClient = null;
        }
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * Each call builds a new client and tracks it as the active one, replacing any client an
     * earlier call left tracked.
     */
    public void startLocation() {
        AMapLocationClient locationClient = new AMapLocationClient(application);
        activeLocationClient = locationClient;
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High accuracy with a 1000 ms interval and a 20000 ms HTTP timeout; the address is
        // requested because the city is saved and submitLive later reads the province and street
        // from the fix.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(1000L);
        option.setNeedAddress(true);
        // With the cache off, each result is a new fix rather than a stored one.
        option.setLocationCacheEnable(false); //不使用定位缓存
        option.setHttpTimeOut(20000L);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(aMapLocation -> {
            // A null result is ignored and the view is not told.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // City and coordinates are stored as strings; submitLive reads the two
                    // coordinates back from here rather than from the location it is given.
                    SpUtils.put(application,"SP_LOCATION_CITY",aMapLocation.getCity());
                    SpUtils.put(application,"SP_LOCATION_LATITUDE",String.valueOf(aMapLocation.getLatitude()));
                    SpUtils.put(application,"SP_LOCATION_LONGITUDE",String.valueOf(aMapLocation.getLongitude()));
                    ((MainApplication)MainApplication.getInstance()).setLocation(aMapLocation);
                    // The view receives the fix before the client is stopped.
                    mRootView.onLocationResult(aMapLocation);
                    //停止定位
                    locationClient.stopLocation();
                    // After the first good fix the client is destroyed, so this is a one-shot
                    // request on success.
                    locationClient.onDestroy();
                    // The field is cleared only if no later startLocation call has replaced it in
                    // the meantime.
                    if (activeLocationClient == locationClient) {
                        activeLocationClient = null;
                    }
                } else {
                    // A failed fix leaves the client running, so the view can get a null result on
                    // every 1000 ms interval until a fix succeeds or detach stops it.
                    mRootView.onLocationResult((AMapLocation) null);
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * Loading is shown here and hidden either by publishLive's finally step or by the upload error
     * path; the request is not checked for sensitive words on this path.
     */
    public void submitLive( String coverFilePath, String topic,
                            String content, AMapLocation location, int addressType,int submitType,
                            long liveId,boolean horizontal, AddTaskData taskData,long taskId,long jointLiveCreaterId) {
        mRootView.showLoading();
        this.submitType = submitType;
        this.horizontal = horizontal;
        // Type 2 builds a report tied to liveId; a taskId or jointLiveCreaterId of 0 is treated as
        // absent and left unset.
        if(submitType == 2){
            liveParam = new AddReportParam();
            AddReportParam param = (AddReportParam) liveParam;
            param.liveId = liveId;
            if(taskId != 0L){
                param.taskId = taskId;
            }
            if(jointLiveCreaterId != 0L){
                param.jointLiveCreaterId = jointLiveCreaterId;
            }
        }else {
            // Every other type builds a live request that carries the topic.
            liveParam = new AddLiveParam();
            AddLiveParam param = (AddLiveParam) liveParam;
            param.topic = topic;
        }
        liveParam.type = 4;
        // A fixed default text is sent only when topic and content are both empty; with topic "A"
        // and content "", the content stays "".
        content = TextUtils.isEmpty(topic)&&TextUtils.isEmpty(content)?"发布直播":content;
        liveParam.reportContent = content;
        String ipAddress = NetworkUtils.getIpAddress(true);
        liveParam.ip = ipAddress;
        //分辨率 "screenRatio": "9:16"
        if(this.horizontal){
            liveParam.screenRatio = "16:9";
        }else {
            liveParam.screenRatio = "9:16";
        }
        //任务相关参数
        if(taskData!=null ){
            // Task fields are copied only when taskData is given; otherwise they keep the
            // request's defaults.
            liveParam.hasTask = taskData.isHasTask();
            liveParam.describes = taskData.getDescribes();
            liveParam.state = taskData.getState();
            liveParam.endDate = taskData.getEndDate();
            liveParam.userIdList = taskData.getUserIdList();
        }


        //定位相关参数
        if(location!=null){
            // addressType 1 sends the city and province, and 2 also sends the street address; any
            // other value, or a null location, sends none of these.
            if(addressType == 1){
                liveParam.city = location.getCity();
                liveParam.province = location.getProvince();
            }else if(addressType == 2){
                liveParam.city = location.getCity();
                liveParam.province = location.getProvince();
                liveParam.road = location.getAddress();
            }
        }
        // Coordinates come from the values startLocation last saved, not from the location
        // argument, so they are sent whatever addressType is.
        String longitude = SpUtils.getString(application, "SP_LOCATION_LONGITUDE");
        String latitude = SpUtils.getString(application,"SP_LOCATION_LATITUDE");
        liveParam.longitude = longitude; //经度
        liveParam.latitude = latitude;
        // Cover folder: type 1 uses the live folder, and every other type, type 2 included, uses
        // the report folder.
        String cfoldName =    submitType == 1?"live-img/":"report-img/";
        // An empty or null path publishes at once; otherwise publishing waits for the upload to
        // complete.
        if (TextUtils.isEmpty(coverFilePath)) {
            publishLive();
        } else {
            uploadCover(coverFilePath,cfoldName);
        }
    }

    /**
     * Sends the current liveParam with submitType, bound to the fragment's destroy; doFinally
     * hides loading on success, error or disposal alike.
     */
    private void publishLive() {
        mModel.addLive(liveParam,submitType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilFragmentDestroy(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        AddLiveResult addLiveResult = (AddLiveResult) o;
                        handleAddResult(addLiveResult);
                    }
                    // Success needs both the success flag and non-null data; a WrongWords code
                    // opens the sensitive-words dialog, and other failures toast the server
                    // message or a generic failure text.
                    public void handleAddResult(AddLiveResult addLiveResult){
                        if(addLiveResult!=null){
                            if(addLiveResult.isSucc() && addLiveResult.data!=null){
                                mRootView.onAddLiveSuccess(addLiveResult.data,horizontal,addLiveResult.data.shareTaskInfoUrl);
                            }else{
                                if (!TextUtils.isEmpty(addLiveResult.errCode) && "WrongWords".equals(addLiveResult.errCode)) {
                                    mRootView.showSensitiveWordsDialog(addLiveResult.errMsg);
                                }else {
                                    HToast.showShort(TextUtils.isEmpty(addLiveResult.errMsg) ? application.getString(R.string.create_fail) : addLiveResult.errMsg);
                                }
                            }
                        }else{
                            HToast.showShort(application.getString(R.string.create_fail));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error handler is called first, and then the failure toast is shown
                        // as well.
                        super.onError(e);
                        HToast.showShort(application.getString(R.string.create_fail));
                    }
                });
    }

    /**
     * Error codes choose the UI reaction. Unknown codes and blank codes both fall back to a toast.
     */
    public void checkSensitiveWords(String title) {
        // RetryWithDelay(3, 2) resubscribes up to three times, two seconds apart, before the error
        // subscriber sees a failure.
        mModel.checkSensitiveWord(new AddFilterSensitiveWord(title))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }


                    public void handleResponse(BaseResponse response) {
                        // A null response is treated as a sensitive-word rejection, and only a
                        // successful response reaches onSensitiveWordsPassed.
                        if (response == null) {
                            HToast.showShort(application.getString(R.string.not_save_contain_sensitive_words));
                        } else {
                            if (!response.isSucc()) {
                                if (!TextUtils.isEmpty(response.errCode)) {
                                    switch (response.errCode) {
                                        // SensitiveWordKP opens the forbidden-words dialog and
                                        // WrongWords the sensitive-words dialog, while
                                        // sensitiveFilter_failed shows a fixed error text instead
                                        // of the server message.
                                        case "SensitiveWordKP":
                                            mRootView.showForbiddenWordsDialog(response.errMsg);
                                            break;
                                        case "WrongWords":
                                            mRootView.showSensitiveWordsDialog(response.errMsg);
                                            break;
                                        case "sensitiveFilter_failed":
                                            mRootView.showError(application.getString(R.string.sensitive_words_dialog_xhs_updata_content));
                                            break;
                                        default:
                                            HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.not_save_contain_sensitive_words) : response.errMsg);
                                            break;
                                    }
                                } else {
                                    HToast.showShort(TextUtils.isEmpty(response.errMsg) ? application.getString(R.string.not_save_contain_sensitive_words) : response.errMsg);
                                }
                            } else {
                                mRootView.onSensitiveWordsPassed();
                            }
                        }
                    }
                });
    }

    private void uploadCover(String filePath, String cfoldName) {
        // Unlike the other requests, this one is not bound through the lifecycle helper; its
        // disposable is handed to addDisposable on subscribe.
        mModel.uploadCover(filePath,cfoldName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(new LoggingObserver(){
                    @Override
                    public void onNext(Object o) {
                        handleProgress((OssUploader.UploadProgress) o);
                    }

                    public void handleProgress(OssUploader.UploadProgress progress) {
                        // Percent is currentSize*100/totalSize in long arithmetic, so 512 of 2048
                        // bytes shows "25%"; each event also overwrites the cover path with "/"
                        // plus the object key.
                        mRootView.showLoadingMessage(progress.currentSize*100L/progress.totalSize+"%");
                       liveParam.coverPicturl = "/"+progress.objectKey;
                    }

                    @Override
                    public void onComplete() {
                       // Publishing starts only after the upload completes, so coverPicturl holds
                       // the key from the last progress event.
                       publishLive();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden here because publishLive, which would otherwise hide
                        // it, is never reached after a failed upload.
                        mRootView.hideLoading();
                        HToast.showShort(application.getString(R.string.upload_cover_fail));
                    }
                });
    }
}
