/*
 * Computes the gap reserved after each RecyclerView item and the rectangles to draw in that gap,
 * with the gap width taken from the inherited getItemSize and extra end trims taken from a
 * SizeProvider. getRightBounds and getLeftBounds start from the child's vertical extent shifted by
 * its translation. For DRAWABLE or SPACE types they trim the top or bottom by the provider's start
 * or end size when isFirstInGroup or isLastInGroup reports the item at the edge of its row or
 * column; other types collapse to a zero-width line in the middle of the gap. getItemOffsets
 * reserves the same width on the right of each item, and the nested builder supplies the provider,
 * defaulting to zero trims.
 */
package com.dravator.xinhuasdk.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Supports different item sizes
 *
 */
public class SizedItemDecoration extends BaseItemDecoration {
	/**
	 * Comes from the builder, whose default returns 0 for both sizes, so bounds are untrimmed
	 * unless a size or provider was set.
	 */
	private SizeProvider sizeProvider;

	protected SizedItemDecoration(SizedItemDecorationBuilder builder) {
		super(builder);
		sizeProvider = builder.sizeProvider;
	}

	@Override
	protected Rect getRightBounds(int position, RecyclerView parent, View child) {
		// Every edge is assigned below; the zeros are only starting values.
		Rect rightBounds = new Rect(0, 0, 0, 0);

		// Adding the translation makes the bounds move with the child when it is translated, for
		// example during an item animation.
		final int translationX = (int) ViewCompat.getTranslationX(child);
		final int translationY = (int) ViewCompat.getTranslationY(child);
		final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

		int top = child.getTop();
		int bottom = child.getBottom();
		rightBounds.top = top + translationY;
		rightBounds.bottom = bottom + translationY;
		// The same width getItemOffsets reserves on the right, so the rectangle fills exactly the
		// reserved gap.
		final int size = getItemSize(position,parent);
		
		if ((type==DecorationType.DRAWABLE) || (type==DecorationType.SPACE)) {
			if (isFirstInGroup(parent,position)) {
				// Example: child top 100, translationY 0, start size 8 gives top 108, so the first
				// item of a group has its divider start 8px lower.
				rightBounds.top += sizeProvider.getStartSize(position, parent);
			}
			if (isLastInGroup(parent,position)) {
				rightBounds.bottom -= sizeProvider.getEndSize(position, parent);
			}
			// The gap begins past the right margin; with right 200, margin 4, size 10 and no
			// translation the rectangle spans 204 to 214.
			final int left = child.getRight() + params.rightMargin;
			rightBounds.left = left + translationX;
			rightBounds.right = left + size + translationX;
		}
		else {
			// Integer division rounds odd sizes down; with right 200, margin 4, size 10 the line
			// sits at 209.
			final int half = size/2;
			final int center = child.getRight() + params.rightMargin + half;
			rightBounds.left = center+translationX;
			rightBounds.right = rightBounds.left;
		}
		// Both edges move left by the full width, so 204..214 becomes 194..204; getItemOffsets
		// reserves nothing in this mode.
		if(reverse) {
			rightBounds.left -= size;
			rightBounds.right -= size;
		}
		return rightBounds;
	}

	@Override
	protected Rect getLeftBounds(RecyclerView parent, View child) {
		Rect leftBounds = new Rect(0, 0, 0, 0);

		final int translationX = (int) child.getTranslationX();
		final int translationY = (int) child.getTranslationY();
		final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

		int top = child.getTop();
		int bottom = child.getBottom();
		leftBounds.top = top + translationY;
		leftBounds.bottom = bottom + translationY;

		// Position 0 is used for both the size and the group checks whatever child is passed, so
		// every left gap is sized and trimmed like item 0's.
		final int size = getItemSize(0,parent);
		
		if ((type==DecorationType.DRAWABLE) || (type==DecorationType.SPACE)) {
			if (isFirstInGroup(parent,0)) {
				leftBounds.top += sizeProvider.getStartSize(0, parent);
			}
			if (isLastInGroup(parent,0)) {
				leftBounds.bottom -= sizeProvider.getEndSize(0, parent);
			}
			// Mirrors the right side: with left 50, margin 4, size 10 and no translation the
			// rectangle spans 36 to 46.
			final int right = child.getLeft() - params.leftMargin;
			leftBounds.right = right + translationX;
			leftBounds.left = right - size + translationX;
		} else {
			final int half = size/2;
			final int center = child.getLeft() - params.leftMargin - half;
			leftBounds.left = center+translationX;
			leftBounds.right = leftBounds.left;
		}
		return leftBounds;
	}

