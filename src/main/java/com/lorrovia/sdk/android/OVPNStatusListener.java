/*
 * Runs as a started service that listens to OpenVPN connection-state changes and keeps the
 * kill-switch (IKS) and auto-redial in step with them. On connect it marks the connection up, may
 * switch IKS off and resets the redial counter. On disconnect it either handles a
 * notification-triggered disconnect or treats an unexpected drop by switching IKS on and
 * scheduling one redial. A RECONNECTING state also switches IKS on. State is shared through the
 * ConnectionDetails singleton and AtomManager's VPN properties.
 */
package com.lorrovia.sdk.android;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.lorrovia.sdk.android.common.Common;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import app.background2.AtomConfigHolder;

import org.json.JSONException;

public class OVPNStatusListener extends Service implements VpnStatus.StateListener {
    /**
     * Gates handling in updateState. It is set true when the start intent carries
     * DisconnectFromNotification and false on a null intent. Otherwise the first updateState call
     * sets it and skips that callback.
     */
    boolean intentChk = false;
    /**
     * Taken from the start intent; when true, the next not-connected state runs the notification
     * disconnect path instead of auto-redial.
     */
    boolean isDisconnectedFromNotification;

    public OVPNStatusListener() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent !=null) {
            Bundle b = intent.getExtras();
            intent.hasExtra("service_flag");
            if (b != null && b.containsKey("DisconnectFromNotification")) {
                intentChk = true;
                isDisconnectedFromNotification = b.getBoolean("DisconnectFromNotification");
            }
        }
        else{
            intentChk = false;
        }

        VpnStatus.addStateListener(OVPNStatusListener.this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        VpnStatus.removeStateListener(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        if (intentChk) {
            switch (level) {
                case LEVEL_CONNECTED:
                    // A connected state records the last state, may switch IKS off and resets the
                    // redial counter so a later drop can redial again.
                    ConnectionDetails.getConnectionDetails().setLastStateConnected(true);
                    disableIKSOnConnected();
                    try {
                        if (AtomManager.getInstance() != null) {
                            AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                        }
                    } catch (Exception e) {
                        // NOP
                    }
                    break;

                case LEVEL_NOTCONNECTED:
                    if (isDisconnectedFromNotification) {
                        disconnectFromNotification();
                        return;
                    }

                    // Only a drop from a connected state that was neither manual nor cancelled
                    // counts as an automatic disconnect.
                    if (ConnectionDetails.getConnectionDetails().isLastStateConnected() && !ConnectionDetails.getConnectionDetails().isDisconnectedManually() && !ConnectionDetails.getConnectionDetails().isCancelled()) {
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.AutoDisconnected);
                        enableIKSonAutoDC();

                        try {
                            if (AtomManager.getInstance() != null && AtomManager.getInstance().getVPNProperties() != null && AtomManager.getInstance().getVPNProperties().autoRedialOnConnectionDrop) {
                                // One redial per drop. Count 0 schedules a reconnect 200 ms later
                                // on the main looper and raises the count to 1. If the line drops
                                // again before reaching connected, count 1 resets to 0 and clears
                                // last-connected, so no further redial happens until a new
                                // connection succeeds.
                                if (AtomManager.getInstance().getVPNProperties().autoRedialCount < 1) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Cancellation is checked again when the delayed task
                                            // runs, because the user may cancel within the delay.
                                            if (!ConnectionDetails.getConnectionDetails().isCancelled()) {
                                                AtomManager.getInstance().reconnect(getApplicationContext());
                                                AtomManager.getInstance().getVPNProperties().autoRedialCount++;
                                            }
                                        }
                                    }, 200);
                                } else {
                                    AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                                    ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure resets the counter, so the next drop is allowed a
                            // redial.
                            if (AtomManager.getInstance() != null) {
                                AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                            }
                        }
                    }
                    break;
                case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                    // Only a state named RECONNECTING, ignoring case, switches IKS on while
                    // waiting for a server reply.
                    if (!TextUtils.isEmpty(state) && state.equalsIgnoreCase("RECONNECTING")) {
                        enableIKSonAutoDC();
                    }
                    break;
                default:
                    break;
            }
        } else {
            this.intentChk = true;
        }
    }

    /**
     * Switches IKS off after connecting, but only when the default preference "enabled" in the
     * config holder's context is true; errors are ignored.
     */
    private void disableIKSOnConnected() {
        try {
            AtomConfigHolder atomConfigHolder = AtomConfigHolder.getInstance(AtomManager.getAppInstance().getApplicationContext());

            SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(atomConfigHolder.context);

            boolean isChecked = mSharedPreference.getBoolean("enabled", false);
            if (isChecked) {
                if(AtomManager.getInstance()!=null){
                    AtomManager.getInstance().disableIks();
                }
            }
        } catch (Exception e) {
            // NOP
        }
    }

    /**
     * Unregisters first so no more state callbacks reach this instance, then records the
     * disconnect as manual and from the notification. The disconnect event is marked sent before
     * it is tracked, and the mark goes back to false if tracking throws. The service then stops
     * itself.
     */
    private void disconnectFromNotification() {
        VpnStatus.removeStateListener(this);
        try {
            ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(true);
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.DisconnectedFromNotification);
            try {
                Common.saveBoolean(this, "notification_disconnect", true);
                Common.saveBoolean(this, "disconnect_event_sent", true);

                MPAnalyticsManager.trackVpnDisconnectedEvent(ConnectionDetails.getConnectionDetails(), AtomManager.getInstance().getVPNProperties());

            } catch (JSONException e) {
                Common.saveBoolean(this, "disconnect_event_sent", false);
            }
        } catch (Exception e) {
            Common.saveBoolean(this, "disconnect_event_sent", false);
        }
        stopService(new Intent(AtomManager.getAppInstance(), OVPNStatusListener.class));
    }

    /**
     * Switches IKS back on after an unexpected drop when the connection details say IKS is enabled
     * and the "enabled" preference is still false, so enableVpn is not called when IKS is already
     * on.
     */
    private void enableIKSonAutoDC() {
        try {
            AtomConfigHolder atomConfigHolder = AtomConfigHolder.getInstance(AtomManager.getAppInstance().getApplicationContext());
            if (ConnectionDetails.getConnectionDetails().isIKSEnabled()) {
                SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(atomConfigHolder.context);
                boolean isChecked = mSharedPreference.getBoolean("enabled", false);
                if (!isChecked) {
                    atomConfigHolder.enableVpn();
                }
            }
        } catch (Exception e) {
            // NOP
        }
    }

    @Override
    public void setConnectedVPN(String uuid) {

    }
}
