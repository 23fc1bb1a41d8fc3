/*
 * Asks the user to pick one of two labelled options and reports the picked label. Callers fill the
 * title and both labels with setTexts, may preselect one with selectOption, and adjust styling
 * with setType and setTextColors. On confirm, the listener receives the first option's text if
 * that option is checked and otherwise the second option's text, and then the dialog dismisses.
 * Cancel calls onCancel and dismisses.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.utils.ColorUtils;

public class RadioDialog extends Dialog {
    private TextView        titleText;
    private RadioButton     radioOne;
    private RadioButton     radioTwo;
    private TextView        cancelButton;
    private TextView        sureButton;
    private RadioListener   listener;
    private View            bottomLine;

    /**
     * Set only through setType. It decides whether the title is drawn red.
     */
    private RadioDialogType type    = RadioDialogType.REMIND;
    private Context         context;

    public RadioDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public RadioDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.rdbt_dialog_layout);

        titleText = window.findViewById(R.id.tvTitle);
        cancelButton = window.findViewById(R.id.cancelTV);
        sureButton = window.findViewById(R.id.sureTV);
        radioOne = window.findViewById(R.id.radioBtn1);
        radioTwo = window.findViewById(R.id.radioBtn2);
        bottomLine = window.findViewById(R.id.lineBottom);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Only radioOne is tested. When neither option is checked, the second label is
                    // reported. For example, labels "A" and "B" with nothing checked give
                    // onConfirm("B").
                    if(radioOne.isChecked()){
                        listener.onConfirm(radioOne.getText().toString());
                    }else{
                        listener.onConfirm(radioTwo.getText().toString());
                    }
                }
                // Dismisses even when no listener is set, so confirm always closes the dialog.
                dismiss();
            }
        });

    }
    /**
     * Matches by label text. An option equal to the first label checks radioOne. Any other value,
     * even one matching neither label, checks radioTwo. A null option throws NullPointerException.
     * Call this after setTexts so the labels are already in place.
     */
    public void selectOption(String  option){
        if(option.equals(radioOne.getText().toString())){
            radioOne.setChecked(true);
        }else {
            radioTwo.setChecked(true);
        }
    }
    /**
     * Stores the type and colors the title red for WARNING, or the fixed color #323232 otherwise.
     * The divider is hidden together with the cancel button.
     */
    public void setType(RadioDialogType type, boolean cancel, boolean title) {
        this.type = type;
        titleText.setTextColor(type == RadioDialogType.WARNING ? Color.RED : Color.parseColor("#323232"));
        cancelButton.setVisibility(cancel ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(cancel ? View.VISIBLE : View.GONE);
        titleText.setVisibility(title ? View.VISIBLE : View.GONE);
    }

    /**
     * A null title becomes empty, and null button labels fall back to the defaults. The option
     * labels are set as given, and they are the strings onConfirm later reports.
     */
    public void setTexts(String title,String one, String two,  String sure, String cancel) {
        titleText.setText(title == null ? "" : title);
        radioOne.setText(one);
        radioTwo.setText(two);
        cancelButton.setText(cancel == null ? "取消" : cancel);
        sureButton.setText(sure == null ? "确定" : sure);
    }

    public RadioListener getListener() {
        return listener;
    }

    public void setListener(RadioListener listener) {
        this.listener = listener;
    }

    /**
     * Each color passes through ColorUtils.getColor. An exception is printed and skips the colors
     * after it.
     */
    public void setTextColors(int sureColor, int cancelColor, int titleColor) {
        try {
            sureButton.setTextColor(ColorUtils.getColor(sureColor));
            cancelButton.setTextColor(ColorUtils.getColor(cancelColor));
            titleText.setTextColor(ColorUtils.getColor(titleColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public TextView getTitleText() {
        return titleText;
    }



    public interface RadioListener {

        void onConfirm(String option);

        void onCancel();
    }

    public enum RadioDialogType {
        WARNING,REMIND
    }
}
