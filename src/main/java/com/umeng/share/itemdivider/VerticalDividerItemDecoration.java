/*
 * Horizontal-list version: the strip sits right of an item, or left of the first one when asked.
 */
package com.umeng.share.itemdivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * A divider right of each item (left of the first when asked).
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(View child, boolean before) {
        // Size 2 and a child right edge of 300 give a strip from 300 to 302; before puts the strip
        // size pixels left of the child's left edge.
        int left = before ? child.getLeft() - size : child.getRight();
        return new Rect(left, child.getTop(), left + size, child.getBottom());
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size, boolean first, boolean last) {
        // Left space only in the first-item case; right space for every item that gets a divider
        // after it.
        outRect.set(first ? size : 0, 0, last ? size : 0, 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
