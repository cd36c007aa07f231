/*
 * Names a table of per-gym feature name and value pairs; unlike most of the other classes here, it
 * declares no id column.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmChainFeaturesDBHelper {
    public static final String TABLE_NAME = "RealmChainFeatures";

    public static final String COLUMN_NAME_GYM_ID = "gymId";
    public static final String COLUMN_NAME_FEATURE_NAME = "featureName";
    public static final String COLUMN_NAME_FEATURE_VALUE = "featureValue";
}
