package com.syterel.com.android.migym.realm.migration;

import io.realm.j0;
import io.realm.l0;

/**
 * Step 4: adds the column count field to RealmHomeTiles.
 */
public class SchemaVersion_4 {

    protected static j0 migrateData(l0 realm) {
        j0 oldSchema = realm.e("RealmHomeTiles");
        // When the table is missing, nothing changes and null is returned.
        if (oldSchema != null) {

            // Checking for the field first means a repeated run adds no duplicate column.
            if (!oldSchema.j("homeScreenColumnsCount"))
                oldSchema.a("homeScreenColumnsCount", int.class);
        }
        return oldSchema;
    }

}
