package io.realm;

/**
 * Stand-in for Realm's FieldAttribute (minified name j).
 */
public enum j {
    INDEXED, PRIMARY_KEY, REQUIRED
}
