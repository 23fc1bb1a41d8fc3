/*
 * Bottom sheet layout whose single child starts pushed down so only visibilityHeight of it shows,
 * and is scrolled up by slideRange to open. Touch handling turns a drag into a running
 * currentScroll clamped to [0, slideRange] and, on release, toggles, closes, or hands the short
 * slide to a listener. open and close animate with a Scroller driven from computeScroll, and set
 * the opened flag and notify the listener straight away, before the animation ends.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import net.dravator.brilenor.R;

public class SlideBottomLayout extends LinearLayout {

    private View contentView;
    private Scroller scroller;
    private int downY;
    private int moveY;
    /**
     * Child height minus visibilityHeight, set in onMeasure; e.g. a 600px child with 100px visible
     * gives 500, the scroll offset for fully open.
     */
    private int slideRange;
    /**
     * How far the sheet has been pulled up, clamped to [0, slideRange]; open and close set it to
     * its end value directly.
     */
    private int currentScroll;
    /**
     * Share of slideRange a drag must pass on release to toggle; setHideWeight accepts only values
     * in (0, 1].
     */
    private float hideWeight = 0.25f;

    private float visibilityHeight;

    private OnShortSlideListener shortSlideListener;
    private boolean opened = false;

    public void setShortSlideListener(OnShortSlideListener listener) {
        shortSlideListener = listener;
    }

    /**
     * init the SlideLayout with Context Object
     */
    public SlideBottomLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * init the SlideLayout with Context Object
     */
    public SlideBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SlideBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void setHideWeight(float hideWeight) {
        if (hideWeight <= 0 || hideWeight > 1) {
            throw new IllegalArgumentException("hideWeight should belong (0f,1f]");
        }
        this.hideWeight = hideWeight;
    }

    public void setVisibilityHeight(float height) {
        this.visibilityHeight = height;
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideBottomLayout);

        //Once the partial can be seen height
        visibilityHeight = typedArray.getDimension(0, 0);

        typedArray.recycle();

        //initiative Scroll
        initScroller(context);
    }


    private void initScroller(Context context) {

        // The one-argument constructor skips readAttributes, so the scroller may not exist yet;
        // computeScroll creates it in that case.
        if (scroller == null) {
            scroller = new Scroller(context);
        }
        //Otherwise, the touch event can't be captured properly
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Exactly one child is required; contentView is set only here, so the layout must be
        // inflated before it is measured.
        if (getChildCount() == 0 || getChildAt(0) == null) {
            throw new RuntimeException("there have no child-View in the SlideBottomLayout\uff01");
        }
        if (getChildCount() > 1) {
            throw new RuntimeException("there just alow one child-View in the SlideBottomLayout!");
        }

        contentView = getChildAt(0);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        slideRange = (int) (contentView.getMeasuredHeight() - visibilityHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The child's top is placed at slideRange, so at scroll 0 only the bottom visibilityHeight
        // of the layout shows it.
        contentView.layout(0, slideRange, contentView.getMeasuredWidth(), slideRange + contentView.getMeasuredHeight());
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN, MOVE and UP are handled; moves update currentScroll through onTouchMove.
        float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Each helper returns true to consume the event; a false result falls through to
                // LinearLayout's own handling.
                if (onTouchDown(y)) return true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (onTouchMove(y)) return true;
                break;

            case MotionEvent.ACTION_UP:
                if (onTouchRelease(y)) return true;
                break;

            default:
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            scroller = new Scroller(getContext());
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    public boolean onTouchRelease(float y) {
        //if scrolled beyond the hiding point, toggle the state; otherwise notify the listener or hide it
        if (currentScroll > slideRange * hideWeight) {
            toggle();
        } else {

            if (shortSlideListener != null) {
                shortSlideListener.onShortSlide(y);
            } else {
                // With no listener, a short slide always closes the sheet.
                close();
            }
        }
        return true;
    }

    public boolean onTouchMove(float y) {
        moveY = (int) y;
        // Positive when the finger moves up, which opens; downY is moved to the new point after
        // each step taken, so deltas are incremental.
        int deltY = downY - moveY;
        if (deltY > 0) {//open
            currentScroll = currentScroll + deltY;
            // Once the clamped total reaches slideRange no scroll happens and false is returned,
            // leaving downY unchanged.
            if (currentScroll > slideRange) {
                currentScroll = slideRange;
            }
            if (currentScroll < slideRange) {
                scrollBy(0, deltY);
                downY = moveY;
                return true;
            } else {
                return false;
            }
        } else {/*close*/
            currentScroll = currentScroll + deltY;
            if (currentScroll < 0) {
                currentScroll = 0;
            }
            // Scrolling down stops once the clamped total reaches 0, but the event is still
            // consumed.
            if (currentScroll > 0) {
                scrollBy(0, deltY);
            }
            downY = moveY;
            return true;
        }
    }

    public boolean onTouchDown(float y) {
        downY = (int) y;
        //The touch point is higher than the top empty area
        if (opened || downY >= slideRange) {
            return true;
        }
        return false;
    }


    /**
     * open the layout
     */
    public void open() {
        scrollOpen();
    }

    public void close() {
        scrollClose();
    }

    /**
     * Returns the state after the switch, which the flag already holds even while the animation is
     * still running.
     */
    public boolean toggle() {

        if (isOpened()) {
            close();
        } else {
            open();
        }

        return isOpened();
    }

    /**
     * Returns whether the layout is opened
     */
    public boolean isOpened() {
        return opened;
    }

    public void scrollOpen() {

        // Animates from the current scroll to slideRange, whatever part the finger had already
        // moved.
        scroller.startScroll(0, getScrollY(), 0, slideRange - getScrollY());
        invalidate();
        currentScroll = slideRange;
        opened = true;
        if (shortSlideListener != null) {
            shortSlideListener.onOpenStateChanged(opened);
        }
    }

    public void scrollClose() {
        // Animates back to scroll 0; the state change and listener call happen immediately, not
        // when the animation ends.
        scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY());
        postInvalidate();
        currentScroll = 0;
        opened = false;
        if (shortSlideListener != null) {
            shortSlideListener.onOpenStateChanged(opened);
        }

    }
}
