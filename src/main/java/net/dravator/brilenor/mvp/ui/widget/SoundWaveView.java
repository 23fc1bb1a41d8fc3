/*
 * Draws nine vertical bars, tallest in the middle, whose heights scale with the last volume set.
 * Each setter stores the value and redraws.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sound level bars for dictation: setSoundVolume (0..30, the recognizer's volume scale) sets the
 * bar heights, init() resets them.
 */
public class SoundWaveView extends View {

    private static final int BARS = 9;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public SoundWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3A8DFF"));
    }

    public void init() {
        volume = 0;
        invalidate();
    }

    public void setSoundVolume(int volume) {
        // Clamped so that no reading can push the bars past the view.
        this.volume = Math.max(0, Math.min(30, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float slot = w / (float) BARS;
        // Never zero: volume 0 gives 1/31, and volume 30 gives 1.
        float level = (volume + 1) / 31f;
        for (int i = 0; i < BARS; i++) {
            // BARS / 2 is 4 by integer division, so shape is 1 at the middle bar and 1 - 4/5 = 0.2
            // at both ends.
            float shape = 1f - Math.abs(i - BARS / 2) / (float) (BARS / 2 + 1);
            // Example with h = 100: at volume 30 the middle bar is 100 and the end bars are 20; at
            // volume 0 every bar is held at the minimum of 10.
            float barH = Math.max(h * 0.1f, h * level * shape);
            // Each bar takes the middle 40% of its slot, leaving 30% on each side.
            float left = i * slot + slot * 0.3f;
            canvas.drawRect(left, (h - barH) / 2, left + slot * 0.4f, (h + barH) / 2, paint);
        }
    }
}
