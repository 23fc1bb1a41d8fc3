/*
 * ViewGroup that lays its children out in one row starting at baseLineX and scrolls through them
 * with a Scroller, exposing minScrollX and maxScrollX for subclasses. An optional fixed view is
 * always kept as the last child: item views are inserted before it, removeAllItems leaves it in
 * place, getItemAt skips it, and its width is left out of the scroll range.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SimpleHorizontalGroup extends ViewGroup {

    protected Scroller scroller;
    protected int minScrollX;
    protected int maxScrollX;
    protected int baseLineX = 0;
    /**
     * When set, this is the last child; addItemView, removeAllItems and getItemAt depend on that
     * position.
     */
    protected View fixedView;

    /**
     * Recomputed on every layout as the summed child widths minus the fixed view's width.
     */
    protected int contentWidth = 0;

    public SimpleHorizontalGroup(Context context) {
        super(context);
        initScroller(context);
    }

    public SimpleHorizontalGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public SimpleHorizontalGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SimpleHorizontalGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScroller(context);
    }

    protected void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, so each item's width is resolved
        // against the full available width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        // 通知每个子View测量自己
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        contentWidth = 0;
        if (childCount == 0) {
            return;
        }
        // Each child sits right after the previous one, top at 0, so the row always starts at
        // baseLineX whatever the current scroll.
        int childLeft = baseLineX;
        int childRight = childLeft + getChildAt(0).getMeasuredWidth();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.layout(childLeft, 0, childRight, view.getMeasuredHeight());
            // to compute the whole width
            contentWidth += getChildAt(i).getMeasuredWidth();
            if (i + 1 < childCount) {
                childLeft += getChildAt(i).getMeasuredWidth();
                childRight = childLeft + getChildAt(i + 1).getMeasuredWidth();
            }
        }

        // 期望得到的最小值
        minScrollX = 0;

        // E.g. items 100, 120 and 80 wide plus a 60-wide fixed view give 360 - 60 = 300, which
        // becomes maxScrollX.
        if (fixedView != null) {
            // the last view is fixed,does not allow rolling
            contentWidth -= fixedView.getMeasuredWidth();
        }

        // 期望得到的最大值
        maxScrollX = contentWidth;
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, each frame moves to its current position and posts
        // another redraw until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 设置一个固定的view,不允许滑动
     */
    public void setFixedView(View fixedView) {
        // Null is ignored, so removeFixedView is the only way to clear it; the view is added at
        // the end.
        if (fixedView == null) {
            return;
        }
        this.fixedView = fixedView;
        if (getChildCount() > 0) {
            addView(this.fixedView, getChildCount());
        } else {
            addView(this.fixedView);
        }
    }

    /**
     * 移除fixedView并置空
     */
    public void removeFixedView() {
        if (fixedView != null) {
            removeView(fixedView);
            fixedView = null;
        }
    }

    /**
     * Items get WRAP_CONTENT width and MATCH_PARENT height, and go just before the fixed view when
     * there is one.
     */
    public void addItemView(View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        if (fixedView != null) {
            // 添加在fixedView的前面
            addView(view, getChildCount() - 1, layoutParams);
        } else {
            addView(view, layoutParams);
        }
    }

    /**
     * With a fixed view only the children before it are removed.
     */
    public void removeAllItems() {
        if (fixedView == null) {
            removeViews(0, getChildCount());
        } else {
            removeViews(0, getChildCount() - 1);// 移除fixedView前面的
        }
    }

    /**
     * Takes effect at the next layout pass.
     */
    public void setBaseLineX(int baseLineX) {
        this.baseLineX = baseLineX;
    }

    /**
     * Indexes count only item views; an index at or past the item count returns null.
     */
    public View getItemAt(int index) {
        // 若有固定的view,则包含的子项比认为的要少1个
        if (fixedView != null) {
            if (index < getChildCount() - 1) {
                return getChildAt(index);
            }
        } else {
            if (index < getChildCount()) {
                return getChildAt(index);
            }
        }
        return null;
    }

}
