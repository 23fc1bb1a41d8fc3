/*
 * Shows a full-width sheet anchored at the bottom of the screen with three tappable rows, and
 * reports a region calling code for the row that was tapped. The constructor builds the window and
 * wires the rows, so setOptions can be called any time after construction to change the row
 * labels. Each tap maps to a fixed code by view id: top gives "+86", middle "+852" and bottom
 * "+853", whatever text the rows show. A tap closes the dialog only when a listener has been set
 * with setOnChooseListener.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ucap.xcycompanies.R;

public class BottomChooseDialog2 extends Dialog implements View.OnClickListener {

    private TextView                   topText;
    private TextView                   middleText;
    private TextView                   bottomText;
    private BottomChooseDialog2.OnChooseListener listener;

    public BottomChooseDialog2(Context context) {
        this(context, R.style.user_default_dialog);
    }

    public BottomChooseDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setupWindow();
    }

    /**
     * Runs from the constructor, so the row views exist before any public method is called.
     * Zeroing the decor view padding and using MATCH_PARENT width lets the content span the screen
     * edge to edge. WRAP_CONTENT height keeps the sheet only as tall as its layout.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_bottom_choose_layout);

        topText = window.findViewById(R.id.tv_top);
        middleText = window.findViewById(R.id.tv_cencer);
        bottomText = window.findViewById(R.id.tv_bottom);
        topText.setOnClickListener(this);
        middleText.setOnClickListener(this);
        bottomText.setOnClickListener(this);
    }
    /**
     * Changes only the visible labels. The code passed to onChoose still comes from which row was
     * tapped.
     */
    public void setOptions(String top, String middle, String bottom) {
        topText.setText(top);
        middleText.setText(middle);
        bottomText.setText(bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top:

                // With no listener the tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onChoose("+86");
                    dismiss();
                }
                break;
            case R.id.tv_cencer:
                if (listener !=null) {
                    listener.onChoose("+852");
                    dismiss();
                }
                break;
            case R.id.tv_bottom:
                if (listener !=null) {
                    listener.onChoose("+853");
                    dismiss();
                }
                break;
        }
    }

    public void setOnChooseListener(BottomChooseDialog2.OnChooseListener onChooseListener) {
        listener = onChooseListener;
    }

    public interface OnChooseListener {
        void onChoose(String regionCode);
    }
}
