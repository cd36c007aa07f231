/*
 * An empty FlowFactory implementation holding only a returnFrozenObjects flag.
 */
package io.realm.internal.coroutines

class InternalFlowFactory(private val returnFrozenObjects: Boolean) : io.realm.coroutines.FlowFactory {

}
