/*
 * Adapts a call by wrapping it in an ExecutorCall bound to callbackExecutor, and reports the
 * response type that CallAdapterFactory chose.
 */
package app.net.calladapter;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ExecutorCallAdapter implements CallAdapter<Object, Call<?>> {
    public final Executor callbackExecutor;
    public final Type responseType;

    @Override // app.net.calladapter.CallAdapter
    public final Object adapt(OriginalCall call) {
        Executor executor = this.callbackExecutor;
        // A null executor, which the factory sets when SkipCallbackExecutor is present, returns
        // the call unchanged.
        return executor != null ? new CallAdapterFactory.ExecutorCall(executor, call) : call;
    }

    public ExecutorCallAdapter(Type type, Executor executor) {
        this.responseType = type;
        this.callbackExecutor = executor;
    }

    @Override // app.net.calladapter.CallAdapter
    public final Type responseType() {
        return this.responseType;
    }
}
