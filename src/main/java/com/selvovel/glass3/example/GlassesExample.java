/*
 * Drives the SDK through one session. start initializes SelvoVelGlass3SDK with this object as its
 * connection listener, and the SDK then calls back. When the service connects, or when glasses
 * connect later, the first device gets its camera opened, key and acceleration listeners
 * registered, and screen mirroring started. Each of these sits in its own try block, so one
 * failure does not stop the others. The camera listener connects the camera once it opens, and
 * frames reach the caller as copies. stop releases the camera and destroys the SDK.
 */
package com.selvovel.glass3.example;

import android.content.Context;

import com.selvovel.glass3.core.camera.client.CameraStatusListener;
import com.selvovel.glass3.core.camera.client.ICameraClient;
import com.selvovel.glass3.core.camera.client.ICameraDevice;
import com.selvovel.glass3.core.camera.client.IFrameCallback;
import com.selvovel.glass3.core.camera.client.PixelFormat;
import com.selvovel.glass3.core.key.client.IGlassKeyEvent;
import com.selvovel.glass3.core.key.client.IKeyEventClient;
import com.selvovel.glass3.core.key.client.KeyEventListener;
import com.selvovel.glass3.core.lcd.client.ILCDClient;
import com.selvovel.glass3.core.sensor.SensorEvent;
import com.selvovel.glass3.core.sensor.SensorType;
import com.selvovel.glass3.core.sensor.client.IGlassSensor;
import com.selvovel.glass3.core.sensor.client.ISensorClient;
import com.selvovel.glass3.core.sensor.client.SensorListener;
import com.selvovel.glass3.platform.ConnectionStatusListener;
import com.selvovel.glass3.platform.IGlass3Device;
import com.selvovel.glass3.platform.SelvoVelGlass3SDK;

import java.util.Collections;
import java.util.List;

/**
 * What a caller of the glasses SDK does: connect, open the glasses' camera and receive a frame,
 * hear the glasses' key presses and sensor events, and mirror the phone's screen onto the glasses.
 */
public class GlassesExample implements ConnectionStatusListener {
    /** What the caller sees. */
    public interface Listener {
        /**
         * Receives a short text for every status change, error or event; all callbacks here funnel
         * into it.
         */
        void onState(String state);

        /**
         * Gets a copy of each NV21 preview frame, which the caller may keep.
         */
        void onFrame(byte[] frame);
    }

    private final Context context;
    private final Listener listener;
    /**
     * Set in onServiceConnected and read by cameraListener once the camera opens; null after stop.
     */
    private ICameraDevice camera;
    private IGlassKeyEvent keys;
    /**
     * Kept so that onDeviceDisconnect unregisters the same object that was registered.
     */
    private KeyEventListener keyListener;
    private IGlassSensor sensor;
    /**
     * Kept so that onDeviceDisconnect removes the same listener object.
     */
    private SensorListener sensorListener;

    public GlassesExample(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        // The outcome arrives later through this object's ConnectionStatusListener methods, not as
        // a return value.
        SelvoVelGlass3SDK.getInstance().init(context, this);
    }

    public void stop() {
        // Releases the camera before the SDK is destroyed; the null check lets stop run when no
        // camera was opened.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        SelvoVelGlass3SDK.getInstance().destroy();
    }

