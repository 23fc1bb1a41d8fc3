/*
 * Text view that can cut its text to a set number of lines, add "..." and a clickable expand
 * label, and show the full text when the label is tapped. setCloseText measures the text with
 * StaticLayouts at initWidth, trims characters until the shortened text plus label fits in
 * closeLines, and then sets it. setInitWidth and setExpandable must be called before setCloseText,
 * since it reads initWidth, expanded and closeLines.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ucap.xcycompanies.R;

public class ShowTextView extends AppCompatTextView {

    /**
     * Width used for every measuring layout in buildLayout, independent of the view's current
     * width.
     */
    private int initWidth = 0;//固定一下TextView的初始宽度
    private SpannableString suffixSpan = null;
    private String expandText = "展开";//后缀


    private final int defaultMaxLines = 5;


    /**
     * When true, setCloseText shows the full text at once; the label's click sets it only when an
     * expand listener is set.
     */
    boolean expanded = false;
    /**
     * -1 turns truncation off; otherwise it must be at least 1, because setCloseText reads the end
     * of line closeLines - 1.
     */
    private int closeLines = 0;
    private Context context;

    public ShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        buildExpandSpan();
    }

    private void buildExpandSpan() {
        SpannableString spannableString = new SpannableString(expandText);
        // Tapping the label notifies the listener and expands; the label is coloured with
        // reporter_text_color.
        ClickableSpan expandSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (expandListener != null) {
                    expandListener.onExpand();
                    expanded = true;
                }
                expand();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.reporter_text_color));
            }
        };
        spannableString.setSpan(expandSpan, 0, expandText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        suffixSpan = spannableString;
    }

    /**
     * Lifts the line limit and shows closeText, so setCloseText must have run first.
     */
    public void expand() {
        super.setMaxLines(Integer.MAX_VALUE);
        setText(closeText);
    }

    public void setInitWidth(int initWidth) {
        this.initWidth = initWidth;
    }

    private String closeText;

    public void setCloseText(CharSequence text) {
        closeText = text.toString();
        if (expanded) {
            expand();
            return;
        }
        String showText = new StringBuilder(closeText).toString();
        if (closeLines != -1) {
            Layout tempLayout = buildLayout(showText);
            if (tempLayout.getLineCount() > closeLines) {
                String lessText = closeText.substring(0, tempLayout.getLineEnd(closeLines - 1)).trim();
                // Adding the SpannableString to a String uses its plain text, so the label's
                // characters are included in the measurement.
                tempLayout = buildLayout(lessText + "..." + suffixSpan);
                while (tempLayout.getLineCount() > closeLines) {
                    int lastSpace = lessText.length() - 1;
                    // Stops when no characters remain, so very narrow widths cannot loop forever.
                    if (lastSpace == -1) {
                        break;
                    }
                    lessText = lessText.substring(0, lastSpace);
                    tempLayout = buildLayout(lessText + "..." + suffixSpan);
                }
                showText = lessText + "...";
            }
        }
        setText(showText);//放入缩略文字
        // The label is appended as a span after setText so it keeps its ClickableSpan.
        append(suffixSpan);
        // LinkMovementMethod is what passes taps to the ClickableSpan in the label.
        setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Builds a throwaway layout only to count lines; from Jelly Bean on it uses the view's own
     * line spacing, below that a 1.0 multiplier and no extra spacing.
     */
    private Layout buildLayout(String what) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new StaticLayout(what, getPaint(), initWidth,
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(what, getPaint(), initWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }
    }

    public boolean exceedsDefaultLines() {
        return exceedsLines(defaultMaxLines);
    }

    /**
     * Measures the currently shown text, including any "..." and label, at initWidth, and is true
     * only when it needs more than lines lines.
     */
    public boolean exceedsLines(int lines) {
        Layout tempLayout = buildLayout(getText().toString());
        if (lines < tempLayout.getLineCount()) {
            return true;
        }
        return false;
    }

    public void setExpandable(boolean expanded, int closeLines) {
        this.expanded = expanded;
        this.closeLines = closeLines;
    }


    public interface OnExpandListener {
        void onExpand();
    }


    OnExpandListener expandListener;

    public void setOnClickExpanded(OnExpandListener listener) {
        expandListener = listener;
    }


}
