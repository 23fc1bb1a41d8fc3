/*
 * Reserves a fixed-size gap after every RecyclerView item and fills it with a Paint rectangle. The
 * orientation is fixed at construction and limited to LinearLayoutManager.VERTICAL or HORIZONTAL.
 * It places the gap below each item or to its right, and getItemOffsets and onDraw both follow it.
 * Sizes pass through TypedValue.applyDimension with COMPLEX_UNIT_PX, which returns the value as
 * given, so the int cast only truncates a fractional size.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class PaintDividerDecoration extends RecyclerView.ItemDecoration {

    private int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Gap thickness in pixels; 1 unless a constructor or setDividerSize sets another value.
     */
    private int dividerSize = 1;
    private Paint paint;
    /**
     * Kept so setDividerSize can reach the display metrics.
     */
    private Context context;

    //dividerSize单位为px
    public PaintDividerDecoration(Context context, int orientation, @ColorInt int color) {
        this.orientation = orientation;
        this.context = context;
        // Any orientation value other than the two LinearLayoutManager constants throws
        // IllegalArgumentException.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("IllegalArgument");
        }
        // Converts the default 1 px; with COMPLEX_UNIT_PX the result stays 1.
        dividerSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                dividerSize,
                context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public PaintDividerDecoration(Context context, int orientation, @ColorInt int color, int px) {
        this.orientation = orientation;
        this.context = context;
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("IllegalArgument");
        }
        dividerSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                px,
                context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A float size is truncated by the cast: 1.7f gives a 1 px gap, and 0.5f gives 0, which
     * reserves and draws nothing.
     */
    public PaintDividerDecoration(Context context, int orientation, @ColorInt int color, float px) {
        this.orientation = orientation;
        this.context = context;
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("IllegalArgument");
        }
        dividerSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                px,
                context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The new value is read by the next offset and draw calls.
     */
    public void setDividerSize(int px) {
        dividerSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                px,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Runs before the children are drawn; the gaps come from getItemOffsets, so the items do not
     * cover the rectangles.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Draws under every attached child, the last one included, across the list's width inside its
     * left and right padding. For example, a child ending at 300 with a 4 px bottom margin and a 2
     * px gap gets a rectangle from 304 to 306.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Mirrors drawVertical: each rectangle starts past the child's right margin and spans the
     * list's height inside its top and bottom padding.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Every item gets the gap, e.g. size 2 in a vertical list gives outRect (0, 0, 0, 2), which
     * onDraw then fills.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

}
