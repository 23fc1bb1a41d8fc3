package net.dravator.brilenor.cydarex.transfer;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydarex.playclipsdk.QLog;

import net.dravator.brilenor.cydarex.player.VideoSurface;

/**
 * Crossfade: the next-frame image fades out while the video surface fades in.
 */
public class FadeTransfer extends TransferAnimator implements ValueAnimator.AnimatorUpdateListener {

    Bitmap nextBitmap;
    VideoSurface videoSurface2;
    Activity activity2;
    ImageView imageView2;

    public FadeTransfer(
            VideoSurface videoSurface,
            Activity activity,
            ImageView imageView,
            RelativeLayout parentLayout,
            int slideWidth,
            Bitmap nextBitmap) {
        super(videoSurface, activity, imageView, parentLayout, slideWidth,  nextBitmap);
        this.nextBitmap = nextBitmap;
        this.videoSurface2 = videoSurface;
        this.activity2 = activity;
        this.imageView2 = imageView;
    }

    @Override
    public void startTransfer() {
        activity2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //alpha : 1.0 -> 0.0
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
                valueAnimator.setDuration(durationMs);
                resetViews();
                imageView2.setImageBitmap(nextBitmap);
                valueAnimator.addUpdateListener(FadeTransfer.this);
                valueAnimator.start();
            }
        });
        QLog.d("onAnimationUpdate");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float curValue = (float) animation.getAnimatedValue();
        imageView2.setAlpha(curValue);
        // At the end the image is hidden and its alpha restored, so the next transition starts
        // from a visible image.
        if (curValue == 0) {
            imageView2.setVisibility(View.GONE);
            imageView2.setAlpha(1);
        }
        videoSurface2.setAlpha(1 - curValue);
        QLog.d("onAnimationUpdate=%s", "curValue:" + curValue);
    }
}
