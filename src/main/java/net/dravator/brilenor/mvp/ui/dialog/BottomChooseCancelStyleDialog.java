/*
 * Shows a bottom sheet with a title, one operation button and a cancel button; the operation
 * button runs the confirm callback and then closes the sheet. Views are bound in the constructor,
 * so the chainable setters can be used straight after construction.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;

public class BottomChooseCancelStyleDialog extends BottomSheetDialog {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_operation)
    Button mBtnOperation;
    /**
     * Stays null until setConfirmListener is called; with a null listener the operation button
     * just closes the sheet.
     */
    private OnConfirmListener listener;

    public BottomChooseCancelStyleDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    public BottomChooseCancelStyleDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_bottom_choose_cancel_layout);
        ButterKnife.bind(this);

    }

    /**
     * Both buttons end in dismiss(), and the listener runs before it, while the sheet is still
     * open.
     */
    @OnClick({R.id.btn_cancel,R.id.btn_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_operation:
                if(this.listener != null){
                    this.listener.onClick();
                }
                dismiss();
                break;
        }
    }
    /**
     * Returns this so title, operation text and listener can be chained before show().
     */
    public BottomChooseCancelStyleDialog setTitleText(CharSequence title) {
        mTvTitle.setText(title);
        return this;
    }
    public BottomChooseCancelStyleDialog setOperationText(CharSequence operation) {
        mBtnOperation.setText(operation);
        return this;
    }

    public BottomChooseCancelStyleDialog setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnConfirmListener{
        void onClick();
    }
}
