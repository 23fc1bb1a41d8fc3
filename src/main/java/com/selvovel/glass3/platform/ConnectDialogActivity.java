/*
 * Shows one OK dialog whose text depends on the int extra "update_frimware", and finishes the
 * activity when the dialog goes away. isOpen is true from onCreate until onDestroy, so other code
 * can tell the dialog is on screen. It is volatile so that the main thread's writes are visible to
 * a reader on any thread.
 */
package com.selvovel.glass3.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Tells the user about the glasses' USB connection: 101 firmware update (failed when "errorCode"
 * is set), 102 newer firmware for device "deviceID", 103 USB held by app "app_name", 104 firmware
 * being written.
 */
public class ConnectDialogActivity extends Activity {
    public static volatile boolean isOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOpen = true;
        new AlertDialog.Builder(this)
                .setMessage(messageFor(getIntent().getIntExtra("update_frimware", 0)))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    private String messageFor(int type) {
        switch (type) {
            case 101:
                // An errorCode of 0, or none at all, means the update is in progress; for example,
                // errorCode 3 shows "Firmware update failed (code 3)".
                int errorCode = getIntent().getIntExtra("errorCode", 0);
                return errorCode == 0 ? "Updating the glasses' firmware…"
                        : "Firmware update failed (code " + errorCode + ")";
            case 102:
                return "New firmware is available for the glasses (current version "
                        + getIntent().getLongExtra("deviceID", 0) + ")";
            case 103:
                return "The glasses are in use by " + getIntent().getStringExtra("app_name")
                        + ". Close it to use them here.";
            case 104:
                return "Writing firmware to the glasses…";
            // Unknown or missing types, including the default 0, get a generic title.
            default:
                return "Glasses connection";
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the flag turns false as soon as teardown begins.
        isOpen = false;
        super.onDestroy();
    }
}
