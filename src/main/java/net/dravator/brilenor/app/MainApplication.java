/*
 * Process-wide state and start-up for the app. onCreate sets the storage paths under the app's
 * files directory, and initApp, run once after consent, starts push, share, analytics and the
 * record SDK. Plain setters hold the user, server settings, watermark, last location and bitrate
 * list for screens to read. Background uploads run through addUploadTask, startSilentUpload and
 * sendPost. Every state change goes through onTaskChanged, which saves uploadList and refreshes
 * the list screen and the floating button. Tasks are found in uploadList by identity, so their
 * positions are looked up fresh on each change.
 */
package net.dravator.brilenor.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cydarex.qkrecorduploadsdk.RecordSdk;
import com.dravator.xinhuasdk.base.HBaseApplication;
import com.dravator.xinhuasdk.push.GetuiPushService;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMShareAPI;

import app.analytics.AnalyticsManager;
import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.app.config.NotificationBadgeManager;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.app.utils.SilentUploadManager;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveResult;
import net.dravator.brilenor.mvp.model.entity.live.BaseAddParam;
import net.dravator.brilenor.mvp.model.entity.report.AddReportParam;
import net.dravator.brilenor.mvp.model.entity.report.MediaParam;
import net.dravator.brilenor.mvp.push.PushIntentService;
import net.dravator.brilenor.mvp.ui.activity.WindowUploadActivity;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;
import net.dravator.brilenor.mvp.model.entity.report.SilentUploadParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ModelBitrate;
import net.dravator.brilenor.mvp.model.entity.sysconfig.WaterMarkData;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app: holds who is logged in, the server's system settings, the last location and the
 * watermark, and sets up the outside SDKs once the user has agreed to the privacy terms.
 */
public class MainApplication extends HBaseApplication {

    /** Manifest meta-data holding the record SDK's app key. */
    public static final String RECORD_SDK_APP_KEY = "RECORD_SDK_APPKEY";

    private UserInfoData userInfo;
    private SystemInfoData systemInfo;
    private WaterMarkData waterMarkData;
    /**
     * Last fix stored by setLocation; getProvince and getSavedProvince read it.
     */
    private AMapLocation location;
    private boolean pending;
    /**
     * Set on the first initApp call, so later calls return at once.
     */
    private boolean configured;
    private boolean cancelled;
    /**
     * Called from the upload result handler when a post succeeds.
     */
    private FinishListener finishListener;

    /**
     * The floating upload button's window and its content; null while no upload is shown.
     */
    public View floatLayout;
    public View floatView;

    /**
     * Background upload tasks, newest first; the float view shows the first.
     */
    public List<SilentUploadParam> uploadList = new ArrayList<>();
    /**
     * The upload list screen, told by position whenever a task changes or is restarted.
     */
    private AdapterListener adapterListener;
    private SuccessListener successListener;
    private List<ModelBitrate> modelBitrateList;

    /**
     * getApp, getContext, getAppContext and getApplication all return the same getInstance()
     * object under different static types.
     */
    public static Context getApp() {
        return getInstance();
    }

    public static Context getContext() {
        return getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }

    public static Application getApplication() {
        return getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        net.dravator.brilenor.app.utils.HToast.init(getApplicationContext());
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        // A root of /x gives storagePath /x/photo/ and MUSIC_DIR /x/music/, each with a trailing
        // separator, but VIDEO_OUTPUT_DIR /x/video without one.
        AppConfig.storagePath = root.getAbsolutePath() + File.separator + "photo" + File.separator;
        AppConfig.MUSIC_DIR = root.getAbsolutePath() + File.separator + "music" + File.separator;
        AppConfig.VIDEO_OUTPUT_DIR = root.getAbsolutePath() + File.separator + "video";
    }

