/*
 * Adds one left and one right text button to a CommonTitleBar and gives access to its title view.
 * Each button is made on demand by leftBtn() or rightBtn() through addLeftText or addRightText,
 * and made again once it has lost its parent. For that reason every setter goes through these
 * helpers and never uses the fields directly. setLeftBtn and setRightBtn set text, icon, listener
 * and visibility together; the other setters change one property each.
 */
package com.dravator.xinhuasdk.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The screens' title bar: a CommonTitleBar with one left and one right button, each a text
 * with an optional icon (an icon of 0 or -1 means none).
 */
public class TitleBar extends CommonTitleBar {

    private TextView leftBtn;
    private TextView rightBtn;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView leftBtn() {
        // CommonTitleBar empties its containers when it is detached; a new button is made then.
        if (leftBtn == null || leftBtn.getParent() == null) {
            leftBtn = addLeftText("");
        }
        return leftBtn;
    }

    /**
     * Follows the same rule as leftBtn. A replacement button starts empty, so text, colour,
     * listener or enabled state set on the old one must be set again.
     */
    private TextView rightBtn() {
        if (rightBtn == null || rightBtn.getParent() == null) {
            rightBtn = addRightText("");
        }
        return rightBtn;
    }

    /**
     * Null text becomes empty. Any icon not above 0 clears the drawable, so icon -1 gives a
     * text-only button. The icon always sits to the left of the text, and the button is made
     * visible even if it was hidden before.
     */
    private static void setButton(TextView button, String text, int icon, OnClickListener listener) {
        button.setText(text == null ? "" : text);
        button.setCompoundDrawablesWithIntrinsicBounds(icon > 0 ? icon : 0, 0, 0, 0);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }

    public void setLeftBtn(String text, int icon, OnClickListener listener) {
        setButton(leftBtn(), text, icon, listener);
    }

    /**
     * Changes only the text; icon, listener and visibility stay as they were.
     */
    public void setLeftBtnOnlyText(String text) {
        leftBtn().setText(text);
    }

    public void setLeftBtnTextColor(int color) {
        leftBtn().setTextColor(color);
    }

    public void setLeftBtnOnClickListen(OnClickListener listener) {
        leftBtn().setOnClickListener(listener);
    }

    public void setRightBtn(String text, int icon, OnClickListener listener) {
        setButton(rightBtn(), text, icon, listener);
    }

    public void setRightBtnOnlyText(String text) {
        rightBtn().setText(text);
    }

    public void setRightBtnTextColor(int color) {
        rightBtn().setTextColor(color);
    }

    /**
     * Affects the button made by rightBtn() now; if it is made again later, the new one starts
     * enabled.
     */
    public void setRightBtnTextEnabled(boolean enabled) {
        rightBtn().setEnabled(enabled);
    }

    public void setRightBtnOnClickListen(OnClickListener listener) {
        rightBtn().setOnClickListener(listener);
    }

    /**
     * The title's TextView, made empty when there is none yet.
     */
    public TextView getTitle() {
        // Only a TextView in the first slot of the centre container counts as the title. Any other
        // view there, or an empty container, makes this call setTitle("").
        View v = getCenterContainer().getChildCount() > 0 ? getCenterContainer().getChildAt(0) : null;
        if (v instanceof TextView) {
            return (TextView) v;
        }
        return setTitle("");
    }

    public void setTitleColor(int color) {
        setTitleTextColor(color);
    }

    public void setTitleBarBackgroundRes(int res) {
        setBackgroundResource(res);
    }
}
