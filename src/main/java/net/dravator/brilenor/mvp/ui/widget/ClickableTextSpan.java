/*
 * Subclasses supply onSpanClick. Constructing one also switches the given TextView to
 * LinkMovementMethod, without which the spans in it receive no taps.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A clickable stretch of a TextView's text: makes the view pass taps to its spans and hands a tap
 * to onSpanClick. The text keeps its colour and is not underlined.
 */
public abstract class ClickableTextSpan extends ClickableSpan {

    public ClickableTextSpan(TextView view) {
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public abstract void onSpanClick();

    @Override
    public void onClick(@NonNull View widget) {
        onSpanClick();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so the link colour and underline that ClickableSpan would apply are
        // skipped.
        ds.setUnderlineText(false);
    }
}
