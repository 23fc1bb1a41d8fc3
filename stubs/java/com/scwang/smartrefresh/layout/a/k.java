// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central), under the
// obfuscated name the app's sources use: RefreshKernel, handed to a header or footer when it is laid out.
package com.scwang.smartrefresh.layout.a;

public interface k {
}
