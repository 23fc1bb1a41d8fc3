/*
 * Slides the video surface in from the left while the still image of the next clip moves out to
 * the right, over the inherited duration. The animator runs from -slideWidth to 0. Each frame puts
 * the surface at that offset and the image one slideWidth further right, so the two stay side by
 * side. Black covers are added on the UI thread before the animation starts and removed on its
 * final frame.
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

public class LeftInTransfer extends TransferAnimator implements ValueAnimator.AnimatorUpdateListener{
    /**
     * Distance of the slide in pixels; the same value is passed to the base class as its layout
     * width.
     */
    int slideWidth;
    Bitmap nextBitmap;
    public LeftInTransfer(
            VideoSurface videoSurface,
            Activity activity,
            ImageView imageView,
            RelativeLayout parentLayout,
            int slideWidth,
            Bitmap nextBitmap) {
        super(videoSurface, activity, imageView, parentLayout, slideWidth, nextBitmap);
        this.slideWidth = slideWidth;
        this.nextBitmap = nextBitmap;
    }

    @Override
    public void startTransfer() {
       activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QLog.d("videoSurface.getWidth()=%s, videoLayoutWidth=%s",videoSurface.getWidth(),slideWidth);
                //translationX : -slideWidth -> 0
                ValueAnimator valueAnimator = ValueAnimator.ofInt(-slideWidth, 0);
                // The 400 ms default comes from TransferAnimator.
                valueAnimator.setDuration(durationMs);
                resetViews();
                addCover();

                // With no bitmap, the image view keeps whatever it already shows.
                if (nextBitmap != null){
                    imageView.setImageBitmap(nextBitmap);
                }
                valueAnimator.addUpdateListener(LeftInTransfer.this);
                valueAnimator.start();
            }
        });
        QLog.d("onAnimationUpdate");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Example: slideWidth 720 and value -360 place the surface at -360 and the image at 360.
        int curValue = (int) animation.getAnimatedValue();
        // The last frame ends at 0, where the image is hidden and the covers are taken away.
        if (curValue == 0) {
            imageView.setVisibility(View.GONE);
            removeCover();
        }
        videoSurface.setTranslationX(curValue);
        imageView.setTranslationX(curValue + slideWidth);
        QLog.d("onAnimationUpdate curValue=%s,imageView=%s",curValue,curValue + slideWidth);
    }
}
