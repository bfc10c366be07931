/*
 * A single-method listener that receives the new StatusListenerState on each invoke.
 */
package com.lorrovia.sdk.android.delegete;

import com.lorrovia.sdk.android.state.StatusListenerState;

/**
 * Told of each change of the VPN engine's status listener state.
 */
public interface StatusListenerRegistry {

    void invoke(StatusListenerState statusListenerState);
}
