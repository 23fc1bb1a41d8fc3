// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central):
// RefreshInternal, what a header or footer view gets told by the layout (obfuscated member names as the
// app's CustomRefreshHeader overrides them).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.a.k;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public interface RefreshInternal {
    View getView();

    c_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** onInitialized */
    void a(k kernel, int height, int maxDragHeight);

    /** onFinish; returns the delay wanted before the spinner goes back */
    int a(l layout, boolean success);

    /** onStateChanged */
    void a(l refreshLayout, b_2 oldState, b_2 newState);

    /** onPulling */
    void a(float percent, int offset, int height);

    /** onMoving */
    void a(float percent, int offset, int height, int maxDragHeight);

    /** onStartAnimator */
    void a(l layout, int height, int maxDragHeight);

    /** onReleasing */
    void b(float percent, int offset, int height, int maxDragHeight);

    /** isSupportHorizontalDrag */
    boolean a();

    /** onHorizontalDrag */
    void b(l refreshLayout, int percentX, int offsetX);
}
