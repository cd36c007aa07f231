package com.syterel.com.android.migym.util.viewpager2;

import io.realm.h0;

/**
 * Receives page changes from the pager with the index in the unpadded list and its element.
 */
public interface PagerContainerCallback {

    void onViewPagerScreenSelected(int currentPageIndex, h0 promotionObject);
}
