/*
 * Lets list rows be dragged vertically to reorder them and swiped sideways. A row fades while it
 * is swiped, and each drag step is reported to the ItemMoveListener given to the constructor.
 */
package app.garmetra.support;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemTouchCallback extends ItemTouchHelper.Callback {
    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // State 1 is ItemTouchHelper.ACTION_STATE_SWIPE, so dragged rows keep full opacity. Alpha
        // falls with distance over list width: 270 px on a 1080 px list gives 1 - 0.25 = 0.75.
        if (actionState == 1) {
            // Fade the item out as it is swiped away.
            viewHolder.itemView.setAlpha(1.0f - (Math.abs(dX) / ((float) recyclerView.getWidth())));
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows are dragged up and down to move them and swiped sideways, fading as they go.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Each step between rows is passed on as adapter positions, and returning true tells
        // ItemTouchHelper that the move took place.
        this.callback.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    }

    public final ListItemTouchCallback.ItemMoveListener callback;

    public interface ItemMoveListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    public ListItemTouchCallback(ListItemTouchCallback.ItemMoveListener itemMoveListener) {
        this.callback = itemMoveListener;
    }

    /**
     * A completed swipe triggers no action here.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
