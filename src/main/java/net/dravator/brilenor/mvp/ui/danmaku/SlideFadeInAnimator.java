/*
 * Animates RecyclerView items so an added row slides up from half its height below while fading
 * in, and a removed row fades out in place. prepareAddState sets the start pose that animateAdd
 * moves back to rest. The reset methods put translation and alpha back to their resting values,
 * and both delay hooks return zero.
 */
package net.dravator.brilenor.mvp.ui.danmaku;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;

/**
 * Individual custom item animator.
 */
public class SlideFadeInAnimator extends BaseItemAnimator<SlideFadeInAnimator> {

    //region Add event

    @Override
    public void prepareAddState(RecyclerView.ViewHolder holder) {
        // The offset uses integer division of the view height, so a 101px row starts 50px low; a
        // row not yet laid out has height 0 and only fades.
        holder.itemView.setTranslationY(holder.itemView.getHeight() / 2);
        holder.itemView.setAlpha(0.f);
    }

    @Override
    public ViewPropertyAnimatorCompat animateAdd(RecyclerView.ViewHolder holder) {
        return ViewCompat
                .animate(holder.itemView)
                .translationY(0.f)
                .alpha(1.f)
                .setDuration(getMoveDuration())
                .setInterpolator(getInterpolator());
    }

    @Override
    public void resetAddState(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(0.f);
        holder.itemView.setAlpha(1.f);
    }

    //endregion

    //region Remove event

    @Override
    public ViewPropertyAnimatorCompat animateRemove(RecyclerView.ViewHolder holder) {
        return ViewCompat
                .animate(holder.itemView)
                .setDuration(getRemoveDuration())
                .alpha(0.f)
                .setInterpolator(getInterpolator());
    }

    @Override
    public void resetRemoveState(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(0.f);
        holder.itemView.setAlpha(1.f);
    }

    //endregion

    //region Delays

    @Override
    public long computeStartDelay(long oldDuration, long newDuration, long changeDuration) {
        return 0;
    }

    @Override
    public long computeEndDelay(long oldDuration, long newDuration, long changeDuration) {
        return 0;
    }

    //endregion
}
