/*
 * Builds the notice once in its constructor from confirm_dialog_layout, hiding that layout's
 * cancel button; setContent then fills the title, text and button label before the dialog is
 * shown.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ucap.xcycompanies.R;

/**
 * A notice with a title, a text and one button; the button's listener decides what happens,
 * including dismissing. It can't be dismissed with back or an outside touch.
 */
public class TipDialog extends Dialog {
    private TextView titleText;
    private TextView contentText;
    private TextView sureButton;

    public TipDialog(Context context) {
        super(context, R.style.user_default_dialog);
        Window window = getWindow();
        // The content is set on the window first, so the lookups below find its views.
        window.setContentView(R.layout.confirm_dialog_layout);
        titleText = window.findViewById(R.id.tvTitle);
        contentText = window.findViewById(R.id.tvContent);
        sureButton = window.findViewById(R.id.sureTV);
        window.findViewById(R.id.cancelTV).setVisibility(View.GONE);
        setCancelable(false);
    }

    public void setContent(String title, String content, String button, View.OnClickListener listener) {
        titleText.setText(title);
        contentText.setText(content);
        sureButton.setText(button);
        // Each call replaces the previous listener; a listener that does not dismiss leaves the
        // dialog open.
        sureButton.setOnClickListener(listener);
    }
}
