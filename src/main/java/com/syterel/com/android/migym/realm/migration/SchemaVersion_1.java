/*
 * Upgrades the RealmHomeTiles schema by one step: it removes homeScreenBackgroundColor and adds
 * three String fields. A hasField check guards each change, so running it on an already migrated
 * schema changes nothing.
 */
package com.syterel.com.android.migym.realm.migration;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class SchemaVersion_1 {

    protected static RealmObjectSchema migrateData(RealmSchema realm) {
        RealmObjectSchema oldSchema = realm.get("RealmHomeTiles");
        if (oldSchema != null) {
            if (oldSchema.hasField("homeScreenBackgroundColor"))
                oldSchema.removeField("homeScreenBackgroundColor");

            if (!oldSchema.hasField("homeScreenMainBackgroundImage"))
                oldSchema.addField("homeScreenMainBackgroundImage", String.class);

            if (!oldSchema.hasField("tileSocialShareUrl"))
                oldSchema.addField("tileSocialShareUrl", String.class);
            if (!oldSchema.hasField("homeScreenMainBackgroundColor"))
                oldSchema.addField("homeScreenMainBackgroundColor", String.class);
        }
        // Returns null when RealmHomeTiles is absent; MiGymRealmMigration ignores the return value
        // either way.
        return oldSchema;
    }

}
