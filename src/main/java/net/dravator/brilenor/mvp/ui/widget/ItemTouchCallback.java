/*
 * Lets ItemTouchHelper drag only those items whose holders implement ItemTouchViewHolder. Each
 * step of a drag goes to the ItemTouchAdapter as a move between two adapter positions. The holder
 * is told when it is picked up and again when it is released, so it can change its look during the
 * drag. Starting a drag by long press is switched off here, so something else must call the
 * helper's startDrag for a drag to begin.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder for a grid: hands moves to the adapter and pick-up/drop to the holder. Drags
 * start from the holder (long press), not from the helper's own long press.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter adapter;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Holders that do not implement the interface, such as headers, cannot be moved.
        if (!(viewHolder instanceof ItemTouchViewHolder)) {
            return makeMovementFlags(0, 0);
        }
        // In a grid, items can move sideways as well as up and down; with any other layout manager
        // they move only up and down.
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are 0, so items cannot be swiped away.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A drop over a holder that does not implement the interface is refused, so fixed items
        // stay where they are.
        if (!(target instanceof ItemTouchViewHolder)) {
            return false;
        }
        // The adapter has to move its own data and notify the change; returning true tells the
        // helper the move was made.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Runs for any active state before super; the release is handled by clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after super has reset the view, so the holder's own restore is applied last.
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }

    public interface ItemTouchAdapter {
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    public interface ItemTouchViewHolder {
        void onItemSelected();

        void onItemClear();
    }
}
