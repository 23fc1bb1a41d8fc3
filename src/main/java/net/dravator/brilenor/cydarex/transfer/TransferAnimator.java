/*
 * Holds the views and settings shared by the transition animations: the video surface, an image
 * view for the still frame, the parent layout and a 400 ms duration. Subclasses implement
 * startTransfer and call resetViews first so earlier translation and alpha are cleared. The
 * sliding ones bracket the animation with addCover and removeCover. The covers are black views on
 * both sides of a centered region of layoutWidth, added only when the surface width differs from
 * it.
 */
package net.dravator.brilenor.cydarex.transfer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydarex.playclipsdk.QLog;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.cydarex.player.VideoSurface;

/**
 * 左右移和淡入淡出的效果的具体实现
 */
public abstract class TransferAnimator {

    /**
     * Animation length in milliseconds, read by every subclass.
     */
    int durationMs = 400;
    /**
     * Width of the centered region that addCover leaves uncovered.
     */
    int layoutWidth;
    Bitmap bitmap;
    VideoSurface videoSurface;
    Matrix matrix;
    Activity activity;
    ImageView imageView;
    RelativeLayout parentLayout;
    View leftCover;
    View rightCover;

    public TransferAnimator(
            VideoSurface videoSurface,
            Activity activity,
            ImageView imageView,
            RelativeLayout parentLayout,
            int layoutWidth,
            Bitmap bitmap) {
        this.bitmap = bitmap;
        this.layoutWidth = layoutWidth;
        // The surface's matrix is taken once, when the animator is built.
        this.matrix = videoSurface.getMmatrix();
        this.videoSurface = videoSurface;
        this.activity = activity;
        this.imageView = imageView;
        this.parentLayout = parentLayout;
    }

    /**
     * 动画开始前 重置view
     */
    public void resetViews(){
        imageView.setVisibility(View.VISIBLE);
        imageView.setAlpha(1);
        imageView.setTranslationX(0);
        imageView.setTranslationY(0);
        videoSurface.setTranslationX(0);
        videoSurface.setTranslationY(0);
        videoSurface.setAlpha(1);
    }

    public abstract void startTransfer();

    /**
     * Example: a 1080-pixel surface and a 720-pixel layout give leftWidth = 180. The left cover
     * spans 0–180 and the right cover starts at 180 + 720 = 900 with the same width.
     */
    public void addCover(){
        int surfaceWidth = videoSurface.getWidth();
        QLog.d("videoSurface.getWidth()=%s, videoLayoutWidth=%s",surfaceWidth,layoutWidth);
        // When the widths match nothing is added, and the cover fields keep their earlier values.
        if (surfaceWidth == layoutWidth){
            return;
        }
        int leftWidth = (surfaceWidth-layoutWidth)/2;
        leftCover = new View(activity);
        leftCover.setBackgroundResource(R.color.black);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(leftWidth,LinearLayout.LayoutParams.MATCH_PARENT);
        leftCover.setLayoutParams(params1);

        rightCover = new View(activity);
        rightCover.setBackgroundResource(R.color.black);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(leftWidth,LinearLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins(leftWidth+layoutWidth,0,0,0);
        rightCover.setLayoutParams(params2);
        parentLayout.addView(leftCover);
        parentLayout.addView(rightCover);
    }

    /**
     * Removes the two views made by the latest addCover.
     */
    public void removeCover(){
        parentLayout.removeView(leftCover);
        parentLayout.removeView(rightCover);
    }
}
