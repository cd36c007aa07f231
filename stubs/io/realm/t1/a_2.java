package io.realm.t1;

/**
 * Stand-in for Realm's coroutines FlowFactory (part of the small Realm replacement in stubs/io/realm):
 * the interface that io.realm.internal.q.a_2 implements. Nothing calls through it.
 */
public interface a_2 {
}
