/*
 * Drives a camera recording screen through a recorder SDK. initRecorder must run first: it picks
 * the capture size from a crop mode and configures the recorder; every other recorder method is a
 * no-op while recorder is null. startRecording starts capture plus a once-per-second main-thread
 * timer that shows the elapsed time. canStopRecording enforces a minimum duration and stops the
 * timer before stopRecording is called. The SDK then reports back through recordCallback, which
 * finishes the clip, publishes the file and passes it to the view. takePhoto follows the same
 * callback path and saves a cropped JPEG tagged with the location given to setLocation.
 * startLocation runs a location client until its first successful fix.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.app.config.AppPathConfig;
import net.dravator.brilenor.app.utils.DateUtils;
import net.dravator.brilenor.app.utils.ExifTagger;
import net.dravator.brilenor.mvp.contract.LivePlayContract;

@ActivityScope
public class VideoRecordPresenter extends BasePresenter<LivePlayContract.Model, LivePlayContract.View2> {

    /**
     * Created with the looper of the thread that builds the presenter; timerRunnable is posted and
     * removed on it.
     */
    private Handler handler = new Handler();

    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache baseConfig;
    private int videoWidth;
    private int videoHeight;
    private AliyunIClipManager clipManager;
    private AliyunIRecorder recorder;
    private MediaInfo mediaInfo;
    /**
     * Crop mode used for photos; the default 3 selects the 3:4 branch. It changes only through
     * setCropMode, because initRecorder's argument only sets the resolution.
     */
    private int cropMode = 3;

    /**
     * Elapsed-second counter advanced by timerRunnable and reset in onFinish.
     */
    private long recordSeconds = 0L; //记录时长
    private VideoQuality quality = VideoQuality.HD;
    /**
     * Location written into photo EXIF. It is set only through setLocation; startLocation's
     * listener does not assign it.
     */
    private AMapLocation location;
    private AMapLocationClient locationClient;

    @Inject
    public VideoRecordPresenter(LivePlayContract.Model model, LivePlayContract.View2 rootView
            , RxErrorHandler handler
            , Application application, AppCache appConfig) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.baseConfig = appConfig;
    }

    @Override
    public void detach() {
        // Besides clearing references, this stops the elapsed-time timer and releases any location
        // client still running. The recorder itself is released only by destroyRecorder.
        super.detach();
        this.errorHandler = null;
        this.baseConfig = null;
        this.application = null;
        handler.removeCallbacks(timerRunnable);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }


    /**
     * 初始化录制
     *
     * @param cropMode 裁切尺寸
     */
    public void initRecorder(int cropMode) {
        // setResolution must run before configureMediaInfo, which copies videoWidth and
        // videoHeight into mediaInfo. mediaInfo and recorder must both exist before
        // configureMediaInfo is called.
        setResolution(cropMode);
        recorder = AliyunRecorderCreator.getRecorderInstance(application);
        recorder.setDisplayView(mRootView.getVideoSurface());//设置显示的view
        clipManager = recorder.getClipManager();
        clipManager.setMaxDuration(600000);
        clipManager.setMinDuration(1);
        mediaInfo = new MediaInfo();
        configureMediaInfo();
        recorder.setCamera(CameraType.BACK);//默认后置
        recorder.setFocusMode(1);
        recorder.setBeautyLevel(80);//美颜
        recorder.setBeautyStatus(false);//美颜关闭
        recorder.setRecordCallBack(recordCallback);//回调
        recorder.setVideoQuality(quality);//视频质量
    }

    /**
     * SDK callback shared by recording and photos: onPictureBack handles takePhoto, onComplete and
     * onFinish handle stopRecording, and onMaxDuration notifies the view.
     */
    RecordCallback recordCallback = new RecordCallback() {
        @Override
        public void onPictureBack(Bitmap bitmap) {
            // The bitmap cropped to the current crop mode is what gets saved.
            saveSnapshot(cropBitmap(bitmap, cropMode));
        }

        @Override
        public void onPictureDataBack(byte[] data) {

        }

        @Override
        public void onComplete(boolean validClip, final long clipDuration) {
            // The Observable has no subscribeOn, so finishRecording runs synchronously on the
            // thread that delivers onComplete when subscribe() is called. observeOn has no effect
            // because nothing is emitted. validClip and clipDuration are not used.
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    recorder.finishRecording();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        @Override
        public void onFinish(String outputPath) {
            // Resets the counter and shows the zero duration so the next recording starts from 0.
            recordSeconds = 0L;
            mRootView.showLiveUrl(DateUtils.formatDuration(recordSeconds * 1000L));
            //视频录制完成后的回调，outputPath即视频文件的绝对路径
            LocalMedia media = new LocalMedia();
            media.setChecked(true);
            media.setPath(outputPath);
            media.setWidth(videoWidth);
            media.setHeight(videoHeight);
            // The duration is read from clipManager before deleteAllPart clears the parts at the
            // end of this callback. Reversing that order would lose it.
            media.setDuration(clipManager.getDuration());
            media.setPictureType("video/mp4");
            mRootView.showLocalMedia(media);

            // Asks the media scanner to index the new file so it shows up in the device's media
            // library.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(outputPath)));
            application.sendBroadcast(intent);

            //清空分段
            clipManager.deleteAllPart();
        }

        @Override
        public void onProgress(long duration) {

        }

        @Override
        public void onMaxDuration() {
            // Reaching the maximum duration is passed to the view as onPlayerReady; recording is
            // not stopped here.
            mRootView.onPlayerReady();
        }


        @Override
        public void onError(int error) {
        }

        @Override
        public void onInitReady() {

        }

        @Override
        public void onDrawReady() {
        }
    };

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
          // Shows the current count before incrementing it, so the first tick shows zero. It
          // reposts itself every 1000 ms until canStopRecording or detach removes it.
          mRootView.showLiveUrl(DateUtils.formatDuration(recordSeconds * 1000L));
          recordSeconds++;
          handler.postDelayed(this, 1000L);
        }
    };

    /**
     * 开始录制
     */
    public void startRecording() {
        if (null != recorder) {
            // Takes a new output path from AppPathConfig on each start, then starts the timer
            // alongside the recorder.
            recorder.setOutputPath(AppPathConfig.getVideoOutputPath());
            recorder.startRecording();
            handler.post(timerRunnable);
        }
    }

    private void configureMediaInfo() {
        mediaInfo.setVideoHeight(videoHeight);
        mediaInfo.setVideoWidth(videoWidth);
        recorder.setMediaInfo(mediaInfo);
    }

    /**
     * 检查是否达到最短录制时长，达到则停止计时
     *
     * @return 是否可以结束录制
     */
    public boolean canStopRecording() {
        // recordSeconds is incremented at about 0, 1, 2 and 3 seconds after start, so it first
        // reaches 4 after the fourth tick, roughly three seconds in. Before that the user gets a
        // toast and the timer keeps running.
        if (recordSeconds < 4L) {
            HToast.showShort(application.getString(R.string.record_video_minimum_time));
            return false;
        }
        // Stopping the timer here, not in stopRecording, means callers must ask this first and
        // call stopRecording only when it returns true.
        handler.removeCallbacks(timerRunnable);
        return true;
    }

    /**
     * 完成录制
     */
    public void stopRecording() {
        if (null != recorder) {
            recorder.stopRecording();
        }
    }

    /**
     * 切换分割模式
     *
     * @param mode 分割模式
     */
    public void setCropMode(int mode) {
        // Must run after initRecorder: configureMediaInfo dereferences mediaInfo and recorder
        // without null checks. The new mode applies both to the video size and to later photo
        // crops.
        cropMode = mode;
        setResolution(mode);
        configureMediaInfo();
    }

    /**
     * 点击聚焦
     *
     * @param x 聚焦x坐标
     * @param y 聚焦y坐标
     */
    public void setFocus(float x, float y) {
        if (null != recorder) {
            recorder.setFocus(x, y);
        }
    }

    /**
     * 缩放
     *
     * @param s 缩放比率
     */
    public void setZoom(float s) {
        if (null != recorder) {
            recorder.setZoom(s);
        }
    }

    /**
     * 开始预览
     */
    public void startPreview() {
        if (null != recorder) {
            recorder.startPreview();
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        if (null != recorder) {
            recorder.stopPreview();
        }
    }

    /**
     * 销毁
     */
    public void destroyRecorder() {
        if (null != recorder) {
            recorder.destroy();
        }
    }


    /**
     * 开关手电筒
     *
     * @param open 开关状态
     */
    public void setFlashEnabled(boolean open) {
        if (null != recorder) {
            recorder.setLight(open ? FlashType.TORCH : FlashType.OFF);
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        if (null != recorder) {
            recorder.switchCamera();
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        if (null != recorder) {
            // The result arrives asynchronously in recordCallback.onPictureBack, which crops and
            // saves it.
            recorder.takePhoto(true);
        }
    }


    /**
     * Computes a centred crop region for the mode. Modes 1 and 2 return the bitmap itself. For a
     * 720x1280 bitmap, mode 3 gives height 720*4/3 = 960 and y = (1280-960)/2 = 160. Mode 5 gives
     * y = (1280-720)/2 = 280 with a 720x720 square. For a 1280x720 bitmap, mode 4 gives width 960
     * and x = 160, and mode 6 gives x = 280 with a 720x720 square. Any other mode copies the whole
     * bitmap.
     */
    private Bitmap cropBitmap(Bitmap bmp, int cropTypeIndex) {
        Bitmap saveBitmap = null;
        int x = 0;
        int y = 0;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (cropTypeIndex == 2 || cropTypeIndex == 1) {
            // 9:16、16:9 不裁剪
            return bmp;
        } else if (cropTypeIndex == 3) {
            // 裁剪为3:4
            height = bmp.getWidth() * 4 / 3;
            y = (bmp.getHeight() - height) / 2;
        } else if (cropTypeIndex == 4) {
            // 裁剪为4:3
            width = height * 4 / 3;
            x = (bmp.getWidth() - width) / 2;
        } else if (cropTypeIndex == 6) {
            // 以高为边长裁剪为1:1
            x = (bmp.getWidth() - height) / 2;
            width = height;
            height = width;
            y = 0;
        } else if (cropTypeIndex == 5) {
            // 以宽为边长裁剪为1:1
            y = (bmp.getHeight() - width) / 2;
            height = width;
        }
        try {
            // If the region falls outside the bitmap, for example mode 3 on a 1280x720 bitmap
            // where height becomes 1706 and y is negative, createBitmap throws and the uncropped
            // bitmap is returned instead.
            saveBitmap = Bitmap.createBitmap(bmp, x, y, width, height, null, true);
        } catch (Exception e) {
            e.printStackTrace();
            saveBitmap = bmp;
        }
        return saveBitmap;
    }

    private void saveSnapshot(Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        FileOutputStream outputStream;
        // Each snapshot takes its path from AppPathConfig; the bitmap is written as JPEG at
        // quality 100.
        String imagePath = AppPathConfig.getImageOutputPath();
        File imageFile = new File(imagePath);
        try {
            outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a location from setLocation, the EXIF coordinates are written as empty strings;
        // the timestamp is always the current time.
        String latitude = "";
        String longtitude = "";
        if (location != null) {
            longtitude = Double.toString(location.getLongitude());
            latitude = Double.toString(location.getLatitude());
        }
        ExifTagger.getInstance(application).writeExif(imagePath, longtitude, latitude, System.currentTimeMillis());

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(imageFile));
        application.sendBroadcast(intent);
        LocalMedia media = new LocalMedia();
        media.setChecked(true);
        media.setPath(imagePath);
        media.setPictureType("image/jpeg");
        mRootView.showLocalMedia(media);
    }


    /**
     * Maps a crop mode to the capture size: 1 is 720x1280, 2 is 1280x720, 3 is 720x960, 4 is
     * 960x720, and 5 and 6 are 720x720. Any other value keeps the previous size.
     */
    private void setResolution(int cropTypeIndex) {
        if (cropTypeIndex == 1) {
            //9:16比例采集
            videoWidth = 720;
            videoHeight = 1280;
        } else if (cropTypeIndex == 3) {
            //3:4比例采集
            videoWidth = 720;
            videoHeight = 960;
        } else if (cropTypeIndex == 4) {
            //4:3比例采集
            videoWidth = 960;
            videoHeight = 720;
        } else if (cropTypeIndex == 5 || cropTypeIndex == 6) {
            //1:1比例采集
            videoWidth = 720;
            videoHeight = 720;
        } else if (cropTypeIndex == 2) {
            //16:9比例采集
            videoWidth = 1280;
            videoHeight = 720;
        }
    }

    public void startLocation() {
        // Requests high-accuracy fixes every 1000 ms with address data, no cached fixes and a
        // 20000 ms network timeout.
        AMapLocationClient client = new AMapLocationClient(application);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(1000L);
        option.setNeedAddress(true);
        //关闭缓存机制
        option.setLocationCacheEnable(false);
        //设置网络请求超时时间
        option.setHttpTimeOut(20000L);
        client.setLocationOption(option);
        // The lambda parameter location hides the field of the same name, so the field is not
        // updated here.
        client.setLocationListener(location -> {
            if (location != null) {
                // Error code 0 is the success case: the city and coordinates are stored in shared
                // preferences, the view is shown the fix, and the client is stopped and destroyed
                // after this first success. Other codes show null to the view and leave the client
                // polling.
                if (location.getErrorCode() == 0) {
                    SpUtils.putString(application, "SP_LOCATION_CITY", location.getCity());
                    SpUtils.putString(application, "SP_LOCATION_LATITUDE", String.valueOf(location.getLatitude()));
                    SpUtils.putString(application, "SP_LOCATION_LONGITUDE", String.valueOf(location.getLongitude()));
                    mRootView.showLiveLocation(location);
                    client.stopLocation();
                    client.onDestroy();
                    // Clears the field only if it still refers to this client, so a client started
                    // by a later startLocation call is not lost.
                    if (locationClient == client) {
                        locationClient = null;
                    }
                } else {
                    mRootView.showLiveLocation((AMapLocation) null);
                }
            }
        });
        // The field keeps the running client so that detach can stop it if no successful fix
        // arrives first.
        locationClient = client;
        client.startLocation();
    }

    /**
     * Sets the location used by saveSnapshot for EXIF tags; callers supply it, for example from
     * the fix passed to showLiveLocation.
     */
    public void setLocation(AMapLocation aLocation) {
        this.location = aLocation;
    }

    /**
     * Toggles the beautify filter that initRecorder sets to level 80 and leaves off.
     */
    public void setBeautyEnabled(boolean enabled) {
        if (null != recorder) {
            recorder.setBeautyStatus(enabled);
        }
    }
}
