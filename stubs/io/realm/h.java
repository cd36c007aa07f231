package io.realm;

/**
 * Stand-in for Realm's DynamicRealm (minified name h): the stored file's rows and fields as a
 * migration sees them, before any model class reads them.
 */
public class h {

    private final RealmStore store;

    h(RealmStore store) {
        this.store = store;
    }

    /** getSchema() */
    public l0 L() {
        return new l0(store);
    }
}
