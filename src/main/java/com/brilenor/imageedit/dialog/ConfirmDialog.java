/*
 * A modal confirm dialog with a title, a body text, a confirm button and a cancel button, plus an
 * optional remark line that opens the phone dialer when tapped. The constructor inflates the
 * layout and wires the click handlers. Callers then set texts, visibility and a Listener before
 * showing it. Every handler reads the listener field when it is clicked, so the listener can be
 * set or changed after construction. showConfirm switches the dialog into a single-button mode by
 * replacing the confirm handler.
 */
package com.brilenor.imageedit.dialog;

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
import me.imageedit.library.R;

public class ConfirmDialog extends Dialog {

    private TextView titleView, cancelButton, sureButton, contentView;
    private LinearLayout remarkLayout;
    private TextView remarkView;
    private Listener listener;
    private Context context;
    /**
     * Read only by showConfirm, where WARNING colours the title red and REMIND gives it a fixed
     * colour.
     */
    private DialogType type = DialogType.REMIND;
    private View bottomLine;


    public enum DialogType {
        WARNING,
        REMIND
    }


    public ConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public ConfirmDialog(Context context) {
        this(context, R.style.image_default_dialog);
    }



    /**
     * Every view field stays null until this runs, so the constructor calls it before any setter
     * can be used.
     */
    private void initViews() {
        Window window = getWindow();
        window.setContentView(R.layout.confirm_dialog_layout);
        titleView = (TextView) window.findViewById(R.id.tvTitle);
        cancelButton = (TextView) window.findViewById(R.id.cancelTV);
        sureButton = (TextView) window.findViewById(R.id.sureTV);
        contentView = (TextView) window.findViewById(R.id.tvContent);
        remarkLayout = (LinearLayout) window.findViewById(R.id.ll_remark);
        remarkView = (TextView) window.findViewById(R.id.tv_remark);
        bottomLine = window.findViewById(R.id.lineBottom);

        // The back key and outside touches do not close the dialog, so only the two buttons and
        // the remark line can dismiss it.
        setCancelable(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and dismiss still runs, so the button always closes
                // the dialog.
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSure();
                }
                dismiss();
            }
        });

        remarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with the remark as the number
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + remarkView.getText().toString()));
                // The stored context may not be an Activity, and starting an activity from a
                // non-Activity context needs this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * The bottom divider shows and hides together with the cancel button.
     */
    public void setViewVisibility(boolean cancelTV, boolean titleTV, boolean contentTV) {
        cancelButton.setVisibility(cancelTV ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(cancelTV ? View.VISIBLE : View.GONE);
        titleView.setVisibility(titleTV ? View.VISIBLE : View.GONE);
        contentView.setVisibility(contentTV ? View.VISIBLE : View.GONE);
    }

    /**
     * The cancel button and divider are hidden, leaving one button. A non-null listener here
     * replaces the handler set in initViews for good, so that click no longer calls
     * Listener.onSure or dismisses the dialog.
     */
    public void showConfirm(String title, String content, String sure, View.OnClickListener listener) {
        titleView.setTextColor( type == DialogType.WARNING ? Color.RED : Color.parseColor("#323232"));
        titleView.setText(title);
        // Both null and "" hide the content view instead of showing blank text.
        if(TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else{
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        cancelButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.VISIBLE);
        sureButton.setText(sure);
        if (listener != null) {
            sureButton.setOnClickListener(listener);
        } else {
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != ConfirmDialog.this.listener) {
                        ConfirmDialog.this.listener.onSure();
                    }
                    dismiss();
                }
            });
        }
        bottomLine.setVisibility(View.GONE);
    }


    /**
     * A null title becomes empty text, and null button labels fall back to fixed default labels.
     * Visibility is not changed, so pair this with setViewVisibility as needed.
     */
    public void setTexts(String title, String content, String sure, String cancel) {
        titleView.setText(title == null ? "" : title);
        if(content == null || "".equals(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        cancelButton.setText(cancel == null ? "取消" : cancel);
        sureButton.setText(sure == null ? "确定" : sure);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRemarkVisibility(int visibility) {
        this.remarkLayout.setVisibility(visibility);
    }

    /**
     * @param color text color of the remark
     */
    public void setRemark(String name, int color, boolean clickable) {
        this.remarkView.setText(name);
        this.remarkView.setTextColor(color);
        // This runs after initViews attached a click listener, so passing false here turns off the
        // dialer action.
        this.remarkView.setClickable(clickable);
    }

    public interface Listener {
        void onSure();

        void onCancel();
    }
}
