package com.syterel.com.android.migym.interfaces;

/**
 * Row-tap callback of the search results list; receives the adapter position of the tapped row.
 */
public interface RecyclerViewItemSelectedListener {

    /**
     * The position is the row's index in the adapter.
     */
    void OnItemSelected(int position);
}
