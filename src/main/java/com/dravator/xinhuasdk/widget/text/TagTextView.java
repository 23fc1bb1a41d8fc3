/*
 * Styles a text view as a tag chip. The setters only store values and flags. apply() builds a new
 * state-list background from them and sets the text colour. Nothing changes on screen until
 * apply() runs, and setter calls made after it need another apply().
 */
package com.dravator.xinhuasdk.widget.text;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A tag chip: set its colours and corner radius through the chained setters, then apply().
 */
public class TagTextView extends AppCompatTextView {

    private int cornerRadius;
    private int borderColor;
    /**
     * The has flags tell an unset colour apart from 0, so an unset border or pressed fill is left
     * out instead of being drawn transparent.
     */
    private boolean hasBorder;
    /**
     * Has no flag; if it is never set, the fill is colour 0.
     */
    private int fillColor;
    private int pressedFillColor;
    private boolean hasPressedFill;
    private int tagTextColor;
    /**
     * Without a set colour, apply() leaves the current text colour alone.
     */
    private boolean hasTextColor;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView setCornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public TagTextView setBorderColor(int color) {
        borderColor = color;
        hasBorder = true;
        return this;
    }

    public TagTextView setFillColor(int color) {
        fillColor = color;
        return this;
    }

    public TagTextView setPressedFillColor(int color) {
        pressedFillColor = color;
        hasPressedFill = true;
        return this;
    }

    public TagTextView setTagTextColor(int color) {
        tagTextColor = color;
        hasTextColor = true;
        return this;
    }

    public void apply() {
        StateListDrawable background = new StateListDrawable();
        if (hasPressedFill) {
            // The pressed entry is added first because a StateListDrawable uses the first matching
            // entry, and the empty state set that follows matches every state.
            background.addState(new int[]{android.R.attr.state_pressed}, shape(pressedFillColor));
        }
        background.addState(new int[]{}, shape(fillColor));
        setBackground(background);
        if (hasTextColor) {
            setTextColor(tagTextColor);
        }
    }

    /**
     * Each state gets its own shape with the same radius and border, so only the fill differs
     * between pressed and normal.
     */
    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        if (hasBorder) {
            // Stroke width and corner radius are in pixels, not dp, so the border stays 1 pixel on
            // every screen density.
            shape.setStroke(1, borderColor);
        }
        return shape;
    }
}
