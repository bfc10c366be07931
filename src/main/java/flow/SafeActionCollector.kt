/*
 * Wraps itself in the library's SafeCollector for the current coroutine context, and releases that
 * collector's intercepted continuation in finally, so cleanup runs while the NullPointerException
 * propagates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

// has nothing attached to run, so both entry points fail
class SafeActionCollector<T> : FlowCollector<T> {
    suspend fun runSafely() {
        val safeCollector = SafeCollector(this, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
