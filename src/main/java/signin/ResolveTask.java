/*
 * Task that turns a status code and optional extras into a ConnectionResult passed to onResult.
 * With code 0, the subclass's needsResolution decides what happens. Any other code resets the
 * client to state 1 and reports that code.
 */
package signin;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class ResolveTask
        extends BaseTask {
    public final Bundle extras;

    public final int errorCode;

    public final BaseGmsClient client2;
    public ResolveTask(BaseGmsClient client,  int errorCode, Bundle bundle) {
        super(client);
        this.client2 = client;
        this.errorCode = errorCode;
        this.extras = bundle;
    }
    public abstract boolean needsResolution();
    public abstract void onResult(common.ConnectionResult connectionResult);

    /**
     * Run the task.
     */
    @Override
    public final void run() {
        BaseGmsClient client = this.client2;
        int code = errorCode;
        // Example: code 0 with needsResolution true does nothing; code 0 with false resets state
        // and reports status 8; code 4 reports status 4 plus any pendingIntent.
        if (code == 0) {
            if (!needsResolution()) {
                client.changeState(1, null);
                onResult(new common.ConnectionResult(8, null));
            }
        } else {
            client.changeState(1, null);
            PendingIntent pendingIntent = null;
            Bundle bundle = extras;
            if (bundle != null) {
                // The extras may be null or lack the pendingIntent key. In either case the result
                // carries a null PendingIntent.
                pendingIntent = bundle.getParcelable("pendingIntent");
            }
            onResult(new common.ConnectionResult(code, pendingIntent));
        }
    }
}
