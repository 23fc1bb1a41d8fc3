// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central), under the
// obfuscated name the app's sources use: DefaultRefreshHeaderCreator.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface d_2 {
    i_2 a(Context context, l layout);
}
