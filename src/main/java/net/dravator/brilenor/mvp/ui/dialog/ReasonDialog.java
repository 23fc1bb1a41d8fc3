/*
 * Collects a reason from radio options built at run time, with a free-text field for the option
 * labelled "其他". setup must run first. It sets the texts, builds one radio button per option, and
 * wires each button to update selectedReason and the visibility of the text field. The confirm
 * button then checks that selection and calls onConfirm with either the chosen label or the typed
 * text. When the check fails, it shows a toast and the dialog stays open. typeName appears in the
 * prompts and also becomes the confirm label.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.app.utils.ColorUtils;

public class ReasonDialog extends Dialog {
    private TextView        titleText;
    private RadioGroup      radioGroup;
    private TextView        cancelButton;
    private TextView        sureButton;
    private ReasonListener  listener;
    private View            bottomLine;
    /**
     * Inserted into the input hint and both toast messages. It is set by setup.
     */
    String typeName="";
    private EditText reasonInput;
    private TextView errorText;

    private ReasonDialogType type = ReasonDialogType.REMIND;
    /**
     * Label of the checked option, or null when nothing is selected. It drives both the confirm
     * checks and whether the text field is shown.
     */
    String selectedReason=null;
    private Context           context;

    public ReasonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public ReasonDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.dialog_custom_radiobutton_layout);

        titleText = window.findViewById(R.id.tvTitle);
        errorText=window.findViewById(R.id.tv_error);
        reasonInput=window.findViewById(R.id.tv_reason);
        radioGroup = window.findViewById(R.id.radioGroup);
        cancelButton = window.findViewById(R.id.cancelTV);
        sureButton = window.findViewById(R.id.sureTV);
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
                // Without a listener the confirm button does nothing and the dialog stays open.
                if (listener != null) {
                    //判断用户选择状态
                    if(selectedReason==null){
                        // No option chosen: the dialog warns and stays open for another try.
                        Toast.makeText(context,"请选择"+ typeName+"原因",Toast.LENGTH_SHORT).show();
                    }else if ("其他".equals(selectedReason)){
                        // the free-text reason must be 1 to 30 characters
                        if(reasonInput.getText().toString().length()>0&&reasonInput.getText().toString().length()<=30){
                            // For the free-text option the typed text is reported instead of the
                            // label. For example, 12 typed characters pass, while an empty field
                            // or 31 characters brings up the input prompt toast and leaves the
                            // dialog open.
                            listener.onConfirm(reasonInput.getText().toString());
                            dismiss();
                        }else {
                            Toast.makeText(context,"请输入"+ typeName+"原因",Toast.LENGTH_SHORT).show();
                        }
                    } else{
                        // Any option other than "其他" is reported by its label, and whatever is in
                        // the text field is ignored.
                        listener.onConfirm(selectedReason);
                        dismiss();
                    }

                }
            }
        });

    }

    /**
     * Stores the type, makes the title red for WARNING or #323232 otherwise, and hides the divider
     * together with the cancel button.
     */
    public void setType(ReasonDialogType type, boolean cancel, boolean title) {
        this.type = type;
        titleText.setTextColor(type == ReasonDialogType.WARNING ? Color.RED : Color.parseColor("#323232"));
        cancelButton.setVisibility(cancel ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(cancel ? View.VISIBLE : View.GONE);
        titleText.setVisibility(title ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets up the whole dialog in one pass. The confirm label is typeName and falls back to the
     * default only when typeName is null. Because the hint and toasts join typeName into a string,
     * a null typeName appears there as the text "null". A null errorText hides the error line. A
     * null options list hides the group and returns before any buttons are built. Each call
     * appends new buttons without removing earlier ones, so calling setup twice shows every option
     * twice.
     */
    public void setup(String title, List<String> options,String errorText,String typeName, String cancel)  {
        this.typeName=typeName;
        reasonInput.setHint("请输入"+ typeName+"原因");
        titleText.setText(title == null ? "" : title);
        cancelButton.setText( cancel == null ? "取消" : cancel );
        sureButton.setText( typeName == null ? "确定" : typeName );
        radioGroup.setVisibility(options == null ? View.GONE : View.VISIBLE);

        this.errorText.setText(errorText);
        this.errorText.setVisibility(errorText == null ? View.GONE : View.VISIBLE);

        if (options == null) {
            return;
        }
        // Every button gets the same drawable, padding, height bounds and text color, and is added
        // to the group at full width. The RadioGroup keeps at most one of them checked.
        for (int i=0;i<options.size();i++){
            RadioButton radioButton=new RadioButton(context);
            radioButton.setButtonDrawable(R.drawable.radio_button_style);
            radioButton.setPadding(30,-5,0,0);
            radioButton.setText(options.get(i));
            radioButton.setMinHeight(IntentUtils.dp2px(context,28));
            radioButton.setMaxHeight(IntentUtils.dp2px(context,42));
            radioButton.setTextColor(context.getResources().getColor(R.color.rdbt_dialog_text_color));
            radioButton.setGravity(Gravity.TOP);
            radioGroup.addView(radioButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clicking the selected option again clears the selection
                    if(selectedReason!=null&&selectedReason.equals(radioButton.getText().toString())){
                        // clearCheck unchecks every button in the group. Resetting selectedReason
                        // to null makes confirm show the choose-a-reason toast again.
                        radioGroup.clearCheck();
                        selectedReason=null;
                        listener.onReasonSelected(null);
                    }else{
                        listener.onReasonSelected(radioButton.getText().toString());
                        selectedReason=radioButton.getText().toString();
                    }
                    // The text field is shown only while "其他" is selected, so choosing another
                    // option or deselecting hides it. Text already typed is not cleared and is
                    // reused if "其他" is picked again.
                    if(selectedReason==null){
                        listener.onReasonSelected(selectedReason);
                        reasonInput.setVisibility(View.GONE);
                    }else if("其他".equals(selectedReason)){
                        reasonInput.setVisibility(View.VISIBLE);
                        listener.onReasonSelected(selectedReason);
                    }else {
                        listener.onReasonSelected(selectedReason);
                        reasonInput.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    public ReasonListener getListener() {
        return listener;
    }

    public void setListener(ReasonListener listener) {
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


    /**
     * onReasonSelected reports each change of selection and receives null after a deselect.
     * onConfirm receives the final reason only once it passes the checks.
     */
    public interface ReasonListener {

        void onConfirm(String reason);

        void onReasonSelected(String reason);
        void onCancel();

    }

    public enum ReasonDialogType {
        WARNING,REMIND
    }
}
