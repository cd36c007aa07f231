/*
 * Base adapter for a list of Realm objects where a row is deleted by position, a snackbar offers
 * undo, and every row event goes to the hosting activity as a listener. Subclasses supply view
 * creation and binding through the two abstract hooks. This class owns the list, the last deleted
 * item and that item's position. An undo puts the item back where it was and reports the revert.
 */
package com.syterel.com.android.migym.util.swipe.to.delete.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.migym.memberme.R;
import com.google.android.material.snackbar.Snackbar;

import io.realm.RealmObject;

import java.util.List;

public abstract class SwipeToDeleteRecyclerviewAdapter extends RecyclerView.Adapter<SwipeToDeleteRecyclerviewAdapter.MyViewHolder> {

    private final Activity activity;
    private final SwipeToDeleteRecyclerViewListener mSwipeToDeleteRecyclerViewListener;
    private List<RealmObject> listItems;

    /**
     * Only the most recent deletion is kept; a second delete before undo overwrites it, so undo
     * restores just the latest item.
     */
    private RealmObject mRecentlyDeletedItem;
    private int mRecentlyDeletedItemPosition;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView addressLabel, cityStateLabel;
        public ImageView deleteImage;

        public MyViewHolder(View view) {
            super(view);
            addressLabel = view.findViewById(R.id.address);
            cityStateLabel = view.findViewById(R.id.city_state);
            deleteImage = view.findViewById(R.id.imageview_delete);
        }
    }

    /**
     * The activity must implement SwipeToDeleteRecyclerViewListener, or the cast throws
     * ClassCastException.
     */
    public SwipeToDeleteRecyclerviewAdapter(Activity activity, List<RealmObject> listItems) {
        this.activity = activity;
        this.listItems = listItems;
        mSwipeToDeleteRecyclerViewListener = ((SwipeToDeleteRecyclerViewListener) activity);
    }

    private void showUndoSnackbar() {
        // Needs a view with id coordinatorLayout in the activity's layout to anchor the snackbar.
        Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.coordinatorLayout), R.string.undo_snack_bar_text, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.snack_bar_undo, view -> undoDelete());
        snackbar.show();
    }

    private void undoDelete() {
        listItems.add(mRecentlyDeletedItemPosition, mRecentlyDeletedItem);
        notifyItemInserted(mRecentlyDeletedItemPosition);
        mSwipeToDeleteRecyclerViewListener.recyclerviewItemReverted(mRecentlyDeletedItemPosition, mRecentlyDeletedItem);
    }

    /**
     * Swaps the list reference without calling any notify method, so the view shows the new items
     * only after a separate refresh.
     */
    public void addListItems(List<RealmObject> items) {
        this.listItems = items;
    }

    public void deleteSelectedRecyclerViewItem(int position) {
        // The item is captured before removal so the listener and a later undo both receive it.
        mRecentlyDeletedItem = listItems.get(position);
        mRecentlyDeletedItemPosition = position;
        listItems.remove(position);
        notifyItemRemoved(position);
        mSwipeToDeleteRecyclerViewListener.recyclerviewItemDeleted(position, mRecentlyDeletedItem);
        this.showUndoSnackbar();
    }

    /**
     * Subclasses inflate and bind rows here; the overrides below only delegate to these hooks.
     */
    public abstract MyViewHolder onAdapterCreateViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onAdapterBindViewHolder(MyViewHolder holder, int position);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onAdapterCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        onAdapterBindViewHolder(holder, position);
    }

    public Context getActivity() {
        return activity;
    }

    public RealmObject getItemAtPosition(int position) {
        return listItems.get(position);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public void recyclerViewEditButtonClicked(int position) {
        mSwipeToDeleteRecyclerViewListener.recyclerviewEditButtonClicked(position, listItems.get(position));
    }

    public void recyclerViewItemSelected(int position) {
        mSwipeToDeleteRecyclerViewListener.recyclerViewListItemSelected(position, listItems.get(position));
    }
}
