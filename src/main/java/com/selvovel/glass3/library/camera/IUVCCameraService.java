/*
 * Declares the contract for a USB camera service. A caller opens a device from a
 * USBMonitor.UsbControlBlock, sizes and starts a preview drawn to a Surface, SurfaceHolder or
 * SurfaceTexture, and registers IFrameCallback, IStatusCallback and IButtonCallback handlers.
 * Beyond preview it exposes exposure, focus, face-detection, anti-banding, lock and EXIF controls,
 * most of which return an int. The constants name numeric values for modes, formats, status
 * classes, commands and control bits; the interface itself sets no call order.
 */
package com.selvovel.glass3.library.camera;

import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selvovel.glass3.library.camera.entity.CameraAeData;
import com.selvovel.glass3.library.camera.entity.CameraAfData;
import com.selvovel.glass3.library.camera.entity.CameraCapability;
import com.selvovel.glass3.library.camera.entity.CameraExif;
import com.selvovel.glass3.library.camera.entity.CameraFdData;
import com.selvovel.glass3.library.camera.entity.CameraRoi;
import com.selvovel.glass3.library.camera.entity.Size;
import com.selvovel.glass3.library.usb.USBMonitor;

import java.util.List;

public interface IUVCCameraService {

    int AE_MODE_ALL_BLOCK = 0;
    int AE_MODE_CENTER = 1;
    int AE_MODE_SPOT = 2;
    int AE_MODE_TOUCH = 3;
    int AE_MODE_FACE = 4;

    int AF_MODE_SINGLE = 0;
    int AF_MODE_CONTINUOUS = 1;

    /**
     * The attribute codes are not listed in numeric order: value change is 0, info change 1 and
     * failure 2, and 255 marks an unknown attribute.
     */
    int STATUS_ATTRIBUTE_INFO_CHANGE = 1;
    int STATUS_ATTRIBUTE_VALUE_CHANGE = 0;
    int STATUS_ATTRIBUTE_FAILURE_CHANGE = 2;
    int STATUS_ATTRIBUTE_UNKNOWN = 255;

    /**
     * In hex the three class codes are 0x10, 0x11 and 0x12.
     */
    int STATUS_CLASS_CONTROL = 16;
    int STATUS_CLASS_CONTROL_CAMERA = 17;
    int STATUS_CLASS_CONTROL_PROCESSING = 18;

    int ANTIBANDING_AUTO = 0; // Auto anti-band
    int ANTIBANDING_50HZ = 1; // 50Hz anti-band
    int ANTIBANDING_60HZ = 2; // 60Hz anti-band
    int ANTIBANDING_50HZ_60HZ = 3; // 50Hz + 60Hz anti-band
    int ANTIBANDING_OFF = 4;  // no anti-band

    /**
     * The commands form one contiguous run from 0 to 21, and the three CAMERA_REPORT_ codes
     * continue it at 22–24, so every code in the set is distinct.
     */
    int CAMERA_CMD_OPEN = 0;
    int CAMERA_CMD_CLOSE = 1;
    int CAMERA_CMD_GET_CAPABILITY = 2;
    int CAMERA_CMD_START_FACE_DETECTION = 3;
    int CAMERA_CMD_STOP_FACE_DETECTION = 4;
    int CAMERA_CMD_SET_AUTO_EXPOSURE = 5;
    int CAMERA_CMD_GET_AUTO_EXPOSURE = 6;
    int CAMERA_CMD_START_SAF = 7;
    int CAMERA_CMD_START_CAF = 8;
    int CAMERA_CMD_CONFIG_CAF = 9;
    int CAMERA_CMD_PAUSE_CAF = 10;
    int CAMERA_CMD_STOP_AF = 11;
    int CAMERA_CMD_GET_ANTIBANDING = 12;
    int CAMERA_CMD_SET_ANTIBANDING = 13;
    int CAMERA_CMD_GET_AE_LOCK = 14;
    int CAMERA_CMD_SET_AE_LOCK = 15;
    int CAMERA_CMD_GET_AF_LOCK = 16;
    int CAMERA_CMD_SET_AF_LOCK = 17;
    int CAMERA_CMD_GET_EV_BIAS = 18;
    int CAMERA_CMD_SET_EV_BIAS = 19;
    int CAMERA_CMD_SET_ISO = 20;
    int CAMERA_CMD_GET_EXIF = 21;
    int CAMERA_REPORT_AF_RESULT = 22;
    int CAMERA_REPORT_CAF_STATUS = 23;
    int CAMERA_REPORT_FD_RESULT = 24;

