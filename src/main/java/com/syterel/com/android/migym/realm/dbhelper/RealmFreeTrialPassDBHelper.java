/*
 * Gives the table name and columns for a stored free trial pass request. It records who asked
 * (name, email, phone), when, for which gym, and where.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmFreeTrialPassDBHelper {
    public static final String TABLE_NAME = "RealmFreeTrialPass";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_GYM_ID = "gymId";
    /**
     * The three user fields all use the "OfUser" suffix in their stored names.
     */
    public static final String COLUMN_NAME_NAME_OF_USER = "nameOfUser";
    public static final String COLUMN_NAME_EMAIL_OF_USER = "emailOfUser";
    public static final String COLUMN_NAME_PHONE_NUMBER_OF_USER = "phoneNumberOfUser";
    public static final String COLUMN_NAME_FREE_PASS_REQUESTED_DATE = "freePassRequestedDate";
    public static final String COLUMN_NAME_LOCATION_OF_GYM = "locationOfGym";
}
