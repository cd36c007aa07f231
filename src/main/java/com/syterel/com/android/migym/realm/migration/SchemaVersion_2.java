/*
 * Version 2 makes no schema change, because migrateData has an empty body.
 */
package com.syterel.com.android.migym.realm.migration;

import io.realm.RealmSchema;

public class SchemaVersion_2 {

    public static void migrateData(RealmSchema realm) {
    }
}
