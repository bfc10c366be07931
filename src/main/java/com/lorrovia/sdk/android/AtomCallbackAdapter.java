/*
 * Lets one AtomManager-bound object serve as a stream filter, a status listener, an Atom callback,
 * an analytics event listener and a connectivity callback, each forwarding to an AtomManager
 * static helper with the manager passed. The opcode fixed at construction only matters for test
 * and isBrowsing; invoke, onAnalyticsEvent and onAtomCallbackInvoked ignore it. An instance built
 * for filtering can still be registered as a listener, so the same opcode value is read by two
 * different switches.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.delegete.AtomCallback;
import com.lorrovia.sdk.android.delegete.StatusListenerRegistry;
import com.lorrovia.sdk.android.state.PauseVPNServiceState;
import com.lorrovia.sdk.android.state.StatusListenerState;

public final class AtomCallbackAdapter implements java.util.function.Predicate<Object>, StatusListenerRegistry, AtomCallback, EventListener, Common.ConnectivityInterface {

    public final AtomManager manager;

    /**
     * Shared selector for test and isBrowsing; 9 picks invokeReconnectTask in isBrowsing and falls
     * to the default branch in test.
     */
    public final int opcode;

    public AtomCallbackAdapter(AtomManager atomManager, int opcode) {
        this.opcode = opcode;
        this.manager = atomManager;
    }

    @Override
    public boolean test(Object obj) {
        // Opcodes 0 to 3, 7, 8 and 11 to 14 have their own check; every other value, 9 included,
        // casts the argument to Protocol and runs matchesProtocol. Opcodes 0, 8 and 14 expect
        // com.lorrovia.core.models.Country, while 2, 7 and 13 expect this package's Country.
        switch (opcode) {
            case 0:
                return AtomManager.isDefaultRecommendedForFreemium(manager, (com.lorrovia.core.models.Country) obj
                );
            case 1:
                return AtomManager.isCityRecommendedForProtocols(manager, (City) obj
                );
            case 2:
                return AtomManager.isCountryRecommended(manager, (Country) obj
                );
            case 3:
                return AtomManager.isCityInBaseSpeedPolicy(manager, (City) obj
                );
            case 7:
                return AtomManager.invokeBaseSpeedCountryFilter(manager, (Country) obj
                );
            case 8:
                return AtomManager.callIsRecommendedCountry(manager, (com.lorrovia.core.models.Country) obj
                );
            case 11:
                return AtomManager.invokeMultiDedicatedDNSFilter(manager, (MultipleDedicatedDNS) obj
                );
            case 12:
                return AtomManager.isObfuscatedServerRequired2(manager, (City) obj
                );
            case 13:
                return AtomManager.invokeObfuscatedServerCountryFilter(manager, (Country) obj
                );
            case 14:
                return AtomManager.invokeSmartCountryFilter(manager, (com.lorrovia.core.models.Country) obj
                );
            default:
                return AtomManager.invokeSmartCountryProtocolFilter(manager, (Protocol) obj
                );
        }
    }

    @Override
    public void invoke(StatusListenerState statusListenerState) {
        AtomManager.onStatusStateChanged(manager, statusListenerState);
    }

    @Override
    public void isBrowsing(boolean connected) {
        // Only opcode 9 runs invokeReconnectTask; every other value, including the filter opcodes,
        // calls runReconnect with the same connected flag.
        switch (opcode) {
            case 9:
                AtomManager.invokeReconnectTask(manager, connected);
                break;
            default:
                AtomManager.runReconnect(manager, connected);
        }
    }

    @Override
    public void onAnalyticsEvent(String str, AtomException atomException, ConnectionDetails connectionDetails) {
        // The exception is passed before the manager here, unlike the other forwarders, and the
        // event name str goes last.
        AtomManager.invokeDispatchDialError(atomException, manager, connectionDetails, str);
    }

    @Override
    public void onAtomCallbackInvoked(Object obj) {
        // A non-null argument of another type fails with ClassCastException; null is passed
        // through as is.
        AtomManager.handlePauseState(manager, (PauseVPNServiceState) obj);
    }
}
