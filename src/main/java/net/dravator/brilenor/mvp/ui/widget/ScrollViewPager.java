/*
 * ScrollView that stops intercepting a touch once its accumulated horizontal movement exceeds its
 * vertical movement, leaving horizontal swipes to child views. Totals are reset on each down and
 * summed on each move.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 描述： 横向滑动距离大于纵向时不拦截事件，交给子View处理
 */

public class ScrollViewPager extends ScrollView {

    private float totalDx = 0, totalDy = 0, lastX, lastY;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float newX = ev.getX();
                float newY = ev.getY();


                // Absolute steps are summed, e.g. moves of (5, 2) then (3, 4) give dx 8 and dy 6,
                // so the event is left to the child.
                totalDx += Math.abs(newX - lastX);
                totalDy += Math.abs(newY - lastY);
                lastX = newX;
                lastY = newY;
                if (totalDx > totalDy) {
                    // Returns without calling super, so ScrollView's own move handling is skipped
                    // for that event.
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
