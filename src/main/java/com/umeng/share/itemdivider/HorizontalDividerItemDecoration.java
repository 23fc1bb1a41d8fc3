/*
 * Vertical-list version: the strip sits under an item, or above the first one when asked.
 */
package com.umeng.share.itemdivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * A divider below each item (above the first when asked).
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(View child, boolean before) {
        // Size 2 and a child bottom of 100 give a strip from 100 to 102; before puts the strip
        // size pixels above the child's top.
        int top = before ? child.getTop() - size : child.getBottom();
        return new Rect(child.getLeft(), top, child.getRight(), top + size);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size, boolean first, boolean last) {
        // Top space only in the first-item case; bottom space for every item that gets a divider
        // after it.
        outRect.set(0, first ? size : 0, 0, last ? size : 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
