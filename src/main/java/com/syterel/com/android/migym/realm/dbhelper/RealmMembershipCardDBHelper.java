/*
 * Gives the table name and columns for a stored membership card: ids, the gym it belongs to, and
 * the card's number and name.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmMembershipCardDBHelper {
    public static final String TABLE_NAME = "RealmMembershipCard";

    public static final String COLUMN_NAME_ID = "id";
    /**
     * The table has both id and uniqueId, so they are two distinct columns.
     */
    public static final String COLUMN_NAME_UNIQUE_ID = "uniqueId";
    public static final String COLUMN_NAME_GYM_ID = "gymId";
    public static final String COLUMN_NAME_MEMBERSHIP_CARD_NUMBER = "membershipCardNumber";
    public static final String COLUMN_NAME_MEMBERSHIP_CARD_NAME = "membershipCardName";
}
