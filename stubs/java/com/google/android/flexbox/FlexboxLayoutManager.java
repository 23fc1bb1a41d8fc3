// Stand-in for Google's flexbox FlexboxLayoutManager (row, wrap): a RecyclerView layout manager that places
// items left to right, wraps them onto new rows, and scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private final List<Rect> frames = new ArrayList<>();
    private int scrollOffset;
    private int contentHeight;

    /**
     * The context is ignored. Direction and wrapping are fixed to row and wrap, which are the
     * library's defaults for this constructor, and justifyContent stays at flex-start because
     * rowStart returns 0.
     */
    public FlexboxLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /** Where to start the next row relative to the row's left edge; 0 for rows packed to the left. */
    protected int rowStart(int rowWidth, int freeWidth) {
        return 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        frames.clear();
        int itemCount = getItemCount();
        if (itemCount == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int rowFirst = 0;
        List<View> views = new ArrayList<>();
        // Every item is bound, measured and laid out on each pass, including those off screen. The
        // library's manager fills only the visible area and recycles views that scroll out of it.
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                shiftRow(rowFirst, i, rowStart(x, maxWidth - x));
                y += lineHeight;
                x = 0;
                lineHeight = 0;
                rowFirst = i;
            }
            frames.add(new Rect(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + getDecoratedMeasuredWidth(child),
                    y + lp.topMargin + getDecoratedMeasuredHeight(child)));
            views.add(child);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        shiftRow(rowFirst, itemCount, rowStart(x, maxWidth - x));
        contentHeight = y + lineHeight;
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - visible));
        for (int i = 0; i < views.size(); i++) {
            Rect f = frames.get(i);
            layoutDecorated(views.get(i), getPaddingLeft() + f.left, getPaddingTop() + f.top - scrollOffset,
                    getPaddingLeft() + f.right, getPaddingTop() + f.bottom - scrollOffset);
        }
    }

    private void shiftRow(int from, int to, int dx) {
        if (dx == 0) {
            return;
        }
        for (int i = from; i < to && i < frames.size(); i++) {
            frames.get(i).offset(dx, 0);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int max = Math.max(0, contentHeight - visible);
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
