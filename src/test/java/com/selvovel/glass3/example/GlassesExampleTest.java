package com.selvovel.glass3.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;

import com.selvovel.glass3.core.camera.UVCService;
import com.selvovel.glass3.core.key.KeyService;
import com.selvovel.glass3.core.lcd.LCDService;
import com.selvovel.glass3.core.sensor.SensorService;
import com.selvovel.glass3.platform.service.SelvoVelPlatformService;
import com.selvovel.support.uvc.GlassesDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlassesExampleTest {
    private final List<String> states = new CopyOnWriteArrayList<>();
    private final List<byte[]> frames = new CopyOnWriteArrayList<>();
    private Application app;
    private GlassesExample example;

    @Before
    public void bindTheSdkServices() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        bind(SelvoVelPlatformService.class, "com.selvovel.glass3.platform.IPlatformServiceAIDL");
        bind(UVCService.class, "com.selvovel.glass3.core.camera.IUVCService");
        bind(LCDService.class, "com.selvovel.glass3.core.lcd.ILCDServiceAIDL");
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
    public void stop() {
        example.stop();
    }

    @Test
    public void connectsOpensTheGlassesCameraAndReceivesItsFrame() throws Exception {
        UsbDevice glasses = glasses();
        shadowOf((UsbManager) app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(glasses, true);
        GlassesDevice.plugIn(app, glasses);

        example.start();
        waitFor("camera connected");

        byte[] frame = new byte[640 * 480 * 3 / 2];
        frame[7] = 42;
        assertTrue(GlassesDevice.pushFrame(glasses, frame));
        assertEquals(1, frames.size());
        assertArrayEquals(frame, frames.get(0));
    }

    @Test
    public void withTheGlassesUnpluggedTheCallerHearsThereAreNone() throws Exception {
        example.start();
        waitFor("no glasses");

        assertFalse(GlassesDevice.pushFrame(glasses(), new byte[16]));
        assertTrue(frames.isEmpty());
    }

    private void bind(Class<? extends Service> serviceClass, String action) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        Service service = Robolectric.buildService(serviceClass, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, serviceClass), binder);
    }

    private void waitFor(String state) throws InterruptedException {
        for (int i = 0; i < 100 && !states.contains(state); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(states.toString(), states.contains(state));
    }

    /** R10 glasses: vendor 11785, product 49, with a "VIDEO IN" camera interface 1. */
    private static UsbDevice glasses() throws Exception {
        UsbInterface camera = UsbInterface.class.getConstructor(int.class, int.class, String.class, int.class, int.class, int.class)
                .newInstance(1, 0, "VIDEO IN", 14, 1, 0);
        UsbConfiguration config = UsbConfiguration.class.getConstructor(int.class, String.class, int.class, int.class)
                .newInstance(1, "glasses", 0, 100);
        UsbConfiguration.class.getMethod("setInterfaces", Parcelable[].class).invoke(config, (Object) new Parcelable[]{camera});
        Class<?> serialReader = Class.forName("android.hardware.usb.IUsbSerialReader");
        Object noSerial = java.lang.reflect.Proxy.newProxyInstance(serialReader.getClassLoader(),
                new Class<?>[]{serialReader}, (proxy, method, args) -> null);
        java.lang.reflect.Constructor<UsbDevice> c = UsbDevice.class.getDeclaredConstructor(String.class, int.class,
                int.class, int.class, int.class, int.class, String.class, String.class, String.class,
                UsbConfiguration[].class, serialReader, boolean.class,
                boolean.class, boolean.class, boolean.class, boolean.class);
        c.setAccessible(true);
        return c.newInstance("/dev/bus/usb/001/002", 11785, 49, 0, 0, 0, "selvovel", "R10", "1.0",
                new UsbConfiguration[]{config}, noSerial, false, false, false, false, true);
    }
}
