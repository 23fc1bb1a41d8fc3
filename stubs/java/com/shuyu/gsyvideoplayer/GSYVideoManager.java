// Stand-in for GSYVideoPlayer's GSYVideoManager under its real name: the same shared manager as d_2.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager extends d_2 {
    private GSYVideoManager() {
    }

    public static boolean backFromWindowFull(Context context) {
        return a(context);
    }
}
