package io.realm;

/**
 * Stand-in for Realm's RealmMigration: run when a stored file has an older
 * schema version than the configuration.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
