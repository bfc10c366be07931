/*
 * Adapts a coroutine Job to the ListenableFuture interface. Every interface method delegates to an
 * internal ResolvableFuture. The constructor registers a DispatchLambda, which holds this adapter,
 * as the Job's completion handler.
 */
package app.minerel.work;

import app.net.calladapter.DispatchLambda;
import concurrency.ListenableFuture;
import coroutines.Job;
import futures.AbstractFuture;
import futures.ResolvableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class JobListenableFuture<R> implements ListenableFuture<R> {
    /**
     * Assigned before invokeOnCompletion is called, so this.future is already set if the handler
     * runs at once on a job that has already completed.
     */
    public final ResolvableFuture<R> future;

    public JobListenableFuture(Job job) {
        ResolvableFuture<R> resolvableFuture = new ResolvableFuture<>();
        this.future = resolvableFuture;
        job.invokeOnCompletion(new DispatchLambda(7, this));
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        future.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final R get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public final R get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        // Reads the future's value field directly; it returns true only when that field holds an
        // AbstractFuture.Cancellation.
        return future.value instanceof AbstractFuture.Cancellation;
    }

    @Override
    public final boolean isDone() {
        return future.isDone();
    }
}
