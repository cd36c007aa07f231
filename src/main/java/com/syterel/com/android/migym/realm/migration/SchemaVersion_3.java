package com.syterel.com.android.migym.realm.migration;

import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Step 3: creates the RealmMembershipData table with all of its fields.
 */
public class SchemaVersion_3 {

    public static void migrateData(RealmSchema realm) {
        RealmObjectSchema membershipTable = realm.e("RealmMembershipData");

        // An existing table is left untouched, even if its fields differ from the list below.
        if (membershipTable == null) {
            // encryptedAuthToken is the primary key, so each value may appear in only one row.
            realm.c("RealmMembershipData")
                    .a("encryptedAuthToken", String.class, FieldAttribute.PRIMARY_KEY)
                    .a("membershipNumber", String.class)
                    .a("memberType", String.class)
                    .a("birthday", String.class)
                    .a("gender", String.class)
                    .a("address2", String.class)
                    .a("city", String.class)
                    .a("address1", String.class)
                    .a("driversLicense", String.class)
                    .a("zipCode", String.class)
                    .a("state", String.class)
                    .a("membershipNumberType", String.class)
                    .a("emergencyContact", String.class)
                    .a("dateOfBirth", String.class)
                    .a("memberStatus", String.class)
                    .a("lastName", String.class)
                    .a("firstName", String.class)
                    .a("clientId", String.class)
                    .a("statusCode", String.class)
                    .a("photoUrl", String.class)
                    .a("memberNumber", String.class)
                    .a("homeClubId", int.class)
                    .a("active", boolean.class);

        }

    }
}
