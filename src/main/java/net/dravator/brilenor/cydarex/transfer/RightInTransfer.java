/*
 * Slides the video surface in from the right while the still image of the next clip moves out to
 * the left, over the inherited duration. The animator runs from slideWidth down to 0. Each frame
 * puts the surface at that offset and the image one slideWidth to its left. Black covers are added
 * before the animation and removed when it reaches 0.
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

public class RightInTransfer extends TransferAnimator implements ValueAnimator.AnimatorUpdateListener {

    Bitmap nextBitmap;
    /**
     * Distance of the slide in pixels; the same value is passed to the base class as its layout
     * width.
     */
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
        this.slideWidth = slideWidth;
    }


    @Override
    public void startTransfer() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // value: slide->  0
                ValueAnimator valueAnimator = ValueAnimator.ofInt(slideWidth,0);
                // The 400 ms default comes from TransferAnimator.
                valueAnimator.setDuration(durationMs);
                resetViews();
                addCover();
                // With no bitmap, the image view keeps whatever it already shows.
                if (nextBitmap != null){
                    imageView.setImageBitmap(nextBitmap);
                }
                valueAnimator.addUpdateListener(RightInTransfer.this);
                valueAnimator.start();
            }
        });
        QLog.d("onAnimationUpdate");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Example: slideWidth 720 and value 360 place the surface at 360 and the image at -360.
        int curValue = (int) animation.getAnimatedValue();
        // The last frame is 0, where the image is hidden and the covers are taken away.
        if (curValue == 0) {
            imageView.setVisibility(View.GONE);
            removeCover();
        }
        videoSurface.setTranslationX(curValue);
        imageView.setTranslationX(curValue -slideWidth);
        QLog.d("onAnimationUpdate=%s", "curValue:" + curValue);
    }

}
