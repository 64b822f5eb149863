package androidx.lifecycle

/**
 * Declares no members of its own.
 */
class d_2 : kotlinx.coroutines.flow.c_2<Any>
