/*
 * The constructor takes the span from the VideoTitleUse's start and duration, and attach builds a
 * row of TextViews plus a close icon inside the given parent. Position lives in the title's
 * PointPath as fractions of the parent's size; place turns it into pixels, and layout changes of
 * the parent or the row call place again. Dragging writes new fractions into that PointPath, so
 * moving the view changes the VideoTitleUse itself. The player feeds times into
 * changeAnimationTime, which sets visibility and the fly-in offset and remembers the time for
 * re-attachment.
 */
package net.dravator.brilenor.cydarex.bean;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A video title on screen: the title (VideoTitleUse), its span on the whole timeline
 * [mStartTime, mEndTime] in ms, and the view that shows it over the player. The view is shown only
 * while the time given to changeAnimationTime lies inside the span; it can be dragged, its text
 * tapped for editing, and (with the close icon) deleted.
 */
public class VideoTitleBean {

    public static final String ANIMATION_FLY_FROM_LEFT = "AnimationFlyFromLeftEndRight";
    /**
     * Length of the fly-in from the span's start; shiftAt falls linearly from 1 to 0 across it.
     */
    private static final int FLY_IN_MS = 500;

    private final VideoTitleUse titleUse;
    private long mStartTime;
    private long mEndTime;
    private OnClickListener listener;
    private boolean needCloseIcon;
    /** Time last shown at; a new title shows where it was placed. */
    private long lastTimeMs;

    private ViewGroup parent;
    private LinearLayout titleView;
    private ImageView closeIcon;
    /**
     * One listener instance is set on both parent and row so that detach can unregister it from
     * the parent. Sizes are known only after layout, so placing waits on it.
     */
    private final View.OnLayoutChangeListener placer = (v, l, t, r, b, ol, ot, or, ob) -> place();

    public VideoTitleBean(VideoTitleUse titleUse) {
        this.titleUse = titleUse;
        this.mStartTime = titleUse.getStartTime();
        // Example: start 2000 and duration 3000 give a span of 2000 to 5000 ms.
        this.mEndTime = titleUse.getStartTime() + titleUse.getDurationTime();
        this.lastTimeMs = mStartTime;
    }

    public VideoTitleUse getTitleUse() {
        return titleUse;
    }

    public long getMStartTime() {
        return mStartTime;
    }

    public long getMEndTime() {
        return mEndTime;
    }

