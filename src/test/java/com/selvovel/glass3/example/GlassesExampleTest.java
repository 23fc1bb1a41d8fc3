/*
 * Robolectric tests for GlassesExample that plug in, use and unplug simulated USB glasses inside
 * the JVM. setUp builds each SDK service and registers its binder for the intent the example binds
 * with. It also grants permissions and overlay access and collects the listener's states and
 * frames. The nested shadow classes replace the native methods of Key, Sensor, LCD and
 * CommandProxy, passing registered listeners and display changes to GlassesDevice, which the tests
 * then drive with key presses, sensor samples and frames. waitFor polls the states while running
 * the main looper, and each test checks what the example reported.
 */
package com.selvovel.glass3.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;

import com.selvovel.glass3.core.camera.IUVCService;
import com.selvovel.glass3.core.camera.UVCService;
import com.selvovel.glass3.core.key.KeyService;
import com.selvovel.glass3.core.lcd.LCDService;
import com.selvovel.glass3.core.sensor.SensorService;
import com.selvovel.glass3.core.lcd.SyncScreenActivity;
import com.selvovel.glass3.library.boot.ISyncFirmwareInfoCallback;
import com.selvovel.glass3.library.key.Key;
import com.selvovel.glass3.library.key.SyncKeyListener;
import com.selvovel.glass3.library.lcd.LCD;
import com.selvovel.glass3.library.proxy.CommandProxy;
import com.selvovel.glass3.library.sensor.Sensor;
import com.selvovel.glass3.library.sensor.SensorInfo;
import com.selvovel.glass3.library.sensor.SyncSensorListener;
import com.selvovel.glass3.platform.service.SelvoVelPlatformService;
import com.selvovel.support.uvc.GlassesDevice;

import net.dravator.brilenor.testing.Screens;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * Robolectric applies shadows only to classes it instruments, so the packages of the four shadowed
 * library classes are listed here as well.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {GlassesExampleTest.KeyChip.class,
        GlassesExampleTest.SensorChip.class, GlassesExampleTest.DisplayChip.class, GlassesExampleTest.CommandChip.class},
        instrumentedPackages = {"com.selvovel.glass3.library.proxy", "com.selvovel.glass3.library.key", "com.selvovel.glass3.library.sensor", "com.selvovel.glass3.library.lcd"})
public class GlassesExampleTest {
    // Both lists are filled from listener calls that can come from other threads while the test
    // reads them.
    private final List<String> states = new CopyOnWriteArrayList<>();
    private final List<byte[]> frames = new CopyOnWriteArrayList<>();
    private Application app;
    private GlassesExample example;
    private Service lcd;
    private Service uvc;

    @Before
    public void bindTheSdkServices() {
        app = RuntimeEnvironment.getApplication();
        // Granted in the shadow application before any test calls start().
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // Robolectric hands out a binder only for an intent that matches this action and package.
        // Each string must be the action the SDK binds with, or the bind finds nothing.
        bind(SelvoVelPlatformService.class, "com.selvovel.glass3.platform.IPlatformServiceAIDL");
        // The UVC and LCD services are kept because later steps need their binders again.
        uvc = bind(UVCService.class, "com.selvovel.glass3.core.camera.IUVCService");
        lcd = bind(LCDService.class, "com.selvovel.glass3.core.lcd.ILCDServiceAIDL");
        bind(SensorService.class, "com.selvovel.glass3.core.sensor.ISensorServiceAIDL");
        bind(KeyService.class, "com.selvovel.glass3.core.key.IKeyServiceAIDL");
        example = new GlassesExample(app, new GlassesExample.Listener() {
            @Override
            public void onState(String state) {
                states.add(state);
            }

            @Override
            public void onFrame(byte[] frame) {
                frames.add(frame);
            }
        });
    }

    @After
    public void stop() throws Exception {
        // Stopping first and then unplugging leaves the next test with no glasses attached.
        example.stop();
        GlassesDevice.unplug(app, glasses());
    }

