/*
 * Called with true when a default network becomes available and false when it is lost.
 */
package com.lorrovia.sdk.android.internetavailabilitychecker;

/**
 * Told when the device gains or loses internet connectivity.
 */
public interface InternetConnectivityListener {

    void onInternetConnectivityChanged(boolean isConnected);
}
