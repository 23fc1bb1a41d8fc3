/*
 * A draggable handle whose place is kept as a 0..1 fraction and shown by shifting the view
 * horizontally. Both setPosition and touches go through move(), which clamps to leftBound..1, sets
 * the translation and tells the listener, with fromUser telling the two apart. mWidth and
 * parentWidth must be set before the handle moves correctly.
 */
package net.dravator.brilenor.cydarex.music;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A handle the user drags along a bar; its position is a 0..1 fraction of the parent width.
 */
public class MovePlayControl extends ImageView {

    private int mWidth;
    private int parentWidth;
    private float position;
    private float leftBound;
    private OnChangeListener onChangeListener;

    public MovePlayControl(Context context) {
        this(context, null);
    }

    public MovePlayControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMWidth(int width) {
        this.mWidth = width;
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public float getPosition() {
        return position;
    }

    /**
     * The handle can't be moved left of this position (0..1).
     */
    public void setLeftBound(float leftBound) {
        this.leftBound = leftBound;
    }

    public void setPosition(float position) {
        move(position, false);
    }

    private void move(float newPosition, boolean fromUser) {
        position = Math.max(leftBound, Math.min(1f, newPosition));
        // The handle travels parentWidth - mWidth pixels, so with a parent of 1000 and a handle of
        // 40, position 0.5 sits at 480.
        setTranslationX(position * Math.max(0, parentWidth - mWidth));
        if (onChangeListener != null) {
            onChangeListener.onPositionChanged(this, position, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the parent width is known, touches fall through to ImageView.
        if (parentWidth <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Adding the translation turns the touch x into parent coordinates; the listener's
                // return value is not used.
                move((getTranslationX() + event.getX()) / parentWidth, true);
                return true;
            default:
                return true;
        }
    }

    public interface OnChangeListener {
        boolean onPositionChanged(MovePlayControl view, float newPosition, boolean fromUser);
    }
}
