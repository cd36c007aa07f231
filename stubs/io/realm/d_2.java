package io.realm;

/**
 * Stand-in for Realm's Case (minified name d_2): how string conditions compare.
 */
public enum d_2 {
    SENSITIVE, INSENSITIVE
}
