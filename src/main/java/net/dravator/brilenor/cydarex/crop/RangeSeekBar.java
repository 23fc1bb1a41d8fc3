/*
 * Draws a trim bar and turns touches into a 0..1 range. toX and toFraction leave one handle width
 * free at each end, so both handles always fit inside the view. onDraw paints the band and handles
 * from min and max. onTouchEvent picks the nearer handle on touch-down and moves it through
 * move(), which reports each step with dragging true; release or cancel reports once more with
 * dragging false.
 */
package net.dravator.brilenor.cydarex.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two handles marking the kept part of a clip, as fractions 0..1 of its length, and a
 * play mark. Dragging a handle reports the new range, then the end of the drag.
 */
public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 1f;
    /**
     * A negative value means no play mark is drawn; it stays -1 until setPosition is called.
     */
    private float position = -1f;
    private int dragging = 0; // 0 none, 1 min handle, 2 max handle
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        // Both ends are clamped to 0..1 and max is raised to min if lower, so the range is never
        // inverted.
        this.min = Math.max(0f, Math.min(1f, min));
        this.max = Math.max(this.min, Math.min(1f, max));
        invalidate();
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    /**
     * Where the play mark stands, 0..1.
     */
    public void setPosition(float position) {
        // Not clamped: the mark is hidden only for negative values.
        this.position = position;
        invalidate();
    }

    private float handleWidth() {
        // 12 dp in pixels, for example 24 px at density 2.
        return getResources().getDisplayMetrics().density * 12;
    }

    private float toX(float fraction) {
        float w = handleWidth();
        // For example, with width 300 and density 2, w is 24, so 0 maps to 24, 1 to 276 and 0.5 to
        // 150.
        return w + fraction * (getWidth() - 2 * w);
    }

    private float toFraction(float x) {
        float w = handleWidth();
        float span = getWidth() - 2 * w;
        // The inverse of toX, clamped to 0..1; a view too narrow for both handles yields 0 instead
        // of dividing by a non-positive span.
        return span <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - w) / span));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        paint.setColor(0x66000000);
        canvas.drawRect(0, 0, getWidth(), h, paint);
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(toX(min), 0, toX(max), h, paint);
        paint.setColor(Color.YELLOW);
        // Handles sit just outside the kept band: the start handle left of toX(min), the end
        // handle right of toX(max).
        canvas.drawRect(toX(min) - handleWidth(), 0, toX(min), h, paint);
        canvas.drawRect(toX(max), 0, toX(max) + handleWidth(), h, paint);
        if (position >= 0) {
            paint.setColor(Color.WHITE);
            float x = toX(position);
            canvas.drawRect(x - 2, 0, x + 2, h, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = toFraction(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the start handle, so with min 0.2 and max 0.8 a touch at 0.5 moves
                // the start handle.
                dragging = Math.abs(fraction - min) <= Math.abs(fraction - max) ? 1 : 2;
                move(fraction);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(fraction);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0 && listener != null) {
                    // The final report carries the last range with dragging false; dragging is
                    // then reset, so moves without a new touch-down change nothing.
                    listener.onRangeChanged(this, min, max, dragging == 1, false);
                }
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float fraction) {
        if (dragging == 1) {
            // Each handle stops at the other one, which keeps min <= max.
            min = Math.min(fraction, max);
        } else if (dragging == 2) {
            max = Math.max(fraction, min);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, min, max, dragging == 1, true);
        }
    }

    public interface OnRangeChangedListener {
        /**
         * @param minMoved whether the start handle (else the end handle) is the one moved
         * @param dragging true while the handle moves, false once it is let go
         */
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean minMoved, boolean dragging);
    }
}
