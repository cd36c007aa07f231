package com.syterel.com.android.migym.util.swipe.to.delete.recyclerview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe gesture of a SwipeToDeleteRecyclerviewAdapter list: a row swiped to the left is deleted
 * (with the adapter's undo). Rows are not dragged.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private final SwipeToDeleteRecyclerviewAdapter mAdapter;

    public SwipeToDeleteCallback(SwipeToDeleteRecyclerviewAdapter adapter) {
        // 0 means rows can't be dragged in any direction, and only a swipe to the left counts.
        super(0, ItemTouchHelper.LEFT);
        mAdapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // This is the row's position in its own adapter. It is -1 (NO_POSITION) when the row no
        // longer has one, and it is handed on as is.
        mAdapter.deleteSelectedRecyclerViewItem(viewHolder.getBindingAdapterPosition());
    }
}
