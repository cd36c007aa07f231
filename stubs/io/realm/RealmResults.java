package io.realm;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Stand-in for Realm's RealmResults, part of the Realm replacement in
 * stubs/io/realm: a snapshot of the live stored objects that matched.
 */
public class RealmResults<E> extends ArrayList<E> {

    /**
     * Unlike Realm's, add and remove work here, changing nothing stored.
     */
    private final RealmStore store;

    RealmResults(RealmStore store) {
        this.store = store;
    }

    public boolean deleteAllFromRealm() {
        return store.delete(this);
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /** Nulls first when ascending */
    public RealmResults<E> sort(String field, Sort order) {
        RealmResults<E> sorted = new RealmResults<>(store);
        sorted.addAll(this);
        Comparator<E> byField = Comparator.comparing(model -> (Comparable<Object>) RealmStore.get(model, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        sorted.sort(order == Sort.DESCENDING ? byField.reversed() : byField);
        return sorted;
    }
}
