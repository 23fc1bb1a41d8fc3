/*
 * Extends the base camera controls with video recording and preview-surface management;
 * CameraClient.openCamera returns this type. Recording is configured with a RecordParameter and
 * started through overloads. These optionally take an output path, a status listener and an audio
 * listener. A recording can then be paused, restarted with reStartRecording, or stopped.
 */
package com.selvovel.glass3.core.camera.client;

import android.view.Surface;

import com.selvovel.glass3.library.camera.entity.RecordParameter;

/**
 * 打开device后可以拿到的ability
 */
public interface ICameraDevice extends ICameraBase {
    /**
     * 设置录像的参数
     */
    void setRecordParameter(RecordParameter recordParameter) throws CameraException;

    RecordParameter getRecordParameter() throws CameraException;

    /**
     * The overloads differ only in which of path, status listener and audio listener are supplied.
     */
    void startRecording() throws CameraException;

    void startRecording(RecordStatusListener listener) throws CameraException;

    void startRecording(RecordStatusListener recordStatusListener, RecordAudioListener recordAudioListener) throws CameraException;

    void startRecording(String path, RecordStatusListener recordStatusListener) throws CameraException;

    void startRecording(String path, RecordStatusListener recordStatusListener, RecordAudioListener recordAudioListener) throws CameraException;

    boolean isRecording() throws CameraException;


    void reStartRecording() throws CameraException;

    void pauseRecording() throws CameraException;

    /**
     * 停止录像
     */
    void stopRecording() throws CameraException;

    /**
     * surface
     *
     * @param surface    surface
     * @param recordable 是否录像
     */
    void addSurface(Surface surface, boolean recordable) throws CameraException, IllegalArgumentException;

    /**
     * Like addSurface, also declares IllegalArgumentException for a surface argument the
     * implementation rejects.
     */
    void removeSurface(Surface surface) throws CameraException, IllegalArgumentException;
}
