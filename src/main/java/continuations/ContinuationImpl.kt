/*
 * Caches the interceptor-wrapped form of a continuation. intercepted() asks the context's
 * ContinuationInterceptor once and stores the result, or this when there is no interceptor.
 * releaseIntercepted() hands that wrapper back to the interceptor and then leaves
 * CompletedContinuation in the cache.
 */
package continuations

import coroutines.Continuation
import coroutines.ContinuationInterceptor
import coroutines.CoroutineContext

/**
	* Continuation with its own context that caches its intercepted continuation.
	*/
internal abstract class ContinuationImpl(
	completion: Continuation<Any?>?,
	private val _context: CoroutineContext?,
) : BaseContinuationImpl(completion) {
	public constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

	public override val context: CoroutineContext
		get() = _context!!

	@Transient
	private var intercepted: Continuation<Any?>? = null

	fun intercepted(): Continuation<Any?> =
		intercepted
			?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
				.also { intercepted = it }

	public override fun releaseIntercepted() {
		val intercepted = intercepted
		// Nothing is released when interception never ran or no interceptor wrapped it, because
		// then the cache holds null or this.
		if (intercepted != null && intercepted !== this) {
			context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
		}
		this.intercepted = CompletedContinuation
	}
}
