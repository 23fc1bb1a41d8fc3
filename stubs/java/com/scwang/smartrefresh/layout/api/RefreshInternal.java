// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central):
// RefreshInternal, what a header or footer view gets told by the layout (obfuscated member names as the
// app's CustomRefreshHeader overrides them).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** onInitialized */
    void a(RefreshKernel kernel, int height, int maxDragHeight);

    /** onFinish; returns the delay wanted before the spinner goes back */
    int a(RefreshLayout layout, boolean success);

    /** onStateChanged */
    void a(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** onPulling */
    void a(float percent, int offset, int height);

    /** onMoving */
    void a(float percent, int offset, int height, int maxDragHeight);

    /** onStartAnimator */
    void a(RefreshLayout layout, int height, int maxDragHeight);

    /** onReleasing */
    void b(float percent, int offset, int height, int maxDragHeight);

    /** isSupportHorizontalDrag */
    boolean a();

    /** onHorizontalDrag */
    void b(RefreshLayout refreshLayout, int percentX, int offsetX);
}
