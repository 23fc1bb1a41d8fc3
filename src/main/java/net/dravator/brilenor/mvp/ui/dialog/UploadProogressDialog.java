/*
 * A progress dialog that shows a value on a CustomCircleProgressBar and animates a row of dots
 * beside it. Construction inflates the layout, binds both views and starts an endless dot
 * animation, and setProgress forwards values to the bar. getInstance caches one dialog in a static
 * field. dismiss stops the animation and, when this dialog is the cached one, clears that cache so
 * the next getInstance builds a new dialog.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.CustomCircleProgressBar;

/**
 * 上传进度Dialog
 *
 */
public class UploadProogressDialog extends Dialog {
    @BindView(R.id.tv_points)
    TextView mTvPoints;

    @BindView(R.id.progressbar)
    CustomCircleProgressBar mProgressBar;

    ValueAnimator animator;
    private static UploadProogressDialog sInstance;

    public UploadProogressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * A field initializer runs before the constructor body calls initView, so the update listener
     * never sees this array as null.
     */
    String[] dotFrames = new String[]{"      ", ".     ", ". .   ", ". . . "};

    private void initView() {
        setContentView(R.layout.upload_progress_dialog_layout);
        ButterKnife.bind(this);
        // The field is still null on the only call, from the constructor, so the animator is
        // always created here.
        if (animator == null) {
            // Animated ints run from 0 to 4 over one second and repeat. Since 4 % 4 = 0, the end
            // value shows the blank frame like 0, giving four frames: blank, one, two and three
            // dots.
            animator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int index = (int) animation.getAnimatedValue();
                    mTvPoints.setText(dotFrames[index % dotFrames.length]);
                }
            });
        }
        // Starts on construction, not on show, and keeps running until dismiss cancels it.
        animator.start();
    }

    public UploadProogressDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    public static UploadProogressDialog getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UploadProogressDialog(context);
            return sInstance;
        } else {
            return sInstance;
        }
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void dismiss() {
        if (animator != null) {
            animator.cancel();
        }
        // Clears the cache only for the cached dialog, so dismissing a separately built one leaves
        // getInstance's dialog in place.
        if (sInstance == this) {
            sInstance = null;
        }
        super.dismiss();
    }
}
