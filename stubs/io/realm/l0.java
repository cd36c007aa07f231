package io.realm;

/**
 * Stand-in for Realm's RealmSchema (minified name l0) over the stored tables.
 */
public class l0 {

    private final RealmStore store;

    l0(RealmStore store) {
        this.store = store;
    }

    /** get(String): the table's schema, or null when there is no such table */
    public j0 e(String className) {
        RealmStore.Table table = store.tables().get(className);
        return table == null ? null : new j0(table);
    }

    /** create(String) */
    public j0 c(String className) {
        if (store.tables().containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmStore.Table table = new RealmStore.Table();
        store.tables().put(className, table);
        return new j0(table);
    }
}
