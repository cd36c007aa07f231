package io.realm;

/**
 * Stand-in for Realm's Case: how string conditions compare.
 */
public enum Case {
    SENSITIVE, INSENSITIVE
}
