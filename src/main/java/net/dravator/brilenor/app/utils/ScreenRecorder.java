/*
 * Records the device screen into an MP4 file through MediaProjection and MediaRecorder, keeping
 * all state in static fields shared by every call. requestPermission caches the activity and
 * screen size and opens the system capture prompt; the activity passes the prompt's result to
 * startProjection, which obtains the projection and starts recording. Recording runs
 * prepareRecorder, then createDisplay to mirror the screen into the recorder's surface, then
 * start. pauseRecording and resumeRecording keep a running duration, and stopRecording hands the
 * file, size and duration to FileHelper before tearing down the display, projection and recorder.
 */
package net.dravator.brilenor.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.ucap.xcycompanies.R;

import java.io.File;
import java.lang.reflect.Method;

import net.dravator.brilenor.mvp.ui.activity.VideoCallActivity;

/**
 * 录屏核心类
 *
 * 1.判断当前手机Android的版本号
 * 2.申请录屏权限
 * 3.唤起系统录屏弹出框
 * 4.开始录制
 * 5.停止录制
 *
 */
public class ScreenRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener{

    /* Android5.0以上支持录屏(需要申请录屏权限) */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /* 录屏结果视频文件路径 */
    private static String outputPath;

    /* 录屏准备类 */
    private static MediaRecorder recorder;

    /* 录屏用到的系统投影类: 录屏权限api  & 录屏执行api */
    private static MediaProjectionManager projectionManager;
    /**
     * Set by startProjection and cleared by stopRecording, so each recording session needs a new
     * projection.
     */
    private static MediaProjection mediaProjection;

    /* 录屏权限请求结果 */
    private static int projectionResultCode;
    /**
     * Cached permission result so startRecording can request the projection again when
     * mediaProjection is null.
     */
    private static Intent projectionIntent;

    /* 当前录屏手机屏幕信息: 宽, 高, 密度 */
    private static int screenWidth;
    private static int screenHeight;
    private static int screenDensity;
    private static VirtualDisplay virtualDisplay;
    /**
     * Set only by requestPermission, which must run before any other recording call since the
     * projection manager is created there too.
     */
    private static VideoCallActivity activity;

    /* 录屏开始时间, 结束时间, 录制时长 */
    private static int startTime, stopTime, recordedDuration;

    /* 是否可继续操作录制, 录制文件达最大值后为false */
    private static boolean recordable = true;


