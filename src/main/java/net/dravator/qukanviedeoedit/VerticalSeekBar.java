package net.dravator.qukanviedeoedit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

/**
 * Seek bar drawn and touched vertically: progress grows from bottom (0) to top (max).
 */
public class VerticalSeekBar extends SeekBar {
	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean dragging;

	float startOffset;

	public boolean isInScrollingContainer() {

		return inScrollingContainer;
	}

	public void setInScrollingContainer(boolean inScrollingContainer) {

		this.inScrollingContainer = inScrollingContainer;
	}

	private boolean inScrollingContainer = false;

	public VerticalSeekBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Only this constructor reads the touch slop; the other two leave it at 0, so any move
		// starts a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are swapped before reaching SeekBar so it lays out its track along the
		// view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with the specs swapped, then swaps the result back, so a horizontal bar
		// measured W x H becomes H x W.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	protected synchronized void onDraw(Canvas canvas) {
		// Rotating -90 degrees and shifting by the height maps the horizontal drawing onto the
		// vertical view; the order of rotate then translate matters.
		canvas.rotate(-90.0F);
		canvas.translate(-getHeight(), 0.0F);

		super.onDraw(canvas);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Inside a scrolling container the drag waits for the touch slop so the parent can
			// still scroll.
			if (isInScrollingContainer()) {
				touchStartY = event.getY();
			} else {
				setPressed(true);
				invalidate();
				startDragging();
				updateProgressFromEvent(event);
				disallowParentIntercept();

				// Re-running the swapped size change forces SeekBar to recompute thumb position
				// after progress changes.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				updateProgressFromEvent(event);
			} else {
				// Start dragging once the finger has moved past the touch slop
				final float dy = event.getY() - touchStartY;
				if (Math.abs(dy) > touchSlop) {
					setPressed(true);
					invalidate();
					startDragging();
					updateProgressFromEvent(event);
					disallowParentIntercept();
				}
			}
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;

		case MotionEvent.ACTION_UP:
			if (dragging) {
				updateProgressFromEvent(event);
				stopDragging();
				setPressed(false);
			} else {
				// Touch up when we never crossed the touch slop threshold
				// should be interpreted as a tap-seek to that location.
				startDragging();
				updateProgressFromEvent(event);
				stopDragging();
			}
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			invalidate();

			break;
		}
		return true;
	}

	private float touchStartY;

	private int touchSlop;

	private void updateProgressFromEvent(MotionEvent event) {
		final int height = getHeight();
		final int top = getPaddingTop(), bottom = getPaddingBottom();
		final int available = height - top - bottom;
		final int y = (int) event.getY();
		float progress;
		float offset;

		// Below the bottom padding clamps to 0 and above the top padding clamps to 1; startOffset
		// is only added inside the track.
		if (y > height - bottom) {
			progress = 0.0f;
			offset = 0f;
		} else if (y < top) {
			progress = 1.0f;
			offset = 0f;
		} else {
			// Inverted because y grows downward: with top 10, bottom 10, height 120, y 30 gives
			// (100 - 30 + 10) / 100 = 0.8.
			progress = (float) ((available - y + top)) / available;
			offset = startOffset;
		}

		final int max = getMax();

		// The result is truncated to int; SeekBar keeps progress within 0..max. The change is
		// reported to the listener as the user's.
		fromTouch = true;
		setProgress((int) (offset + (progress * max)));
		fromTouch = false;
	}

	void startDragging() {
		dragging = true;
		if (changeListener != null) {
			changeListener.onStartTrackingTouch(this);
		}
	}

	void stopDragging() {
		dragging = false;
		if (changeListener != null) {
			changeListener.onStopTrackingTouch(this);
		}
	}

	private OnSeekBarChangeListener changeListener;

	private boolean fromTouch;

	/**
	 * SeekBar reports every setProgress as not from the user; the listener is wrapped so changes
	 * made by this bar's own touch handling reach it as the user's.
	 */
	@Override
	public void setOnSeekBarChangeListener(final OnSeekBarChangeListener l) {
		changeListener = l;
		super.setOnSeekBarChangeListener(l == null ? null : new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				l.onProgressChanged(seekBar, progress, fromUser || fromTouch);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				l.onStartTrackingTouch(seekBar);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				l.onStopTrackingTouch(seekBar);
			}
		});
	}

	/**
	 * Asks the parent (ScrollView, ListView, etc.) not to intercept the
	 * following touch events, so the drag stays with this slider.
	 */
	private void disallowParentIntercept() {
		final ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * Every progress change also refreshes layout so the thumb follows the vertical track.
	 */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);

		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
