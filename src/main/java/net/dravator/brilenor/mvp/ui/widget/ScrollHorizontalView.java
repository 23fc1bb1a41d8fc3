/*
 * Horizontally scrolling strip built on SimpleHorizontalGroup that follows the finger within the
 * scroll bounds the parent computes in onLayout. onInterceptTouchEvent decides when to take a
 * gesture away from the children, based on touch slop or a still-running scroller, and shares
 * lastX with onTouchEvent, which moves the content and reports each step to an OnScrollListener.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class ScrollHorizontalView extends SimpleHorizontalGroup {

    // 几个状态
    // 空闲状态
    public static final int STATE_IDLE = 0;
    // 拖拽状态
    public static final int STATE_DRAGGING = 1;

    public static final int SNAP_DURATION = 600;


    protected VelocityTracker velocityTracker;

    /**
     * Minimum movement in pixels before a move counts as a drag, from the platform
     * ViewConfiguration for this context.
     */
    protected int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Set while intercepting: DRAGGING once the slop is passed or a touch lands during a running
     * scroll, IDLE again on up or cancel.
     */
    private int mDragState = STATE_IDLE;
    /**
     * 上次触摸时的x值
     */
    private float lastX;
    protected boolean mTouching = false;

    public ScrollHorizontalView(Context context) {
        super(context);
    }

    public ScrollHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScrollHorizontalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // 如果已经是拖拽状态了，那么直接进入onTouchEvent
        if (action == MotionEvent.ACTION_MOVE && mDragState != STATE_IDLE) {
            return true;
        }
        final float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                lastX = x;
                // A down while the inherited scroller is still moving counts as a drag at once, so
                // the touch goes to this view and not to a child.
                mDragState = scroller.isFinished() ? STATE_IDLE : STATE_DRAGGING;
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动的距离超过最小距离的话，进入拖拽状态
                int deltaX = (int) Math.abs(lastX - x);
                if (deltaX > touchSlop) {
                    mDragState = STATE_DRAGGING;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mDragState = STATE_IDLE;
                mTouching = false;

                break;
        }

        // Returning true hands the rest of the gesture to onTouchEvent instead of the children.
        return mDragState != STATE_IDLE;
    }


    /**
     * Offset is subtracted, so a finger moving right scrolls toward minScrollX; a step that would
     * leave [minScrollX, maxScrollX] is skipped entirely, not clamped, e.g. scrollX 5 with offset
     * 10 gives -5 and nothing moves.
     */
    protected void scrollByOffset(int offsetX) {
        int scrollX = getScrollX() - offsetX;
        if (scrollX >= minScrollX && scrollX <= maxScrollX) {
            scrollTo(scrollX, 0);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view keeps receiving the gesture after the down.
        super.onTouchEvent(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 未结束的滚动需要强制结束
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // 记住按下时的位置
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves right since the last event; lastX is updated
                // after each move, so steps are incremental.
                int deltaX = (int) (x - lastX);
                scrollByOffset(deltaX);
                if (scrollListener != null) {
                    // The listener is told the step even when scrollByOffset refused it at a
                    // bound.
                    scrollListener.onScrolled(deltaX);
                }
                lastX = x;
                break;

            case MotionEvent.ACTION_CANCEL:
                mDragState = STATE_IDLE;
                break;
        }
        return true;

    }

    public interface OnScrollListener {
        void onScrolled(int offset);
    }

    public OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }
}
