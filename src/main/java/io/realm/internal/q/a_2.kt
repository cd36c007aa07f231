package io.realm.internal.q

/**
 * Stores the flag privately; the class body declares no members itself.
 */
class a_2(private val a: Boolean) : io.realm.t1.a_2 {

}
