/*
 * Binds an AtomManager and a VPNProperties so both can be handed to AtomManager as one object. As
 * a filter it checks each InventoryProtocol for eligibility, and as a connectivity callback it
 * starts the connection with the reported browsing flag.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.Common;

/** Protocol predicate and connectivity callback bound to an AtomManager and its VPNProperties. */
public final class ProtocolConnectivityCallback implements java.util.function.Predicate<Object>, Common.ConnectivityInterface {

    public final AtomManager manager;
    public final VPNProperties properties;

    public ProtocolConnectivityCallback(AtomManager atomManager, VPNProperties vpnProperties) {
        this.manager = atomManager;
        this.properties = vpnProperties;
    }

    @Override
    public boolean test(Object obj) {
        InventoryProtocol protocol = (InventoryProtocol) obj;
        return AtomManager.isProtocolEligible(manager, properties, protocol);
    }

    @Override
    public void isBrowsing(boolean browsing) {
        AtomManager.startConnectForManager(manager, properties, browsing);
    }
}
