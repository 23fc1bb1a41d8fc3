/*
 * Wraps a SpannableStringBuilder in a fluent API. append records where the new piece starts, and
 * each setter spans from that start to the current end, so styles must be set after the append
 * they belong to and before the next one.
 */
package net.dravator.brilenor.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public static SpanUtils from(CharSequence text) {
        return new SpanUtils().append(text);
    }

    public static SpanUtils builder() {
        return new SpanUtils();
    }

    public SpanUtils append(CharSequence text) {
        // Example: after append("ab") and append("cd"), start is 2 and setters cover "cd", offsets
        // 2 to 4. Before any append, setters cover an empty range.
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Text size of the last piece; isSp takes size in scaled units, else in pixels.
     */
    public SpanUtils setFontSize(int size, boolean isSp) {
        builder.setSpan(new AbsoluteSizeSpan(size, isSp), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Size in pixels, the same as setFontSize(px, false).
     */
    public SpanUtils setFontSize(int px) {
        builder.setSpan(new AbsoluteSizeSpan(px), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        // Returns the builder itself, not a copy, so appending after create changes text already
        // handed out.
        return builder;
    }
}
