// Stand-in for rclayout's RCImageView: an ImageView clipped to rounded corners of the given radius.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int radius;

    public RCImageView(Context context) {
        super(context);
    }

    /**
     * XML attributes are ignored here. The rclayout view reads its corner radius, circle and
     * stroke settings from them.
     */
    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
