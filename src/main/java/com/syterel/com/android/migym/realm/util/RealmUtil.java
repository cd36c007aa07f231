package com.syterel.com.android.migym.realm.util;

import android.content.Context;

import com.syterel.com.android.migym.realm.migration.MiGymRealmMigration;

import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * RealmUtil.java- opens the app's Realm DB and writes lists of objects into it.
 */
public class RealmUtil {

    private static final String REALM_DB_NAME = "migym.realm";

    /**
     * Makes the app's DB the default Realm. A DB stored at an older schema version is upgraded by
     * {@link MiGymRealmMigration} when it is opened here.
     *
     * @param context application context
     */
    public void initialiseRealmDB(Context context) {
        // This must come first, because building a RealmConfiguration fails unless Realm.init has
        // run.
        Realm.init(context);
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name(REALM_DB_NAME)
                .schemaVersion(MiGymRealmMigration.CURRENT_SCHEMA_VERSION)
                .migration(new MiGymRealmMigration())
                .build();
        // executeInsertOrUpdate opens this default Realm, so this method must run before any save.
        Realm.setDefaultConfiguration(configuration);
    }

    /**
     * Inserts the objects, or replaces the stored ones with the same primary key, in one
     * transaction.
     *
     * @param objects Realm objects to save
     */
    public static void executeInsertOrUpdate(final ArrayList<RealmObject> objects) {
        // The try block closes the instance after every call, even when the transaction throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            // If insertOrUpdate throws, Realm cancels the transaction and rethrows, so no object
            // from the list is saved.
            realm.executeTransaction(transactionRealm -> transactionRealm.insertOrUpdate(objects));
        }
    }
}
