// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central), under the
// obfuscated name the app's sources use: SpinnerStyle.
package com.scwang.smartrefresh.layout.b;

public enum c_2 {
    Translate
}
