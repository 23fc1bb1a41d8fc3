/*
 * Shows a small centered loading dialog with an optional message and an image that can spin. The
 * constructor inflates the layout and creates the Dialog right away. The nested Builder then
 * writes straight into that instance's fields. None of those values reach the views until show(),
 * which runs applyStyle first, so the latest settings take effect on every show. isShowing and
 * dismiss work on the same Dialog, and dpToPx sizes its window.
 */
package com.dravator.xinhuasdk.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.R;

public class LoadingDialog2 {
    private Context context;

    private Dialog dialog;

    private LinearLayout contentLayout;

    private ImageView imageView;

    private TextView tipTextView;

    private String message;

    /**
     * 是否可以按Back键取消
     */
    private Boolean cancelable = true;

    /**
     * 是否点击外边可以取消
     */
    private Boolean canceledOnTouchOutside = true;

    /**
     * 字体大小
     */
    private float textSize = 15f;

    /**
     * 图片资源ID
     */
    private int imageRes = 0;

    /**
     * 文本字体颜色
     */
    private int textColor = 0;

    /**
     * 背景圆角大小
     */
    private int cornerRadius = 10;

    /**
     * 背景色
     */
    private int backgroundColor = 0;

    /**
     * 是否旋转
     */
    private boolean rotate;

    /**
     * 旋转时长
     */
    private int rotateDuration = 800;

    /**
     * Building happens here, not lazily: the layout, the Dialog and the default colors all exist
     * before any Builder setter runs.
     */
    public LoadingDialog2(Context context) {
        this.context = context;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams")
        View v = inflater.inflate(R.layout.layout_dialog_loading, null);
        // The dialog's content is this inner view, not the inflated root v; the image and text
        // views are also looked up from the root.
        contentLayout = v.findViewById(R.id.dialog_loading_view);
        imageView = v.findViewById(R.id.image_view_upload);
        tipTextView = v.findViewById(R.id.tipTextView);

        if (dialog == null) {
            dialog = new Dialog(context);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                View decorView = dialogWindow.getDecorView();
                ViewGroup.LayoutParams params = decorView.getLayoutParams();
                // The window is centered, 115 dp wide (230 px at density 2.0) and as tall as its
                // content.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                if (lp != null) {
                    lp.gravity = Gravity.CENTER;
                    lp.width = dpToPx(115);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(lp);
                }
            }
            if (dialogWindow != null) {
                // A transparent window background lets the rounded GradientDrawable built in
                // applyStyle act as the dialog's only visible frame.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        dialog.setContentView(contentLayout);
        // Default colors are set after the views exist, so Builder setters, which always run
        // later, overwrite them.
        backgroundColor = Color.parseColor("#80222222");
        textColor = ContextCompat.getColor(context, R.color.white);
    }

    /**
     * 修改属性
     */
    private void applyStyle() {


        // A fresh background drawable is built on each show; cornerRadius goes to setCornerRadius
        // as pixels, so the default 10 is 10 px, not 10 dp.
        if (contentLayout != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(backgroundColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            contentLayout.setBackground(gradientDrawable);
        }

        // Text size and color are applied only together with a non-empty message; with no message
        // the TextView keeps what the layout gave it.
        if (tipTextView != null && !TextUtils.isEmpty(message)) {
            tipTextView.setText(message);
            tipTextView.setTextSize(textSize);
            tipTextView.setTextColor(textColor);
        }


        // The image is loaded again on every show from imageRes, which stays 0 unless
        // setImageResource was called.
        ImageLoaderFacade.newRequest(context).load(imageRes).into(imageView);

        //是否旋转
        if (rotate) {
            // One full turn about the image's own center, repeated without end at constant speed;
            // each show starts a new animation on the view.
            RotateAnimation rotateAnim = new RotateAnimation(0f, 359f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(rotateDuration);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(rotateAnim);
        }

        // Cancel rules are applied last, just before the Dialog is shown.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }


    /**
     * show
     */
    public void show() {
        // Style is reapplied before every show, so Builder changes made between shows take effect.
        applyStyle();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * if isShowing
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * dismiss
     */
    public void dismiss() {
        // Dismiss is skipped when the dialog is not showing, so a second call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dp) {
        // Uses the system display density, not the context's; adding 0.5 rounds to nearest, e.g.
        // 115 dp at density 2.75 is 316.25 + 0.5, truncated to 316 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }


    /**
     * 建造器
     */
    public static class Builder {
        /**
         * Kept only to resolve color resources in the *Res setters.
         */
        private Context context;

        /**
         * The dialog is created in the Builder's constructor and handed out as-is by create, so
         * every setter edits that single instance.
         */
        public LoadingDialog2 loadingDialog;

        public Builder(Context context) {
            this.context = context;
            loadingDialog = new LoadingDialog2(context);
        }

        /**
         * 设置提示文案
         */
        public Builder setMessage(String msg) {
            loadingDialog.message = msg;
            return this;
        }

        /**
         * 设置图片资源
         */
        public Builder setImageResource(int id) {
            loadingDialog.imageRes = id;
            return this;
        }

        /**
         * 设置旋转
         */
        public Builder setRotating() {
            loadingDialog.rotate = true;
            return this;
        }

        /**
         * 设置旋转时长
         */
        public Builder setRotateDuration(int duration) {
            loadingDialog.rotateDuration = duration;
            return this;
        }

        /**
         * 设置是否可以按返回键取消
         */
        public Builder setCancelable(Boolean cancel) {
            loadingDialog.cancelable = cancel;
            return this;
        }

        /**
         * 设置点击外部是否可以取消
         */
        public Builder setCanceledOnTouchOutside(Boolean cancel) {
            loadingDialog.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * 设置字体大小
         */
        public Builder setTextSize(int _textSize) {
            // The int becomes the float passed to TextView.setTextSize, which reads it in sp.
            loadingDialog.textSize = _textSize;
            return this;
        }

        public Builder setTextColor(int color) {
            loadingDialog.textColor = color;
            return this;
        }

        public Builder setTextColorRes(int colorRes) {
            loadingDialog.textColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * 设置背景圆角大小
         */
        public Builder setCornerRadius(int _radius) {
            loadingDialog.cornerRadius = _radius;
            return this;
        }

        /**
         * 设置背景色
         */
        public Builder setBackgroundColor(@ColorInt int color) {
            loadingDialog.backgroundColor = color;
            return this;
        }

        /**
         * 设置背景色
         */
        public Builder setBackgroundColorRes(@ColorRes int colorRes) {
            loadingDialog.backgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * Returns the same instance on every call; setters used after create still change the
         * dialog already handed out.
         */
        public LoadingDialog2 create() {
            return loadingDialog;
        }
    }
}
