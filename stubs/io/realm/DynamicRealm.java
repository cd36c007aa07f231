package io.realm;

/**
 * Stand-in for Realm's DynamicRealm: the stored file's rows and fields as a
 * migration sees them, before any model class reads them.
 */
public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    /** getSchema() */
    public RealmSchema L() {
        return new RealmSchema(store);
    }
}
