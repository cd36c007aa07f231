package io.realm;

/**
 * Stand-in for Realm's RealmSchema over the stored tables.
 */
public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The table's schema, or null when there is no such table */
    public RealmObjectSchema get(String className) {
        RealmStore.Table table = store.tables().get(className);
        return table == null ? null : new RealmObjectSchema(table);
    }

    public RealmObjectSchema create(String className) {
        if (store.tables().containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmStore.Table table = new RealmStore.Table();
        store.tables().put(className, table);
        return new RealmObjectSchema(table);
    }
}
