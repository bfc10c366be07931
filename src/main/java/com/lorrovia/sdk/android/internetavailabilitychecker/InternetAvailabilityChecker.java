/*
 * Keeps one process-wide instance that registers a default-network callback with
 * ConnectivityManager when it is built. Network callbacks arrive on the system's callback thread,
 * while addInternetConnectivityListener may be called from any thread. The listener list is the
 * shared state, guarded by locking on itself. getInstance throws until init has run once.
 */
package com.lorrovia.sdk.android.internetavailabilitychecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the device's default network and tells each registered listener when internet
 * connectivity is gained or lost. init(Context) must run before getInstance().
 */
public class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker sInstance;

    /**
     * Holds each listener once, in the order added; listeners are only ever added, never removed.
     */
    private final List<InternetConnectivityListener> mListeners = new ArrayList<>();

    private InternetAvailabilityChecker(Context context) {
        // The application context is used, so the callback does not hold on to the caller's
        // activity.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no ConnectivityManager is returned, nothing is registered and listeners are never
        // told of any change.
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // onAvailable reports true and onLost reports false; no other network event
                    // reaches the listeners.
                    notifyListeners(true);
                }

                @Override
                public void onLost(Network network) {
                    notifyListeners(false);
                }
            });
        }
    }

    /**
     * Only the first call builds the instance; later calls are ignored even with a different
     * context.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new InternetAvailabilityChecker(context);
        }
    }

    public static synchronized InternetAvailabilityChecker getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("InternetAvailabilityChecker.init(Context) was not called");
        }
        return sInstance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        synchronized (mListeners) {
            // Null and a listener already present (by equals) are ignored, so nobody is notified
            // twice.
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    private void notifyListeners(boolean isConnected) {
        List<InternetConnectivityListener> listeners;
        synchronized (mListeners) {
            // The list is copied under the lock and called outside it. A listener that adds
            // another listener therefore neither deadlocks nor breaks the loop, and the newcomer
            // waits for the next change.
            listeners = new ArrayList<>(mListeners);
        }
        for (InternetConnectivityListener listener : listeners) {
            listener.onInternetConnectivityChanged(isConnected);
        }
    }
}
