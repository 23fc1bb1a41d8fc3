// Stand-in for GSYVideoPlayer's IGSYSurfaceListener (obfuscated render.view.a.c_2).
package com.shuyu.gsyvideoplayer.render.view.a;

import android.view.Surface;

public interface c_2 {
    void a(Surface surface);                         // available

    void a(Surface surface, int width, int height);  // size changed

    boolean b(Surface surface);                      // destroyed

    void c(Surface surface);                         // updated
}
