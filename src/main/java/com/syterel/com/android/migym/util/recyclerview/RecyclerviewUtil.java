package com.syterel.com.android.migym.util.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView set-up shared by the list screens.
 */
public class RecyclerviewUtil {

    /**
     * Finds the RecyclerView with the given id inside the root view and gives it a vertical
     * linear layout; the caller sets the adapter.
     */
    public static RecyclerView initializeRecyclerView(View rootView, int recyclerViewId, Context context) {
        RecyclerView recyclerView = rootView.findViewById(recyclerViewId);
        // A LinearLayoutManager built from a context alone is vertical and not reversed. The id
        // must be inside rootView, or findViewById gives null and this line throws.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }
}
