// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central), under the
// obfuscated name the app's sources use: OnMultiPurposeListener: refresh and load-more, header and footer moves, state changes.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.b.b_2;

public interface c_2 extends e_2 {
    /** header: onFinish(success) */
    void a(i_2 header, boolean success);

    /** header: onPulling */
    void a(i_2 header, float percent, int offset, int headerHeight, int extendHeight);

    /** header: onReleasing */
    void b(i_2 header, float percent, int offset, int headerHeight, int extendHeight);

    /** header: onReleased */
    void a(i_2 header, int headerHeight, int extendHeight);

    /** header: onStartAnimator */
    void b(i_2 header, int headerHeight, int extendHeight);

    /** footer: onFinish(success) */
    void a(h_2 footer, boolean success);

    /** footer: onPulling */
    void a(h_2 footer, float percent, int offset, int footerHeight, int extendHeight);

    /** footer: onReleasing */
    void b(h_2 footer, float percent, int offset, int footerHeight, int extendHeight);

    /** footer: onReleased */
    void a(h_2 footer, int footerHeight, int extendHeight);

    /** footer: onStartAnimator */
    void b(h_2 footer, int footerHeight, int extendHeight);

    /** onStateChanged */
    void a(l refreshLayout, b_2 oldState, b_2 newState);
}
