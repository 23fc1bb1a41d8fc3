/*
 * A TextureView that also stores the position PlayerFragment's poll last reported, which only
 * classes in this package can set. getMmatrix passes null to getTransform, so it returns a new
 * copy of the current transform each call.
 */
package net.dravator.brilenor.cydarex.player;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The view the clips play on. It knows the player's place on the whole timeline (ms) and hands out
 * its transform matrix to the transition animators.
 */
public class VideoSurface extends TextureView {

    /**
     * Timeline ms, or source ms when the fragment is in MODE_SOURCE.
     */
    private int progress;

    public VideoSurface(Context context) {
        super(context);
    }

    public VideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    public Matrix getMmatrix() {
        return getTransform(null);
    }
}
