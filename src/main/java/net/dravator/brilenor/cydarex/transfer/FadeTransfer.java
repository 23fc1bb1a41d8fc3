/*
 * Cross-fades from a still image of the next clip to the live video surface over the inherited
 * duration. The image's alpha runs from 1 to 0 while the surface's alpha runs from 0 to 1. The
 * animator is built and started on the UI thread with this object as its update listener, so every
 * frame goes through onAnimationUpdate.
 */
package net.dravator.brilenor.cydarex.transfer;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydarex.playclipsdk.QLog;

import net.dravator.brilenor.cydarex.player.VideoSurface;

public class FadeTransfer extends TransferAnimator implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The still image shown fully opaque when the fade begins.
     */
    Bitmap nextBitmap;

    public FadeTransfer(
            VideoSurface videoSurface,
            Activity activity,
            ImageView imageView,
            RelativeLayout parentLayout,
            int slideWidth,
            Bitmap nextBitmap) {
        super(videoSurface, activity, imageView, parentLayout, slideWidth,  nextBitmap);
        this.nextBitmap = nextBitmap;
    }

    @Override
    public void startTransfer() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //alpha : 1.0 -> 0.0
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
                // The 400 ms default comes from TransferAnimator.
                valueAnimator.setDuration(durationMs);
                // Clears any translation or alpha left by an earlier transition before the image
                // is shown.
                resetViews();
                imageView.setImageBitmap(nextBitmap);
                valueAnimator.addUpdateListener(FadeTransfer.this);
                valueAnimator.start();
            }
        });
        // Logged right after posting, before the animation has run.
        QLog.d("onAnimationUpdate");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float curValue = (float) animation.getAnimatedValue();
        imageView.setAlpha(curValue);
        // The final frame hides the image and restores its alpha, so the next transition starts
        // from an opaque image.
        if (curValue == 0) {
            imageView.setVisibility(View.GONE);
            imageView.setAlpha(1);
        }
        // The surface takes the complement of the image alpha; at 0.25 the image is a quarter
        // opaque and the surface three quarters.
        videoSurface.setAlpha(1 - curValue);
        QLog.d("onAnimationUpdate=%s", "curValue:" + curValue);
    }
}
