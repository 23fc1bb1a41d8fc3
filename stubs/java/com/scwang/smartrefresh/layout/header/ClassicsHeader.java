// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): ClassicsHeader, the
// default header that shows a line of text for each state of the layout.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Text only, while the library's header also shows arrow, progress and update time.
 */
public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, "下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成", "刷新失败");
    }
}
