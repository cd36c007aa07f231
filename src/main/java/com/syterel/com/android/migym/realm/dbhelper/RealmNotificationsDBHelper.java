/*
 * Names the notifications table and its columns: id, gym and chain ids, the message text, and its
 * send date.
 */
package com.syterel.com.android.migym.realm.dbhelper;

public class RealmNotificationsDBHelper {
    public static final String TABLE_NAME = "RealmNotifications";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_GYM_ID = "gymId";
    public static final String COLUMN_NAME_CHAIN_ID = "chainId";
    public static final String COLUMN_NAME_MESSAGE = "message";
    public static final String COLUMN_NAME_SEND_DATE = "sendDate";
}
