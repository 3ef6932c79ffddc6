@file:JvmName("WeakRefKt")

package com.talvira.common.weak

/**
 * Non-null bound keeps null out; the receiver stays collectable while wrapped.
 */
fun <T : Any> T.weakReference(): WeakRef<T> = WeakRef(this)
