/*
 * Makes a floating view that follows the finger inside its parent and then slides to the nearer
 * side edge. onSizeChanged records the view and parent sizes once, and onTouchEvent uses them to
 * clamp each drag step. Each step goes to layoutAt, which writes the position as left and top
 * margins, so the parent must be a RelativeLayout. On release, a touch whose raw X never changed
 * is reported to the OnSmallClickListener. Otherwise snapToEdge starts a SmoothMoveRunnable, and
 * the animating flag makes touches ignored until that runnable finishes.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import log.util.DebugLog;

public class FingerMoveViewContainer extends FrameLayout {
    private static final String TAG = "FingerMoveViewContainer";
    /**
     * Makes onSizeChanged capture sizes only on the first size change; later resizes of this view
     * or its parent are not picked up.
     */
    private boolean initialized;

    //可动态拖拽
    private OnSmallClickListener smallClickListener;
    /**
     * Set by snapToEdge and cleared by SmoothMoveRunnable once its duration has passed; while
     * true, onTouchEvent swallows every event.
     */
    private boolean animating = false;
    private RelativeLayout.LayoutParams layoutParams;
    private int parentWidth, parentHeight;
    private int viewWidth, viewHeight;

    /**
     * Touch point in this view's own coordinates, refreshed on each event.
     */
    private int touchX, touchY;
    private int downX, downY;
    /**
     * Screen coordinates at the down event and at the latest down or move; on release they are
     * compared to tell a tap from a drag.
     */
    private float downRawX, downRawY;
    private float lastRawX, lastRawY;

    public FingerMoveViewContainer(@NonNull Context context) {
        this(context, null);
    }

    public FingerMoveViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerMoveViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the gesture coming to this view while the slide runs, but nothing
        // moves.
        if (animating) return true;
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX;
                downY = touchY;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Offset of the finger from where it grabbed the view, measured in the view's own
                // coordinates, which shift as the view is moved.
                int distanceX = (touchX - downX);
                int distanceY = (touchY - downY);
                int newLeft = getLeft() + distanceX;
                int newTop = getTop() + distanceY;
                int newRight = getRight() + distanceX;
                int newBottom = getBottom() + distanceY;
                // These clamps keep the view inside the parent: with a parent 1080 wide and a view
                // 200 wide, newLeft is held between 0 and 880. The right and bottom clamps run
                // last, so they win when the view is larger than the parent.
                if (newLeft <= 0) {
                    newLeft = 0;
                    newRight = viewWidth;
                }
                if (newTop <= 0) {
                    newTop = 0;
                    newBottom = viewHeight;
                }
                if (newLeft >= parentWidth - viewWidth) {
                    newLeft = parentWidth - viewWidth;
                    newRight = parentWidth;
                }
                if (newTop >= parentHeight - viewHeight) {
                    newTop = parentHeight - viewHeight;
                    newBottom = parentHeight;
                }

                layoutAt(newLeft, newTop, newRight, newBottom);
                break;
            case MotionEvent.ACTION_UP:
                //判断如果之前落点的位置与当前触摸点的位置一样，则为点击，否则为拖拽
                if (downRawX - lastRawX == 0) {
                    // Returning false on a tap skips snapToEdge. Only horizontal movement is
                    // compared, so a purely vertical drag also counts as a tap.
                    if (smallClickListener != null) smallClickListener.onSmallClick(this);
                    return false;
                }
                snapToEdge();
                break;

        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // If there is no parent, parentWidth and parentHeight stay 0.
        if (!initialized) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            ViewGroup parentView = (ViewGroup) getParent();
            if (parentView != null) {
                parentWidth = parentView.getWidth();
                parentHeight = parentView.getHeight();
            }
            initialized = true;
        }
    }

    /**
     * 吸附边缘
     */
    private void snapToEdge() {
        // Picks the side by comparing the view's horizontal centre with the parent's midpoint,
        // with ties going left, and targets a 15 dp gap from that edge. Example: parent 1080,
        // density 3 (margin 45 px), view 200 wide at left 600. The centre is 700, which is past
        // 540, so xDistance = 1080 − 800 − 45 = 235.
        int l = getLeft();
        int r = getRight();
        animating = true;
        int boundary = parentWidth / 2;
        int xDistance, rightMargin = dpToPx(15);
        //左右判定
        if (l + (viewWidth / 2) <= boundary) {
            //靠左吸附
            xDistance = rightMargin - l;
        } else {
            //靠右吸附
            xDistance = parentWidth - r - rightMargin;
        }
        DebugLog.tag(TAG).e("xDistance  " + xDistance);


        // Duration scales with distance at 600 ms per view width travelled, so the 235 px example
        // gives 705 ms. A zero distance gives a zero duration, and the first run then clears
        // animating at once.
        int xMoveDistance = (int) ((float) xDistance / viewWidth * 600);
        this.post(new SmoothMoveRunnable(Math.abs(xMoveDistance), xDistance, System.currentTimeMillis()));

    }

    /**
     * 加速移动Runnable
     */
    private class SmoothMoveRunnable implements Runnable {
        private int startLeft;//起始x
        private int startTop;//起始y
        private int distance;//位移
        private int duration;//移动时间
        private long startTime;//起始时间
        private Interpolator interpolator;//加速器

        /**
         * The start position is captured here, so the slide is measured from where the drag left
         * the view when snapToEdge posted it.
         */
        public SmoothMoveRunnable(int duration, int distance, long startTime) {
            this.duration = duration;
            this.startTime = startTime;
            this.interpolator = new AccelerateDecelerateInterpolator();//加速减速插值器
            this.distance = distance;
            this.startLeft = getLeft();
            this.startTop = getTop();
        }

        @Override
        public void run() {
            // Each frame maps elapsed time to a 0–1 fraction and eases it with the
            // accelerate-decelerate curve. It then places the view at start plus that share of
            // distance and reposts itself about every 16 ms. Example: with 705 ms and 352 ms
            // elapsed, t ≈ 0.5 eases to 0.5, giving an offset of 117 of 235.
            long currTime = System.currentTimeMillis();
            long timeDistance = currTime - startTime;

            // Once time is up the runnable stops reposting and touches are accepted again.
            if (timeDistance >= duration) {
                animating = false;
                return;
            }
            float t = (currTime - startTime) / (float) duration;
            float delta = interpolator.getInterpolation(t);

            int xMoveDistance = (int) (distance * delta);

            DebugLog.tag("AliRtcEngine").e("delta:  " + delta + "  xMoveDistance  " + xMoveDistance);
            layoutAt(startLeft + xMoveDistance, startTop, startLeft + viewWidth + xMoveDistance, startTop + viewHeight);
            //必须加上view的高度和宽度
            FingerMoveViewContainer.this.postDelayed(this, 16);
        }
    }


    public int dpToPx(float dp) {
        // Adds 0.5 before truncating, so 15 dp at density 3 becomes (int) 45.5 = 45.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }



    public interface OnSmallClickListener {
        void onSmallClick(View smallContainer);
    }

    public OnSmallClickListener getMoveViewClick() {
        return smallClickListener;
    }

    public void setMoveViewClick(OnSmallClickListener smallClickListener) {
        this.smallClickListener = smallClickListener;
    }


    /**
     * Clears any ALIGN_PARENT_RIGHT rule and zeroes the right margin so that the left and top
     * margins alone place the view. The width is pinned to the size captured in onSizeChanged, and
     * the cast fails unless the params are RelativeLayout ones.
     */
    private void layoutAt(int l, int t, int r, int b) {
        this.layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        //alignLeft方式布局
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = l;
        layoutParams.topMargin = t;
        layoutParams.width = viewWidth;
        setLayoutParams(layoutParams);
    }

}
