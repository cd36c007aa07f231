package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's RealmQuery (part of the Realm replacement in stubs/io/realm). Conditions
 * are AND-ed; or() starts a new group that is OR-ed with the ones before it.
 */
public class RealmQuery<E> {

    private final RealmStore store;
    private final Class<E> type;
    private final List<List<Predicate<Object>>> groups = new ArrayList<>();
    private final List<String[]> distinctFields = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> type) {
        this.store = store;
        this.type = type;
        groups.add(new ArrayList<>());
    }

    private RealmQuery<E> where(String field, Predicate<Object> condition) {
        RealmStore.field(type, field);
        groups.get(groups.size() - 1).add(model -> condition.test(RealmStore.get(model, field)));
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return casing == Case.INSENSITIVE
                ? where(field, stored -> stored == null ? value == null : ((String) stored).equalsIgnoreCase(value))
                : equalTo(field, value);
    }

    /** Exact match */
    public RealmQuery<E> equalTo(String field, String value) {
        return where(field, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return where(field, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        // A null value never matches here, unlike Realm, where equalTo with null matches the
        // objects whose field is null.
        return where(field, stored -> stored != null && value != null && ((Number) stored).longValue() == value);
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return where(field, stored -> ((Number) stored).longValue() > value);
    }

    /** The first object for each value */
    public RealmQuery<E> distinct(String field) {
        RealmStore.field(type, field);
        distinctFields.add(new String[]{field});
        return this;
    }

    public RealmQuery<E> distinct(String field, String... fields) {
        String[] all = new String[fields.length + 1];
        all[0] = field;
        System.arraycopy(fields, 0, all, 1, fields.length);
        for (String name : all) {
            RealmStore.field(type, name);
        }
        distinctFields.add(all);
        return this;
    }

    public long count() {
        return findAll().size();
    }

    /** Matches in storage order */
    public RealmResults<E> findAll() {
        store.lock.lock();
        try {
            // Which objects match is settled once, at this call; these results don't follow later
            // writes, as Realm's live results do.
            RealmResults<E> results = new RealmResults<>(store);
            Set<List<Object>> seen = new HashSet<>();
            for (Object model : store.objects(type)) {
                if (matches(model) && isFirstOfItsValues(model, seen)) {
                    results.add(type.cast(model));
                }
            }
            return results;
        } finally {
            store.lock.unlock();
        }
    }

    /** The first match in storage order, or null */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(Object model) {
        for (List<Predicate<Object>> group : groups) {
            boolean all = true;
            for (Predicate<Object> condition : group) {
                all = all && condition.test(model);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private boolean isFirstOfItsValues(Object model, Set<List<Object>> seen) {
        boolean first = true;
        for (String[] fields : distinctFields) {
            List<Object> key = new ArrayList<>();
            key.add(fields);
            for (String field : fields) {
                key.add(RealmStore.get(model, field));
            }
            first = seen.add(key) && first;
        }
        return first;
    }
}
