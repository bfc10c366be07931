/*
 * Bootstraps the SDK's process-wide state when given the Application. It applies the PRNG fixes,
 * registers two notification channels on Android 8.0 and later, starts one shared StatusListener
 * and builds the dependency graph. The listener and the graph sit in static fields, so every
 * instance shares them. getComponent returns the stored graph and builds one itself only when none
 * exists yet.
 */
package com.lorrovia.sdk.android.di;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.lorrovia.sdk.android.di.component.AtomSDKComponent;
import com.lorrovia.sdk.android.di.component.DaggerAtomSDKComponent;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule;
import com.lorrovia.sdk.android.di.modules.AtomVPNNetworkModule;
import com.lorrovia.sdk.android.di.modules.TrafficMonitorModule;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.core.PRNGFixes;
import de.blinkt.openvpn.core.StatusListener;

public class AtomController {
    /**
     * Shared graph: every constructor call replaces it, and getComponent fills it when empty. A
     * caller holding an earlier graph keeps that graph's own separate singletons.
     */
    private static AtomSDKComponent component;
    /**
     * Created once per process: the null check in the constructor stops later controllers from
     * creating and initializing a second listener.
     */
    public static StatusListener mStatus;

    public AtomController(Application application){
        PRNGFixes.apply();
        // Notification channels exist only from API 26 (O), so on older releases the method and
        // its O-only calls are never reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(application.getApplicationContext());
        }
        if (mStatus == null) {
            //Get notified of connection status changes
            mStatus = new StatusListener();
            // The application context is passed so this long-lived static listener does not hold
            // on to a shorter-lived context.
            mStatus.init(application.getApplicationContext());
        }
        // Always rebuilds, even when getComponent already built a graph. The API module is not set
        // here, so the builder supplies a default one.
        component = DaggerAtomSDKComponent.builder()
                .atomApplicationModule(new AtomApplicationModule(application))
                .atomNetworkModule(new AtomNetworkModule())
                .atomVPNNetworkModule(new AtomVPNNetworkModule())
                .trafficMonitorModule(new TrafficMonitorModule())
                .build();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannels(Context context) {
        // May be null, and each createNotificationChannel call below is guarded, so a missing
        // service only skips registration.
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Background Channel
        NotificationChannel backgroundChannel = new NotificationChannel("openvpn_bg", context.getString(R.string.channel_name_background), NotificationManager.IMPORTANCE_MIN);
            // Notifications posted with the ids openvpn_bg and openvpn_newstat land in these
            // channels. IMPORTANCE_MIN keeps background entries out of the way, and IMPORTANCE_LOW
            // shows status without sound.
            backgroundChannel.setDescription(context.getString(R.string.channel_description_background));
            backgroundChannel.enableLights(false);
            backgroundChannel.setLightColor(Color.DKGRAY);
            if(notificationManager != null)
                notificationManager.createNotificationChannel(backgroundChannel);

             //Status Channel
            NotificationChannel statusChannel = new NotificationChannel("openvpn_newstat", context.getString(R.string.channel_name_status), NotificationManager.IMPORTANCE_LOW);
            statusChannel.setDescription(context.getString(R.string.channel_description_status));
            statusChannel.enableLights(true);
            statusChannel.setLightColor(Color.BLUE);
            if(notificationManager != null)
                notificationManager.createNotificationChannel(statusChannel);
    }


    /**
     * Returns the graph stored by the last constructor run. If there is none, it builds and stores
     * one from the given application; once a graph exists, the argument is ignored.
     */
    public static AtomSDKComponent getComponent(Application application) {
        if (component == null) {
            component = DaggerAtomSDKComponent.builder()
                    .atomApplicationModule(new AtomApplicationModule(application))
                    .atomNetworkModule(new AtomNetworkModule())
                    .atomVPNNetworkModule(new AtomVPNNetworkModule())
                    .trafficMonitorModule(new TrafficMonitorModule())
                    .build();
        }
        return component;
    }
}
