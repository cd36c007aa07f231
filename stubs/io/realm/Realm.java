package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Realm, part of the small Realm replacement in stubs/io/realm:
 * every instance reaches the same default store; closing one leaves the others and their results
 * working.
 */
public class Realm implements Closeable {

    private static Context applicationContext;

    private final RealmStore store;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) first.");
        }
        return applicationContext;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        RealmStore.openDefault(configuration);
    }

    /** getDefaultInstance() */
    public static Realm i0() {
        return new Realm(RealmStore.getDefault());
    }

    /** where(Class) */
    public <E extends RealmModel> RealmQuery<E> p0(Class<E> type) {
        return new RealmQuery<>(store, type);
    }

    /** executeTransaction(Transaction): synchronous; an exception rolls back and is rethrown. */
    public void f0(Transaction transaction) {
        store.begin();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.rollback();
            throw e;
        }
        store.commit();
    }

    /** delete(Class) */
    public void e0(Class<? extends RealmModel> type) {
        store.deleteAll(type);
    }

    /** insertOrUpdate(Collection) */
    public void n0(Collection<? extends RealmModel> objects) {
        store.insertOrUpdate(objects);
    }

    /** copyFromRealm(Iterable): detached copies; null gives an empty list. */
    public <E extends RealmModel> List<E> V(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        if (objects != null) {
            store.lock.lock();
            try {
                for (E object : objects) {
                    copies.add((E) RealmStore.copy(object));
                }
            } finally {
                store.lock.unlock();
            }
        }
        return copies;
    }

    @Override
    public void close() {
    }
}
