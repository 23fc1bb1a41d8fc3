/*
 * Obtains screen-capture consent for the sync mode of LCDService. LCDService starts it with a
 * device key, and it then requests storage and audio permissions and asks MediaProjectionManager
 * for capture consent. On success it binds LCDService to get an in-process LCDBinder, passes the
 * projection through startSyncScreen and finishes. A static weak reference to the projection lets
 * LCDService drop it when the service is destroyed.
 */
package com.selvovel.glass3.core.lcd;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;

import com.selvovel.glxss.common.utils.LogUtil;

import java.lang.ref.WeakReference;

public class SyncScreenActivity extends Activity {

    protected static final String KEY_SERVICE_ID = "serviceId";

    private MediaProjectionManager mediaProjectionManager;
    /**
     * Static so that LCDService.onDestroy can clear it through clear() without an activity
     * instance.
     */
    private static WeakReference<MediaProjection> mediaProjectionWeakReference;

    private ProjectionServiceConnection serviceConnection;
    private int deviceKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing, which is also what LCDService.open returns on
        // failure.
        deviceKey = getIntent().getIntExtra(KEY_SERVICE_ID, 0);
        startCapture();
    }

    public static void clear() {
        if (mediaProjectionWeakReference != null) {
            mediaProjectionWeakReference.clear();
        }
    }

    @Override
    protected synchronized void onDestroy() {
        // Ends the binding made in onActivityResult once the activity finishes.
        super.onDestroy();
        if (serviceConnection != null) unbindService(serviceConnection);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null projection means no capture grant came back; the activity then closes without
        // touching the service.
        MediaProjection mp = mediaProjectionManager.getMediaProjection(resultCode, data);
        if (mp == null) {
            LogUtil.e("SyncScreenActivity", "media projection is null");
            finish();
            return;
        }
        mediaProjectionWeakReference = new WeakReference<>(mp);
        // The binding intent carries no action, so LCDService.onBind returns an LCDBinder rather
        // than the AIDL stub.
        serviceConnection = new ProjectionServiceConnection(this, deviceKey);
        serviceConnection.setProjection(mediaProjectionWeakReference.get());
        bindService(new Intent(this, LCDService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startCapture() {
        // The permission requests are sent without waiting for their answers, and the capture
        // consent dialog is requested right after them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 103);
            }
        }
        mediaProjectionManager = (MediaProjectionManager) getApplication().getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mediaProjectionManager != null) {
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                    1);
        }
    }

    /**
     * Static, with only a weak reference to the activity, so the connection does not keep the
     * activity alive.
     */
    private static class ProjectionServiceConnection implements ServiceConnection {
        private WeakReference<SyncScreenActivity> activityRef;
        private int serviceId;
        private MediaProjection projection;
        private LCDService.LCDBinder lcdBinder;

        public ProjectionServiceConnection(SyncScreenActivity activity, int serviceId) {
            this.activityRef = new WeakReference<>(activity);

            this.serviceId = serviceId;
        }

        public void setProjection(MediaProjection mediaProjection) {
            projection = mediaProjection;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast succeeds only because the service runs in this process; finishing right
            // after the handover triggers onDestroy, which unbinds.
            lcdBinder = (LCDService.LCDBinder) service;
            lcdBinder.startSyncScreen(serviceId, projection);

            activityRef.get().finish();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            lcdBinder = null;
        }
    }

}
