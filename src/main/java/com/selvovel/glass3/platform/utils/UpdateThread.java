/*
 * Runs a firmware upgrade off the caller's thread: it reads the firmware asset name from the
 * settings, loads the whole asset into memory, finds the device's Boot through BootManager and
 * hands it the image. Every outcome goes through the one callback, so callers get onCode on this
 * thread or the boot loader's thread, possibly several times while the boot loader reports
 * progress.
 */
package com.selvovel.glass3.platform.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selvovel.glass3.library.boot.Boot;
import com.selvovel.glass3.library.boot.BootManager;
import com.selvovel.glass3.library.boot.IBootUpgradeCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes the firmware named by the "FirmwareName" setting (an asset) to a device in boot mode,
 * reporting codes: 0 done, 8 no firmware configured, 9 image missing, 12 boot not ready, other
 * codes from the boot loader.
 */
public class UpdateThread extends Thread {
    private final Context context;
    private final int deviceKey;
    private final onUpdateCallback callback;

    public interface onUpdateCallback {
        void onCode(int code);
    }

    public UpdateThread(Context context, int deviceKey, onUpdateCallback callback) {
        super("UpdateThread");
        this.context = context;
        this.deviceKey = deviceKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        String firmwareName = PropertiesUtils.getProperties(context).getProperty("FirmwareName");
        // A missing key and an empty value are treated the same way.
        if (TextUtils.isEmpty(firmwareName)) {
            callback.onCode(8);
            return;
        }
        byte[] image;
        try (InputStream in = context.getAssets().open(firmwareName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The full image is held in memory because bootUpgrade takes an array and its length.
            image = out.toByteArray();
        } catch (IOException e) {
            callback.onCode(9);
            return;
        }
        Boot boot = BootManager.getInstance().getBoot(deviceKey);
        // Interrupting the thread before this point cancels the upgrade with code 12; once
        // bootUpgrade starts, interruption is no longer checked.
        if (boot == null || !boot.bootIsInited() || isInterrupted()) {
            callback.onCode(12);
            return;
        }
        int ret = boot.bootUpgrade(true, image, image.length, new IBootUpgradeCallback() {
            @Override
            public void onCode(int code) {
                callback.onCode(code);
            }
        });
        // A non-zero return is also passed to the callback; zero adds nothing, so the boot
        // loader's own codes are then the only reports.
        if (ret != 0) {
            callback.onCode(ret);
        }
    }
}
