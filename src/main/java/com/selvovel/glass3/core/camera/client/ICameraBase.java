/*
 * Declares the camera controls shared by camera abilities. They cover connection, single-shot and
 * continuous focus with AF lock, and exposure through AE value, AE lock, EV bias, EC, ROI and
 * auto-exposure data. Field of view, antibanding, preview size, picture capture, frame callbacks,
 * and capability and EXIF queries complete the set. The int constants give the codes for FOV, EC,
 * antibanding, AE mode and AF area. Every method except isCameraOpened, isCameraConnected and
 * getCameraId declares CameraException.
 */
package com.selvovel.glass3.core.camera.client;

import com.selvovel.glass3.library.IDeviceAbility;
import com.selvovel.glass3.library.camera.entity.CameraAeData;
import com.selvovel.glass3.library.camera.entity.CameraAfData;
import com.selvovel.glass3.library.camera.entity.CameraCapability;
import com.selvovel.glass3.library.camera.entity.CameraExif;
import com.selvovel.glass3.library.camera.entity.CameraRoi;
import com.selvovel.glass3.library.camera.entity.Size;

import java.util.List;

@SuppressWarnings("unused")
public interface ICameraBase extends IDeviceAbility {

    /**
     * Same value as FOV_60, so the default selects the 60-degree field of view.
     */
    int FOV_DEFAULT = 3;
    int FOV_30 = 1;//30度
    int FOV_40 = 2;//40度
    int FOV_60 = 3;//60度

    /**
     * EC codes step by 10 and span the [-30,30] range stated for setEc; 0 means no compensation.
     */
    int EC_30 = 30;//正曝光补偿
    int EC_20 = 20;//正曝光补偿
    int EC_10 = 10;//正曝光补偿
    int EC_0 = 0;//不补偿
    int EC_N10 = -10;//负曝光补偿
    int EC_N20 = -20;//负曝光补偿
    int EC_N30 = -30;//负曝光补偿

    /**
     * Codes for setAntibanding: 0 turns it off, and 1 and 2 pick the mains frequency.
     */
    int ANTIBANDING_OFF = 0;//关闭
    int ANTIBANDING_50HZ = 1;//50HZ频率
    int ANTIBANDING_60HZ = 2;//60HZ频率

    /**
     * AE mode codes run from 2 to 5; no mode constant here takes 0 or 1.
     */
    int AE_MODE_CENTER = 2;//中心聚焦

    int AE_MODE_ROI = 3;//区域选择

    int AE_MODE_SPOT = 4;//点对焦
    int AE_MODE_ALL = 5;//全局聚焦


    /**
     * AF area codes form their own numbering from 0 to 2, separate from the AE mode codes.
     */
    int CAMERA_AF_AREA_CENTER = 0;//中间对焦
    int CAMERA_AF_AREA_TOUCH = 1;//手动触摸对焦
    int CAMERA_AF_AREA_FACE = 2;//人脸识别对焦

    /**
     * 打开摄像头前，先设置分辨率
     *
     * @param width  宽度
     * @param height 高度
     * @param mode   模式
     */
    void resize(int width, int height, int mode) throws CameraException;

    /**
     * 建立连接
     */
    void connect() throws CameraException;

    /**
     * 断开连接
     */
    void disconnect() throws CameraException;

    /**
     * 手动对焦
     *
     * @param autoFocusAfConfig 配置参数
     */
    void startSaf(CameraAfData autoFocusAfConfig) throws CameraException;

    void stopAf() throws CameraException;

    void setConfigCaf(CameraAfData autoFocusAfConfig) throws CameraException;

    /**
     * 自动对焦
     */
    void startCaf() throws CameraException;

    void stopCaf() throws CameraException;

    /**
     * 锁定AF调节焦距距离
     */
    void setAfLock(boolean isLock) throws CameraException;

    /**
     * Reads back the state set by setAfLock.
     */
    boolean getAfLock() throws CameraException;

    /**
     * 锁定AE调节曝光
     */
    void setAeLock(boolean isLock) throws CameraException;

    boolean getAeLock() throws CameraException;

    /**
     * 设置AE值，不包括位置信息
     */
    void setAe(int ae) throws CameraException;

    int getAe() throws CameraException;

    /**
     * 设置EV值
     */
    void setEvBias(int evBias) throws CameraException;

    int getEvBias() throws CameraException;

    /**
     * 设置EC值,[-30,30]
     */
    void setEc(int ec) throws CameraException;

    int getEc() throws CameraException;

    /**
     * 设置FOV
     */
    void setFov(int fov) throws CameraException;

    /**
     * 移动自动对焦
     */
    void setAutoFocusCallback(IAutoFocusMoveCallback callback) throws CameraException;

    void setAutoExposure(CameraAeData autoExposure) throws CameraException;

    CameraAeData getAutoExposure() throws CameraException;

    /**
     * 设置曝光补偿(ROI对焦)
     */
    void setRoi(CameraRoi cameraRoi) throws CameraException;

    CameraRoi getRoi() throws CameraException;

    /**
     * 设置防闪烁
     */
    void setAntibanding(int antibanding) throws CameraException;

    int getAntibanding() throws CameraException;

    List<Size> getSupportedPreviewSizeList() throws CameraException;

    void setPreviewSize(int width, int height, int type) throws CameraException;

    Size getPreviewSize() throws CameraException;

    /**
     * 拍照
     */
    void takePicture(String path) throws CameraException;

    /**
     * Callback form of capture: shutter, raw and JPEG results arrive through separate callbacks
     * instead of being written to a path.
     */
    void takePicture(ShutterCallback shutterCallback, PictureCallback rawCallback, PictureCallback jpegCallback) throws CameraException;

    /**
     * The format argument is tagged with PixelFormat.FormatValue, matching the PIXEL_FORMAT_*
     * codes in PixelFormat.
     */
    void setFrameCallback(IFrameCallback callback, @PixelFormat.FormatValue int pixelFormatValue) throws CameraException;

    boolean isCameraOpened();

    boolean isCameraConnected();

    int getCameraId();

    CameraCapability getCameraCapability() throws CameraException;

    CameraExif getExif() throws CameraException;
}
