package com.syterel.com.android.migym.util.bottomsheet;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Data for the share bottom sheet: its title and one entry per app, kept in parallel lists (the
 * same position in each list is the same app).
 */
public class BottomSheetData {

    private final String title;
    /**
     * Position i in every list describes the same app, so all lists must have the same length and
     * order.
     */
    private final List<String> arrayLabels;
    private final List<Drawable> iconsList;
    private final List<String> packageNameList;
    private final List<String> classNameList;
    private final List<Integer> arrayItemId;

    public BottomSheetData(String title, List<String> arrayLabels, List<Drawable> iconsList,
                           List<String> packageNameList, List<String> classNameList, List<Integer> arrayItemId) {
        // The lists are kept as given, not copied; a change made to them by the caller shows here
        // too.
        this.title = title;
        this.arrayLabels = arrayLabels;
        this.iconsList = iconsList;
        this.packageNameList = packageNameList;
        this.classNameList = classNameList;
        this.arrayItemId = arrayItemId;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getArrayLabels() {
        return arrayLabels;
    }

    public List<Drawable> getIconsList() {
        return iconsList;
    }

    public List<String> getPackageNameList() {
        return packageNameList;
    }

    public List<String> getClassNameList() {
        return classNameList;
    }

    public List<Integer> getArrayItemId() {
        return arrayItemId;
    }
}
