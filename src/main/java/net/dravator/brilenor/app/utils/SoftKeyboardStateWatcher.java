/*
 * Tracks the visible height of the activity's window on each global layout and reports a keyboard
 * height and a state to a StateListener. The constructor does not register it, so the caller must
 * add it to a ViewTreeObserver. The first layout stores a baseline visible height. A later drop of
 * at least the DisplayUtils.dpToPx(100.0F) threshold is reported as the keyboard height. Smaller
 * changes become the state and move the baseline.
 */
package net.dravator.brilenor.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import net.dravator.brilenor.cydarex.DisplayUtils;

public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The -1 starting values make the first layout report height 0 and state 0.
     */
    private int keyboardHeight = -1;
    private int previousHeight = -1;
    private int lastState = -1;
    /**
     * Turns false the first time a layout shows no change, and nothing sets it back to true.
     */
    private boolean stable = true;
    private Activity activity;
    private StateListener listener;


    public SoftKeyboardStateWatcher(Activity activity, StateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {

        int curentHeight = 0;
        int state = 0;

        if (previousHeight == -1) {
            previousHeight = measureVisibleHeight();
        } else {
            int current = measureVisibleHeight();
            int delta = previousHeight - current;

            // If the threshold is 300: baseline 1920 and visible 1100 give delta 820, reported as
            // the height with the baseline kept. Visible back at 1920 gives delta 0 and height 0.
            // A negative delta, from a frame that grew, is below the threshold and becomes the new
            // baseline.
            if (delta < DisplayUtils.dpToPx(100.0F)) {
                state = delta;
                if (delta == 0) {
                    stable = false;
                }
                previousHeight = current;
            } else {
                curentHeight = delta;
            }
        }

        // Height and state are each reported only when they differ from the last value sent.
        if (curentHeight != keyboardHeight) {

            listener.onHeightChanged(curentHeight);
            keyboardHeight = curentHeight;
        }

        if (state != lastState) {

            listener.onStateChanged(state, stable);
            lastState = state;
        }
    }

    /**
     * Uses the window's visible display frame, which the keyboard shrinks. A missing content view
     * throws NullPointerException.
     */
    private int measureVisibleHeight() {

        Rect r = new Rect();

        View decorView = activity.findViewById(android.R.id.content);
        decorView.getWindowVisibleDisplayFrame(r);

        return r.bottom - r.top;
    }


    public interface StateListener {

        void onHeightChanged(int keyboardHeight);

        /**
         * deterministic receives the stable flag.
         */
        void onStateChanged(int state, boolean deterministic);
    }

}
