/*
 * Carries one of two unrelated deferred jobs behind a single Runnable, with the constructor used
 * fixing the opcode and how the two Object fields are cast in run. The first form forwards a
 * disconnect notification to AtomManager. The second records proxy-notification setup in the
 * com.google.firebase.messaging preferences, switches the notification delegate and completes the
 * given task, also when that work throws.
 */
package com.lorrovia.sdk.android;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Either notifies a VPNStateListener through AtomManager or sets up proxy notifications, selected by opcode. */
public final class ListenerRunnable implements Runnable {

    /** 0 notifies the listener through AtomManager, otherwise proxy notifications are set up. */
    public final int opcode;

    /** AtomManager or Context, depending on opcode. */
    public final Object context;

    /** VPNStateListener or TaskCompletionSource, depending on opcode. */
    public final Object listener;

    /**
     * For opcode 0 the flag is passed to notifyDisconnected; for opcode 1, true sets the
     * notification delegate and false removes it.
     */
    public final boolean notifyFlag;

    public ListenerRunnable(AtomManager atomManager, VPNStateListener stateListener, boolean notifyFlag) {
        this.opcode = 0;
        this.context = atomManager;
        this.listener = stateListener;
        this.notifyFlag = notifyFlag;
    }

    public ListenerRunnable(Context context, boolean notifyFlag, TaskCompletionSource<Void> completion) {
        this.opcode = 1;
        this.context = context;
        this.notifyFlag = notifyFlag;
        this.listener = completion;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                AtomManager.notifyDisconnected((AtomManager) context, (VPNStateListener) listener, notifyFlag);
                return;
            default:
                Context targetContext = (Context) context;
                TaskCompletionSource<Void> completion = (TaskCompletionSource<Void>) listener;
                try {
                    // Work is done only when the calling Binder uid is this app's own uid;
                    // otherwise the package name is just read and discarded, and the task still
                    // completes.
                    if (Binder.getCallingUid() != targetContext.getApplicationInfo().uid) {
                        targetContext.getPackageName();
                    } else {
                        Context applicationContext = targetContext.getApplicationContext();
                        if (applicationContext == null) {
                            applicationContext = targetContext;
                        }
                        // Mode 0 is Context.MODE_PRIVATE, and apply writes the flag
                        // asynchronously.
                        SharedPreferences.Editor edit = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).edit();
                        edit.putBoolean("proxy_notification_initialized", true);
                        edit.apply();
                        NotificationManager notificationManager = targetContext.getSystemService(NotificationManager.class);
                        if (notifyFlag) {
                            notificationManager.setNotificationDelegate("com.google.android.gms");
                        } else {
                            // The delegate is cleared only if it currently names that package, so
                            // a delegate set to any other package is left in place.
                            boolean delegatedToGms = "com.google.android.gms".equals(notificationManager.getNotificationDelegate());
                            if (delegatedToGms) {
                                notificationManager.setNotificationDelegate(null);
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Completes the task before rethrowing so anything waiting on it is not left
                    // hanging; trySetResult does not fail if the task is already complete.
                    completion.trySetResult(null);
                    throw th;
                }
                completion.trySetResult(null);
                return;
        }
    }
}
