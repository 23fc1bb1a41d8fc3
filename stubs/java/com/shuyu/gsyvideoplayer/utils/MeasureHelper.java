// Stand-in for GSYVideoPlayer's utils.MeasureHelper: sizes a render view to the video's aspect ratio.
package com.shuyu.gsyvideoplayer.utils;

import android.view.View;

public class MeasureHelper {
    /** What a render view asks its player about the video. */
    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }

    private final MeasureFormVideoParamsListener params;
    private int measuredWidth;
    private int measuredHeight;

    public MeasureHelper(MeasureFormVideoParamsListener params) {
        this.params = params;
    }

    /** Fits the video inside the given measure specs, keeping its aspect ratio. */
    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
