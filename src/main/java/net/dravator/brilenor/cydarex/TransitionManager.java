/*
 * A single shared instance keeps the one running TransferAnimator and its image view.
 * startTransition always calls reset first, so starting a new transition ends the previous one; it
 * then builds the animator for the type and starts it.
 */
package net.dravator.brilenor.cydarex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.dravator.brilenor.cydarex.bean.TransferEffect;
import net.dravator.brilenor.cydarex.player.VideoSurface;
import net.dravator.brilenor.cydarex.transfer.FadeTransfer;
import net.dravator.brilenor.cydarex.transfer.LeftInTransfer;
import net.dravator.brilenor.cydarex.transfer.RightInTransfer;
import net.dravator.brilenor.cydarex.transfer.TransferAnimator;

/**
 * Plays the transition into a clip on the player: the last frame of the clip before is shown in
 * an image over the video surface and animated away by the clip's transition type. reset() puts the
 * views back as they are without a transition.
 */
public class TransitionManager {

    /**
     * Created eagerly; every screen shares the state below.
     */
    private static final TransitionManager INSTANCE = new TransitionManager();

    private TransferAnimator current;
    private ImageView currentImage;

    private TransitionManager() {
    }

    public static TransitionManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param type      transition type of the incoming clip ({@link TransferEffect})
     * @param lastFrame last frame of the clip before
     */
    public void startTransition(int type, VideoSurface surface, Activity activity, ImageView image,
                                RelativeLayout parent, Bitmap lastFrame) {
        // Runs even for an unknown type, so an unknown type still clears any earlier transition
        // and leaves none running.
        reset();
        // The surface's width at call time is handed to the animator; before layout it is 0.
        int width = surface.getWidth();
        switch (type) {
            case TransferEffect.TRANSFER_TYPE_LEFT_IN:
                current = new LeftInTransfer(surface, activity, image, parent, width, lastFrame);
                break;
            case TransferEffect.TRANSFER_TYPE_RIGHT_IN:
                current = new RightInTransfer(surface, activity, image, parent, width, lastFrame);
                break;
            case TransferEffect.TRANSFER_TYPE_FADE:
                current = new FadeTransfer(surface, activity, image, parent, width, lastFrame);
                break;
            default:
                return;
        }
        // Stored before starting so that reset can hide this image later.
        currentImage = image;
        current.startTransfer();
    }

    public void reset() {
        // With nothing running, reset only clears the fields.
        if (current != null) {
            current.resetViews();
            currentImage.setVisibility(View.GONE);
        }
        current = null;
        currentImage = null;
    }
}
