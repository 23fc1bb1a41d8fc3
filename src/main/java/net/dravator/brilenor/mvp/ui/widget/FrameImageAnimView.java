/*
 * Plays a frame animation in an image view and can notify a listener once one pass has had time to
 * finish. Both play methods require resId to resolve to an AnimationDrawable, because the drawable
 * is cast.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 控制帧动画
 */

public class FrameImageAnimView extends AppCompatImageView {

    public FrameImageAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 直接开始播放帧动画
     * @param resId 帧动画
     */
    public void playFrames(int resId) {

        setImageResource(resId);
        AnimationDrawable animationDrawable = (AnimationDrawable) (getDrawable());
        animationDrawable.start();

    }

    public void playFramesThen(int resId, AnimationEndListener listener) {
        setImageResource(resId);
        AnimationDrawable animationDrawable = (AnimationDrawable) (getDrawable());
        animationDrawable.start();

        // Sums every frame's duration; three frames of 100 ms give 300 ms. The callback is timed
        // from this sum on a Handler for the calling thread's looper and does not watch the
        // drawable itself.
        int totalDuration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            //获取总共时间
            totalDuration += animationDrawable.getDuration(i);
        }
        //播放结束回调
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFinished();
            }
        }, totalDuration);
    }

    public interface AnimationEndListener {

        void onFinished();
    }

}
