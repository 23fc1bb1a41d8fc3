/*
 * Queues appearing and removed rows as RecyclerView reports them, then starts them all in
 * runPendingAnimations. Three lists hold the state: pending adds, pending removes, and holders
 * whose animation is running. start moves a holder into the running list and attaches a listener;
 * finish takes it out, resets it through the hook and reports it. The all-finished signal is sent
 * once nothing is pending or running. endAnimation and endAnimations cut this short, resetting and
 * reporting holders at once.
 */
package net.dravator.brilenor.mvp.ui.danmaku;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator for the danmaku lists: added rows fade in and removed rows fade out, each through
 * hooks a subclass may replace (prepare, animate and reset per add and remove). Adds wait
 * computeStartDelay after the removals of the same pass; a finished add is reported
 * computeEndDelay later. Moves and changes are not animated.
 *
 * @param <T> the concrete animator
 */
public class BaseItemAnimator<T extends BaseItemAnimator<T>> extends RecyclerView.ItemAnimator {
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Holders queued by animateAppearance, each already faded to alpha 0, waiting for
     * runPendingAnimations.
     */
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    /**
     * Holders whose animation has been started and not yet reported; finish removes them and uses
     * that removal to avoid reporting twice.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void prepareAddState(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0.f);
    }

    public ViewPropertyAnimatorCompat animateAdd(RecyclerView.ViewHolder holder) {
        return ViewCompat.animate(holder.itemView).alpha(1.f)
                .setDuration(getAddDuration()).setInterpolator(getInterpolator());
    }

    public void resetAddState(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1.f);
    }

    public ViewPropertyAnimatorCompat animateRemove(RecyclerView.ViewHolder holder) {
        return ViewCompat.animate(holder.itemView).alpha(0.f)
                .setDuration(getRemoveDuration()).setInterpolator(getInterpolator());
    }

    public void resetRemoveState(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1.f);
    }

    /**
     * Wait before the adds of a pass that also removes rows: by default the removals' duration.
     */
    public long computeStartDelay(long oldDuration, long newDuration, long changeDuration) {
        return oldDuration;
    }

    public long computeEndDelay(long oldDuration, long newDuration, long changeDuration) {
        return 0;
    }

    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preLayoutInfo,
                                        @Nullable ItemHolderInfo postLayoutInfo) {
        // A non-null post-layout record means the view still exists after layout, so only true
        // removals are faded. Everything else ends at once with false, telling RecyclerView that
        // no animation runs.
        if (postLayoutInfo != null) {
            dispatchAnimationFinished(holder);
            return false;
        }
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder holder, @Nullable ItemHolderInfo preLayoutInfo,
                                     @NonNull ItemHolderInfo postLayoutInfo) {
        // Fading to 0 now, before the new layout is drawn, keeps the row from flashing at full
        // opacity until its animation starts.
        prepareAddState(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preLayoutInfo,
                                      @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder,
                                 @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(oldHolder);
        if (newHolder != oldHolder) {
            dispatchAnimationFinished(newHolder);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        boolean removing = !pendingRemoves.isEmpty();
        // Copies are iterated so that hooks ending animations cannot change the list under the
        // loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            start(holder, animateRemove(holder), 0, 0, false);
        }
        pendingRemoves.clear();
        // Example: with a remove duration of 120 ms, adds in a pass that also removed rows start
        // 120 ms later, after the fade-outs; a pass of adds alone starts them at 0.
        long addDelay = removing ? computeStartDelay(getRemoveDuration(), getAddDuration(), getChangeDuration()) : 0;
        long endDelay = computeEndDelay(getRemoveDuration(), getAddDuration(), getChangeDuration());
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            start(holder, animateAdd(holder), addDelay, endDelay, true);
        }
        pendingAdds.clear();
    }

    private void start(final RecyclerView.ViewHolder holder, final ViewPropertyAnimatorCompat animation,
                       long startDelay, final long endDelay, final boolean add) {
        running.add(holder);
        animation.setStartDelay(startDelay).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                // The animator comes from ViewCompat.animate for the view, so the listener is
                // cleared to keep a later animation of the same view from calling back for this
                // holder.
                animation.setListener(null);
                if (add && endDelay > 0) {
                    // With an end delay the add is reported later; finish's guard drops it if
                    // endAnimation has already reported the holder.
                    view.postDelayed(() -> finish(holder, true), endDelay);
                } else {
                    finish(holder, add);
                }
            }
        }).start();
    }

    private void finish(RecyclerView.ViewHolder holder, boolean add) {
        // Returns at once when the holder was already finished, so each holder is dispatched only
        // once.
        if (!running.remove(holder)) {
            return;
        }
        if (add) {
            resetAddState(holder);
        } else {
            resetRemoveState(holder);
        }
        dispatchAnimationFinished(holder);
        // The all-finished signal is sent only when no pending or running holder is left.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        // Pending holders are reset and reported here. A running holder is finished through the
        // add path, and finish ignores a holder that is in none of the lists.
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingAdds.remove(holder)) {
            resetAddState(holder);
            dispatchAnimationFinished(holder);
        }
        if (pendingRemoves.remove(holder)) {
            resetRemoveState(holder);
            dispatchAnimationFinished(holder);
        }
        finish(holder, true);
    }

    @Override
    public void endAnimations() {
        // Copies are used because endAnimation removes holders from these lists.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        // Queued holders count as running, so RecyclerView waits for them too.
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !running.isEmpty();
    }
}
