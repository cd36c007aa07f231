/*
 * Holds the table name and column names for stored articles as public string constants. Each value
 * is a case-sensitive literal that callers match character for character.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmArticlesDBHelper {
    public static final String TABLE_NAME = "RealmArticles";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_CATEGORY_ID = "categoryId";
    public static final String COLUMN_NAME_GYM_ID = "gymId";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_START_DATE = "startDate";
    public static final String COLUMN_NAME_END_DATE = "endDate";
    public static final String COLUMN_NAME_CONTENT = "content";
    /**
     * The value is "gymTimezone", with a lowercase z, so it is spelled differently from the
     * constant's name.
     */
    public static final String COLUMN_NAME_GYM_TIME_ZONE = "gymTimezone";
    public static final String COLUMN_NAME_IS_PUSH_ON_PUBLISH = "isPushOnPublish";
}
