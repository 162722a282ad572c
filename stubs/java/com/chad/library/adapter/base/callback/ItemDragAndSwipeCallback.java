// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here
// serves: the ItemTouchHelper callback that lets a BaseItemDraggableAdapter's rows be dragged (up
// and down in a list, any way in a grid). Rows are not swiped away.
package com.chad.library.adapter.base.callback;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final BaseItemDraggableAdapter adapter;
    private RecyclerView.ViewHolder dragged;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return adapter.isItemDraggable() && !adapter.hasToggleView();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!adapter.isItemDraggable() || adapter.getItem(viewHolder.getAdapterPosition()) == null) {
            return 0;
        }
        // Outside a grid, rows move only up and down here, whereas the library allows all four
        // directions in any layout unless setDragMoveFlags changes it.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Any item row is accepted as a target here, whereas the library moves a row only onto a
        // target of the same view type.
        if (adapter.getItem(target.getAdapterPosition()) == null) return false;
        adapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragged = viewHolder;
            adapter.onItemDragStart(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragged == viewHolder) {
            dragged = null;
            adapter.onItemDragEnd(viewHolder);
        }
    }
}
