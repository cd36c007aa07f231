/*
 * Host callbacks for row edit clicks, deletions, undone deletions and selections, each given the
 * row position and its Realm object.
 */
package com.syterel.com.android.migym.util.swipe.to.delete.recyclerview;

import io.realm.RealmObject;

public interface SwipeToDeleteRecyclerViewListener {

    void recyclerviewEditButtonClicked(int itemPosition, RealmObject mItem);
    void recyclerviewItemDeleted(int itemPosition, RealmObject mItem);
    void recyclerviewItemReverted(int itemPosition, RealmObject mItem);
    void recyclerViewListItemSelected(int itemPosition, RealmObject mItem);

}
