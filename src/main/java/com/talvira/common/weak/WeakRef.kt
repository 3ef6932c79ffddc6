/*
 * Holds a value through a weak reference so a coroutine can read it later, throwing
 * CancellationException instead of returning once the value is gone.
 */
package com.talvira.common.weak

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WeakRef<T : Any?>(any: T) {
    private val weakRef = WeakReference<T>(any)

    // Cancels the calling coroutine once the referent has been collected
    suspend operator fun invoke(): T = suspendCoroutine {
        // A WeakRef built with null reads back as null here, so it behaves exactly like a
        // collected referent.
        val ref = weakRef.get() ?: throw CancellationException()
        it.resume(ref)
    }
}

fun <T : Any> T.weakReference(): WeakRef<T> = WeakRef(this)
