package com.syterel.com.android.migym.realm.migration;

import com.syterel.com.android.migym.util.firebase.FirebaseController;

import io.realm.RealmMigration;
import io.realm.DynamicRealm;
import io.realm.RealmSchema;

import java.lang.reflect.InvocationTargetException;

/**
 * Migrate realm from the old schema version to the current schema version.
 * All the migrate version files are inside migration folder
 */
public class MiGymRealmMigration implements RealmMigration {

    /**
     * Current schema version.
     */
    public static final long CURRENT_SCHEMA_VERSION = 4;

    /**
     * Migration class name should be in this format
     */
    private static final String MIGRATION_CLASS_NAME = "com.syterel.com.android.migym.realm.migration.SchemaVersion_";

    /**
     * Method name for migration inside schema version class should be this name
     */
    private static final String MIGRATION_METHOD_NAME = "migrateData";

    /**
     * Invoke method
     *
     * @param classInstance instance of class
     * @param methodName    name of the method
     * @param realm         realm instance
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static void invokeMigrationMethod(Object classInstance, String methodName, RealmSchema realm) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // getDeclaredMethod finds the method whatever its access (protected in versions 1 and 4,
        // public in 2 and 3), but takes exactly one parameter of type RealmSchema; a different signature
        // throws NoSuchMethodException.
        Class cls = classInstance.getClass();
        // The migration methods are static, so the instance argument is ignored by invoke; it only
        // supplies the class to look up.
        cls.getDeclaredMethod(methodName, RealmSchema.class).invoke(classInstance, realm);
    }

    /**
     * Every instance compares equal, so two configurations holding separate migration objects
     * still count as the same migration.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MiGymRealmMigration;
    }

    /**
     * Matches equals: all instances share one hash code.
     */
    @Override
    public int hashCode() {
        return MiGymRealmMigration.class.hashCode();
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Nothing runs when the stored version is already current or newer.
        if (oldVersion < CURRENT_SCHEMA_VERSION) {
            // Steps run one by one from the version after the stored one up to the current one;
            // starting at 2, steps 3 and 4 run in that order.
            for (int i = (int) (oldVersion + 1); i <= CURRENT_SCHEMA_VERSION; i++) {
                try {
                    // The step number is appended to the class name, so each step must exist as
                    // SchemaVersion_<n> in this package and be renamed with it.
                    Class<?> classInstance = Class.forName(MIGRATION_CLASS_NAME + i);
                    Object object = classInstance.newInstance();
                    invokeMigrationMethod(object, MIGRATION_METHOD_NAME, schema);
                } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | InstantiationException e) {
                    FirebaseController.recordException(e);
                    e.printStackTrace();
                }
            }
        }
    }
}