    /**
     * Starts the SDKs that may only run after the user agreed to the privacy terms. Runs once.
     */
    public void initApp() {
        if (configured) {
            return;
        }
        // Set before the SDK calls, so an exception from one of them still leaves initApp marked
        // done.
        configured = true;
        // Push (Getui), share and analytics (Umeng) start only after consent.
        PushManager.getInstance().initialize(this, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
        UMShareAPI.get(this);
        AnalyticsManager.getInstance().init(this, null, null);
        // The record SDK (video export) with the app key of the manifest setting; without a key it stays refused.
        RecordSdk.init(this, 0);
        try {
            // Application metaData is null when the manifest declares none, hence the null check
            // before getString.
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String recordKey = meta == null ? null : meta.getString(RECORD_SDK_APP_KEY);
            // A missing or empty key leaves setAppKey uncalled.
            if (recordKey != null && !recordKey.isEmpty()) {
                RecordSdk.setAppKey(recordKey, getPackageName());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Raised only if this package can't be found; it is logged and start-up goes on.
            Timber.w(e, "no application info");
        }
    }

    /**
     * Marks that the user logged out; set on logout.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * The province of the last location fix, empty before the first fix.
     */
    public String getSavedProvince() {
        String province = getProvince();
        // Maps null to an empty string for callers that build text from it.
        return province == null ? "" : province;
    }

    public UserInfoData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoData userInfo) {
        this.userInfo = userInfo;
    }

    public SystemInfoData getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfoData systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * The push service's id of this device, sent with start-up and login; null until initApp.
     */
    public String resolveClientId() {
        return PushManager.getInstance().getClientid(this);
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    /**
     * The province of the last location fix, null before the first fix.
     */
    public String getProvince() {
        // Null until setLocation has stored a fix.
        return location == null ? null : location.getProvince();
    }

    public WaterMarkData getWaterMarkData() {
        return waterMarkData;
    }

    public void setWaterMark(WaterMarkData waterMarkData) {
        this.waterMarkData = waterMarkData;
    }

    /**
     * Per-device-model resolutions for live streaming, from the update check; null until set.
     */
    public List<ModelBitrate> getModelBitrateList() {
        return modelBitrateList;
    }

    public void setModelBitrateList(List<ModelBitrate> modelBitrateList) {
        this.modelBitrateList = modelBitrateList;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Removes the floating upload button from the window.
     */
    public void hideFloatWindow() {
        // Removed from the window manager only when attached. The fields are cleared either way,
        // so the next showFloatWindow builds a new button.
        if (floatLayout != null && floatLayout.getParent() != null) {
            ((android.view.WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatLayout);
        }
        floatLayout = null;
        floatView = null;
    }

    /**
     * Shows the given task's state on the floating button.
     */
    public void updateFloatView(SilentUploadParam param) {
        if (floatView != null) {
            // The shown task rides on the view's tag.
            floatView.setTag(param);
            floatView.setVisibility(View.VISIBLE);
            // Text follows state: an uploading task at 40 shows "40%", a finished one "OK", and
            // anything else, such as a failed task, "!".
            if (floatView instanceof TextView) {
                ((TextView) floatView).setText(param.isUpload ? param.uploadProgress + "%" : (param.isAllUploadFinish ? "OK" : "!"));
            }
        }
    }

    /**
     * Queues a report or live post whose media are uploaded in the background: the task goes first
     * in the list, the floating button shows it, and once every media file is in OSS the post is
     * sent (report/add when the param is a report, live/add otherwise).
     */
    public void addUploadTask(BaseAddParam param, ArrayList<UploadMedia> medias, String dir, int fromMode, long liveId) {
        SilentUploadParam task = new SilentUploadParam().setBaseParam(param).setUpLoadMediaList(medias)
                .setObjectId(dir).setFromMode(fromMode).setLiveId(liveId);
        // Marked uploading and time-stamped before the save, so the saved list already shows the
        // task as running.
        task.isUpload = true;
        task.currentTime = System.currentTimeMillis();
        // Index 0 puts the newest task first and shifts the others, which is why onTaskChanged
        // looks positions up with indexOf.
        uploadList.add(0, task);
        SilentUploadManager.getInstance().saveSilentUploadList(uploadList);
        showFloatWindow();
        updateFloatView(task);
        startSilentUpload(task);
    }

    /**
     * Adds the floating upload button over the app; a tap opens the upload list.
     */
    private void showFloatWindow() {
        // At most one button exists; later tasks only update its text.
        if (floatLayout != null) {
            return;
        }
        FrameLayout layout = new FrameLayout(this);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#CC1E88E5"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainApplication.this, WindowUploadActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // 56 dp in pixels: a density of 3.0 gives 168.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        layout.addView(view, new FrameLayout.LayoutParams(size, size));
        // From Android 8.0 an app window over other apps must be TYPE_APPLICATION_OVERLAY, and
        // TYPE_PHONE serves older versions. FLAG_NOT_FOCUSABLE keeps key input going to the window
        // behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the end edge and centred vertically.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // Assigned before addView, so if adding fails, later calls still return early and
        // hideFloatWindow's parent check skips removeView.
        floatLayout = layout;
        floatView = view;
        try {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(layout, params);
        } catch (RuntimeException e) {
            // Without the overlay permission the button can't be shown; the upload still runs.
            Timber.w(e, "floating upload button not shown");
        }
    }

    /**
     * Uploads the task's media that are not in OSS yet, then sends the post.
     */
    private void startSilentUpload(final SilentUploadParam task) {
        // A task without a media list sends its post at once, with no media.
        final List<UploadMedia> medias = task.upLoadMediaList == null ? new ArrayList<UploadMedia>() : task.upLoadMediaList;
        // The bucket is read from preferences on every start, so a restart uses the current
        // setting.
        String bucket = SpUtils.getString(this, "SP_CONFIG_LIVE_OSS_BUCKET_NAME");
        List<Observable<OssUploader.UploadProgress>> uploads = new ArrayList<>();
        // Recounted from zero. Media uploaded on an earlier attempt count and are skipped, so a
        // restart uploads only what is left.
        task.uploadCount = 0;
        for (final UploadMedia media : medias) {
            if (media.isUploaded()) {
                task.uploadCount++;
                continue;
            }
            // Each progress event stores the object key, with a leading slash, as the media's URL;
            // sendPost reads these URLs.
            uploads.add(OssUploader.getInstance().upload(media.getPath(), task.objectId, bucket)
                    .doOnNext(progress -> media.setUploadUrl("/" + progress.objectKey))
                    .doOnComplete(() -> {
                        // Runs before observeOn, on whatever thread the upload completes on, so
                        // the list and view update is handed to the main thread.
                        media.setUploaded(true);
                        task.uploadCount++;
                        // Called with the total media count after uploadCount has grown.
                        task.getUploadProgress(medias.size());
                        AndroidSchedulers.mainThread().scheduleDirect(() -> onTaskChanged(task));
                    }));
        }
        // concat subscribes to the uploads one after another, and ignoreElements waits for all of
        // them. defer builds the post only then, so it sees every upload URL. An upload error
        // skips the post and goes to the error handler; with no uploads the post is sent at once.
        Observable.concat(uploads)
                .ignoreElements()
                .andThen(Observable.defer(() -> sendPost(task, medias)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The result arrives on the main thread, and isUpload is cleared whatever the
                    // outcome.
                    task.isUpload = false;
                    // A success flag with no data counts as a failure.
                    if (result.isSucc() && result.data != null) {
                        task.isAllUploadFinish = true;
                        task.uploadProgress = 100;
                        if (!(task.getBaseParam() instanceof AddReportParam)) {
                            // a new post's live; a report keeps the live it went into
                            task.liveId = result.data.id;
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    } else {
                        task.isFailed = true;
                    }
                    onTaskChanged(task);
                }, error -> {
                    // Upload and request errors land here and leave the task failed until
                    // restartUpload.
                    Timber.w(error, "silent upload failed");
                    task.isUpload = false;
                    task.isFailed = true;
                    onTaskChanged(task);
                });
    }

    private Observable<AddLiveResult> sendPost(SilentUploadParam task, List<UploadMedia> medias) {
        BaseAddParam param = task.getBaseParam();
        // Image posts list every media as a picture with its URL and size; other posts take the
        // first media as the video.
        if (param.type == BaseAddParam.TYPE_IMG) {
            ArrayList<MediaParam> pictures = new ArrayList<>();
            for (UploadMedia media : medias) {
                MediaParam picture = new MediaParam();
                picture.url = media.getUploadUrl();
                picture.w = media.getWidth();
                picture.h = media.getHeight();
                pictures.add(picture);
            }
            param.pictureUrls = pictures;
        } else if (!medias.isEmpty()) {
            param.videoUrl = medias.get(0).getUploadUrl();
            param.duration = medias.get(0).getDuration();
            // Width and height are joined as given, not reduced: 1080 by 1920 gives "1080:1920".
            param.screenRatio = medias.get(0).getWidth() + ":" + medias.get(0).getHeight();
        }
        // The service comes from the app component's data manager on each call.
        AppService service = getAppComponent().getDataManager().obtainService(AppService.class);
        if (param instanceof AddReportParam) {
            return service.addReport((AddReportParam) param);
        }
        // Every param that is not a report is cast to AddLiveParam and sent to addLive.
        return service.addLive((AddLiveParam) param);
    }

    /**
     * Saves the list and shows a task's new state in the list screen and on the floating button.
     */
    private void onTaskChanged(SilentUploadParam task) {
        // Saved first, so the stored list matches what the screens show.
        SilentUploadManager.getInstance().saveSilentUploadList(uploadList);
        // Gives -1 once the task has left the list, and the screen is then not told.
        int position = uploadList.indexOf(task);
        if (adapterListener != null && position >= 0) {
            adapterListener.onItemChanged(position, false);
        }
        if (!uploadList.isEmpty()) {
            // The button always shows the newest task, which is not necessarily the one that
            // changed.
            updateFloatView(uploadList.get(0));
        }
    }

    /**
     * Puts a failed task back to uploading and saves the list.
     */
    public void restartUpload(SilentUploadParam param) {
        // The failure is cleared and progress reset before the new attempt; media already uploaded
        // keep their flag and are skipped.
        param.isFailed = false;
        param.isUpload = true;
        param.uploadProgress = 0;
        SilentUploadManager.getInstance().saveSilentUploadList(uploadList);
        int position = uploadList.indexOf(param);
        if (adapterListener != null && position >= 0) {
            // Passes refresh as true, where onTaskChanged passes false.
            adapterListener.onItemChanged(position, true);
        }
        updateFloatView(uploadList.get(0));
        startSilentUpload(param);
    }

    public void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Called once the unread counts are stored: the launcher icon's badge shows their new total.
     */
    public void stopConfig() {
        NotificationBadgeManager.getInstance(this).updateBadge();
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Told when a background upload has finished publishing.
     */
    public interface FinishListener {
        void onFinish();
    }

    public interface SuccessListener {
        void onSuccess();
    }

    public interface AdapterListener {
        void onItemChanged(int position, boolean refresh);

        void onItemRemoved(int position);
    }
}
