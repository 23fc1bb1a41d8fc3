// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central), under the
// obfuscated name the app's sources use: OnRefreshLoadMoreListener.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.l;

public interface e_2 {
    /** onLoadMore */
    void a(l refreshLayout);

    /** onRefresh */
    void b(l refreshLayout);
}
