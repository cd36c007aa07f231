package io.realm.internal;

/**
 * Stand-in for Realm's RealmObjectProxy. Only Realm-generated proxies implement
 * it, and the stand-in creates none.
 */
public interface RealmObjectProxy {

    /**
     * Unlike Realm's own interface, this stub declares no realmGet$proxyState().
     */
    void realm$injectObjectContext();
}
