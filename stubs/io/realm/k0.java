package io.realm;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Stand-in for Realm's RealmResults (minified name k0), part of the Realm replacement in
 * stubs/io/realm: a snapshot of the live stored objects that matched.
 */
public class k0<E> extends ArrayList<E> {

    private final RealmStore store;

    k0(RealmStore store) {
        this.store = store;
    }

    /** deleteAllFromRealm() */
    public boolean c() {
        return store.delete(this);
    }

    /** sort(String) */
    public k0<E> g(String field) {
        return h(field, n0.ASCENDING);
    }

    /** sort(String, Sort): nulls first when ascending */
    public k0<E> h(String field, n0 order) {
        k0<E> sorted = new k0<>(store);
        sorted.addAll(this);
        Comparator<E> byField = Comparator.comparing(model -> (Comparable<Object>) RealmStore.get(model, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        sorted.sort(order == n0.DESCENDING ? byField.reversed() : byField);
        return sorted;
    }
}
