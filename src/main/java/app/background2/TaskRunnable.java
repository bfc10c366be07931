/*
 * One Runnable carries one of three deferred actions, chosen by kind in the constructor: running
 * the native tunnel on a VPN descriptor, setting a typeface and style on a text view, or posting a
 * foreground notification. What owner and payload hold depends on kind, so run casts them to match
 * the constructor that set them.
 */
package app.background2;

import android.app.Notification;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.lorrovia.netguard.ServiceSinkhole;

public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final Object payload;
    public final int code;
    /**
     * Set by the constructors to 0 for the tunnel, 1 for the typeface and 2 for the notification.
     */
    public final int kind;

    // Runs the VPN tunnel on the given descriptor
    public TaskRunnable(ServiceSinkhole sinkhole, ParcelFileDescriptor descriptor, int code) {
        super();
        kind = 0;
        owner = sinkhole;
        payload = descriptor;
        this.code = code;
    }

    // Applies a typeface and style to a text view
    public TaskRunnable(TextView view, Typeface typeface, int code) {
        super();
        kind = 1;
        payload = view;
        owner = typeface;
        this.code = code;
    }

    // Posts a foreground notification
    public TaskRunnable(SystemForegroundService service, int code, Notification notification) {
        super();
        kind = 2;
        owner = service;
        this.code = code;
        payload = notification;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                Log.i("IKS.Service", "Running tunnel context=".concat(String.valueOf(ServiceSinkhole.tunnelContext)));
                // The static tunnel context is read once, so the value logged above is the one
                // passed to runTunnel.
                long l = ServiceSinkhole.tunnelContext;
                final int fileDescriptor = ((ParcelFileDescriptor) payload).getFd();
                // The flag is whether the owner's portMap holds key 53, and code is forwarded
                // unchanged.
                ServiceSinkhole.runTunnel((ServiceSinkhole) owner, l, fileDescriptor, ((ServiceSinkhole) owner).portMap.containsKey(53), code);
                Log.i("IKS.Service", "Tunnel exited");
                final ServiceSinkhole serviceSinkhole = (ServiceSinkhole) owner;
                // The owner's tunnelThread is cleared only after runTunnel returns, so it stays
                // set for the whole run.
                serviceSinkhole.tunnelThread = null;
                break;
            case 1:
                ((TextView) payload).setTypeface((Typeface) owner, code);
                break;
            // Any kind other than 0 or 1 lands here, and only the notification constructor sets
            // such a value.
            default:
                ((SystemForegroundService) owner).mNotificationManager.notify(code, (Notification) payload);
        }
    }
}
