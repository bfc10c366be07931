/*
 * Handles two notification actions each time the activity resumes. A pause action marks the
 * session as ended manually from the notification, asks AtomController.mStatus to pause and closes
 * at once. For a null intent or the disconnect action, it binds to OpenVPNService so that
 * DisconnectVPN$1 performs the stop. Every non-pause path records the notification flags and sends
 * the disconnect analytics event. The binding made here is released in onPause.
 */
package com.lorrovia.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.di.AtomController;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;

import org.json.JSONException;

/**
 * An activity started from the VPN notification that pauses or disconnects the VPN.
 * For a disconnect it binds to OpenVPNService, which then stops the VPN and the OVPNStatusListener service.
 */
public class DisconnectVPN extends Activity {

    /**
     * Set by DisconnectVPN$1 once bound and cleared when the service drops; null before the first
     * bind.
     */
    private IOpenVPNServiceInternal mService;
    private ServiceConnection mConnection = new DisconnectVPN$1(this);

    public static IOpenVPNServiceInternal getService(DisconnectVPN vpn) {
        return vpn.mService;
    }

    public static void setService(DisconnectVPN vpn, IOpenVPNServiceInternal service) {
        vpn.mService = service;
    }

    /**
     * unbindService throws IllegalArgumentException when the connection is not bound, for example
     * after the pause path or another action, so that error is swallowed.
     */
    public void onPause() {
        super.onPause();
        try {
            unbindService(mConnection);
        } catch (Exception e) {
        }
    }

    public void onResume() {
        super.onResume();
        try {
            // Pause requested from the notification.
            if (getIntent() != null && "com.lorrovia.sdk.android.PAUSE_VPN_FROM_NOTIFICATION".equalsIgnoreCase(getIntent().getAction()) && AtomController.mStatus != null) {
                ConnectionDetails.getConnectionDetails().setCancelled(false);
                ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(true);
                ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.DisconnectedFromNotification);
                AtomController.mStatus.pauseFromNotification(); //invoke pause call directly
                finish();
                return;
            }
            // Any other action binds nothing, yet the flags and analytics event below are still
            // recorded.
            if (getIntent() == null || "de.blinkt.openvpn.DISCONNECT_VPN".equalsIgnoreCase(getIntent().getAction())) {
                Intent intent = new Intent(this, OpenVPNService.class);
                intent.setAction("de.blinkt.openvpn.START_SERVICE");
                bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            }
            Common.saveBoolean(this, "notification_disconnect", true);
            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(true);
            ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.DisconnectedFromNotification);
            try {
                // This flag stays true even when tracking throws JSONException; only
                // notification_disconnect is reset in that case.
                Common.saveBoolean(this, "disconnect_event_sent", true);
                MPAnalyticsManager.trackVpnDisconnectedEvent(ConnectionDetails.getConnectionDetails(), AtomManager.getInstance().getVPNProperties());
            } catch (JSONException e) {
                Common.saveBoolean(this, "notification_disconnect", false);
            }
        } catch (Exception e) {
            // Any other failure lands here and clears notification_disconnect, including a
            // NullPointerException from a null AtomManager instance at the tracking call; the
            // session flags set above stay as they are.
            Common.saveBoolean(this, "notification_disconnect", false);
        }
    }
}
