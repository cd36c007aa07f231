package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.swipe.to.delete.recyclerview.SwipeToDeleteRecyclerviewAdapter;
import com.syterel.com.migym.memberme.R;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for the clubs saved in My clubs. In edit mode each row shows a delete button;
 * rows can be swiped away (SwipeToDeleteCallback) with an undo.
 */
public class MyClubsRecyclerAdapter extends SwipeToDeleteRecyclerviewAdapter {
    private boolean isEdit;

    /**
     * The activity must implement SwipeToDeleteRecyclerViewListener.
     */
    public MyClubsRecyclerAdapter(ArrayList<RealmGym> clubs, boolean isEdit, Activity activity) {
        // Copied into a new list, so deletes and undos in the adapter leave the caller's list
        // untouched.
        super(activity, new ArrayList<RealmObject>(clubs));
        this.isEdit = isEdit;
    }

    /**
     * The clubs are copied: a delete or an undo here changes the adapter's own list, and the
     * activity updates its list through the listener. The caller notifies the adapter.
     */
    public void addClubs(List<RealmGym> clubs) {
        addListItems(new ArrayList<RealmObject>(clubs));
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public MyViewHolder onAdapterCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_my_clubs, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(MyViewHolder holder, int position) {
        RealmGym club = (RealmGym) getItemAtPosition(position);
        holder.addressLabel.setText(club.getName());
        holder.cityStateLabel.setText(club.getAddress() + ", " + club.getCity() + ", " + club.getState());
        // Set on every bind because holders are reused; setIsEdit alone does not redraw, so the
        // caller notifies.
        holder.deleteImage.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.deleteImage.setOnClickListener(v -> recyclerViewEditButtonClicked(holder.getBindingAdapterPosition()));
        // The position is read at click time, not at bind, so a row that moved after a swipe
        // delete reports where it is now.
        holder.itemView.setOnClickListener(v -> recyclerViewItemSelected(holder.getBindingAdapterPosition()));
    }
}
