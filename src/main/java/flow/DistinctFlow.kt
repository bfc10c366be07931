/*
 * Forwards an upstream value only when its key is not equivalent to the last forwarded key; the
 * first value always passes.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlow<T>(
    private val upstream: Flow<T>,
    private val keySelector: (T) -> Any?,
    private val areEquivalent: (oldKey: Any?, newKey: Any?) -> Boolean,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // marks that no value has been emitted yet
        val previousKey = Any()
        var previousKeyReference: Any? = previousKey
        upstream.collect { value ->
            val key = keySelector(value)
            // The sentinel is a fresh object compared by identity, so no key from keySelector,
            // even null, is mistaken for nothing emitted yet.
            if (previousKeyReference === previousKey || !areEquivalent(previousKeyReference, key)) {
                previousKeyReference = key
                collector.emit(value)
            }
        }
    }
}
