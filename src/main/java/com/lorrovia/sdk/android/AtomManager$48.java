package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

import java.util.ArrayList;
import java.util.List;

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
        y2.b_2 protocols = y2.c_2.a(country.getProtocols());
        ProtocolFilterPredicate predicate = new ProtocolFilterPredicate(this, 1);
        country.setProtocols(new y2.e_2<>(protocols, predicate).e());
        return country.getProtocols() != null && !country.getProtocols().isEmpty();
    }

    @Override
    public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
        y2.b_2 countryStream = y2.c_2.a(countries);
        countries = (List) new y2.e_2<>(countryStream, new ProtocolFilterPredicate(this, 0)).e();
        callback.onSuccess(new ArrayList(countries));
    }

    @Override
    public void onPingError(String error) {
    }
}
