/*
 * Wraps each collection in the library's SafeCollector so subclasses emit through a
 * context-checked collector, and releases that collector's intercepted continuation in finally,
 * even when collectSafely throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

public abstract class AbstractFlow<T> : Flow<T> {
    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Subclasses emit only through the wrapped collector passed here, not the caller's original
     * one.
     */
    protected abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
