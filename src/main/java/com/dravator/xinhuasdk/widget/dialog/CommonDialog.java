/*
 * A DialogFragment showing a title, either a message or an input field, and cancel and confirm
 * buttons, with its look and behavior set through the nested Builder. The Builder writes straight
 * into the private fields of a new dialog and records the activity's fragment manager and class
 * name for show(). When the view is created, initView copies those fields onto the views of
 * layout_dialog_common, and onStart sets the window's gravity, width and transparent background.
 * Button clicks go to the DialogCallback and then dismiss, while the dismiss, cancel, show and key
 * listeners are handed on to the platform dialog.
 */
package com.dravator.xinhuasdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.text.FJEditTextCount;

public class CommonDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Selects the body: TYPE_MESSAGE shows the message and hides the input, TYPE_INPUT hides the
     * message and shows the input with its hint and bordered background.
     */
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_INPUT = 2;

    /**
     * Text sizes are passed to TextView.setTextSize, which reads them as scaled pixels.
     */
    public static final int DEFAULT_TITLE_SIZE = 16;

    public static final int DEFAULT_MESSAGE_SIZE = 14;

    public static final int DEFAULT_CANCEL_SIZE = 16;

    public static final int DEFAULT_CONFIRM_SIZE = 16;


    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_MESSAGE = "";

    public static final String DEFAULT_CANCEL_TEXT = "";

    public static final String DEFAULT_CONFIRM_TEXT = "";


    /**
     * View references are filled by initView and stay null until onCreateView has run.
     */
    private View container;
    private View lineHorizontal;
    private View lineVertical;
    private FJEditTextCount input;
    private String title;
    private TextView titleView;
    private String message;
    private TextView messageView;
    private String cancelText;
    private TextView cancelView;
    private String confirmText;
    private TextView confirmView;
    private LinearLayout buttonContainer;

    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnKeyListener keyListener;
    /**
     * Receives the button presses; when null the buttons only dismiss.
     */
    private DialogCallback callback;
    /**
     * Built on the first initView and reused if the view is created again.
     */
    private GradientDrawable backgroundDrawable;
    private GradientDrawable inputBackground;
    /**
     * Set by the Builder and used by show(); both stay null for a dialog created without it.
     */
    private FragmentManager fragmentManager;
    private String tag;

    private int type = TYPE_MESSAGE;

    //title
    private int titleSize = DEFAULT_TITLE_SIZE;
    private int titleColor = Color.parseColor("");
    /**
     * Margins are raw pixels and go into the layout params unconverted.
     */
    private int titleMarginTop = 34;
    private int titleMarginBottom = 20;
    private int titleMarginLeft = 50;
    private int titleMarginRight = 50;

    //message
    private int messageSize = DEFAULT_MESSAGE_SIZE;
    private int messageColor = Color.parseColor("");
    private int messageMarginTop = 0;
    private int messageMarginBottom = 30;
    private int messageMarginLeft = 50;
    private int messageMarginRight = 50;

    //cancel
    private int cancelSize = DEFAULT_CANCEL_SIZE;
    private int cancelColor = Color.parseColor("");

    //confirm
    private int confirmSize = DEFAULT_CONFIRM_SIZE;
    private int confirmColor = Color.parseColor("");

    //line
    private int lineHorizontalHeight = 0;
    private int lineHorizontalColor = 0;
    private int lineVerticalWidth = 0;
    private int lineVerticalColor = 0;
    private int buttonContainerHeight = 0;

    //window
    private int gravity = Gravity.CENTER;
    /**
     * Window width in pixels; the Builder's setWidth converts from dp.
     */
    private int dialogWidth = 700;
    /**
     * Corner radius of the container background, in pixels.
     */
    private int cornerRadius = 40;
    private int backgroundColor = 0xFFFFFFFF;


    //input
    private int inputStrokeWidth = 1;
    private String inputHint = "";
    private int inputMarginTop = 0;
    private int inputMarginBottom = 30;
    private int inputMarginLeft = 50;
    private int inputMarginRight = 50;

    /**
     * cancelHidden removes the cancel button together with the divider beside it.
     */
    private boolean cancelHidden = false;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Transparent window background so only the rounded container drawable is visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            ViewGroup.LayoutParams params = window.getDecorView().getLayoutParams();
            WindowManager.LayoutParams lp = window.getAttributes();

            if (lp != null) {
                // Written into the window attributes on each start, replacing the window width
                // with dialogWidth and placing it by gravity.
                lp.gravity = gravity;
                lp.width = dialogWidth;
                window.setAttributes(lp);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the dialog layout, then binds and styles its views from the stored fields.
        View root = inflater.inflate(R.layout.layout_dialog_common, container);
        initView(root);
        return root;
    }

    private void initView(View root) {
        container = root.findViewById(R.id.ll_container);
        lineHorizontal = root.findViewById(R.id.v_line_horizontal);
        lineVertical = root.findViewById(R.id.v_line_vertical);
        input = root.findViewById(R.id.et_input);
        titleView = root.findViewById(R.id.tv_title);
        messageView = root.findViewById(R.id.tv_content);
        cancelView = root.findViewById(R.id.tv_cancel);
        confirmView = root.findViewById(R.id.tv_confirm);
        buttonContainer = root.findViewById(R.id.ll_btn_container);

        // Stroke width 0 means the container has no visible border, so the stroke color passed
        // here does not show.
        if (backgroundDrawable == null) {
            backgroundDrawable = createBackground(cornerRadius, backgroundColor, 0x00000000, 0xFFFFFFFF);
        }
        container.setBackground(backgroundDrawable);

        // The cast requires the title view to sit in a LinearLayout; the same holds for the other
        // views whose params are cast below.
        LinearLayout.LayoutParams titleViewLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleViewLayoutParams.topMargin = titleMarginTop;
        titleViewLayoutParams.leftMargin = titleMarginLeft;
        titleViewLayoutParams.rightMargin = titleMarginRight;
        titleViewLayoutParams.bottomMargin = titleMarginBottom;
        titleView.setLayoutParams(titleViewLayoutParams);

        // A null or empty title hides the view with GONE, so its margins take no space either.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setTextSize(titleSize);
            titleView.setTextColor(titleColor);
        } else {
            titleView.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams messageViewLayoutParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
        messageViewLayoutParams.topMargin = messageMarginTop;
        messageViewLayoutParams.leftMargin = messageMarginLeft;
        messageViewLayoutParams.rightMargin = messageMarginRight;
        messageViewLayoutParams.bottomMargin = messageMarginBottom;
        messageView.setLayoutParams(messageViewLayoutParams);

        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
            messageView.setTextSize(messageSize);
            messageView.setTextColor(messageColor);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // Button texts replace the layout's text only when set, while size, color and the click
        // listener are always applied.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        cancelView.setTextSize(cancelSize);
        cancelView.setTextColor(cancelColor);
        cancelView.setOnClickListener(this);

        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        confirmView.setTextSize(confirmSize);
        confirmView.setTextColor(confirmColor);
        confirmView.setOnClickListener(this);

        // Line sizes are applied only when set, keeping the layout's values otherwise.
        if (lineHorizontalHeight != 0) {
            LinearLayout.LayoutParams lineHorizontalViewLayoutParams = (LinearLayout.LayoutParams) lineHorizontal.getLayoutParams();
            lineHorizontalViewLayoutParams.height = lineHorizontalHeight;
            lineHorizontal.setLayoutParams(lineHorizontalViewLayoutParams);
        }
        if (lineHorizontalColor != 0) {
            lineHorizontal.setBackgroundColor(lineHorizontalColor);
        }

        if (lineVerticalWidth != 0) {
            LinearLayout.LayoutParams lineVerticalViewLayoutParams = (LinearLayout.LayoutParams) lineVertical.getLayoutParams();
            lineVerticalViewLayoutParams.width = lineVerticalWidth;
            lineVertical.setLayoutParams(lineVerticalViewLayoutParams);
        }
        if (lineVerticalColor != 0) {
            lineVertical.setBackgroundColor(lineVerticalColor);
        }

        // Height of the button row in pixels, as converted by the Builder.
        if (buttonContainerHeight != 0) {
            LinearLayout.LayoutParams lineVerticalViewLayoutParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
            lineVerticalViewLayoutParams.height = buttonContainerHeight;
            buttonContainer.setLayoutParams(lineVerticalViewLayoutParams);
        }

        // Hiding the cancel button also hides the vertical divider so no stray line is left beside
        // confirm.
        if (cancelHidden) {
            lineVertical.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }

        // Any other type value leaves the message and input as the layout defines them.
        if (type == TYPE_MESSAGE) {
            input.setVisibility(View.GONE);
        } else if (type == TYPE_INPUT) {
            messageView.setVisibility(View.GONE);
            input.setHintText(inputHint);
            // The input gets a square white box with a light gray border of inputStrokeWidth
            // pixels, created once and reused.
            if (inputBackground == null) {
                inputBackground = createBackground(0, 0xFFFFFFFF, inputStrokeWidth, Color.LTGRAY);
            }
            input.setBackground(inputBackground);
            // The input's margins are written into its existing layout params object.
            LinearLayout.LayoutParams inputViewLayoutParams = (LinearLayout.LayoutParams) input.getLayoutParams();
            inputViewLayoutParams.topMargin = inputMarginTop;
            inputViewLayoutParams.leftMargin = inputMarginLeft;
            inputViewLayoutParams.rightMargin = inputMarginRight;
            inputViewLayoutParams.bottomMargin = inputMarginBottom;
        }

        // DialogFragment.setCancelable also controls whether the back key can cancel the dialog.
        setCancelable(cancelable);

        // getDialog can be null when the fragment is shown without a dialog, hence the check.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Show and key listeners go directly on the platform dialog; dismiss and cancel reach
            // the user listeners through the overrides below instead.
            dialog.setOnShowListener(showListener);
            dialog.setOnKeyListener(keyListener);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment's own dismissal handling runs first, then the user listener.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached on back press or outside touch, when cancelable and canceledOnTouchOutside allow
        // them, before the dismiss listener.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            if (callback != null) {
                callback.onCancel();
            }
            // The cancel button dismisses rather than cancels, so only the dismiss listener fires
            // for it, not the cancel listener.
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (callback != null) {
                callback.onConfirm();
                // onInput follows onConfirm with the field's current text, an empty string when
                // blank; this also happens for TYPE_MESSAGE, where the field is hidden.
                callback.onInput(TextUtils.isEmpty(input.getText().toString()) ? "" : input.getText().toString());
            }
            dismiss();
        }
    }

    /**
     * Shows with the fragment manager and tag stored by the Builder.
     */
    public void show() {
        show(fragmentManager, tag);
    }

    /**
     * A rectangle with the given corner radius, fill and border; a strokeWidth of 0 leaves no
     * border.
     */
    private GradientDrawable createBackground(int cornerRadius, int bgColor, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(cornerRadius);
        gd.setColor(bgColor);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    public static int dpToPx(float dp) {
        // Uses the system display density and rounds half up: 10 dp at density 2.75 gives 27.5 +
        // 0.5, cast to 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * These getters return the views bound in initView, or null before the view is created.
     */
    public View getContainer() {
        return container;
    }

    public View getLineHorizontal() {
        return lineHorizontal;
    }

    public View getLineVertical() {
        return lineVertical;
    }

    public FJEditTextCount getInput() {
        return input;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public LinearLayout getButtonContainer() {
        return buttonContainer;
    }

    /**
     * Fluent builder filling the fields of one CommonDialog instance; build returns that same
     * instance, so setters called afterwards still change it.
     */
    public static class Builder {
        private CommonDialog dialog;
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
            dialog = new CommonDialog();
            // The tag is the activity's simple class name, so dialogs from the same activity share
            // one tag.
            dialog.tag = activity.getClass().getSimpleName();
            dialog.fragmentManager = activity.getFragmentManager();
        }

        public Builder setType(int type) {
            dialog.type = type;
            return this;
        }

        public Builder setCancelHidden(boolean cancelHidden) {
            dialog.cancelHidden = cancelHidden;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setWidth(float width) {
            // Float sizes are taken as dp and converted; the Res variants read dimension resources
            // already in pixels.
            dialog.dialogWidth = dpToPx(width);
            return this;
        }

        public Builder setWidthRes(@DimenRes int widthRes) {
            dialog.dialogWidth = (int) activity.getResources().getDimension(widthRes);
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            dialog.cornerRadius = dpToPx(cornerRadius);
            return this;
        }

        public Builder setCornerRadiusRes(@DimenRes int cornerRadiusRes) {
            dialog.cornerRadius = (int) activity.getResources().getDimension(cornerRadiusRes);
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            dialog.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBackgroundColorRes(@ColorRes int backgroundColorRes) {
            // Resource colors are resolved against the activity right away, not when the dialog is
            // shown.
            dialog.backgroundColor = ContextCompat.getColor(activity, backgroundColorRes);
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setTitleRes(@StringRes int titleRes) {
            // String resources are likewise read when the builder method is called.
            dialog.title = activity.getString(titleRes);
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            dialog.titleSize = titleSize;
            return this;
        }

        public Builder setTitleColor(@ColorInt int titleColor) {
            dialog.titleColor = titleColor;
            return this;
        }

        public Builder setTitleColorRes(@ColorRes int titleColorRes) {
            dialog.titleColor = ContextCompat.getColor(activity, titleColorRes);
            return this;
        }

        /**
         * Margins are stored as given, in pixels, in the order left, top, right, bottom.
         */
        public Builder setTitleMargin(int left, int top, int right, int bottom) {
            dialog.titleMarginTop = top;
            dialog.titleMarginLeft = left;
            dialog.titleMarginRight = right;
            dialog.titleMarginBottom = bottom;
            return this;
        }


        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setMessageRes(@StringRes int messageRes) {
            dialog.message = activity.getString(messageRes);
            return this;
        }

        public Builder setMessageSize(int messageSize) {
            dialog.messageSize = messageSize;
            return this;
        }

        public Builder setMessageColor(@ColorInt int messageColor) {
            dialog.messageColor = messageColor;
            return this;
        }

        public Builder setMessageColorRes(@ColorRes int messageColorRes) {
            dialog.messageColor = ContextCompat.getColor(activity, messageColorRes);
            return this;
        }

        public Builder setMessageMargin(int left, int top, int right, int bottom) {
            dialog.messageMarginTop = top;
            dialog.messageMarginLeft = left;
            dialog.messageMarginRight = right;
            dialog.messageMarginBottom = bottom;
            return this;
        }

        public Builder setInputStrokeWidth(float inputStrokeWidth) {
            // Converted from dp like the other float sizes.
            dialog.inputStrokeWidth = dpToPx(inputStrokeWidth);
            return this;
        }

        public Builder setInputStrokeWidthRes(@DimenRes int inputStrokeWidthRes) {
            dialog.inputStrokeWidth = (int) activity.getResources().getDimension(inputStrokeWidthRes);
            return this;
        }


        public Builder setInputHint(String inputHint) {
            dialog.inputHint = inputHint;
            return this;
        }

        public Builder setInputHintRes(@StringRes int inputHintRes) {
            dialog.inputHint = activity.getString(inputHintRes);
            return this;
        }

        public Builder setInputMargin(int left, int top, int right, int bottom) {
            dialog.inputMarginTop = top;
            dialog.inputMarginLeft = left;
            dialog.inputMarginRight = right;
            dialog.inputMarginBottom = bottom;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        public Builder setCancelTextRes(@StringRes int cancelTextRes) {
            dialog.cancelText = activity.getString(cancelTextRes);
            return this;
        }

        public Builder setCancelSize(int cancelSize) {
            dialog.cancelSize = cancelSize;
            return this;
        }

        public Builder setCancelColor(@ColorInt int cancelColor) {
            dialog.cancelColor = cancelColor;
            return this;
        }

        public Builder setCancelColorRes(@ColorRes int cancelColorRes) {
            dialog.cancelColor = ContextCompat.getColor(activity, cancelColorRes);
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            dialog.confirmText = confirmText;
            return this;
        }

        public Builder setConfirmTextRes(@StringRes int confirmTextRes) {
            dialog.confirmText = activity.getString(confirmTextRes);
            return this;
        }


        public Builder setConfirmSize(int confirmSize) {
            dialog.confirmSize = confirmSize;
            return this;
        }

        public Builder setConfirmColor(@ColorInt int confirmColor) {
            dialog.confirmColor = confirmColor;
            return this;
        }

        public Builder setConfirmColorRes(@ColorRes int confirmColorRes) {
            dialog.confirmColor = ContextCompat.getColor(activity, confirmColorRes);
            return this;
        }

        public Builder setLineHorizontalHeight(float height) {
            // Converted from dp; a result of 0 keeps the layout's line height because initView
            // skips zero.
            dialog.lineHorizontalHeight = dpToPx(height);
            return this;
        }

        public Builder setLineHorizontalColor(@ColorInt int color) {
            dialog.lineHorizontalColor = color;
            return this;
        }

        public Builder setLineHorizontalColorRes(@ColorRes int colorRes) {
            dialog.lineHorizontalColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder setLineVerticalWidth(float width) {
            dialog.lineVerticalWidth = dpToPx(width);
            return this;
        }

        public Builder setLineVerticalColor(@ColorInt int color) {
            dialog.lineVerticalColor = color;
            return this;
        }

        public Builder setLineVerticalColorRes(@ColorRes int colorRes) {
            dialog.lineVerticalColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder setButtonContainerHeight(int buttonContainerHeight) {
            // Takes an int but still converts it from dp.
            dialog.buttonContainerHeight = dpToPx(buttonContainerHeight);
            return this;
        }

        public Builder setButtonContainerHeightRes(@DimenRes int buttonContainerHeightRes) {
            dialog.buttonContainerHeight = (int) activity.getResources().getDimension(buttonContainerHeightRes);
            return this;
        }

        /**
         * A Gravity constant for the window, for example Gravity.BOTTOM to place the dialog at the
         * bottom edge.
         */
        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setCallback(DialogCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            // The dismiss listener fires on every dismissal, button presses included.
            dialog.dismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            dialog.showListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            // The key listener is installed on the dialog in initView; returning true from it
            // consumes the key.
            dialog.keyListener = listener;
            return this;
        }

        /**
         * Returns the configured instance; show() or DialogFragment.show displays it.
         */
        public CommonDialog build() {
            return dialog;
        }
    }

    /**
     * Button callbacks; on confirm, onConfirm is called before onInput.
     */
    public interface DialogCallback {
        void onInput(String text);

        void onCancel();

        void onConfirm();
    }
}
