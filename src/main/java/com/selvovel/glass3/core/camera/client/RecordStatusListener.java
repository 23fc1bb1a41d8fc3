/*
 * Follows a recording through its prepared, stopped, paused and resumed states, plus an int error
 * code.
 */
package com.selvovel.glass3.core.camera.client;

/** Progress of a recording. */
public interface RecordStatusListener {
    void onCameraRecordPrepared();
    void onCameraRecordStoped();
    void onCameraRecordError(int errorCode);
    void onCameraRecordPaused();
    void onCameraRecordResume();
}
