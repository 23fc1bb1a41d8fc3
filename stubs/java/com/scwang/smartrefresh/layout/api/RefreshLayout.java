// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): RefreshLayout,
// the API the pages call on the refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    /** setEnableLoadMoreWhenContentNotFull */
    RefreshLayout H(boolean enabled);

    /** setEnableRefresh */
    RefreshLayout P(boolean enabled);

    /** setEnableLoadMore */
    RefreshLayout Q(boolean enabled);

    /** finishRefresh */
    RefreshLayout B();

    /** finishLoadMore */
    RefreshLayout C();

    /** autoRefresh */
    boolean l();

    /** autoRefresh(delayed ms, duration ms, dragRate) */
    boolean a(int delayed, int duration, float dragRate);

    /** setOnRefreshLoadMoreListener */
    RefreshLayout b(OnRefreshLoadMoreListener listener);

    /** setOnMultiPurposeListener */
    RefreshLayout b(OnMultiPurposeListener listener);

    /** setPrimaryColorsId */
    RefreshLayout c(int... primaryColorIds);

    ViewGroup getLayout();
}