    @Override
    public void onServiceConnected(List<IGlass3Device> devices) {
        if (devices.isEmpty()) { // glasses the SDK connects later come in onDeviceConnect
            listener.onState("no glasses");
            return;
        }
        // Only the first device is used; any others in the list are ignored.
        IGlass3Device device = devices.get(0);
        try {
            // getGlass3Client returns a general type that is cast per client kind; a wrong cast
            // throws ClassCastException, which the catch below handles like any other error.
            ICameraClient client = (ICameraClient) SelvoVelGlass3SDK.getInstance()
                    .getGlass3Client(IGlass3Device.Glass3DeviceClient.CAMERA);
            // The camera is not yet usable on return; the frame callback and connect follow in
            // cameraListener.onCameraOpened.
            camera = client.openCamera(device, cameraListener);
        } catch (Exception e) {
            listener.onState("camera error: " + e.getMessage());
        }
        // Key and sensor setup share one try, so a key failure also skips sensor registration.
        try {
            keys = ((IKeyEventClient) SelvoVelGlass3SDK.getInstance()
                    .getGlass3Client(IGlass3Device.Glass3DeviceClient.KEY)).getGlassKeyEvent(device);
            // The assignment inside the call stores the listener for unregistering later.
            keys.registerKeyEventLister(keyListener = new KeyEventListener() {
                @Override
                public void onKeyChanged(int keyType, int keyValue) {
                    listener.onState("key " + keyValue + " " + keyType);
                }
            });
            sensor = ((ISensorClient) SelvoVelGlass3SDK.getInstance()
                    .getGlass3Client(IGlass3Device.Glass3DeviceClient.SENSOR)).getGlassSensor(device);
            // Requests the ACCELERATION bit (1) only.
            sensor.registerSensorLister(SensorType.ACCELERATION, sensorListener = new SensorListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Reports the type and first value, for example "sensor 1 x=0.5".
                    listener.onState("sensor " + event.type + " x=" + event.values[0]);
                }
            });
        } catch (Exception e) {
            listener.onState("keys/sensors error: " + e.getMessage());
        }
        // Mirroring is tried even when camera, key or sensor setup failed, because each earlier
        // block catches its own errors.
        try {
            ((ILCDClient) SelvoVelGlass3SDK.getInstance().getGlass3Client(IGlass3Device.Glass3DeviceClient.LCD))
                    .getGlassDisplay(device).createCaptureScreen(context);
            listener.onState("mirroring");
        } catch (Exception e) {
            listener.onState("display error: " + e.getMessage());
        }
    }

    /**
     * Built when this object is constructed, so it already exists when start leads to openCamera.
     */
    private final CameraStatusListener cameraListener = new CameraStatusListener() {
        @Override
        public void onCameraOpened() {
            listener.onState("camera opened");
            try {
                // Uses the camera field that openCamera's return value set in onServiceConnected.
                camera.setFrameCallback(new IFrameCallback() {
                    @Override
                    public void onFrameAvailable(byte[] frame) {
                        // clone gives the caller a separate array that later frames do not
                        // overwrite.
                        listener.onFrame(frame.clone());
                    }
                }, PixelFormat.PIXEL_FORMAT_NV21);
                // The frame callback is set before connect, so frames arriving after connecting
                // already have a receiver.
                camera.connect();
            } catch (Exception e) {
                listener.onState("camera error: " + e.getMessage());
            }
        }

        @Override
        public void onCameraConnected() {
            listener.onState("camera connected");
        }

        @Override
        public void onCameraClosed() {
            listener.onState("camera closed");
        }

        @Override
        public void onCameraDisconnected() {
            listener.onState("camera disconnected");
        }

        @Override
        public void onError(int errorCode) {
            listener.onState("camera error " + errorCode);
        }
    };

    @Override
    public void onServiceDisconnected() {
        // Only reports; the camera and the listeners are left as they are.
        listener.onState("service disconnected");
    }

    @Override
    public void onDeviceConnect(IGlass3Device device) {
        listener.onState("glasses connected");
        // Reuses the service-connected path with a one-element list, so the new device becomes
        // devices.get(0) and gets camera, keys, sensor and mirroring set up.
        onServiceConnected(Collections.singletonList(device));
    }

    @Override
    public void onDeviceDisconnect(IGlass3Device device) {
        listener.onState("glasses disconnected");
        // The null checks cover a disconnect before key or sensor setup succeeded.
        if (keys != null) {
            keys.unregisterKeyEventListener(keyListener);
        }
        if (sensor != null) {
            sensor.unregisterSensorListener(sensorListener);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Passes SDK errors on as text holding both the code and the message.
        listener.onState("error " + code + ": " + msg);
    }
}
