package io.realm.internal;

/**
 * Stand-in for Realm's RealmObjectProxy (minified name m). Only Realm-generated proxies implement
 * it, and the stand-in creates none.
 */
public interface m {

    void a();
}
