package com.syterel.com.android.migym.realm.migration;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Step 1: adjusts the RealmHomeTiles columns.
 */
public class SchemaVersion_1 {

    protected static RealmObjectSchema migrateData(RealmSchema realm) {
        // The table may be absent, in which case nothing changes and null is returned.
        RealmObjectSchema oldSchema = realm.e("RealmHomeTiles");
        if (oldSchema != null) {
            // Each change checks whether the field exists first, so running this step again makes
            // no further change.
            if (oldSchema.j("homeScreenBackgroundColor"))
                oldSchema.l("homeScreenBackgroundColor");

            if (!oldSchema.j("homeScreenMainBackgroundImage"))
                oldSchema.a("homeScreenMainBackgroundImage", String.class);

            if (!oldSchema.j("tileSocialShareUrl"))
                oldSchema.a("tileSocialShareUrl", String.class);
            if (!oldSchema.j("homeScreenMainBackgroundColor"))
                oldSchema.a("homeScreenMainBackgroundColor", String.class);
        }
        return oldSchema;
    }

}
