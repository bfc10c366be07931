/*
 * Applies the same filtering as the ping in AtomManager$47, but through ProtocolFilterPredicate,
 * where kind 0 runs the country pass and kind 1 runs the per-protocol pass. Only countries left
 * with an Android-supported protocol survive, and the callback receives them in a new ArrayList.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class AtomManager$48 implements PingContract.AllCountryPing {
    final AtomManager atomManager;
    final CollectionCallback callback;

    public AtomManager$48(AtomManager atomManager, CollectionCallback callback) {
        this.atomManager = atomManager;
        this.callback = callback;
    }

    // Entry points used by ProtocolFilterPredicate.
    public static boolean filterProtocol(AtomManager$48 ping, Protocol protocol) {
        return ping.isSupportedProtocol(protocol);
    }

    public static boolean filterCountry(AtomManager$48 ping, com.lorrovia.core.models.Country country) {
        return ping.retainSupportedProtocols(country);
    }

    private boolean isSupportedProtocol(Protocol protocol) {
        return atomManager.isAndroidSupportedProtocol(protocol.getProtocol());
    }

    // Drops the protocols Android can't use and keeps the country only if any remain.
    private boolean retainSupportedProtocols(com.lorrovia.core.models.Country country) {
        Stream<Protocol> protocols = country.getProtocols().stream();
        ProtocolFilterPredicate predicate = new ProtocolFilterPredicate(this, 1);
        country.setProtocols(protocols.filter(predicate).collect(Collectors.toList()));
        return country.getProtocols() != null && !country.getProtocols().isEmpty();
    }

    @Override
    public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
        Stream<com.lorrovia.core.models.Country> countryStream = countries.stream();
        countries = countryStream.filter(new ProtocolFilterPredicate(this, 0)).collect(Collectors.toList());
        // Because of the copy, the callback gets a list separate from the filtered one.
        callback.onSuccess(new ArrayList(countries));
    }

    @Override
    public void onPingError(String error) {
    }
}
