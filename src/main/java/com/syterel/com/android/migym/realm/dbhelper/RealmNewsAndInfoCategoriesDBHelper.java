/*
 * Lists the table name and column names for news and info categories. The set of column values is
 * the same as the pages class that follows, and only the table name differs.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmNewsAndInfoCategoriesDBHelper {
    public static final String TABLE_NAME = "RealmNewsAndInfoCategories";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_CATEGORY_ID = "categoryId";
    public static final String COLUMN_NAME_GYM_ID = "gymId";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_LEVEL = "level";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_START_DATE = "startDate";
    public static final String COLUMN_NAME_END_DATE = "endDate";
    /**
     * isCategory is also a column here, even though this table already holds categories.
     */
    public static final String COLUMN_NAME_IS_CATEGORY = "isCategory";
    public static final String COLUMN_NAME_CONTENT = "content";
    /**
     * "gymTimezone" uses a lowercase z, just like the articles table.
     */
    public static final String COLUMN_NAME_GYM_TIME_ZONE = "gymTimezone";
    public static final String COLUMN_NAME_IS_PUSH_ON_PUBLISH = "isPushOnPublish";
    /**
     * isOpened is the one column that the articles table lacks, compared with this set.
     */
    public static final String COLUMN_NAME_IS_OPENED = "isOpened";
}
