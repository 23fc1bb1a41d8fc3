/*
 * Draws a dashed divider line, horizontal or vertical, configured from XML attributes or setters.
 * The constructor reads gap, dash length, thickness, color and orientation and clamps negative
 * sizes to zero. onMeasure keeps the size given along the line and fixes the cross-axis size to
 * the thickness plus padding, and onDraw repeats one dash segment along the content length,
 * shifting the canvas by dash plus gap each time. The paint carries the color and stroke width
 * shared by both draw paths.
 */
package com.dravator.xinhuasdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dravator.xinhuasdk.R;

/**
 * 虚线分割线
 */
public class DashView extends View {

    /**
     * Used when an attribute is missing; getDimension returns these defaults unconverted, so they
     * act as raw pixels.
     */
    public static final int DEFAULT_GAP = 10;
    public static final int DEFAULT_WIDTH = 10;
    public static final int DEFAULT_HEIGHT = 5;
    public static final int DEFAULT_COLOR = 0xffdddddd;

    public static final int ORIENTATION_HORIZONTAL = 0;//水平方向
    public static final int ORIENTATION_VERTICAL = 1;//垂直方向
    public static final int DEFAULT_ORIENTATION = ORIENTATION_HORIZONTAL;

    int measuredWidth;
    int measuredHeight;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thickness of the line, used as the stroke width and as the measured cross-axis size.
     */
    private float dashHeight;
    /**
     * Length of each dash along the line.
     */
    private float dashWidth;
    private float gap;
    private int dashColor;
    private int orientation;
    private int contentWidth;
    private int contentHeight;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values come from the DashView styleable and fall back to the defaults above.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashView);
        gap = typedArray.getDimension(R.styleable.DashView_dashGap, DEFAULT_GAP);
        orientation = typedArray.getInteger(R.styleable.DashView_dashOrientation, DEFAULT_ORIENTATION);
        dashWidth = typedArray.getDimension(R.styleable.DashView_dashWidth, DEFAULT_WIDTH);
        dashHeight = typedArray.getDimension(R.styleable.DashView_dashHeight, DEFAULT_HEIGHT);
        dashColor = typedArray.getColor(R.styleable.DashView_dashColor, DEFAULT_COLOR);
        // Returns the TypedArray for reuse; it must not be read after this.
        typedArray.recycle();
        // Clamped to zero so no negative size reaches the paint, the measure or the draw step.
        if (gap < 0) {
            gap = 0;
        }
        if (dashWidth < 0) {
            dashWidth = 0;
        }
        if (dashHeight < 0) {
            dashHeight = 0;
        }
        applyPaint();
    }

    /**
     * Copies color and thickness into the paint, which is what drawing actually uses.
     */
    private void applyPaint() {
        paint.setColor(dashColor);
        paint.setStrokeWidth(dashHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Along the line the size comes from the spec: a horizontal view laid out 300 px wide with
        // 10 px padding on each side draws across 280 px.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        contentWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        contentHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        // The cross-axis size ignores the spec: thickness 5 with top and bottom padding 4 gives a
        // height of 13 px, fractions truncated by the cast.
        if (orientation == ORIENTATION_HORIZONTAL) {//水平方向--不限定宽，必须设置高
            measuredHeight = (int) (dashHeight + getPaddingTop() + getPaddingBottom());
        } else if (orientation == ORIENTATION_VERTICAL) {//垂直方向--不限定高，必须设置宽
            measuredWidth = (int) (dashHeight + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any orientation value other than vertical draws horizontally.
        if (orientation == ORIENTATION_VERTICAL) {//垂直方向--不限定高，必须设置宽
            drawVerticalDashes(canvas);
        } else {//水平方向--不限定宽， 必须设置高
            drawHorizontalDashes(canvas);
        }
    }

    public void drawHorizontalDashes(Canvas canvas) {
        canvas.save();
        // One segment from the origin to dashWidth along x; the canvas moves instead of the
        // points.
        float[] pts = {0, 0, dashWidth, 0};
        // Starts at the left padding and moves down by half the thickness plus top padding, so the
        // stroke, centred on its line, sits inside the padding.
        canvas.translate(getPaddingLeft() != 0 ? getPaddingLeft() : 0, dashHeight / 2 + getPaddingTop());
        // With contentWidth 100, dashWidth 10 and gap 10 dashes start at 0, 20, 40, 60, 80 and
        // 100, six in all, so the last may reach past the content.
        for (float i = 0; i <= contentWidth; i += dashWidth + gap) {
            canvas.drawLines(pts, paint);
            canvas.translate(dashWidth + gap, 0);
        }
        // Restores the canvas so the translations do not carry over into later drawing.
        canvas.restore();
    }

    public void drawVerticalDashes(Canvas canvas) {
        canvas.save();
        float[] pts = {0, 0, 0, dashWidth};
        int paddingTop = (getPaddingTop() != 0 ? getPaddingTop() : 0);
        // Mirrors the horizontal case: shifted right by half the thickness plus left padding and
        // down by the top padding.
        canvas.translate(dashHeight / 2 + getPaddingLeft(), paddingTop);
        for (float i = 0; i <= contentHeight; i += dashWidth + gap) {
            canvas.drawLines(pts, paint);
            canvas.translate(0, dashWidth + gap);
        }
        canvas.restore();
    }

    /**
     * 设置虚线颜色
     *
     * @param dashColor int
     */
    public void setDashColor(int dashColor) {
        // Only the paint color is changed here, then the view is redrawn.
        paint.setColor(dashColor);
        invalidate();
    }

    /**
     * 设置虚线间隔
     *
     * @param gap float
     */
    public void setDashGap(float gap) {
        // A gap does not affect the measured size, so a redraw is enough.
        this.gap = (gap < 0 ? 0 : gap);
        invalidate();
    }

    /**
     * 设置虚线高度
     *
     * @param dashHeight float
     */
    public void setDashHeight(float dashHeight) {
        dashHeight = (dashHeight < 0 ? 0 : dashHeight);
        this.dashHeight = dashHeight;
        // Thickness sets the measured cross-axis size, so a new layout is requested as well as a
        // redraw.
        requestLayout();//重新布局，视图会被刷新
        paint.setStrokeWidth(dashHeight);
        invalidate();
    }

    /**
     * 设置虚线宽度
     *
     * @param dashWidth float
     */
    public void setDashWidth(float dashWidth) {
        // Dash length only affects drawing, so invalidate is enough.
        this.dashWidth = (dashWidth < 0 ? 0 : dashWidth);
        invalidate();
    }
}
