/*
 * LoadLayout.setConvertor calls convert at once with a state's root view, inflating that view
 * first if it is not yet made.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.core;

import android.content.Context;
import android.view.View;

/**
 * Changes a state view before it is shown (its text or icon).
 */
public interface Convertor {
    void convert(Context context, View view);
}
