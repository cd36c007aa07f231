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

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