    /* 请求录屏权限 */
    public static void requestPermission(VideoCallActivity cur, int requestCode) {

        /// 录屏核心类持有整体页面的类
        activity = cur;

        /// 获取录屏手机屏幕数据
        readScreenMetrics();
        /// 获取录屏系统服务
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        /// 创建录屏权限系统Intent
        if (projectionManager != null) {
            // Resolving the intent first avoids starting an activity no component handles; when
            // none does, a toast is shown and no result ever reaches startProjection.
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            /// 录屏权限系统Intent 可用校验
            if (activity.getPackageManager().resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                /// 录屏权限系统Intent跳转
                activity.startActivityForResult(captureIntent, requestCode);
            } else {
                Toast.makeText(activity, "暂时无法录制", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* 获取录屏手机屏幕数据 */
    private static void readScreenMetrics() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        screenDensity = activity.getResources().getDisplayMetrics().densityDpi;
    }

    /* 已经获得录屏权限,提前缓存下录屏权限请求相关数据,方便后续用 */
    public static void startProjection(int result, Intent data) {
        projectionResultCode = result;
        projectionIntent = data;
        mediaProjection = projectionManager.getMediaProjection(result, data);
        startRecording();
    }

    /* 开始录制屏幕 */
    private static void startRecording() {
        // Any exception from preparing, creating the display or starting is printed and swallowed,
        // leaving no recording in progress and recordable unchanged.
        try {
            if (isSupported()) {
                if (mediaProjection == null) {
                    mediaProjection = projectionManager.getMediaProjection(projectionResultCode, projectionIntent);
                }
                prepareRecorder();
                createDisplay();
                // start must follow prepare and the virtual display setup; prepareRecorder
                // swallows its own errors, so an unprepared recorder surfaces here as an exception
                // caught below.
                recorder.start();
                // A new recording may be stopped again after an earlier one filled its file.
                recordable = true;
                // Millisecond clock truncated to int; only differences of these values are used,
                // and they stay correct for spans under about 24 days.
                startTime = (int) System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Android7.0以上支持录屏过程暂停 */
    @SuppressLint("NewApi")
    public static void pauseRecording() {
        if (recorder != null && recordable) {
            recorder.pause();
            // Adds the span since the last start or resume; for example start at 1000 and pause at
            // 6000 gives 5000, and after resuming at 9000 and stopping at 12000 stopRecording adds
            // 3000 for a total of 8000 ms.
            recordedDuration = recordedDuration + (int) System.currentTimeMillis() - startTime;
        }
    }

    /* Android7.0以上支持录屏过程恢复 */
    @SuppressLint("NewApi")
    public static void resumeRecording() {
        if (recorder != null && recordable) {
            recorder.resume();
            // Only startTime moves, so the paused interval is left out of recordedDuration.
            startTime = (int) System.currentTimeMillis();
        }
    }

    /* 停止录制屏幕 */
    public static void stopRecording(String toastTip) {

        /// 屏幕录制可触发才可以正常执行,其他情况不执行任何操作
        if (recordable) {

            /// 显示停止提示
            HToast.setKeepPreviousToast(true);
            HToast.showText(toastTip);

            /// 记录录制屏幕结束时毫秒数
            stopTime = (int) System.currentTimeMillis();
            // Adds the last running span to the total from earlier pauses; the total is reset to
            // zero after teardown so the next session starts fresh.
            recordedDuration = stopTime - startTime + recordedDuration;

            try {
                if (recorder != null) {
                    recorder.stop();
                    recorder.reset();
                }
                // If stop() throws, the file handling is skipped, but the finally block still
                // releases the display, stops the projection and drops the recorder.
                // 处理录制完成的视频文件
                FileHelper.handleRecordedVideo(activity, outputPath, screenWidth, screenHeight, recordedDuration);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (virtualDisplay != null) {
                    virtualDisplay.release();
                    virtualDisplay = null;
                }
                if (mediaProjection != null) {
                    mediaProjection.stop();
                }
                if (recorder != null) {
                    recorder.release();
                }
                recorder = null;
                mediaProjection = null;
            }
            recordedDuration = 0;
        }
    }

    /* 配置录制信息 */
    private static void prepareRecorder() {
        //生成录屏文件路径
        outputPath = getSaveDirectory() + File.separator + System.currentTimeMillis() + ".mp4";
        // The recorder is reused if one exists; stopRecording sets it to null, so each session
        // after a stop gets a new one.
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        try {
            //<!-- 音频源 -->
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            //<!-- 视频源 -->
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            // setProfile sets output format, encoders and defaults, so it must follow the source
            // calls and precede the overrides below; the later size and frame rate calls replace
            // the profile's values.
            CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            recorder.setProfile(mProfile);
            //<!-- 设置录播的视频保存路径 -->
            recorder.setOutputFile(outputPath);
            //<!--录屏的宽高尺寸-->
            recorder.setVideoSize(screenWidth, screenHeight);
            //<!--录屏的帧率-->
            recorder.setVideoFrameRate(30);
            //<!--录屏的比特率-->
            recorder.setVideoEncodingBitRate(screenWidth * screenHeight);
            // Reaching this size triggers onInfo, which stops the recording.
            recorder.setMaxFileSize(FileHelper.getMaxFileSize());
            recorder.setOnInfoListener(new ScreenRecorder());
            // The bit rate set above equals the pixel count per second, e.g. 1080 by 2340 gives
            // 2,527,200 bits per second. prepare reads all settings, and any failure here is only
            // printed.
            recorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 录制文件输出目录配置,以手机存储外部目录为基准 */
    private static String getSaveDirectory() {
        String fileUrl = "";
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            fileUrl = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            fileUrl = null;
        }
        return fileUrl;
    }

    /* 配置录屏用到的基本信息 */
    private static void createDisplay() {
        // AUTO_MIRROR mirrors the default display into the recorder's input surface. The recorder
        // must already exist and be prepared at this point, and from targetSdk 34 a callback must
        // be registered on the projection first.
        mediaProjection.registerCallback(new MediaProjection.Callback() {}, null);
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "MainScreen", screenWidth, screenHeight, screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                recorder.getSurface(), null, null);
    }

    /* 录屏过程信息事件: 文件太大 */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        /* 录制文件达最大值时停止录制 */
        if (what == 801) {
            // stopRecording runs first because it does nothing once recordable is false; setting
            // the flag afterwards makes later pause, resume and stop calls no-ops until
            // startRecording sets it back.
            stopRecording(activity.getString(R.string.is_full_tips));
            recordable = false;
        }
    }

    /* 录屏错误事件 */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        recorder.stop();
        recorder.release();
        recorder = null;
        HToast.showText("视频录制失败");
    }

    /**
     * 是否华为刘海屏
     */
    public static boolean isHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            // Looks up a vendor utility class by name and calls its static no-argument
            // hasNotchInScreen through reflection; any Throwable, such as the class being absent,
            // leaves the answer false.
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

}
