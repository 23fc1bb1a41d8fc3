// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): OnMultiPurposeListener:
// refresh and load-more, header and footer moves, state changes.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener {
    /** header: onFinish(success) */
    void a(RefreshHeader header, boolean success);

    /** header: onPulling */
    void a(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    /** header: onReleasing */
    void b(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    /** header: onReleased */
    void a(RefreshHeader header, int headerHeight, int extendHeight);

    /** header: onStartAnimator */
    void b(RefreshHeader header, int headerHeight, int extendHeight);

    /** footer: onFinish(success) */
    void a(RefreshFooter footer, boolean success);

    /** footer: onPulling */
    void a(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    /** footer: onReleasing */
    void b(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    /** footer: onReleased */
    void a(RefreshFooter footer, int footerHeight, int extendHeight);

    /** footer: onStartAnimator */
    void b(RefreshFooter footer, int footerHeight, int extendHeight);

    /** onStateChanged */
    void a(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
