package com.syterel.com.android.migym.util.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a child row (an item under a group header) in an expandable list.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * This only passes the row view on; the type itself marks a row as a child.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
