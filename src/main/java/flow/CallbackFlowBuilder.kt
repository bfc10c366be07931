/*
 * Runs the producer block through the library's channel flow builder, then fails with
 * IllegalStateException if the scope can still send after the block returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.ChannelFlowBuilder

class CallbackFlowBuilder<T>(
    block: suspend ProducerScope<T>.() -> Unit,
) : ChannelFlowBuilder<T>(block) {
    override suspend fun collectTo(scope: ProducerScope<T>) {
        super.collectTo(scope)
        // The channel is still open only when the block ended without suspending in awaitClose
        // until close or cancellation.
        if (!scope.isClosedForSend) {
            throw IllegalStateException("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }
}
