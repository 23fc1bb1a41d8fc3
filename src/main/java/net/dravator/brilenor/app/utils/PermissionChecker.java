/*
 * Reports whether the app may record audio or use the camera, and whether it holds the phone-state
 * and storage permissions. For audio and camera, when the app targets an SDK below 23 or runs on
 * one, the device is tested by briefly opening the microphone or camera. Otherwise it queries the
 * granted runtime permission. The first two cases return identical results.
 */
package net.dravator.brilenor.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.Objects;

import net.dravator.brilenor.app.MainApplication;

public class PermissionChecker {
    /**
     * Looks up this app's own PackageInfo; the lookup exception is printed and null returned, and
     * callers' requireNonNull would then throw NullPointerException.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo pi = null;

        try {
            PackageManager pm = MainApplication.getContext().getPackageManager();
            pi = pm.getPackageInfo(MainApplication.getContext().getPackageName(), 0);

            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static boolean hasAudioPermission(Context context) {
        if (Objects.requireNonNull(getPackageInfo()).applicationInfo.targetSdkVersion < Build.VERSION_CODES.M) {
            return canRecordAudio();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return canRecordAudio();
        } else {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }

    }

    private static boolean canRecordAudio() {
        // audio config
        int audioFrequence = 44100;
        int audioChannel = AudioFormat.CHANNEL_IN_STEREO;
        int audioSimpleBit = AudioFormat.ENCODING_PCM_16BIT;

        // audio object
        int bufferSize = AudioRecord.getMinBufferSize(audioFrequence, audioChannel, audioSimpleBit);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, audioFrequence, audioChannel,
                audioSimpleBit, bufferSize);

        // A failed start is only logged; the recording-state check below turns it into false.
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }

        // Stopping and releasing frees the microphone again after a successful probe.
        audioRecord.stop();
        audioRecord.release();

        return true;
    }

    public static boolean hasCameraPermission(Context context) {
        if (Objects.requireNonNull(getPackageInfo()).applicationInfo.targetSdkVersion < Build.VERSION_CODES.M) {
            return canOpenCamera();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return canOpenCamera();
        } else {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }
    }

    /**
     * Opens the default camera and writes its parameters back; any exception during this counts as
     * no access, and an opened camera is always released.
     */
    private static boolean canOpenCamera() {
        Camera camera = null;
        boolean hasCamera = true;
        try {
            // Camera.open() returns null when there is no back-facing camera; getParameters then
            // throws, which is caught and yields false.
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
        } catch (Exception e) {
            hasCamera = false;
        }
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasCamera;
    }

    /**
     * Checks whether it has permissions: android.permission.READ_PHONE_STATE, android.permission.WRITE_EXTERNAL_STORAGE
     * and android.permission.READ_EXTERNAL_STORAGE
     *
     * @param ctx context
     * @return true if it has permissions listed above
     */
    static boolean hasStorageAndPhonePermissions(Context ctx) {
        final int phoneStatePermissionCheck =
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE);
        final int storagePermissionCheck =
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int readStoragePermissionCheck =
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE);
        // True only when all three permissions are granted.
        return phoneStatePermissionCheck == PackageManager.PERMISSION_GRANTED
                && storagePermissionCheck == PackageManager.PERMISSION_GRANTED && readStoragePermissionCheck == PackageManager.PERMISSION_GRANTED;
    }

}
