// Stand-in for ChipsLayoutManager: chips in wrapping rows (the flow layout of the flexbox stand-in), built
// through its builder.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;

import com.google.android.flexbox.FlexboxLayoutManager;

public class ChipsLayoutManager extends FlexboxLayoutManager {
    private int childGravity = Gravity.LEFT;
    private int rowStrategy;

    private ChipsLayoutManager(Context context) {
        super(context);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    protected int rowStart(int rowWidth, int freeWidth) {
        if (rowStrategy == 0 && (childGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            return freeWidth / 2;
        }
        if ((childGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            return freeWidth;
        }
        return 0;
    }

    public static class Builder {
        private final ChipsLayoutManager manager;

        Builder(Context context) {
            manager = new ChipsLayoutManager(context);
        }

        /** Gravity of the chips in a row. */
        public Builder setChildGravity(int childGravity) {
            manager.childGravity = childGravity;
            return this;
        }

        /** Row strategy (how free space in a row is used). */
        public Builder setRowStrategy(int rowStrategy) {
            manager.rowStrategy = rowStrategy;
            return this;
        }

        public ChipsLayoutManager build() {
            return manager;
        }
    }
}
