package net.dravator.brilenor.app.utils;

import com.dravator.xinhuasdk.base.HBaseApplication;
import com.dravator.xinhuasdk.utils.DensityUtils;

/**
 * Network state of the app's context.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        return DensityUtils.isNetworkConnected(HBaseApplication.getInstance());
    }
}
