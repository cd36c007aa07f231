/*
 * Host is told the selected page's index and its Realm object.
 */
package com.syterel.com.android.migym.util.viewpager2;

import io.realm.RealmObject;

public interface PagerContainerCallback {

    void onViewPagerScreenSelected(int currentPageIndex, RealmObject promotionObject);
}
