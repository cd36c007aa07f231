package io.realm;

/**
 * Stand-in for Realm's RealmModel (part of the small Realm replacement in stubs/io/realm).
 */
public interface RealmModel {
}
