package io.realm.coroutines;

/**
 * Stand-in for Realm's coroutines FlowFactory (part of the small Realm replacement in stubs/io/realm):
 * the interface that io.realm.internal.coroutines.InternalFlowFactory implements. Nothing calls through it.
 */
public interface FlowFactory {
}
