package com.syterel.com.android.migym.favorites.view.interfaces;

/**
 * Callback of a list row that is picked by its name, for example a row of
 * DefaultScreenRecyclerAdapter.
 */
public interface RecyclerViewItemListener {

    /**
     * Gets the picked row's name, not its position.
     */
    void OnRecyclerViewItemSelected(String selectedName);
}
