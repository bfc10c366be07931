/*
 * Resumes a coroutine continuation from either a call callback or a Play services Task completion
 * listener. A continuation can be resumed only once, so each instance should receive a single
 * outcome.
 */
package app.net.calladapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationCallback implements Callback2, OnCompleteListener {
    public final CancellableContinuation continuation;

    public ContinuationCallback(CancellableContinuation cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override // app.net.calladapter.Callback2
    public final void onFailure(Call call, Throwable error) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.continuation.resumeWith(ResultKt.createFailure(error));
    }

    @Override // app.net.calladapter.Callback2
    public final void onResponse(Call call, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(call, "call");
        // Resumes with the whole ApiResponse rather than any value derived from it.
        this.continuation.resumeWith(apiResponse);
    }

    @Override
    public void onComplete(Task task) {
        CancellableContinuation cancellableContinuation = this.continuation;
        Exception exception = task.getException();
        // A task exception is checked first and wins over cancellation. A cancelled task with no
        // exception cancels the continuation, and getResult is read only in the remaining case.
        if (exception != null) {
            cancellableContinuation.resumeWith(ResultKt.createFailure(exception));
        } else if (task.isCanceled()) {
            cancellableContinuation.cancel(null);
        } else {
            cancellableContinuation.resumeWith(task.getResult());
        }
    }
}
