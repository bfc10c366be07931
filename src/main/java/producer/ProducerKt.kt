/*
 * Parks a producer coroutine until its channel closes, and runs block in finally so cleanup also
 * happens on cancellation. The check throws IllegalStateException unless the function is called
 * from the producer's own Job.
 */
package producer

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the channel is closed, then always runs block
suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    check(coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block()
    }
}
