package io.realm;

/**
 * Stand-in for Realm's RealmObject (minified name h0): the base class of every stored model.
 */
public abstract class h0 implements RealmModel {
}
