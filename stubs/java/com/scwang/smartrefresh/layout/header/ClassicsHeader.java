// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): ClassicsHeader, the
// default header that shows a line of text for each state of the layout.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.a.k;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public class ClassicsHeader extends LinearLayout implements i_2 {
    public static String TEXT_PULLING = "下拉可以刷新";
    public static String TEXT_RELEASE = "释放立即刷新";
    public static String TEXT_WORKING = "正在刷新...";
    public static String TEXT_FINISH = "刷新完成";
    public static String TEXT_FAILED = "刷新失败";

    private final TextView mTitleText;
    private c_2 mSpinnerStyle = c_2.Translate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics()));
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setText(TEXT_PULLING);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** setSpinnerStyle */
    public ClassicsHeader a(c_2 style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public c_2 getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void a(k kernel, int height, int maxDragHeight) {
    }

    @Override
    public int a(l layout, boolean success) {
        mTitleText.setText(success ? TEXT_FINISH : TEXT_FAILED);
        return 0;
    }

    @Override
    public void a(l refreshLayout, b_2 oldState, b_2 newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
            case PullUpToLoad:
                mTitleText.setText(TEXT_PULLING);
                break;
            case ReleaseToRefresh:
            case ReleaseToLoad:
                mTitleText.setText(TEXT_RELEASE);
                break;
            case Refreshing:
            case Loading:
                mTitleText.setText(TEXT_WORKING);
                break;
            default:
                break;
        }
    }

    @Override
    public void a(float percent, int offset, int height) {
    }

    @Override
    public void a(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void a(l layout, int height, int maxDragHeight) {
    }

    @Override
    public void b(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void b(l refreshLayout, int percentX, int offsetX) {
    }
}
