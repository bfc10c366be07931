/*
 * Continuation object for the suspend function KotlinExtensions.suspendAndThrow: label stores the
 * suspension state, and result holds the value the function is resumed with.
 */
package app.net.calladapter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "retrofit2.KotlinExtensions", f = "KotlinExtensions.kt", l = {119}, m = "suspendAndThrow")
public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public SuspendContinuation(Continuation completion) {
        super(completion);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so suspendAndThrow reuses this object instead
        // of allocating a fresh continuation.
        this.label |= Integer.MIN_VALUE;
        KotlinExtensions.suspendAndThrow(null, this);
        // The return value of the re-entry is dropped.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    // Not meant to be called; always throws.
    public SuspendContinuation() {
        super(null);
        throw null;
    }
}
