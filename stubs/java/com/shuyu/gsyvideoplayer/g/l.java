// Stand-in for GSYVideoPlayer's NetworkUtils (obfuscated g.l).
package com.shuyu.gsyvideoplayer.g;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class l {
    /** Whether any network is connected. */
    public static boolean b(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
