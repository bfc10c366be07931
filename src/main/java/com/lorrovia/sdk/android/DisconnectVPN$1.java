/*
 * Binder callback for the notification disconnect screen. Once OpenVPNService is bound, it stores
 * the service interface on the activity and marks the session as ended manually from the
 * notification. It then records the session length, stops the status listener service and the VPN,
 * and schedules the activity to close. The activity's service field is read and written only
 * through DisconnectVPN's static getService and setService, and the activity unbinds in its
 * onPause.
 */
package com.lorrovia.sdk.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrovia.sdk.android.common.Common;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.Calendar;

class DisconnectVPN$1 implements ServiceConnection {
    /**
     * The activity that made the bind; its service field and finish are reached through this
     * reference.
     */
    final DisconnectVPN activity;

    public DisconnectVPN$1(DisconnectVPN disconnectActivity) {
        this.activity = disconnectActivity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        DisconnectVPN.setService(this.activity, IOpenVPNServiceInternal.Stub.asInterface(service));
        // asInterface returns null for a null binder, so nothing is stopped when the bind yields
        // no binder.
        if (DisconnectVPN.getService(this.activity) != null) {
            try {
                ConnectionDetails.getConnectionDetails().setCancelled(false);
                ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(true);
                ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.DisconnectedFromNotification);
                if (AtomManager.getInstance() != null) {
                    AtomManager.getInstance().disconnectAtomShield();
                    // When no connect time was saved, the empty default is passed unchanged to
                    // getTimesDifferenceInInteger.
                    String lastConnectedTime = Preferences.getDefaultSharedPreferences(this.activity.getApplicationContext()).getString("lastConnectedTime", "");
                    // Both lengths use the same start time, but each of the two setters reads the
                    // current time on its own call.
                    ConnectionDetails.getConnectionDetails().setTotalSessionLength(Common.getTimesDifferenceInInteger(lastConnectedTime, Common.getCurrentTime(Calendar.getInstance())));
                    ConnectionDetails.getConnectionDetails().setSessionDuration(Common.getTimesDifferenceInInteger(lastConnectedTime, Common.getCurrentTime(Calendar.getInstance())));
                }
                // A failure to stop the listener is swallowed so that the VPN is still stopped
                // below.
                try {
                    Intent ovpnListener = new Intent(this.activity, OVPNStatusListener.class);
                    ovpnListener.putExtra("DisconnectedFromNotification", true);
                    this.activity.stopService(ovpnListener);
                } catch (Exception e) {
                }
                // If this throws RemoteException, the exception is logged below and the delayed
                // task that closes the activity is never posted.
                DisconnectVPN.getService(this.activity).stopVPN(false);
                VpnStatus.updateStateString("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
                // Finishes the activity shortly after the VPN was stopped.
                new Handler().postDelayed(new OvpnStopRetryTask(5, this), 1200);
            } catch (RemoteException e2) {
                VpnStatus.logException(e2);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Android calls this only when the service connection is lost, not on unbind; clearing the
        // field makes getService return null.
        DisconnectVPN.setService(this.activity, null);
    }

    public static void runFinishActivity(DisconnectVPN$1 connection) {
        connection.finishActivity();
    }

    /**
     * Any exception from finish is ignored.
     */
    private void finishActivity() {
        try {
            this.activity.finish();
        } catch (Exception e) {
        }
    }
}
