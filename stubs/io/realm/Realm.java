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

    public static Realm getDefaultInstance() {
        return new Realm(RealmStore.getDefault());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(store, type);
    }

    /** Synchronous; an exception rolls back and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        store.begin();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.rollback();
            throw e;
        }
        store.commit();
    }

    public void delete(Class<? extends RealmModel> type) {
        store.deleteAll(type);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        store.insertOrUpdate(objects);
    }

    /** Detached copies; null gives an empty list. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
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

    /**
     * Does nothing in this stub, unlike Realm, where closing a thread's last open instance closes
     * it, and its objects and results then throw when used.
     */
    @Override
    public void close() {
    }
}
