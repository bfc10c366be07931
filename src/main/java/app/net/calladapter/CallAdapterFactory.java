/*
 * Adapts Call-returning service methods so that their asynchronous callbacks run on a chosen
 * executor. get accepts only parameterized Call return types. It extracts the response type and
 * builds an ExecutorCallAdapter, which wraps each Call in an ExecutorCall unless the method
 * carries SkipCallbackExecutor. ExecutorCall.enqueue hands both outcomes to DispatchTask on that
 * executor. execute, cancel, request and isCanceled go straight to the wrapped call.
 */
package app.net.calladapter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;

public final class CallAdapterFactory extends CallAdapter.Factory {
    /**
     * Executor shared by every adapter this factory creates; it is handed to ExecutorCallAdapter
     * as the callback executor.
     */
    public final CallbackExecutor innerFactory;

    public CallAdapterFactory(CallbackExecutor innerFactory) {
        this.innerFactory = innerFactory;
    }

    @Override // CallAdapter.Factory
    public final CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null declines the type, so another factory can adapt it.
        if (Utils.getRawType(type) != Call.class) {
            return null;
        }
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        // Upper bound of the first type argument: for Call<User> or Call<? extends User> this is
        // User.
        Type responseType = Utils.getParameterUpperBound(0, (ParameterizedType) type);
        // A null executor makes the adapter return calls unwrapped, so callbacks then arrive
        // wherever the delegate delivers them.
        CallbackExecutor executor = !Utils.isAnnotationPresent(annotations, SkipCallbackExecutor.class) ? innerFactory : null;
        return new ExecutorCallAdapter(responseType, executor);
    }

    public static final class ExecutorCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;

        public ExecutorCall(Executor executor, Call<T> call) {
            this.callbackExecutor = executor;
            this.delegate = call;
        }

        @Override // app.net.calladapter.Call
        public final void enqueue(Callback2<T> callback) {
            // Both outcomes are re-posted through DispatchTask: mode 1 for a failure, mode 0 for a
            // response. Mode 0 checks for cancellation again on the executor thread before it
            // delivers.
            final Callback2<T> wrapped = new Callback2<T>() {
                @Override
                public final void onFailure(Call<T> call, Throwable error) {
                    Executor callbackExecutor = ExecutorCall.this.callbackExecutor;
                    Callback2<T> userCallback = callback;
                    callbackExecutor.execute(new DispatchTask(ExecutorCall.this, userCallback, error, 1));
                }

                @Override
                public final void onResponse(Call<T> call, ApiResponse<T> response) {
                    Executor callbackExecutor = ExecutorCall.this.callbackExecutor;
                    Callback2<T> userCallback = callback;
                    callbackExecutor.execute(new DispatchTask(ExecutorCall.this, userCallback, response, 0));
                }
            };
            this.delegate.enqueue(wrapped);
        }

        @Override // app.net.calladapter.Call
        public final void cancel() {
            this.delegate.cancel();
        }

        @Override // app.net.calladapter.Call
        public final Call<T> clone() {
            Call<T> clone = this.delegate.clone();
            // The clone keeps the same callback executor around a fresh copy of the delegate.
            return new ExecutorCall(this.callbackExecutor, clone);
        }

        @Override // app.net.calladapter.Call
        public final ApiResponse<T> execute() throws IOException {
            // Synchronous, so there is no executor hop and the result returns on the calling
            // thread.
            return this.delegate.execute();
        }

        @Override // app.net.calladapter.Call
        public final Request request() {
            return this.delegate.request();
        }

        @Override // app.net.calladapter.Call
        public final boolean isCanceled() {
            return this.delegate.isCanceled();
        }
    }
}
