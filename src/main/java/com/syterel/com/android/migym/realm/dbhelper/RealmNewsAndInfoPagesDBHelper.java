/*
 * Lists the table name and columns for news and info pages. They are identical in value to the
 * categories class, apart from the table name.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmNewsAndInfoPagesDBHelper {
    public static final String TABLE_NAME = "RealmNewsAndInfoPages";

    /**
     * A row has its own id and also a categoryId and a level, which lets it point to a category.
     */
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_CATEGORY_ID = "categoryId";
    public static final String COLUMN_NAME_GYM_ID = "gymId";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_LEVEL = "level";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_START_DATE = "startDate";
    public static final String COLUMN_NAME_END_DATE = "endDate";
    public static final String COLUMN_NAME_IS_CATEGORY = "isCategory";
    public static final String COLUMN_NAME_CONTENT = "content";
    public static final String COLUMN_NAME_GYM_TIME_ZONE = "gymTimezone";
    public static final String COLUMN_NAME_IS_PUSH_ON_PUBLISH = "isPushOnPublish";
    /**
     * The isOpened value is the same literal as in the categories table, but it belongs to a
     * different table.
     */
    public static final String COLUMN_NAME_IS_OPENED = "isOpened";
}
