// Stand-in for GSYVideoPlayer's MeasureHelper (obfuscated g.j_2): sizes a render view to the video's aspect ratio.
package com.shuyu.gsyvideoplayer.g;

import android.view.View;

public class j_2 {
    /** What a render view asks its player about the video. */
    public interface a_2 {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }

    private final a_2 params;
    private int measuredWidth;
    private int measuredHeight;

    public j_2(a_2 params) {
        this.params = params;
    }

    /** Fits the video inside the given measure specs, keeping its aspect ratio. */
    public void a(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int videoW = params == null ? 0 : params.getCurrentVideoWidth();
        int videoH = params == null ? 0 : params.getCurrentVideoHeight();
        if (videoW > 0 && videoH > 0 && width > 0 && height > 0) {
            if (videoW * height > width * videoH) {
                height = width * videoH / videoW;
            } else {
                width = height * videoW / videoH;
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    public int a() {
        return measuredWidth;
    }

    public int b() {
        return measuredHeight;
    }
}
