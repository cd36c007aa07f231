package com.syterel.com.android.migym.util.bottomsheet;

/**
 * Called with the app picked in the share bottom sheet: its package and the name of the activity
 * that takes the share.
 */
public interface OnBottomSheetItemSelected {

    /**
     * The two names together identify the exact component that receives the share.
     */
    void OnSelectedPackageName(String packageName, String activityName);
}
