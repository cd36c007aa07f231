package io.realm;

/**
 * Stand-in for Realm's Sort (minified name n0).
 */
public enum n0 {
    ASCENDING, DESCENDING
}
