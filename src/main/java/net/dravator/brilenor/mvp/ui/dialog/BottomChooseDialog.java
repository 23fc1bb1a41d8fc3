/*
 * Shows a bottom sheet with two choice buttons and a cancel button; each press runs the matching
 * callback and then dismisses the sheet. The bottom button and its divider can be hidden together
 * to leave a single choice, and the bottom button's text colour can be changed. Views are bound in
 * the constructor, so the setters work right after construction.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;

public class BottomChooseDialog extends BottomSheetDialog {

    @BindView(R.id.btn_top)
    Button mBtnTop;
    @BindView(R.id.btn_bottom)
    Button mBtnBottom;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.view_divider)
    View mViewDivider;
    /**
     * Optional; when it is null the top and bottom buttons only dismiss.
     */
    private OnChooseListener chooseListener;
    /**
     * Called only by the cancel button, not when the sheet is closed any other way.
     */
    OnCancelListener cancelListener;

    public BottomChooseDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    public BottomChooseDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.bottom_choose_dialog_layout);
        ButterKnife.bind(this);

    }

    public void setButtonTexts(String top, String bottom) {
        mBtnTop.setText(top);
        mBtnBottom.setText(bottom);
    }

    public void setChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the context's
     * resources.
     */
    public void setBottomTextColor(@ColorRes int colorId) {
        mBtnBottom.setTextColor(getContext().getResources().getColor(colorId));
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the removed button and divider take no space and
     * the sheet shrinks.
     */
    public void setBottomVisible(boolean visible) {
        mBtnBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        mViewDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomText(String text) {
        mBtnBottom.setText(text);
    }

    public void setTopText(String text) {
        mBtnTop.setText(text);
    }

    /**
     * Every branch fires its listener if one is set and then dismisses, so callers need not close
     * the sheet themselves.
     */
    @OnClick({R.id.btn_top, R.id.btn_bottom, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top:
                if (chooseListener != null) {
                    chooseListener.onTopClick();
                }
                dismiss();
                break;
            case R.id.btn_bottom:
                if (chooseListener != null) {
                    chooseListener.onBottomClick();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
                break;
        }
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnChooseListener {
        void onTopClick();

        void onBottomClick();
    }
}
