/*
 * Fills the injectable fields of an AtomManager that has already been constructed, following
 * Dagger's MembersInjector contract. Five Providers are captured at construction. injectMembers
 * asks each Provider for a value and writes it straight into the matching AtomManager field, so
 * those fields must be visible within this package. Each static inject method performs one
 * assignment, so a single field can also be set without going through any Provider.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.data.remote.AtomVPNRepository;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AtomManager_MembersInjector implements MembersInjector<AtomManager> {
    private final Provider<TrafficMonitor> trafficMonitorProvider;
    private final Provider<AtomShieldManager> atomShieldManagerProvider;
    private final Provider<WireGuardVPNConfiguration> wireGuardVPNConfigurationProvider;
    private final Provider<AtomRepository> atomRepositoryProvider;
    private final Provider<AtomVPNRepository> atomVPNRepositoryProvider;

    public AtomManager_MembersInjector(Provider<TrafficMonitor> trafficMonitorProvider, Provider<AtomShieldManager> atomShieldManagerProvider, Provider<WireGuardVPNConfiguration> wireGuardVPNConfigurationProvider, Provider<AtomRepository> atomRepositoryProvider, Provider<AtomVPNRepository> atomVPNRepositoryProvider) {
        this.trafficMonitorProvider = trafficMonitorProvider;
        this.atomShieldManagerProvider = atomShieldManagerProvider;
        this.wireGuardVPNConfigurationProvider = wireGuardVPNConfigurationProvider;
        this.atomRepositoryProvider = atomRepositoryProvider;
        this.atomVPNRepositoryProvider = atomVPNRepositoryProvider;
    }

    /**
     * Static factory that returns the same injector the constructor would build, typed as
     * MembersInjector<AtomManager>.
     */
    public static MembersInjector<AtomManager> create(Provider<TrafficMonitor> trafficMonitorProvider, Provider<AtomShieldManager> atomShieldManagerProvider, Provider<WireGuardVPNConfiguration> wireGuardVPNConfigurationProvider, Provider<AtomRepository> atomRepositoryProvider, Provider<AtomVPNRepository> atomVPNRepositoryProvider) {
        return new AtomManager_MembersInjector(trafficMonitorProvider, atomShieldManagerProvider, wireGuardVPNConfigurationProvider, atomRepositoryProvider, atomVPNRepositoryProvider);
    }

    @Override
    public void injectMembers(AtomManager instance) {
        injectTrafficMonitor(instance, trafficMonitorProvider.get());
        injectAtomShieldManager(instance, atomShieldManagerProvider.get());
        injectWireGuardVPNConfiguration(instance, wireGuardVPNConfigurationProvider.get());
        injectAtomRepository(instance, atomRepositoryProvider.get());
        injectAtomVPNRepository(instance, atomVPNRepositoryProvider.get());
    }

    /**
     * Overwrites whatever the field already holds, with no null check, so passing null clears it.
     */
    public static void injectTrafficMonitor(AtomManager instance, TrafficMonitor trafficMonitor) {
        instance.trafficMonitor = trafficMonitor;
    }

    public static void injectAtomShieldManager(AtomManager instance, AtomShieldManager atomShieldManager) {
        instance.atomShieldManager = atomShieldManager;
    }

    public static void injectWireGuardVPNConfiguration(AtomManager instance, WireGuardVPNConfiguration wireGuardVPNConfiguration) {
        instance.wireGuardVPNConfiguration = wireGuardVPNConfiguration;
    }

    public static void injectAtomRepository(AtomManager instance, AtomRepository atomRepository) {
        instance.atomRepository = atomRepository;
    }

    public static void injectAtomVPNRepository(AtomManager instance, AtomVPNRepository atomVPNRepository) {
        instance.atomVPNRepository = atomVPNRepository;
    }
}
