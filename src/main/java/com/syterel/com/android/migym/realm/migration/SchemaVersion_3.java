/*
 * Creates the RealmMembershipData table when the schema lacks it. The table holds String fields
 * for member, address and status data, an int homeClubId and a boolean active. If the table
 * already exists, it is left exactly as it is, and none of its fields are added or checked.
 */
package com.syterel.com.android.migym.realm.migration;

import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class SchemaVersion_3 {

    public static void migrateData(RealmSchema realm) {
        RealmObjectSchema membershipTable = realm.get("RealmMembershipData");

        // The null check keeps create from running for a class name already in the schema, which
        // Realm rejects with an exception.
        if (membershipTable == null) {
            // encryptedAuthToken is the primary key, so each stored row needs a distinct token.
            realm.create("RealmMembershipData")
                    .addField("encryptedAuthToken", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("membershipNumber", String.class)
                    .addField("memberType", String.class)
                    .addField("birthday", String.class)
                    .addField("gender", String.class)
                    .addField("address2", String.class)
                    .addField("city", String.class)
                    .addField("address1", String.class)
                    .addField("driversLicense", String.class)
                    .addField("zipCode", String.class)
                    .addField("state", String.class)
                    .addField("membershipNumberType", String.class)
                    .addField("emergencyContact", String.class)
                    .addField("dateOfBirth", String.class)
                    .addField("memberStatus", String.class)
                    .addField("lastName", String.class)
                    .addField("firstName", String.class)
                    .addField("clientId", String.class)
                    .addField("statusCode", String.class)
                    .addField("photoUrl", String.class)
                    .addField("memberNumber", String.class)
                    .addField("homeClubId", int.class)
                    .addField("active", boolean.class);

        }

    }
}
