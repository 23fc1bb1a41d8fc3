// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central), under the
// obfuscated name the app's sources use: DefaultRefreshFooterCreator.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b_2 {
    h_2 a(Context context, l layout);
}