	/**
	 * Vertical grids use the span row, horizontal grids and staggered layouts the span or column
	 * index, plain linear layouts always answer true, and any other manager answers false.
	 */
	private boolean isFirstInGroup(RecyclerView parent,int position) {
		RecyclerView.LayoutManager lm = parent.getLayoutManager();
		if (lm instanceof GridLayoutManager) {
			GridLayoutManager glm = (GridLayoutManager) lm;
			final GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
			final int totalSpanCount = glm.getSpanCount();
			if (glm.getOrientation() == GridLayoutManager.VERTICAL) {
				// reverse (bottom-up)
				if (glm.getReverseLayout()) {
					// In a reversed vertical grid the row holding the last adapter item counts as
					// first; with 3 spans of size 1 and 7 items, item 6 is in group 2, so only
					// positions in group 2 match.
					return ((spanSizeLookup.getSpanGroupIndex(position, totalSpanCount) ==
						spanSizeLookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, totalSpanCount)));
				}
				else {
					// With 3 spans of size 1, positions 0 to 2 form group 0 and are first.
					return (spanSizeLookup.getSpanGroupIndex(position, totalSpanCount) == 0);
				}
			}
			else {
				return (spanSizeLookup.getSpanIndex(position, totalSpanCount) == 0);
			}
		} else if (lm instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
			// Reads the attached view's layout params, so the position must belong to a child
			// currently laid out.
			StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) sglm
				.findViewByPosition(position).getLayoutParams();
			final int totalSpanCount = sglm.getSpanCount();
			final int index = params.getSpanIndex();
			if (sglm.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
				// reverse (bottom-up)
				if (sglm.getReverseLayout()) {
					// The array has one entry per span; the item counts as first only when no
					// other last-visible item shares its column.
					int[] lastPositions = sglm.findLastVisibleItemPositions(null);
					boolean hasLastItem = false;
					for (int p : lastPositions) {
						if (p != position && p != RecyclerView.NO_POSITION &&
							((StaggeredGridLayoutManager.LayoutParams) sglm.findViewByPosition(p).getLayoutParams()).getSpanIndex() == index) {
							// another view on same column
							hasLastItem = true;
							break;
						}
					}
					return !hasLastItem;
				}
				else {
					// Example: with 3 spans, positions 0, 1 and 2 are first.
					return (position < totalSpanCount);
				}
			}
			else {
				return (params.getSpanIndex() == 0);
			}
		} else if (lm instanceof LinearLayoutManager) {
			return true; // list layout
		}
		return false;
	}

	/**
	 * Mirrors isFirstInGroup with the roles of the first and last rows or spans swapped.
	 */
	private boolean isLastInGroup(RecyclerView parent,int position) {
		RecyclerView.LayoutManager lm = parent.getLayoutManager();
		if (lm instanceof GridLayoutManager) {
			GridLayoutManager glm = (GridLayoutManager) lm;
			final GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
			final int totalSpanCount = glm.getSpanCount();
			final int itemCount = parent.getAdapter().getItemCount();
			if (glm.getOrientation() == GridLayoutManager.VERTICAL) {
				// bottom-up
				if (glm.getReverseLayout()) {
					return (spanSizeLookup.getSpanGroupIndex(position, totalSpanCount) == 0);
				}
				else {
					// find the first item of the last row
					int n = itemCount - 1;
					// Scans back for the newest item at span index 0, the start of the last row;
					// with 3 spans of size 1 and 8 items, item 7 has index 1 and item 6 index 0,
					// so positions 6 and 7 are last.
					while (n >= 0) {
						if (spanSizeLookup.getSpanIndex(n, totalSpanCount) == 0) {
							break;
						}
						--n;
					}
					// An empty adapter leaves n at -1; clamping to 0 makes every position count as
					// last.
					if (n < 0) {
						n = 0;
					}

					return (position >= n);
				}
			}
			else {
				// Horizontally, an item is last if it reaches the final span.
				return (spanSizeLookup.getSpanIndex(position, totalSpanCount) + getSpanSize(glm, position) == totalSpanCount);
			}
		} else if (lm instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
			StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) sglm
				.findViewByPosition(position).getLayoutParams();
			final int totalSpanCount = sglm.getSpanCount();
			final int index = params.getSpanIndex();
			if (sglm.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
				if (sglm.getReverseLayout()) {
					// Reversed vertical staggered layouts treat the first spanCount positions as
					// the bottom row, e.g. 0 to 2 with 3 spans.
					return (position < totalSpanCount);
				}
				else {
					int[] lastPositions = sglm.findLastVisibleItemPositions(null);
					boolean hasNext = false;
					for (int p : lastPositions) {
						if (p != position && p != RecyclerView.NO_POSITION &&
							((StaggeredGridLayoutManager.LayoutParams) sglm.findViewByPosition(p).getLayoutParams()).getSpanIndex() == index) {
							// another view on same column
							hasNext = true;
							break;
						}
					}

					return !hasNext;
				}
			}
			else {
				// With 3 spans only column index 2 is last.
				return (index == totalSpanCount - 1);
			}
		} else if (lm instanceof LinearLayoutManager) {
			return true;
		}
		return false;
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		// Reverse mode reserves no space on either side.
		if (reverse) {
			outRect.set(0, 0, 0, 0);
		}
		else {
			// layout padding
			if (itemPosition == 0 && includeEdge()) {
				// Only item 0 gets the leading gap, and only when includeEdge() holds; with size
				// 10 it is inset 10 on both sides.
				outRect.set(getItemSize(itemPosition,parent), 0, getItemSize(itemPosition,parent), 0);
			}
			else {
				// Every other item reserves the gap on its right side only.
				outRect.set(0, 0, getItemSize(itemPosition,parent), 0);
			}
		}
	}
	

	/**
	 * The builder for sized decoration
	 */
	public static class SizedItemDecorationBuilder extends BaseItemDecorationBuilder<SizedItemDecorationBuilder> {
		/**
		 * Zero trims by default, so group-edge checks change nothing until a size is set.
		 */
		private SizeProvider sizeProvider = new SizeProvider() {
			@Override
			public int getStartSize(int position, RecyclerView parent) {
				return 0;
			}

			@Override
			public int getEndSize(int position, RecyclerView parent) {
				return 0;
			}
		};

		public SizedItemDecorationBuilder(Context context) {
			super(context);
		}

		/**
		 * Sets sizes (margins)
		 */
		public SizedItemDecorationBuilder setSize(final int startSize, final int endSize) {
			// The two values are captured once and returned for every position.
			return setSizeProvider(new SizeProvider() {
				@Override
				public int getStartSize(int position, RecyclerView parent) {
					return startSize;
				}

				@Override
				public int getEndSize(int position, RecyclerView parent) {
					return endSize;
				}
			});
		}

		/**
		 * Sets uniform size to all items (margins)
		 */
		public SizedItemDecorationBuilder setUniformSize(final int size) {
			return setSize(size, size);
		}

		/**
		 * Sets item sizes (margins)
		 */
		public SizedItemDecorationBuilder setSizeRes(@DimenRes int startSizeRes, @DimenRes int endSizeRes) {
			// Resources are resolved to pixels here, once, not per item.
			return setSize(context.getDimensionPixelSize(startSizeRes),
				context.getDimensionPixelSize(endSizeRes));
		}

		/**
		 * Sets uniform size fro all items (margins)
		 */
		public SizedItemDecorationBuilder setUniformSizeRes(@DimenRes int sizeRes) {
			return setSizeRes(sizeRes, sizeRes);
		}

		/**
		 * Sets size provider for items
		 */
		public SizedItemDecorationBuilder setSizeProvider(SizeProvider sizeProvider) {
			this.sizeProvider = sizeProvider;
			return this;
		}

		/**
		 * Builds decoration from builder properties
		 */
		public SizedItemDecoration build() {
			//Validating shared params
			validate();

			return new SizedItemDecoration(this);
		}
	}

	/**
	 * Provides sizes of item
	 */
	public interface SizeProvider {
		/**
		 * Return start (left) size for item at position position.
		 *
		 * @param position item position
		 */
		int getStartSize(int position, RecyclerView parent);

		/**
		 * Return end (right) size for item at position position.
		 *
		 * @param position item position
		 */
		int getEndSize(int position, RecyclerView parent);
	}
}
