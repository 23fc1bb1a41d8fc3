/*
 * Abstract RecyclerView decoration that takes its kind from the builder: a drawable, else a paint,
 * else plain space. getItemOffsets finds the adapter position and passes it to the subclass's
 * overload that takes a position, and onDraw asks the subclass for each visible child's divider
 * bounds and paints them. Builders extend BaseItemDecorationBuilder, whose setters return the
 * subclass's builder type, so calls can be chained.
 */
package com.dravator.xinhuasdk.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the item decorations: keeps the divider kind and size, reserves the offsets and draws
 * the divider at the bounds the subclass computes.
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

	protected enum DecorationType {
		SPACE, PAINT, DRAWABLE
	}

	protected DecorationType type;
	protected boolean reverse;
	private final boolean includeEdge;
	private final int size;
	private final Paint paint;
	private final Drawable drawable;

	protected BaseItemDecoration(BaseItemDecorationBuilder builder) {
		reverse = builder.reverse;
		includeEdge = builder.includeEdge;
		paint = builder.paint;
		drawable = builder.drawable;
		if (drawable != null) {
			type = DecorationType.DRAWABLE;
			// A builder size of 0 or less counts as unset; then the drawable's intrinsic width is
			// used, and -1 (no intrinsic width) becomes 0.
			size = builder.size > 0 ? builder.size : Math.max(drawable.getIntrinsicWidth(), 0);
		} else if (paint != null) {
			type = DecorationType.PAINT;
			// The stroke width is cut to an int, so a 1.5 stroke gives a size of 1.
			size = builder.size > 0 ? builder.size : (int) paint.getStrokeWidth();
		} else {
			type = DecorationType.SPACE;
			// Space uses the builder size as it stands, which is 0 when it was never set.
			size = builder.size;
		}
	}

	protected abstract Rect getRightBounds(int position, RecyclerView parent, View child);

	protected abstract Rect getLeftBounds(RecyclerView parent, View child);

	public abstract void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent);

	protected int getItemSize(int position, RecyclerView parent) {
		return size;
	}

	protected boolean includeEdge() {
		return includeEdge;
	}

	protected int getSpanSize(GridLayoutManager glm, int position) {
		return glm.getSpanSizeLookup().getSpanSize(position);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Items that are being removed, or have no adapter position yet, get no offset.
		if (position == RecyclerView.NO_POSITION) {
			outRect.set(0, 0, 0, 0);
			return;
		}
		getItemOffsets(outRect, position, parent);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (type == DecorationType.SPACE) {
			return;
		}
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION) {
				continue;
			}
			draw(c, getRightBounds(position, parent, child));
			// Only the item at position 0 gets a leading divider, and only when edges are
			// included; every item gets a divider after it.
			if (position == 0 && includeEdge) {
				draw(c, getLeftBounds(parent, child));
			}
		}
	}

	private void draw(Canvas c, Rect bounds) {
		if (type == DecorationType.DRAWABLE) {
			drawable.setBounds(bounds);
			drawable.draw(c);
		} else {
			// A paint divider is a line from the top-left to the bottom-right corner of the
			// bounds, so a straight line needs a rect of zero width or zero height.
			c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
		}
	}

	/**
	 * The builder for the shared properties
	 */
	@SuppressWarnings("unchecked")
	public static class BaseItemDecorationBuilder<T extends BaseItemDecorationBuilder> {
		protected Resources context;
		private int size;
		private Paint paint;
		private Drawable drawable;
		private boolean reverse;
		private boolean includeEdge;

		public BaseItemDecorationBuilder(Context context) {
			this.context = context.getResources();
		}

		public T setItemSize(int size) {
			this.size = size;
			return (T) this;
		}

		public T setPaint(Paint paint) {
			this.paint = paint;
			return (T) this;
		}

		public T setDrawable(Drawable drawable) {
			this.drawable = drawable;
			return (T) this;
		}

		public T reverse() {
			this.reverse = true;
			return (T) this;
		}

		public T includeEdge() {
			this.includeEdge = true;
			return (T) this;
		}

		protected void validate() {
			// Throws when both are set, because the constructor would otherwise quietly prefer the
			// drawable.
			if (paint != null && drawable != null) {
				throw new IllegalArgumentException("Set either a paint or a drawable, not both");
			}
		}
	}
}
