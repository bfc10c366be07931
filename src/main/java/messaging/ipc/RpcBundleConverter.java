/*
 * Task continuations over RPC reply bundles. One turns a finished task into its Bundle or an
 * IOException, and the other drops replies that carry a messenger entry.
 */
package messaging.ipc;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import s4.Task;
import s4.Tasks;

public final class RpcBundleConverter implements s4.Continuation, s4.SuccessContinuation {
    public static final RpcBundleConverter CONVERTER = new RpcBundleConverter();
    public static final RpcBundleConverter ALT_CONVERTER = new RpcBundleConverter();

    @Override // s4.SuccessContinuation
    public Task then(Object obj) {
        Bundle bundle = (Bundle) obj;
        int i = WorkTaskRegistry.counter;
        // A null bundle passes through as is, and a bundle containing the "google.messenger" key
        // resolves to null.
        return (bundle == null || !bundle.containsKey("google.messenger")) ? Tasks.forResult(bundle) : Tasks.forResult(null);
    }

    @Override // s4.Continuation
    public Object then(Task task) throws IOException {
        // task.i() is cast and returned only when task.m() holds. Otherwise the call ends in the
        // IOException, with task.h() as its cause.
        if (task.m()) {
            return (Bundle) task.i();
        }
        if (Log.isLoggable("Rpc", 3)) {
            "Error making request: ".concat(String.valueOf(task.h()));
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.h());
    }
}
