// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): RefreshFooter.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public interface RefreshFooter extends RefreshInternal {
}
