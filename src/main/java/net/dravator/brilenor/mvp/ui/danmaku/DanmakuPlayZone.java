/*
 * RecyclerView preset for a danmaku feed: a vertical list that stacks from the bottom and animates
 * adds and removes through DanmakuItemAnimator.
 */
package net.dravator.brilenor.mvp.ui.danmaku;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DanmakuPlayZone extends RecyclerView {

    public DanmakuPlayZone(Context context) {
        super(context);
        initView(context);
    }

    public DanmakuPlayZone(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Items fill from the bottom edge, so a short list sits at the bottom and the last item
        // stays in view.
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);

        DanmakuItemAnimator animator = new DanmakuItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        setItemAnimator(animator);
    }

}
