/*
 * Reserves room for dividers between RecyclerView items and paints them into that room.
 * getItemOffsets and onDraw make the same before/after decision for each adapter position. The
 * subclass turns that decision into space on one side (setItemOffsets) and a rectangle on that
 * side (getDividerBound), and the two must describe the same strip or dividers overlap items.
 */
package com.umeng.share.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of one size and colour between the items of a RecyclerView (and, if asked, before the
 * first and after the last); the horizontal and vertical kinds say on which side it goes.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final int size;
    protected final Paint paint = new Paint();
    protected final boolean showFirstDivider;
    protected final boolean showLastDivider;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        size = builder.size;
        // Colour and size are fixed when the decoration is built; later Builder calls don't reach
        // it.
        paint.setColor(builder.color);
        showFirstDivider = builder.showFirstDivider;
        showLastDivider = builder.showLastDivider;
    }

    /** Where the divider after (or, for the first, before) this child goes. */
    protected abstract Rect getDividerBound(View child, boolean before);

    protected abstract void setItemOffsets(Rect outRect, int size, boolean first, boolean last);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, count is 0, so count - 1 is -1 and every position gets trailing space.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Space goes before an item only at position 0 with showFirstDivider. Space goes after
        // every item but the last, and after the last too with showLastDivider. With 3 items and
        // no flags, positions 0 and 1 get trailing space and 2 gets none.
        boolean first = position == 0 && showFirstDivider;
        boolean last = position != count - 1 || showLastDivider;
        setItemOffsets(outRect, size, first, last);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only children currently attached are painted. onDraw runs before the items draw, so
        // items cover any overlap.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && showFirstDivider) {
                c.drawRect(getDividerBound(child, true), paint);
            }
            if (position != count - 1 || showLastDivider) {
                c.drawRect(getDividerBound(child, false), paint);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        private final Context context;
        /**
         * Stays 0 pixels, reserving no space, unless sizeResId is called.
         */
        private int size;
        private int color;
        private boolean showFirstDivider;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public T sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return (T) this;
        }

        public T colorResId(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return (T) this;
        }

        public T showFirstDivider() {
            showFirstDivider = true;
            return (T) this;
        }

        public T showLastDivider() {
            showLastDivider = true;
            return (T) this;
        }
    }
}
