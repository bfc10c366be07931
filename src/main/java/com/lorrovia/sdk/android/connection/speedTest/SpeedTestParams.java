/*
 * Fetches the speed-test server list with a request built from the whole VPNProperties.
 * Common.getVpnPropertiesParam turns the properties into the request's parameters, and the
 * properties and credentials also go to the repository as they are. The answer reaches the
 * caller's callback unchanged.
 */
package com.lorrovia.sdk.android.connection.speedTest;

import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

/**
 * Asks for the servers with the location, protocol and filter parameters of the VPN properties;
 * the repository adds the device type, username, reseller id and, for WireGuard, the password.
 */
public class SpeedTestParams implements SpeedTestStrategy {

    private final VPNProperties vpnProperties;

    public SpeedTestParams(VPNProperties vpnProperties) {
        this.vpnProperties = vpnProperties;
    }

    @Override
    public void getServers(ApiUrls apiUrls, AtomRepository atomRepository, String secret, VPNCredentials credentials, Callback<SpeedTestBody> callback) {
        // Uses the repository overload that also takes credentials and vpnProperties, unlike the
        // PSK strategy's shorter call.
        atomRepository.getServers(apiUrls.getSpeedtest_getServers(), apiUrls.getAuthAccessToken(), secret, Common.getVpnPropertiesParam(vpnProperties), credentials, vpnProperties, callback);
    }
}
