package net.dravator.brilenor.mvp.ui;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's tilt and tells the callback when the screen's side changes: 0 upright,
 * 90, 180 or 270 (turned to the left). Each side is reported once until another is reached.
 */
public class OrientationListener extends OrientationEventListener {
    private final OrientationCallback callback;
    private int lastOrientation = -1;

    public OrientationListener(Context context, OrientationCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        if (degrees > 350 || degrees < 10) {
            orientation = 0;
        } else if (degrees > 80 && degrees < 100) {
            orientation = 90;
        } else if (degrees > 170 && degrees < 190) {
            orientation = 180;
        } else if (degrees > 260 && degrees < 280) {
            orientation = 270;
        } else {
            return;
        }
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            callback.onOrientationChanged(orientation);
        }
    }

    public interface OrientationCallback {
        void onOrientationChanged(int orientation);
    }
}
