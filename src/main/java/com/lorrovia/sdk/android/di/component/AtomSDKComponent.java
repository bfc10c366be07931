/*
 * Declares the two injection entry points, for AtomManager and VpnStateService, of the
 * singleton-scoped SDK graph.
 */
package com.lorrovia.sdk.android.di.component;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.di.scopes.Singleton;

import org.strongswan.android.logic.VpnStateService;

@Singleton
public
interface AtomSDKComponent{
    void injectAtom(AtomManager atomManager);
    void injectTrafficMonitor(VpnStateService stateService);
}
