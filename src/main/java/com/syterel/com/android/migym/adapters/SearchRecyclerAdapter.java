/*
 * Binds a list of RealmGym to rows showing name, address and city with state, and hands the
 * position of a tapped row to the listener, which maps it back into its own list.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * Adapter class for the chain gyms found on the search screen; a tapped row is handed to the
 * RecyclerViewItemSelectedListener by its position.
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.MyViewHolder> {
    private final Context context;
    private List<RealmGym> chainGyms;
    private final RecyclerViewItemSelectedListener recyclerViewItemSelectedListener;

    public SearchRecyclerAdapter(Context context, List<RealmGym> chainGyms, RecyclerViewItemSelectedListener listener) {
        this.context = context;
        this.chainGyms = chainGyms;
        this.recyclerViewItemSelectedListener = listener;
    }

    /**
     * Keeps the list by reference, so positions match the caller's list; the caller notifies the
     * adapter.
     */
    public void addChainGyms(List<RealmGym> chainGyms) {
        // The old list is dropped; nothing is appended to it.
        this.chainGyms = chainGyms;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's; the parent is still passed so
        // layout params apply, and attachment is left to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_search_gyms, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RealmGym gym = chainGyms.get(position);
        holder.gymNameLabel.setText(gym.getName());
        holder.addressLabel.setText(gym.getAddress());
        holder.cityStateLabel.setText(gym.getCity() + ", " + gym.getState());
        // The position is read at tap time, not captured at bind, so it stays right after rows
        // move; while a row is being removed it can be RecyclerView.NO_POSITION (-1), which is
        // handed on as is.
        holder.itemView.setOnClickListener(v -> recyclerViewItemSelectedListener.OnItemSelected(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return chainGyms.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView gymNameLabel;
        public final TextView addressLabel;
        public final TextView cityStateLabel;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            gymNameLabel = view.findViewById(R.id.gymName);
            addressLabel = view.findViewById(R.id.address);
            cityStateLabel = view.findViewById(R.id.city_state);
        }
    }
}
