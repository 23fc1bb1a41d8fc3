/*
 * An AppCompatEditText with both standard constructors, so it can be made in code or inflated from
 * XML. setHintText only sets the hint.
 */
package com.dravator.xinhuasdk.widget.text;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The input field of the common dialog.
 */
public class FJEditTextCount extends AppCompatEditText {

    public FJEditTextCount(Context context) {
        super(context);
    }

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHintText(String hint) {
        setHint(hint);
    }
}
