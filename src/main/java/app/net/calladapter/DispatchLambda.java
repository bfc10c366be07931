/*
 * A single Function1 whose behavior is picked by kind, so one class can serve as several small
 * callbacks; captured holds the object that the chosen kind acts on, and arg is the invocation
 * argument. Kinds 0, 3 and 4 ignore arg. Kind 6 and every kind above 6 treat arg as a nullable
 * Throwable that marks failure. Any kind above 6 takes the default branch.
 */
package app.net.calladapter;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import app.minerel.work.JobListenableFuture;

import channel.Channel;

import datastore.DataStoreImpl;
import datastore.ReadException;

import futures.SettableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope$OptimizedImplementation$computeDescriptors$1$1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.internal.Util;

public final class DispatchLambda extends Lambda implements Function1 {
    public final Object captured;
    /**
     * Selects the branch in invoke; it must match the runtime type of captured, or the cast in
     * that branch throws ClassCastException.
     */
    public final int kind;

    public DispatchLambda(int kind, Object captured) {
        super(1);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                Call call = (Call) captured;
                call.cancel();
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(arg, "it");
                return ((DeserializedMemberScope$OptimizedImplementation$computeDescriptors$1$1) captured).invoke();
            case 2:
                IntRange range = (IntRange) arg;
                Intrinsics.checkNotNullParameter(range, "it");
                // The range is inclusive: "network" with 0..3 gives "netw".
                return StringsKt.substring((String) captured, range);
            case 3:
                CancellableContinuation cancellableContinuation = (CancellableContinuation) captured;
                Unit unit = Unit.INSTANCE;
                cancellableContinuation.resumeWith(unit);
                return unit;
            case 4:
                ((Channel) captured).close();
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter((IOException) arg, "it");
                byte[] bytes = Util.EMPTY_BYTE_ARRAY;
                return Unit.INSTANCE;
            case 6:
                Throwable failure = (Throwable) arg;
                if (failure != null) {
                    DataStoreImpl dataStoreImpl = (DataStoreImpl) captured;
                    // A failure is published to the store's state before deregistration.
                    dataStoreImpl.state.setValue(new ReadException<>(failure));
                }
                // Runs for success and failure alike, removing the file's absolute path from the
                // shared INSTANCES while holding LOCK.
                Object lock = DataStoreImpl.LOCK;
                DataStoreImpl dataStoreImpl2 = (DataStoreImpl) captured;
                synchronized (lock) {
                    DataStoreImpl.INSTANCES.remove(dataStoreImpl2.file().getAbsolutePath());
                }
                return Unit.INSTANCE;
            default:
                Throwable error = (Throwable) arg;
                JobListenableFuture jobListenableFuture = (JobListenableFuture) captured;
                // Success requires the future to be done already; otherwise "Failed requirement."
                // is thrown.
                if (error == null) {
                    if (!jobListenableFuture.future.isDone()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                } else if (error instanceof CancellationException) {
                    // Cancellation cancels the future with interruption allowed.
                    jobListenableFuture.future.cancel(true);
                } else {
                    SettableFuture settableFuture = jobListenableFuture.future;
                    // One wrapper level is peeled off: an exception whose cause is an IOException
                    // sets that IOException, and an exception with no cause is set as it is.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        error = cause;
                    }
                    settableFuture.setException(error);
                }
                return Unit.INSTANCE;
        }
    }
}
