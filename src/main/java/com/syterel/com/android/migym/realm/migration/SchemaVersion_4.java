/*
 * Adds the int field homeScreenColumnsCount to RealmHomeTiles when it is missing. It returns that
 * schema, or null when the table is absent.
 */
package com.syterel.com.android.migym.realm.migration;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class SchemaVersion_4 {

    protected static RealmObjectSchema migrateData(RealmSchema realm) {
        RealmObjectSchema oldSchema = realm.get("RealmHomeTiles");
        if (oldSchema != null) {

            if (!oldSchema.hasField("homeScreenColumnsCount"))
                oldSchema.addField("homeScreenColumnsCount", int.class);
        }
        return oldSchema;
    }

}
