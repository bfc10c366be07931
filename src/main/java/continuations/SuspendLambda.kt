package continuations

import coroutines.Continuation
import runtime.FunctionBase
import runtime.Reflection

/**
 * Suspending lambda with a fixed arity.
 */
internal abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
    ) : ContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * Builds an instance with no completion, which toString renders as a lambda.
     */
    public constructor(arity: Int) : this(arity, null)

    public override fun toString(): String =
    	if (completion == null) Reflection.renderLambdaToString(this) // this is lambda
	        else super.toString() // this is continuation
}
