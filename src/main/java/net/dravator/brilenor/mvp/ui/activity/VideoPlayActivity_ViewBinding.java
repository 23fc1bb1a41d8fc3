/*
 * Butter Knife view binding for VideoPlayActivity. The constructor finds video_view in the given
 * root, which defaults to the decor view, and assigns it to the player field. unbind clears that
 * field once and nulls the activity reference, so a second unbind throws IllegalStateException.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity activity;

    @UiThread
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.activity = target;

        target.player = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'player'", CustomStandardVideoPlayer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.player = null;
    }
}
