package io.realm;

/**
 * Stand-in for Realm's RealmMigration (minified name e0): run when a stored file has an older
 * schema version than the configuration.
 */
public interface e0 {

    void migrate(h realm, long oldVersion, long newVersion);
}
