/*
 * Draws a pie chart centered in the view, one filled wedge per entry in ratios, each in the color
 * at the same index in colors. onMeasure sets the radius to the width, and onDraw shrinks it to
 * half the shorter side before drawing. Data comes from an ArcValueMapper subclass, which maps
 * each item to a ratio and a color, or from setColors for colors alone; nothing is drawn while
 * ratios is null or empty.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ArcView extends View {

    private int radius = 1200;
    private int strokeWidth = 12;

    private int outerPadding = 24;
    private int innerGap = 4;
    private int labelMargin = 10;

    private int smallTextSize = 12;
    private int labelTextSize = 13;

    private Paint strokePaint, fillPaint ;
    //用于确定圆的中心点
    private int measuredWidth, measuredHeight,centerX,centerY;

    float[] ratios;
    int[] colors;




    /**
     * Delegates to the two-argument constructor so paints and dp sizes are set up the same way.
     */
    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        // Converts the dp defaults above to pixels; the one-argument constructor delegates here.
        strokeWidth = DensityUtil.dp2px(strokeWidth);
        outerPadding = DensityUtil.dp2px(outerPadding);
        innerGap = DensityUtil.dp2px(innerGap);
        labelMargin = DensityUtil.dp2px(labelMargin);
        smallTextSize = DensityUtil.dp2px(smallTextSize);
        labelTextSize = DensityUtil.dp2px(labelTextSize);
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        radius = measuredWidth;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ratios == null || ratios.length == 0) {
            return;
        }

        final double screenWdith = getRight() - getLeft();

        centerY = (getBottom() - getTop()) / 2;
        centerX = (int) (screenWdith / 2);


        // Example: a 600x400 view gives mHeight 400, so the radius of 600 set in onMeasure drops
        // to 200 and the pie fits the height.
        int mHeight = measuredHeight >= measuredWidth? measuredWidth: measuredHeight;
        // 半径不超过较短边的一半
        if (radius > mHeight / 2){
            radius = mHeight / 2 ;
        }
        canvas.save();
        drawArcs(canvas);
        canvas.restore();
    }


    private void drawArcs(Canvas canvas) {
        RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the first wedge at 12
        // o'clock. Example: ratios {0.25, 0.75} draw a wedge from -90 to 0 degrees, then one
        // sweeping 270 degrees from 0. colors must be at least as long as ratios, or the lookup
        // throws.
        float latestAngle = -90 ;
        for (int i = 0; i < ratios.length; i++) {
            float angle = 360 * ratios[i];
            strokePaint.setColor(colors[i]);
            canvas.drawArc(rect,latestAngle, angle, true, strokePaint);
            latestAngle += angle;
        }
    }


    /**
     * This is a non-static inner class, so each instance is bound to one ArcView and writes its
     * arrays directly. fillData replaces both arrays but does not invalidate, so the caller must
     * trigger a redraw; an empty list leaves empty arrays and draws nothing.
     */
    public abstract class ArcValueMapper<T> {
        public void fillData(List<T> data) {
            ratios = new float[data.size()];
            colors = new int[data.size()];
            for (int i = 0; i < data.size(); i++) {
                ratios[i] = mapValue(data.get(i));
                colors[i] = mapColor(data.get(i));
            }
        }

        public abstract float mapValue(T data);

        protected abstract int mapColor(T data);

    }
    /**
     * This replaces only the colors, for example after fillData, and requests a redraw. The array
     * is stored by reference, so later changes to it show on the next draw.
     */
    public void setColors(int[] colorsStrings){
        this.colors = colorsStrings;
        invalidate();
    }
}
