package com.syterel.com.android.migym.util.swipe.to.delete.recyclerview;

import io.realm.h0;

/**
 * Callbacks from the swipe-to-delete adapter; each receives the adapter position and the list
 * element at that position.
 */
public interface SwipeToDeleteRecyclerViewListener {

    void recyclerviewEditButtonClicked(int itemPosition, h0 mItem);
    void recyclerviewItemDeleted(int itemPosition, h0 mItem);
    void recyclerviewItemReverted(int itemPosition, h0 mItem);
    void recyclerViewListItemSelected(int itemPosition, h0 mItem);

}
