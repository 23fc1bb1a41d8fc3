// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central), under the
// obfuscated name the app's sources use: RefreshLayout, the API the pages call on the refresh layout.
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.d.c_2;
import com.scwang.smartrefresh.layout.d.e_2;

public interface l {
    /** setEnableLoadMoreWhenContentNotFull */
    l H(boolean enabled);

    /** setEnableRefresh */
    l P(boolean enabled);

    /** setEnableLoadMore */
    l Q(boolean enabled);

    /** finishRefresh */
    l B();

    /** finishLoadMore */
    l C();

    /** autoRefresh */
    boolean l();

    /** autoRefresh(delayed ms, duration ms, dragRate) */
    boolean a(int delayed, int duration, float dragRate);

    /** setOnRefreshLoadMoreListener */
    l b(e_2 listener);

    /** setOnMultiPurposeListener */
    l b(c_2 listener);

    /** setPrimaryColorsId */
    l c(int... primaryColorIds);

    ViewGroup getLayout();
}
