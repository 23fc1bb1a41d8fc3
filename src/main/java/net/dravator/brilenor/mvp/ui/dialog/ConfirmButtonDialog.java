/*
 * Shows a single-button confirmation dialog whose texts and optional image the caller sets; the
 * button dismisses the dialog and notifies a listener. The constructor inflates and binds the
 * views, then turns off cancelling by an outside touch. setTexts fills only the content text and
 * the button label. setTextsAndImage also makes the main title and the image visible and fills
 * them. Both setters and the listener setter return the dialog, so they can be chained before
 * show().
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;

public class ConfirmButtonDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_ensure)
    Button mBtnEnsure;
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.iv_dialog_img)
    ImageView mIvDialogImg;
    private Context context;
    /**
     * May be null; the button then only dismisses the dialog.
     */
    private OnConfirmListener listener;

    public ConfirmButtonDialog(@NonNull Context context) {
        this(context, R.style.user_default_dialog);
    }

    public ConfirmButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        // Only outside touches are blocked; the dialog stays cancelable by other means, such as
        // the back key.
        this.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        this.setContentView(R.layout.dialog_confirm_buttom);
        ButterKnife.bind(this);
    }

    /**
     * Leaves tv_main_title and the image at whatever visibility the layout gives them.
     */
    public ConfirmButtonDialog setTexts(@NonNull String title, @NonNull String positiveText) {
        mTvTitle.setText(title);
        mBtnEnsure.setText(positiveText);
        return this;
    }

    /**
     * The parameter content goes into mTvTitle, while title goes into mTvMainTitle.
     */
    public ConfirmButtonDialog setTextsAndImage(@NonNull String content, String title, @NonNull String positiveText, Drawable drawable) {
        mTvMainTitle.setVisibility(View.VISIBLE);
        mIvDialogImg.setVisibility(View.VISIBLE);
        mTvTitle.setText(content);
        mBtnEnsure.setText(positiveText);
        mTvMainTitle.setText(title);
        mIvDialogImg.setImageDrawable(drawable);
        return this;
    }

    public ConfirmButtonDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.btn_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ensure:
                // Dismisses before the callback, so the listener sees the dialog already closed.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
