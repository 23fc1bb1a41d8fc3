// Stand-in for the Alivc live-push SDK's face detector (com.alivc.live.detect.TaoFaceFilter), not served on Maven
// Central. Plain renderer stand-in: it finds no faces (process answers 0).
package com.alivc.live.detect;

import android.content.Context;

public class TaoFaceFilter {
    public TaoFaceFilter(Context context) {
    }

    public void customDetectCreate() {
    }

    public long customDetectProcess(long data, int format, int width, int height, int rotation, long extra) {
        return 0;
    }

    public void customDetectDestroy() {
    }
}
