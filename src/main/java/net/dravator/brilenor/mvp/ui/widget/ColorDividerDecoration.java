/*
 * Paints solid-colour dividers between RecyclerView items and reserves the space they occupy.
 * getItemOffsets adds dividerSize to the bottom of each qualifying item in a vertical list, or to
 * its right otherwise. onDrawOver later fills that gap with a ColorDrawable after the children are
 * drawn. The two methods pick qualifying positions with separate tests: offsets use startIndex,
 * skipFromEnd and drawAll, while drawing uses startIndex, drawLast and drawAll. Each pass re-reads
 * the orientation from the layout manager and the options from the fields.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read only by onDrawOver, where it decides whether the last position of its range gets a
     * painted divider.
     */
    private boolean drawLast = true;
    /**
     * Written by setIncludeFirst; when true, both methods also treat positions outside their
     * ranges as qualifying.
     */
    private boolean drawAll = false;
    /**
     * One drawable is given new bounds and drawn once for each qualifying child.
     */
    private ColorDrawable divider;
    private int dividerSize;
    private int paddingStart;
    private int paddingEnd;
    /**
     * Number of trailing adapter positions that get no reserved space; only getItemOffsets reads
     * it.
     */
    private int skipFromEnd;
    private boolean includeSpacing = false;
    /**
     * First adapter position counted by both range tests; defaults to 0.
     */
    private int startIndex;

    public ColorDividerDecoration(@ColorInt int color, int dividerSize) {
        this.divider = new ColorDrawable(color);
        this.dividerSize = dividerSize;
    }

    /**
     * paddingStart and paddingEnd shorten the painted line at each end, across the scroll axis;
     * the reserved offset is unchanged.
     */
    public ColorDividerDecoration(@ColorInt int color, int dividerSize, int paddingStart, int paddingEnd) {
        this.divider = new ColorDrawable(color);
        this.dividerSize = dividerSize;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    public void setIncludeLast(boolean includeLast) {
        this.drawLast = includeLast;
    }

    public void setIncludeFirst(boolean includeFirst) {
        this.drawAll = includeFirst;
    }

    public ColorDividerDecoration setStartIndex(int index) {
        this.startIndex = index;
        return this;
    }

    public ColorDividerDecoration setSkipFromEnd(int numLastToSkip) {
        this.skipFromEnd = numLastToSkip;
        return this;
    }

    public ColorDividerDecoration setIncludeSpacing(boolean includeSpacing) {
        this.includeSpacing = includeSpacing;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Orientation 0 equals LinearLayoutManager.HORIZONTAL, so a layout manager of any other
        // type is handled as horizontal; GridLayoutManager is tested before its superclass
        // LinearLayoutManager.
        int orientation = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        }
        //Horizontal scrolling RecyclerViews should get set to left/right, otherwise default to bottom
        if (pos >= startIndex && pos < parent.getAdapter().getItemCount() - skipFromEnd || drawAll) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.bottom = dividerSize;
            } else {
                outRect.right = dividerSize;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }

        int adapterItemCount = parent.getAdapter().getItemCount();
        // rangeEnd is one past the last counted position: with startIndex 0 and 5 items it is 5,
        // so positions 0 to 3 always draw and position 4 draws only when drawLast is set.
        int rangeEnd = startIndex + adapterItemCount;

        int orientation = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        }

        //Horizontal scrolling RecyclerViews should get set to left/right, otherwise default to bottom
        int start, end;
        // start and end bound the line across the scroll axis: the list's inner width for vertical
        // lists and its inner height otherwise, each inset by paddingStart and paddingEnd.
        if (orientation == LinearLayoutManager.VERTICAL) {
            start = parent.getPaddingLeft() + paddingStart;
            end = parent.getWidth() - parent.getPaddingRight() - paddingEnd;
        } else {
            start = parent.getPaddingTop() + paddingStart;
            end = parent.getHeight() - parent.getPaddingBottom() - paddingEnd;
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // A child without a bound position reports RecyclerView.NO_POSITION (-1). With
            // startIndex 0 or more, that falls below the range and draws only when drawAll is set.
            int currentPosition = parent.getChildAdapterPosition(child);
            if (currentPosition >= startIndex && currentPosition < rangeEnd - 1 || currentPosition == rangeEnd - 1 && drawLast ||
                    (currentPosition < startIndex || currentPosition >= rangeEnd) && drawAll) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The line starts under the child's bottom margin, in the space getItemOffsets
                    // added below the item.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + dividerSize;
                    divider.setBounds(start, top, end, bottom);
                    divider.draw(canvas);
                } else {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // For horizontal lists the gap begins past the child's right margin and
                    // reaches dividerSize further right.
                    int right = child.getRight() + params.rightMargin;
                    int left = right + dividerSize;
                    divider.setBounds(right, start, left, end);
                    divider.draw(canvas);
                }
            }
        }
    }
}