    // center focus
    int CAMERA_AF_AREA_CENTER = 0;
    // touch focus
    int CAMERA_AF_AREA_TOUCH = 1;
    // face focus
    int CAMERA_AF_AREA_FACE = 2;

    /**
     * These match the width, height, mode, minFps, maxFps and bandwidth parameters of the
     * setPreviewSize overloads: 1280×720 at 1 to 30 fps with a bandwidth factor of 1.0.
     */
    int DEFAULT_PREVIEW_WIDTH = 1280;
    int DEFAULT_PREVIEW_HEIGHT = 720;
    int DEFAULT_PREVIEW_MODE = 0;

    /** default preview frame rate range */
    int DEFAULT_PREVIEW_MIN_FPS = 1;
    /** default preview frame rate range */
    int DEFAULT_PREVIEW_MAX_FPS = 30;

    /** default bandwidth factor */
    float DEFAULT_BANDWIDTH = 1.0f;

    /**
     * The values, not the listing order, identify a format: YV12 is 6 and I420 is 7, and every
     * number from 0 to 8 is used once.
     */
    int PIXEL_FORMAT_RAW = 0;
    int PIXEL_FORMAT_YUV = 1;
    int PIXEL_FORMAT_RGB565 = 2;
    int PIXEL_FORMAT_RGBX = 3;
    int PIXEL_FORMAT_YUV420SP = 4;
    int PIXEL_FORMAT_NV21 = 5;// = YVU420SemiPlanar
    int PIXEL_FORMAT_I420 = 7;
    int PIXEL_FORMAT_YV12 = 6;
    int PIXEL_FORMAT_YUY2 = 8; // = YUV422

    /**
     * FRAME_FORMAT_ codes are a separate numbering from PIXEL_FORMAT_: FRAME_FORMAT_I420 is 0
     * while PIXEL_FORMAT_I420 is 7, so one set cannot stand in for the other.
     */
    int FRAME_FORMAT_I420 = 0;
    int FRAME_FORMAT_YV12 = 1;
    int FRAME_FORMAT_JPEG = 2;

    /**
     * Every PU_ value sets bit 31 plus one lower bit, so each is negative as an int (PU_BRIGHTNESS
     * is -2147483647). OR-ing two of them keeps bit 31 and joins their lower bits.
     * PU_CONTRAST_AUTO uses bit 18, just above PU_AVIDEO_LOCK at bit 17.
     */
    public static final int PU_BRIGHTNESS = 0x80000001;
    public static final int PU_CONTRAST = 0x80000002;
    public static final int PU_HUE = 0x80000004;
    public static final int PU_SATURATION = 0x80000008;
    public static final int PU_SHARPNESS = 0x80000010;
    public static final int PU_GAMMA = 0x80000020;
    public static final int PU_WB_TEMP = 0x80000040;
    public static final int PU_WB_COMPO = 0x80000080;
    public static final int PU_BACKLIGHT = 0x80000100;
    public static final int PU_GAIN = 0x80000200;
    public static final int PU_POWER_LF = 0x80000400;
    public static final int PU_HUE_AUTO = 0x80000800;
    public static final int PU_WB_TEMP_AUTO = 0x80001000;
    public static final int PU_WB_COMPO_AUTO = 0x80002000;
    public static final int PU_CONTRAST_AUTO = 0x80040000;
    public static final int PU_DIGITAL_MULT = 0x80004000;
    public static final int PU_DIGITAL_LIMIT = 0x80008000;
    public static final int PU_AVIDEO_STD = 0x80010000;
    public static final int PU_AVIDEO_LOCK = 0x80020000;

