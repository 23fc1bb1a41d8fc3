// Stand-in for the contrarywind WheelView: a vertical wheel of an adapter's items; the centre item is the
// selected one, a drag turns the wheel and it settles on an item, telling the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    /** Divider style. */
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    /**
     * Five flat rows are fixed here, whereas the library's wheel lets callers set the visible
     * count and draws its items curved on a turning drum.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private String label;
    private DividerType dividerType = DividerType.FILL;
    private int currentItem;
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setTextSize(18);
        outPaint.setColor(0xFFA8A8A8);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(density);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = count() == 0 ? currentItem : Math.max(0, Math.min(currentItem, count() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        if (size > 0) {
            float px = size * getResources().getDisplayMetrics().scaledDensity;
            outPaint.setTextSize(px);
            centerPaint.setTextSize(px);
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        if (color != 0) {
            centerPaint.setColor(color);
        }
    }

    public void setTextColorOut(int color) {
        if (color != 0) {
            outPaint.setColor(color);
        }
    }

    public void setDividerColor(int color) {
        if (color != 0) {
            dividerPaint.setColor(color);
        }
    }

    public void setDividerType(DividerType dividerType) {
        if (dividerType != null) {
            this.dividerType = dividerType;
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 1.0f) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
        }
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String textAt(int index) {
        int n = count();
        if (n == 0) {
            return null;
        }
        if (cyclic) {
            index = ((index % n) + n) % n;
        } else if (index < 0 || index >= n) {
            return null;
        }
        Object item = adapter.getItem(index);
        String text = item == null ? "" : String.valueOf(item);
        // The label is appended to every row's text here, whereas by default the library draws the
        // label once, beside the centre item only.
        return label == null || label.isEmpty() ? text : text + label;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f + textXOffset;
        float top = centerY - h / 2;
        float bottom = centerY + h / 2;
        // CIRCLE falls back to full-width lines here, while the library draws a circle around the
        // centre item; WRAP uses a fixed span from 20% to 80% of the width rather than following
        // the text's width.
        float left = dividerType == DividerType.WRAP ? getWidth() * 0.2f : 0;
        float right = dividerType == DividerType.WRAP ? getWidth() * 0.8f : getWidth();
        canvas.drawLine(left, top, right, top, dividerPaint);
        canvas.drawLine(left, bottom, right, bottom, dividerPaint);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = textAt(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * h + scrollOffset;
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                while (scrollOffset > h / 2 && (cyclic || currentItem > 0)) {
                    scrollOffset -= h;
                    currentItem--;
                }
                while (scrollOffset < -h / 2 && (cyclic || currentItem < count() - 1)) {
                    scrollOffset += h;
                    currentItem++;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight to the nearest item with no fling or settle animation,
                // and it calls the listener at once, even when the item is unchanged. The library
                // lets the wheel glide and settle, then posts the selection after a short delay.
                scrollOffset = 0;
                int n = count();
                if (n > 0) {
                    currentItem = ((currentItem % n) + n) % n;
                }
                invalidate();
                if (listener != null && n > 0) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return true;
        }
    }
}
