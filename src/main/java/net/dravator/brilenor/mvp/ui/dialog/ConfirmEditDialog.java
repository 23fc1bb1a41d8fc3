/*
 * Shows a non-cancelable dialog with a text field and two buttons; the sure button acts only once
 * the field holds non-blank text. The constructor disables cancelling, binds the views and greys
 * out tv_sure. afterTextChanged runs after every edit and switches the button's clickability and
 * color through updateSureButton. Either button dismisses the dialog and then notifies the
 * listener; confirm passes the raw, untrimmed input.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.utils.ColorUtils;

public class ConfirmEditDialog extends Dialog {
    @BindView(com.luck.picture.lib.R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.et_content)
    EditText mEtContent;
    private Context context;
    private OnEditConfirmListener listener;

    public ConfirmEditDialog(@NonNull Context context) {
        this(context, R.style.user_default_dialog);
    }

    public ConfirmEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Without this, the back key or an outside touch would close the dialog without calling
        // either listener method.
        setCancelable(false);
        initView();
        // Must run after binding, because attaching a click listener makes tv_sure clickable
        // again. The button starts disabled until the first edit, whatever text the layout puts in
        // the field.
        updateSureButton(false);
    }

    private void initView() {
        this.setContentView(R.layout.dialog_confirm_edit);
        ButterKnife.bind(this);
    }

    @OnClick({com.luck.picture.lib.R.id.tv_cancel, R.id.tv_sure})
    public void onClickViews(View view) {
        // Dismisses for both ids before the listener check, so the dialog closes even when no
        // listener is set.
        dismiss();
        int id = view.getId();
        if (id == com.luck.picture.lib.R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.tv_sure) {
            if (listener != null) {
                // Passes the text as typed, e.g. "  hi " keeps its spaces; only the enable check
                // trims.
                listener.onConfirm(getInputText());
            }
        }
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        // Empty and whitespace-only input both disable the button: "" and "   " disable it, " a "
        // enables it.
        if (TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(editable.toString().trim())) {
            updateSureButton(false);
        } else {
            updateSureButton(true);
        }
    }

    /**
     * Clickability decides whether tv_sure's click listener can fire at all, so a disabled button
     * never reaches onClickViews.
     */
    private void updateSureButton(boolean isInputTextUsable) {
        if (isInputTextUsable) {
            mTvSure.setClickable(true);
            mTvSure.setTextColor(ColorUtils.getColor(R.color.color_1a9fff));
        } else {
            mTvSure.setClickable(false);
            mTvSure.setTextColor(ColorUtils.getColor(R.color.color_999));
        }
    }

    /**
     * Get input text
     */
    public String getInputText() {
        // Returns the field's current content, which may be empty or blank.
        return mEtContent.getText().toString();
    }

    /**
     * Returns this for chaining before show().
     */
    public ConfirmEditDialog setOnEditListener(OnEditConfirmListener listener) {
        this.listener = listener;
        return this;
    }


    public interface OnEditConfirmListener {
        void onCancel();

        void onConfirm(String content);
    }
}