    /**
     * Each CTRL_ value is the single bit given by its D index, and bits 15 and 16 are unused. A
     * mask can therefore test several controls at once; for example, CTRL_AE | CTRL_FOCUS_AUTO is
     * 0x00020002.
     */
    public static final int CTRL_SCANNING = 0x00000001;	//D0:  Scanning Mode
    public static final int CTRL_AE = 0x00000002;	//D1:  Auto-Exposure Mode
    public static final int CTRL_AE_PRIORITY = 0x00000004;	//D2:  Auto-Exposure Priority
    public static final int CTRL_AE_ABS = 0x00000008;	//D3:  Exposure Time(Absolute)
    public static final int CTRL_AR_REL = 0x00000010;	//D4:  Exposure Time(Relative)
    public static final int CTRL_FOCUS_ABS = 0x00000020;	//D5:  Focus(Absolute)
    public static final int CTRL_FOCUS_REL = 0x00000040;	//D6:  Focus(Relative)
    public static final int CTRL_IRIS_ABS = 0x00000080;	//D7:  Iris(Absolute)
    public static final int CTRL_IRIS_REL = 0x00000100;	//D8:  Iris(Relative)
    public static final int CTRL_ZOOM_ABS = 0x00000200;	//D9:  Zoom(Absolute)
    public static final int CTRL_ZOOM_REL = 0x00000400;	//D10: Zoom(Relative)
    public static final int CTRL_PANTILT_ABS = 0x00000800;	//D11: PanTilt(Absolute)
    public static final int CTRL_PANTILT_REL = 0x00001000;	//D12: PanTilt(Relative)
    public static final int CTRL_ROLL_ABS = 0x00002000;	//D13: Roll(Absolute)
    public static final int CTRL_ROLL_REL = 0x00004000;	//D14: Roll(Relative)
    public static final int CTRL_FOCUS_AUTO = 0x00020000;	//D17: Focus, Auto
    public static final int CTRL_PRIVACY = 0x00040000;	//D18: Privacy
    public static final int CTRL_FOCUS_SIMPLE = 0x00080000;	//D19: Focus, Simple
    public static final int CTRL_WINDOW = 0x00100000;	//D20: Window

    /**
     * getAe, getEc and getRoi return nothing, so their results can reach the caller only through
     * the listener, whereas setAe, setEc and setRoi return an int.
     */
    void getAe(ISyncCameraInfoListener listener);

    void getEc(ISyncCameraInfoListener listener);

    void getRoi(ISyncCameraInfoListener listener);

    void open(USBMonitor.UsbControlBlock ctrlBlock);

    void close();

    /**
     * Every overload declares IllegalArgumentException, which is unchecked, so callers are not
     * forced to catch it.
     */
    void setPreviewSize(int width, int height, int frameFormat) throws IllegalArgumentException;

    void setPreviewSize(int width, int height, int frameFormat, int mode) throws IllegalArgumentException;

    void setPreviewSize(int width, int height, int frameFormat, int minFps, int maxFps, float bandwidth) throws IllegalArgumentException;

    void setPreviewSize(int width, int height, int frameFormat, float bandwidth, int mode) throws IllegalArgumentException;

    void startPreview();

    void stopPreview();

    void startCapture(Surface surface);

    void stopCapture();

    USBMonitor.UsbControlBlock getUsbControlBlock();

    Size getPreviewSize();

    List<Size> getSupportedSizeList();

    void setFrameCallback(IFrameCallback frameCallback, int pixelFormat);

    /**
     * The three overloads accept the preview target as a SurfaceHolder, a Surface or a
     * SurfaceTexture.
     */
    void setPreviewDisplay(SurfaceHolder surfaceHolder);

    void setPreviewDisplay(Surface surface);

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    void destroy();

    String getDeviceName();

    UsbDevice getDevice();

    void setStatusCallback(IStatusCallback statusCallback);

    void setButtonCallback(IButtonCallback buttonCallback);

    String getSupportedSize();

    int startCamera();

    int stopCamera();

    CameraCapability getCameraCapability();

    int startFaceDetection();

    int stopFaceDetection();

    CameraFdData getReportFdResult();

    int setAutoExposure(CameraAeData aeData);

    CameraAeData getAutoExposure();

    int startSaf(CameraAfData afData);

    int startCaf();

    int setConfigCaf(CameraAfData afData);

    int stopCaf();

    int stopAf();

    /**
     * Like getAe, this reports only through the listener, while setAntibanding returns an int.
     */
    void getAntibanding(ISyncCameraInfoListener listener);

    int setAntibanding(int antibanding);

    int getAeLock();

    int setAeLock(int aeLock);

    int getAfLock();

    int setAfLock(int afLock);

    int getEvBias();

    int setEvBias(int evBias);

    int setAe(int ae);

    int setEc(int ec);

    int setRoi(CameraRoi roi);

    CameraExif getExif();

    int getAutoFocusStatus();

}
