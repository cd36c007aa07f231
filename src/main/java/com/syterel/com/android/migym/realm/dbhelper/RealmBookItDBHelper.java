/*
 * Lists the table name and column names for booking buttons as string constants: an id, the gym
 * link, and one field per way of reaching out.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmBookItDBHelper {
    public static final String TABLE_NAME = "RealmBookIt";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_GYM_ID = "gymId";
    /**
     * These four values share the "button" prefix and differ only in their suffixes: name, phone,
     * web and email.
     */
    public static final String COLUMN_NAME_BUTTON_NAME = "buttonName";
    public static final String COLUMN_NAME_BUTTON_PHONE = "buttonPhone";
    public static final String COLUMN_NAME_BUTTON_WEB = "buttonWeb";
    public static final String COLUMN_NAME_BUTTON_EMAIL = "buttonEmail";
}
