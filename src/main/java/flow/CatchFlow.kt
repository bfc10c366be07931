/*
 * Collects upstream into the downstream collector via catchImpl; when it returns a throwable, the
 * handler runs with that same collector, so it can emit fallback values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

class CatchFlow<T>(
    private val upstream: Flow<T>,
    private val block: suspend FlowCollector<T>.(Throwable) -> Unit,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val throwable = upstream.catchImpl(collector)
        if (throwable != null) {
            collector.block(throwable)
        }
    }
}
