/*
 * Handles the messages posted to a BaseGmsClient's looper while it connects. arg1 carries the
 * client's disconnect count at send time, so messages from an earlier attempt are dropped. The
 * what field selects the event: 1, 2 and 7 carry a BaseTask to run; 3, 4 and 5 report a binding
 * result to connectionProgressCallbacks; 6 marks the connection suspended. Every path taken by a
 * task message 1, 2 or 7 ends with finish(), whether the task runs or not.
 */
package signin;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import binder.BaseHandler;

import common.ConnectionResult;

public final class ClientHandler
        extends BaseHandler {
    public final BaseGmsClient client;


    public ClientHandler(BaseGmsClient baseGmsClient, Looper looper) {
        super(looper);
        this.client = baseGmsClient;
    }

    @Override
    public final void handleMessage(Message msg) {
        BaseGmsClient client = this.client;
        // Messages from an earlier connection attempt only release their task
        if (client.disconnectCount.get() != msg.arg1) {
            int i = msg.what;
            if (i == 2 || i == 1 || i == 7) {
                BaseTask task = (BaseTask) msg.obj;
                task.finish();
            }
            return;
        }
        int i = msg.what;
        if ((i == 1 || i == 7 || i == 4 || i == 5) && !client.isConnecting()) {
            BaseTask task = (BaseTask) msg.obj;
            task.finish();
            return;
        }
        if (msg.what == 4) {
            // Stores the status from arg2 in localConnectionResult, so a later message 5 reports
            // the same result.
            client.localConnectionResult = new ConnectionResult(msg.arg2);
            if (!client.startServiceRetried && !TextUtils.isEmpty(client.getServiceDescriptor()) && !TextUtils.isEmpty(null)) {
                try {
                    Class.forName(client.getServiceDescriptor());
                    if (!client.startServiceRetried) {
                        client.changeState(3, null);
                        return;
                    }
                } catch (ClassNotFoundException e) {
                    // the failure below is reported instead
                }
            }
            ConnectionResult connectionResult = client.localConnectionResult;
            if (connectionResult == null) {
                connectionResult = new ConnectionResult(8);
            }
            client.connectionProgressCallbacks.onReportServiceBinding(connectionResult);
            System.currentTimeMillis();
            return;
        }
        if (msg.what == 5) {
            ConnectionResult connectionResult2 = client.localConnectionResult;
            // If no earlier message 4 stored a result, status 8 is reported instead.
            if (connectionResult2 == null) {
                connectionResult2 = new ConnectionResult(8);
            }
            client.connectionProgressCallbacks.onReportServiceBinding(connectionResult2);
            System.currentTimeMillis();
            return;
        }
        if (msg.what == 3) {
            PendingIntent pendingIntent = null;
            if (msg.obj instanceof PendingIntent) {
                pendingIntent = (PendingIntent) msg.obj;
            }
            // Message 3 carries its status in arg2 and may carry a PendingIntent in obj. Any other
            // obj is ignored.
            ConnectionResult connectionResult3 = new ConnectionResult(msg.arg2, pendingIntent);
            client.connectionProgressCallbacks.onReportServiceBinding(connectionResult3);
            System.currentTimeMillis();
            return;
        }
        if (msg.what == 6) {
            // Enters state 5 before the optional connectionCallbacks hear the suspension cause
            // from arg2, then asks replaceStateIfCurrent to move from 5 to 1.
            client.changeState(5, null);
            BaseGmsClient.BaseConnectionCallbacks connectionCallbacks = client.connectionCallbacks;
            if (connectionCallbacks != null) {
                connectionCallbacks.onConnectionSuspended(msg.arg2);
            }
            System.currentTimeMillis();
            BaseGmsClient.replaceStateIfCurrent(client, 5, 1, null);
            return;
        }
        if (msg.what == 2 && !client.isConnected()) {
            BaseTask task = (BaseTask) msg.obj;
            task.finish();
            return;
        }
        int i4 = msg.what;
        // Any message other than a task message ends here without effect.
        if (i4 != 2 && i4 != 1 && i4 != 7) {
            new Exception();
            return;
        }
        BaseTask task = (BaseTask) msg.obj;
        Boolean flag;
        // result is read under the task's lock because clearResult writes it under that same lock.
        // A null result means the task was cleared, and run() is skipped.
        synchronized (task) {
            flag = task.result;
            if (task.done) {
                task.toString();
            }
        }
        if (flag != null) {
            task.run();
        }
        // done is set even when run() was skipped, before finish() detaches the task from the
        // client.
        synchronized (task) {
            task.done = true;
        }
        task.finish();
    }

}
