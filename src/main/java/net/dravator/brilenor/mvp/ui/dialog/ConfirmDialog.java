/*
 * Builds a centered confirmation dialog with a title, a message, confirm and cancel buttons, and
 * an optional remark line that opens the phone dialer. The constructor inflates the layout and
 * installs default handlers that call the ConfirmListener and then dismiss. Callers then pick a
 * layout with setButtonsVisible, setTexts or setup, and may add colors and a remark. setup
 * replaces the confirm handler, so once it runs onConfirm is no longer called from that button.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.app.utils.ColorUtils;

public class ConfirmDialog extends Dialog {
    private TextView        titleText;
    private TextView        cancelButton;
    private TextView        sureButton;
    private ConfirmListener listener;
    private TextView        contentText;
    private View            bottomLine;
    private LinearLayout    remarkLayout;
    private TextView        remarkText;

    private ConfirmDialogType type    = ConfirmDialogType.REMIND;
    private Context           context ;

    public ConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context=context;
        initView();
    }

    public ConfirmDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.confirm_dialog_layout);

        titleText = window.findViewById(R.id.tvTitle);
        cancelButton = window.findViewById(R.id.cancelTV);
        sureButton = window.findViewById(R.id.sureTV);
        contentText = window.findViewById(R.id.tvContent);
        remarkLayout=window.findViewById(R.id.ll_remark);
        remarkText=window.findViewById(R.id.tv_remark);

        bottomLine = window.findViewById(R.id.lineBottom);
        // Back key and outside taps do not close the dialog, so it closes only through its buttons
        // or the remark, and onCancel fires only from the cancel button.
        setCancelable(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. The dialog dismisses either way, after the callback
                // has run.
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
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        remarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials whatever text the remark currently shows. For example, a remark of
                // 4001234567 becomes the URI tel:4001234567. ACTION_DIAL opens the dialer with the
                // number filled in rather than placing the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + remarkText.getText().toString()));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentUtils.startActivity(dialIntent);
                dismiss();
            }
        });
    }

    /**
     * Shows or hides each part. The divider follows the cancel button, so no stray line remains
     * when cancel is hidden. The confirm button is not affected.
     */
    public void setButtonsVisible(boolean cancel, boolean title, boolean content) {
        cancelButton.setVisibility(cancel ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(cancel ? View.VISIBLE : View.GONE);
        titleText.setVisibility(title ? View.VISIBLE : View.GONE);
        contentText.setVisibility(content ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns the dialog into a single-button notice: cancel and the divider are hidden and the
     * confirm button is labelled with sure. An empty or null content hides the message. A non-null
     * sureClick fully replaces the default handler, so it must dismiss the dialog itself if that
     * is wanted. With null the button only dismisses, and no ConfirmListener callback runs. The
     * title is red only when type is WARNING.
     */
    public void setup(String title, String content, String sure, View.OnClickListener sureClick) {
        titleText.setTextColor(type == ConfirmDialogType.WARNING ? Color.RED : Color.parseColor("#323232"));
        titleText.setText(title);
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(content);
        }
        cancelButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.VISIBLE);
        sureButton.setText(sure);
        if (sureClick != null) {
            sureButton.setOnClickListener(sureClick);
        } else {
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        bottomLine.setVisibility(View.GONE);
    }

    /**
     * Fills in texts for the two-button layout. A non-empty title makes the title visible, but an
     * empty one does not hide it, so pair this with setButtonsVisible when the title should go.
     * Null button labels fall back to the default cancel and confirm wording.
     */
    public void setTexts(String title, String content, String sure, String cancel) {
        if(!TextUtils.isEmpty(title)){
             titleText.setVisibility(View.VISIBLE);
        }
        titleText.setText(title == null ? "" : title);
        if(content == null || "".equals(content)){
            contentText.setVisibility(View.GONE);
        }else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(content);
        }
        cancelButton.setText(cancel == null ? "取消" : cancel);
        sureButton.setText(sure == null ? "确定" : sure);
    }

    public ConfirmListener getListener() {
        return listener;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Each argument goes through ColorUtils.getColor before use. An exception there is printed and
     * skips the remaining colors. For example, a failure on cancelColor leaves the title and
     * content unchanged, while the sure color is already applied.
     */
    public void setTextColors(int sureColor, int cancelColor, int titleColor, int contentColor) {
        try {
            sureButton.setTextColor(ColorUtils.getColor(sureColor));
            cancelButton.setTextColor(ColorUtils.getColor(cancelColor));
            titleText.setTextColor(ColorUtils.getColor(titleColor));
            contentText.setTextColor(ColorUtils.getColor(contentColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextView getContentText() {
        return contentText;
    }

    public TextView getSureButton() {
        return sureButton;
    }
    public TextView getTitleText() {
        return titleText;
    }

    public void setRemarkVisibility(int visibility){
        remarkLayout.setVisibility(visibility);
    }

    /**
     * setClickable runs after initView has attached the click listener, so passing false stops the
     * remark from opening the dialer.
     */
    public void setRemark(String remark,int color,boolean canClick){
        remarkText.setText(remark);
        remarkText.setTextColor(color);
        remarkText.setClickable(canClick);
    }
    /**
     * Receives the two button actions. Each callback runs before the dialog dismisses.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();

    }

    public enum ConfirmDialogType {
        WARNING,REMIND
    }
}
