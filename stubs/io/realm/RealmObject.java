package io.realm;

/**
 * Stand-in for Realm's RealmObject: the base class of every stored model.
 */
public abstract class RealmObject implements RealmModel {
}