    /**
     * Only the field changes; the view follows on the next changeAnimationTime or changeAnimation
     * call.
     */
    public void setMEndTime(long mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setVideoTextListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setNeedCloseIcon(boolean needCloseIcon) {
        this.needCloseIcon = needCloseIcon;
        // Can be called before attach; attach reads the stored flag.
        if (closeIcon != null) {
            closeIcon.setVisibility(needCloseIcon ? View.VISIBLE : View.GONE);
        }
    }

    public boolean valueEquals(VideoTitleBean other) {
        // Compares only the span and VideoTitleUse.equals; view, listener, close flag and last
        // time are ignored.
        return other != null && mStartTime == other.mStartTime && mEndTime == other.mEndTime
                && titleUse.equals(other.titleUse);
    }

    /**
     * Builds the title's view and lays it over {@code parent} (a FrameLayout over the video).
     */
    @SuppressLint("ClickableViewAccessibility")
    public View attach(ViewGroup parent) {
        // Re-attaching removes the previous row first, so a title never has two views.
        detach();
        this.parent = parent;
        titleView = new LinearLayout(parent.getContext());
        titleView.setOrientation(LinearLayout.HORIZONTAL);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        for (ViewTitleOnePart part : titleUse.getTitleOnePartList()) {
            TextView text = new TextView(parent.getContext());
            text.setText(part.getText());
            // An empty colour keeps the TextView default; Color.parseColor throws
            // IllegalArgumentException on a string it can't read.
            if (!TextUtils.isEmpty(part.getTextColor())) {
                text.setTextColor(Color.parseColor(part.getTextColor()));
            }
            // A size of 0 or less keeps the default text size.
            if (part.getFontSize() > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, part.getFontSize());
            }
            if (part.isAddBackground() && !TextUtils.isEmpty(part.getBackgroundColor())) {
                text.setBackgroundColor(Color.parseColor(part.getBackgroundColor()));
            }
            text.setOnClickListener(v -> {
                if (listener != null) {
                    // Passes this part and its own TextView so the listener can edit that piece in
                    // place.
                    listener.onclickTextView(titleUse, part, text, this);
                }
            });
            titleView.addView(text);
        }
        closeIcon = new ImageView(parent.getContext());
        closeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onclickDelete(this);
            }
        });
        closeIcon.setVisibility(needCloseIcon ? View.VISIBLE : View.GONE);
        titleView.addView(closeIcon);
        titleView.setOnTouchListener(new View.OnTouchListener() {
            float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && parent.getWidth() > 0) {
                    PointPath point = currentPoint();
                    // The first move ends centring, so place uses the margins from then on.
                    point.setCenterHorizontal(false);
                    point.setCenterVertical(false);
                    // The new left edge is stored as a fraction of the parent. Example: parent
                    // width 1000, view x 200 and a finger move of 50 px to the right give 0.25.
                    point.setMarginLeft((v.getX() + event.getRawX() - lastX) / parent.getWidth());
                    point.setMarginTop((v.getY() + event.getRawY() - lastY) / parent.getHeight());
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    place();
                    if (listener != null) {
                        listener.onMoving(VideoTitleBean.this);
                    }
                }
                // Returning true keeps the gesture on this row, so the MOVE events after DOWN
                // arrive here.
                return true;
            }
        });
        // Shows or hides the new row for the last time given, so a re-attached title matches the
        // player's position.
        titleView.setVisibility(isShownAt(lastTimeMs) ? View.VISIBLE : View.GONE);
        parent.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addOnLayoutChangeListener(placer);
        titleView.addOnLayoutChangeListener(placer);
        place();
        return titleView;
    }

    public void detach() {
        if (parent != null && titleView != null) {
            // The listener left on the dropped row calls place, which returns once the fields
            // below are null.
            parent.removeOnLayoutChangeListener(placer);
            parent.removeView(titleView);
        }
        parent = null;
        titleView = null;
        closeIcon = null;
    }

    private PointPath currentPoint() {
        // A parent wider than it is tall uses the landscape point; a square or not yet laid-out
        // parent uses the portrait one.
        boolean landscape = parent != null && parent.getWidth() > parent.getHeight();
        PointPath point = landscape ? titleUse.getPointLandscape() : titleUse.getPointVer();
        // With no point yet, one new PointPath is set for both orientations, so dragging in one
        // moves the title in the other too.
        if (point == null) {
            point = new PointPath();
            titleUse.setPointVer(point);
            titleUse.setPointLandscape(point);
        }
        return point;
    }

    private void place() {
        if (parent == null || titleView == null) {
            return;
        }
        PointPath point = currentPoint();
        // Example: centred in a 1000 px parent with a 300 px row gives x 350; otherwise a
        // marginLeft of 0.25 gives x 250.
        float x = point.isCenterHorizontal() ? (parent.getWidth() - titleView.getWidth()) / 2f : point.getMarginLeft() * parent.getWidth();
        float y = point.isCenterVertical() ? (parent.getHeight() - titleView.getHeight()) / 2f : point.getMarginTop() * parent.getHeight();
        titleView.setX(x);
        titleView.setY(y);
    }

    /**
     * Shows the title while {@code timeMs} lies in its span (flying in from the left during its
     * first half second when it has that animation) and hides it otherwise.
     *
     * @return whether what the title shows changed
     */
    public boolean changeAnimationTime(long timeMs, boolean playing) {
        // The old state is read at the previous time before lastTimeMs is replaced, so the return
        // value compares before and after.
        boolean wasVisible = isShownAt(lastTimeMs);
        float oldShift = shiftAt(lastTimeMs);
        lastTimeMs = timeMs;
        boolean visible = isShownAt(timeMs);
        float shift = shiftAt(timeMs);
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // place resets x to the stored position before the shift is taken off, so repeated
            // calls don't add up. Example: a shift of 0.5 in a 1000 px parent moves the row 500 px
            // left.
            place();
            titleView.setX(titleView.getX() - shift * parent.getWidth());
        }
        return visible != wasVisible || shift != oldShift;
    }

    /**
     * Applies the current span again at the last time given (after the span changed).
     */
    public void changeAnimation() {
        changeAnimationTime(lastTimeMs, false);
    }

    public void reset() {
        // -1 lies before any span starting at 0 or later, so the title counts as hidden and the
        // next changeAnimationTime inside its span reports a change.
        lastTimeMs = -1;
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
            titleView.setTranslationX(0);
        }
    }

    private boolean isShownAt(long timeMs) {
        // Both ends count: a span of 2000–5000 shows at 2000 and at 5000.
        return timeMs >= mStartTime && timeMs <= mEndTime;
    }

    /** 1 = fully off to the left, 0 = in place. */
    private float shiftAt(long timeMs) {
        if (!ANIMATION_FLY_FROM_LEFT.equals(titleUse.getAnimationName()) || !isShownAt(timeMs)) {
            return 0;
        }
        long in = timeMs - mStartTime;
        // Example: 125 ms into the span gives 1 - 125/500 = 0.75; from 500 ms on, 0.
        return in >= FLY_IN_MS ? 0 : 1 - in / (float) FLY_IN_MS;
    }

    public interface OnClickListener {
        void onclickDelete(VideoTitleBean videoTitleBean);

        void onclickTextView(VideoTitleUse clickedTitleUse, ViewTitleOnePart titlePart, TextView titleView, VideoTitleBean titleBean);

        void onMoving(VideoTitleBean bean);
    }
}
