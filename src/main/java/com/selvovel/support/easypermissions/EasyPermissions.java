/*
 * Reports whether every given runtime permission is granted, checking the app's own grants through
 * its Context.
 */
package com.selvovel.support.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permission check (the one member of EasyPermissions the SDK uses).
 */
public class EasyPermissions {
    private EasyPermissions() {
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Before Android 6.0 permissions are granted at install, so nothing is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false at the first denied permission; an empty list gives true.
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
