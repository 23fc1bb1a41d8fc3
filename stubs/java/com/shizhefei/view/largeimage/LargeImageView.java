// Stand-in for shizhefei's LargeImageView: shows a tall bitmap at the view's width and scrolls it vertically
// by dragging; a tap without drag is a click.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws the whole bitmap scaled to the view's width and scrolls only by vertical drag, with no
 * fling or zoom. The library's LargeImageView decodes the image in blocks and also zooms and
 * flings with gestures.
 */
public class LargeImageView extends View {
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private Bitmap bitmap;
    private float scrollY;
    private float lastY;
    private float downY;
    private boolean dragging;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        scrollY = 0;
        invalidate();
    }

    private float scaledHeight() {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return 0;
        }
        return bitmap.getHeight() * (getWidth() / (float) bitmap.getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float h = scaledHeight();
        float maxScroll = Math.max(0, h - getHeight());
        scrollY = Math.max(0, Math.min(scrollY, maxScroll));
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int top = (int) (h < getHeight() ? (getHeight() - h) / 2 : -scrollY);
        dst.set(0, top, getWidth(), top + (int) h);
        canvas.drawBitmap(bitmap, src, dst, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                scrollY -= event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
