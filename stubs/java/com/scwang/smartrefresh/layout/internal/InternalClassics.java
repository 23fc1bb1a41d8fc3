// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): the part that the
// default header and footer share, a line of text for each state of the layout.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.k;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {
    private final String mPulling;
    private final String mRelease;
    private final String mWorking;
    private final String mFinish;
    private final String mFailed;
    private final TextView mTitleText;
    private c_2 mSpinnerStyle = c_2.Translate;

    protected InternalClassics(Context context, AttributeSet attrs, String pulling, String release, String working,
                               String finish, String failed) {
        super(context, attrs);
        mPulling = pulling;
        mRelease = release;
        mWorking = working;
        mFinish = finish;
        mFailed = failed;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics()));
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setText(mPulling);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** setSpinnerStyle */
    @SuppressWarnings("unchecked")
    public T a(c_2 style) {
        mSpinnerStyle = style;
        return (T) this;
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
        mTitleText.setText(success ? mFinish : mFailed);
        return 0;
    }

    @Override
    public void a(l refreshLayout, b_2 oldState, b_2 newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
            case PullUpToLoad:
                mTitleText.setText(mPulling);
                break;
            case ReleaseToRefresh:
            case ReleaseToLoad:
                mTitleText.setText(mRelease);
                break;
            case Refreshing:
            case Loading:
                mTitleText.setText(mWorking);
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
