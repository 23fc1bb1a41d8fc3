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
 * Mirror of the left-in transition: the video enters from the right and the image leaves to the
 * left.
 */
public class RightInTransfer extends TransferAnimator implements ValueAnimator.AnimatorUpdateListener {

    Bitmap nextBitmap;
    VideoSurface videoSurface4;
    Activity activity4;
    ImageView imageView4;
    int slideWidth;

    public RightInTransfer(
            VideoSurface videoSurface,
            Activity activity,
            ImageView imageView,
            RelativeLayout parentLayout,
            int slideWidth,
            Bitmap nextBitmap) {
        super(videoSurface, activity, imageView, parentLayout, slideWidth, nextBitmap);
        this.nextBitmap = nextBitmap;
        this.videoSurface4 = videoSurface;
        this.activity4 = activity;
        this.imageView4 = imageView;
        this.slideWidth = slideWidth;
    }


    @Override
    public void startTransfer() {
        activity4.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // value: slide->  0
                ValueAnimator valueAnimator = ValueAnimator.ofInt(slideWidth,0);
                valueAnimator.setDuration(durationMs);
                resetViews();
                addCover();
                if (nextBitmap != null){
                    imageView4.setImageBitmap(nextBitmap);
                }
                valueAnimator.addUpdateListener(RightInTransfer.this);
                valueAnimator.start();
            }
        });
        QLog.d("onAnimationUpdate");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int curValue = (int) animation.getAnimatedValue();
        if (curValue == 0) {
            imageView4.setVisibility(View.GONE);
            removeCover();
        }
        videoSurface4.setTranslationX(curValue);
        // The image stays one slide width to the left of the video, so the two move as one strip.
        imageView4.setTranslationX(curValue -slideWidth);
        QLog.d("onAnimationUpdate=%s", "curValue:" + curValue);
    }

}
