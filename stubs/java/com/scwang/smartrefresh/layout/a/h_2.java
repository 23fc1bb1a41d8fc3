// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central), under the
// obfuscated name the app's sources use: RefreshFooter.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public interface h_2 extends RefreshInternal {
}
