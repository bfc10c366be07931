/*
 * Adapts a one-argument Kotlin function to two callbacks chosen by id: id 0 passes a finished
 * job's value, failure or cancellation to the future held in a b_2 state object, and any other id
 * removes a pending t_2 runnable from the z of a d_2. receiver and argument are fixed at
 * construction and cast to whatever type the chosen branch expects, so pairing an id with the
 * wrong receiver or argument fails with ClassCastException only when invoke runs.
 */
package concurrent;

import A8.t_2;

import K7.E_2;
import K7.I_2;

import L7.d_2;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Incomplete;

import z.b_2;
import z.c_2;

public final class CallbackDispatcher extends Lambda implements Function1 {
    /**
     * Selects the branch of invoke: 0 is the job-completion path, and any other value is the
     * removal path.
     */
    public final int id;
    public final Object receiver;
    public final Object argument;

    public CallbackDispatcher(Object receiver, int id, Object argument) {
        super(1);
        this.id = id;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0: {
                // Completes the future with the outcome of the finished job
                Throwable th = (Throwable) obj;
                b_2 completionState = (b_2) receiver;
                if (th != null) {
                    if (th instanceof CancellationException) {
                        // d becomes true whether or not the cancel succeeds; a, b and c are
                        // cleared only when cancel(true) returns true.
                        completionState.d = true;
                        c_2 valueFuture = completionState.b;
                        if (valueFuture != null && valueFuture.z.cancel(true)) {
                            completionState.a = null;
                            completionState.b = null;
                            completionState.c = null;
                        }
                    } else {
                        completionState.d = true;
                        c_2 valueFuture2 = completionState.b;
                        // Any other throwable goes to w, and the same rule holds: d is set first,
                        // and the references are dropped only on a true result.
                        if (valueFuture2 != null && valueFuture2.z.w(th)) {
                            completionState.a = null;
                            completionState.b = null;
                            completionState.c = null;
                        }
                    }
                } else {
                    // A null throwable means normal completion, so the state from K() must already
                    // be final; an Incomplete or exceptional state throws here before d or the
                    // future is touched.
                    Object obj2 = ((I_2) argument).K();
                    if (obj2 instanceof Incomplete) {
                        throw new IllegalStateException("This job has not completed yet");
                    }
                    if (obj2 instanceof CompletedExceptionally) {
                        // The stored cause is rethrown unwrapped, even though invoke declares no
                        // checked exceptions.
                        throw sneakyThrow(((CompletedExceptionally) obj2).cause);
                    }
                    Object value = E_2.n(obj2);
                    completionState.d = true;
                    c_2 valueFuture3 = completionState.b;
                    if (valueFuture3 != null && valueFuture3.z.v(value)) {
                        completionState.a = null;
                        completionState.b = null;
                        completionState.c = null;
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Drops the pending runnable from the handler
                ((d_2) receiver).z.removeCallbacks((t_2) argument);
                return Unit.INSTANCE;
            }
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so the original throwable propagates; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