    @Test
    public void connectsOpensTheGlassesCameraAndReceivesItsFrame() throws Exception {
        example.start();
        waitFor("no glasses");
        UsbDevice glasses = glasses();
        // The true flag grants USB permission, and the device is listed in UsbManager before the
        // plug event is sent.
        shadowOf((UsbManager) app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(glasses, true);
        GlassesDevice.plugIn(app, glasses);
        waitFor("camera connected");
        // The press reaches the listener that KeyChip passed to GlassesDevice. The example reports
        // it as "key 3 1".
        assertTrue(GlassesDevice.pressKey(3, 1));
        waitFor("key 3 1");
        assertTrue(GlassesDevice.sensorSample(acceleration()));
        waitFor("sensor 1 x=9.5");
        waitFor("mirroring");
        // Display power and mode reach GlassesDevice through DisplayChip.
        assertTrue(GlassesDevice.isDisplayOn());
        assertEquals(0, GlassesDevice.getDisplayMode());
        Intent mirror = shadowOf(app).getNextStartedActivity();
        assertEquals(SyncScreenActivity.class.getName(), mirror.getComponent().getClassName());
        // the user allows the screen capture the mirror asks for, and the activity hands it to the display service
        Activity consent = Robolectric.buildActivity(SyncScreenActivity.class, mirror).setup().get();
        // A bind to LCDService by its explicit component must also find the service built in
        // setUp. So its binder is registered again for this class intent.
        Intent byClass = new Intent(app, LCDService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(byClass, byClass.getComponent(), lcd.onBind(byClass));
        Screens.allowScreenCapture(consent);
        // Runs the main-thread work posted by the consent, after which the activity finishes and a
        // virtual display named DisplaySyncTask… exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(consent.isFinishing());
        assertTrue(Arrays.stream(app.getSystemService(DisplayManager.class).getDisplays())
                .anyMatch(display -> display.getName().startsWith("DisplaySyncTask")));

        // 640 × 480 × 3 / 2 = 460800 bytes, a 640×480 frame at 1.5 bytes per pixel as in YUV
        // 4:2:0. Byte 7 is set so the comparison is not between all-zero arrays.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        frame[7] = 42;
        assertTrue(GlassesDevice.pushFrame(glasses, frame));
        // Checked right after pushFrame with no waiting, so the frame is expected to be delivered
        // during that call.
        assertEquals(1, frames.size());
        assertArrayEquals(frame, frames.get(0));
    }

    @Test
    public void withTheGlassesUnpluggedTheCallerHearsThereAreNone() throws Exception {
        example.start();
        waitFor("no glasses");

        // With nothing plugged in, pushFrame returns false and no frame reaches the listener.
        assertFalse(GlassesDevice.pushFrame(glasses(), new byte[16]));
        assertTrue(frames.isEmpty());
    }

    @Test
    public void glassesPluggedInBeforeStartAndAgainAreHeardOnce() throws Exception {
        UsbDevice glasses = glasses();
        shadowOf((UsbManager) app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(glasses, true);
        GlassesDevice.plugIn(app, glasses);
        // This time the glasses are attached before start, so start itself must find them.
        example.start();
        waitFor("camera connected");
        assertTrue(states.toString(), GlassesDevice.pressKey(3, 1));
        waitFor("key 3 1");
        assertFalse(states.toString(), states.stream().anyMatch(state -> state.contains("error")));

        GlassesDevice.unplug(app, glasses);
        waitFor("glasses disconnected");
        // Cleared so that the counts below only cover the second plug-in.
        states.clear();
        GlassesDevice.plugIn(app, glasses);
        waitFor("camera connected");
        assertTrue(GlassesDevice.pressKey(3, 1));
        assertTrue(GlassesDevice.sensorSample(acceleration()));
        waitFor("key 3 1");
        waitFor("sensor 1 x=9.5");
        // The pause and looper run give any duplicate delivery time to arrive. Listeners left over
        // from the first connection would make a count of 2.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(states.toString(), 1, states.stream().filter("key 3 1"::equals).count());
        assertEquals(states.toString(), 1, states.stream().filter("sensor 1 x=9.5"::equals).count());
    }

    @Test
    public void withNoCameraOpenAnAutoFocusCallbackIsRefused() throws Exception {
        example.start();
        waitFor("no glasses");
        // Calls the UVC binder directly, with no camera opened through the example.
        IUVCService camera = IUVCService.Stub.asInterface(uvc.onBind(new Intent(IUVCService.class.getName())));

        assertFalse(camera.setAutoFocusCallback(1, 1, null));
    }

    private static SensorInfo acceleration() {
        float[] none = new float[3];
        // Sensor type 1 with the acceleration mark and x = 9.5, which the example reports as
        // "sensor 1 x=9.5". The other fields are zero.
        return new SensorInfo(1, Sensor.CMD_SYNC_SENSOR_MARK_ACC, new float[]{9.5f, 0f, 0f}, 3,
                none, 0, none, 0, none, 0, 0f, 0, none, 0);
    }

    /** Binds the SDK's key library (its JNI side) to the glasses stand-in's key chip. */
    @Implements(value = Key.class, isInAndroidSdk = false)
    public static class KeyChip {
        /**
         * Listeners by native handle. Handles start at 1, and each nativeCreate returns the next
         * one.
         */
        private static final Map<Long, SyncKeyListener> LISTENERS = new ConcurrentHashMap<>();
        private static final AtomicLong HANDLES = new AtomicLong(1);

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static long nativeCreate() {
            return HANDLES.getAndIncrement();
        }

        @Implementation
        protected static void nativeDestroy(long handle) {
            // Tells GlassesDevice the handle's listener is gone, passing the old listener and
            // null.
            GlassesDevice.keyChip(LISTENERS.remove(handle), null);
        }

        @Implementation
        protected static void nativeSyncKeyInfo(long handle, SyncKeyListener listener) {
            // A null listener unregisters the handle. Otherwise put returns the handle's previous
            // listener, which is passed along with the new one.
            GlassesDevice.keyChip(listener == null ? LISTENERS.remove(handle) : LISTENERS.put(handle, listener), listener);
        }
    }

    /** Binds the SDK's sensor library (its JNI side) to the glasses stand-in's sensor chip. */
    @Implements(value = Sensor.class, isInAndroidSdk = false)
    public static class SensorChip {
        private static final Map<Long, SyncSensorListener> LISTENERS = new ConcurrentHashMap<>();
        private static final AtomicLong HANDLES = new AtomicLong(1);

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static long nativeCreate() {
            return HANDLES.getAndIncrement();
        }

        @Implementation
        protected static void nativeDestroy(long handle) {
            GlassesDevice.sensorChip(LISTENERS.remove(handle), null);
        }

        @Implementation
        protected static int nativeSensorGetSwitch(long handle) {
            // The switch always reads 0, and setting it always reports 0.
            return 0;
        }

        @Implementation
        protected static int nativeSensorSetSwitch(long handle, int state) {
            return 0;
        }

        @Implementation
        protected static void nativeSyncSensorInfo(long handle, SyncSensorListener listener) {
            GlassesDevice.sensorChip(listener == null ? LISTENERS.remove(handle) : LISTENERS.put(handle, listener), listener);
        }
    }

    /** Binds the SDK's display library (its JNI side) to the glasses stand-in's display chip. */
    @Implements(value = LCD.class, isInAndroidSdk = false)
    public static class DisplayChip {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static long nativeCreate() {
            // Every LCD instance gets handle 1, since no state is kept per handle.
            return 1;
        }

        @Implementation
        protected static void nativeLCDDestroy(long handle) {
        }

        @Implementation
        protected static int nativeLCDSetSwitch(long handle, boolean on) {
            // Power and mode are reported in separate calls, with null for the part that did not
            // change.
            GlassesDevice.displayChip(on, null);
            return 0;
        }

        @Implementation
        protected static int nativeLCDSetDisplayMode(long handle, int mode) {
            GlassesDevice.displayChip(null, mode);
            return 0;
        }
    }

    /** Binds the SDK's USB command library (its JNI side) to glasses that answer with their firmware. */
    @Implements(value = CommandProxy.class, isInAndroidSdk = false)
    public static class CommandChip {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static int nativeSyncFirmwareInfo(ISyncFirmwareInfoCallback callback) {
            // Answers synchronously, before returning 0, with the same name that glasses() gives
            // as its product name.
            callback.onFirmwareInfoCallback(1, "R10", 1);
            return 0;
        }
    }

    private Service bind(Class<? extends Service> serviceClass, String action) {
        // One intent is used to build the service, to call onBind and to register the binder, so
        // all three agree.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        Service service = Robolectric.buildService(serviceClass, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, serviceClass), binder);
        return service;
    }

    private void waitFor(String state) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s. Each round first runs the main looper so posted
        // callbacks can add states. The failure message lists every state seen.
        for (int i = 0; i < 250 && !states.contains(state); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(states.toString(), states.contains(state));
    }

    /** R10 glasses: vendor 11785, product 49, with a "VIDEO IN" camera interface 1. */
    private static UsbDevice glasses() throws Exception {
        // Class 14 is the USB video class, and this is interface 1, named VIDEO IN.
        UsbInterface camera = UsbInterface.class.getConstructor(int.class, int.class, String.class, int.class, int.class, int.class)
                .newInstance(1, 0, "VIDEO IN", 14, 1, 0);
        // An empty endpoint array, so code reading endpoints finds none instead of null.
        UsbInterface.class.getMethod("setEndpoints", Parcelable[].class).invoke(camera, (Object) new Parcelable[0]);
        UsbConfiguration config = UsbConfiguration.class.getConstructor(int.class, String.class, int.class, int.class)
                .newInstance(1, "glasses", 0, 100);
        UsbConfiguration.class.getMethod("setInterfaces", Parcelable[].class).invoke(config, (Object) new Parcelable[]{camera});
        // IUsbSerialReader is loaded by name and built as a proxy that returns null from every
        // call.
        Class<?> serialReader = Class.forName("android.hardware.usb.IUsbSerialReader");
        Object noSerial = java.lang.reflect.Proxy.newProxyInstance(serialReader.getClassLoader(),
                new Class<?>[]{serialReader}, (proxy, method, args) -> null);
        // The non-public UsbDevice constructor, opened by reflection. Its argument list must match
        // the one in the Android framework that Robolectric loads.
        java.lang.reflect.Constructor<UsbDevice> c = UsbDevice.class.getDeclaredConstructor(String.class, int.class,
                int.class, int.class, int.class, int.class, String.class, String.class, String.class,
                UsbConfiguration[].class, serialReader, boolean.class,
                boolean.class, boolean.class, boolean.class, boolean.class);
        c.setAccessible(true);
        // The trailing flags mark the device as having video capture only, with no audio, MIDI or
        // video playback.
        return c.newInstance("/dev/bus/usb/001/002", 11785, 49, 0, 0, 0, "selvovel", "R10", "1.0",
                new UsbConfiguration[]{config}, noSerial, false, false, false, false, true);
    }
}
