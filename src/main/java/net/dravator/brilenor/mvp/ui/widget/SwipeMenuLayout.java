/*
 * Measures the first child at the row's width and the others at their natural widths, then lays
 * them side by side so the menu starts past the right edge. The menu is revealed by scrolling the
 * whole layout horizontally. onInterceptTouchEvent watches each gesture and takes it over once the
 * finger has moved sideways past the touch slop; onTouchEvent then follows the finger and snaps
 * open or shut on release. The scroll position, kept between 0 and the menu's width, is the only
 * open state.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child fills the width and whose other children (the menu buttons) lie to
 * its right; a left swipe slides the menu into view, a right swipe or closeMenu() hides it again.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Minimum sideways travel, in pixels, before a gesture counts as a swipe.
     */
    private final int touchSlop;
    private float downX;
    /**
     * Finger x at the previous event; each move scrolls by the distance travelled since then.
     */
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Menu children get an unspecified width, so each one reports the width it wants.
            int childWidthSpec = i == 0 ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChild(child, childWidthSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The row's height is the tallest child's, bounded by the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The menu buttons take the row's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            // Menu children are placed beyond the measured width and stay off screen until the
            // layout is scrolled.
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    /**
     * The width of the menu buttons together, the farthest the row can slide.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each down, so a new gesture starts from the finger's position and does
                // not inherit the last drag.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked, so a vertical scroll never starts a drag
                // here.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops the parent, such as a list, from taking the gesture over for its own
                    // scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes lastX larger than the new x, so the scroll grows
                // and the menu slides in. Example: with a 200px menu and scroll 50, a finger
                // moving from 300 to 260 gives 90; results are clamped to 0..200.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open when slid past half the menu, closed otherwise.
                if (getScrollX() > menuWidth() / 2) {
                    // Example with a 200px menu: a scroll of 101 opens it fully, while 100 closes
                    // it.
                    scrollTo(menuWidth(), 0);
                } else {
                    closeMenu();
                }
                dragging = false;
                return true;
            default:
                // Claims ACTION_DOWN and every other event too, so the layout still receives the
                // whole gesture when no child takes the touch.
                return true;
        }
    }

    public void closeMenu() {
        // Jumps back to scroll 0 at once, without animation.
        scrollTo(0, 0);
    }
}
