/*
 * Receives the remote service's init callbacks and forwards each result to the client's handler as
 * message 1 carrying a PostInitTask. arg1 is set to callbackId, which ClientHandler compares with
 * the client's disconnectCount to drop stale replies. The client reference is nulled after
 * forwarding, and the checkNotNull calls guard against a second callback on the same instance.
 */
package signin;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

public final class GmsCallbackImpl extends GmsCallbackStub{
    public BaseGmsClient client;

    public final int callbackId;

    public GmsCallbackImpl(BaseGmsClient client, int callbackId) {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
        this.client = client;
        this.callbackId = callbackId;
    }

    @Override
    protected final void onPostInitComplete(int statusCode, IBinder subService, Bundle info) {
        Preconditions.checkNotNull(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
        BaseGmsClient client = this.client;
        PostInitTask task = new PostInitTask(client, statusCode, subService, info);
        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(1, this.callbackId, -1, task));
        // Dropping the client makes a repeated callback hit the checkNotNull guard and releases
        // the reference to the client.
        this.client = null;
    }

    @Override
    protected final void onAccountValidationComplete(int statusCode, Bundle info) {
        new Exception();
    }

    @Override
    protected final void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder subService, ConnectionInfo info) {
        BaseGmsClient client = this.client;
        Preconditions.checkNotNull(client, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
        Preconditions.checkNotNull(info);
        // The connection info is stored on the client before the task is posted, so it is already
        // in place when the handler runs the task.
        client.connectionInfo = info;
        Bundle extras = info.extras;
        Preconditions.checkNotNull(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
        BaseGmsClient target = this.client;
        PostInitTask task = new PostInitTask(target, statusCode, subService, extras);
        Handler handler = target.handler;
        handler.sendMessage(handler.obtainMessage(1, this.callbackId, -1, task));
        this.client = null;
    }
}
