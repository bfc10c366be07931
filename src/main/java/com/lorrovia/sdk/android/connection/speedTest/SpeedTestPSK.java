package com.lorrovia.sdk.android.connection.speedTest;

import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

/**
 * The speed test of a dial by pre-shared key: the key alone (sPsk, a form post) names the servers.
 */
public class SpeedTestPSK implements SpeedTestStrategy {

    private final VPNProperties vpnProperties;

    public SpeedTestPSK(VPNProperties vpnProperties) {
        this.vpnProperties = vpnProperties;
    }

    @Override
    public void getServers(ApiUrls apiUrls, AtomRepository atomRepository, String secretKey, VPNCredentials credentials,
                           Callback<SpeedTestBody> callback) {
        atomRepository.getServers(apiUrls.getSpeedtest_getServers(), apiUrls.getAuthAccessToken(), secretKey,
                vpnProperties.getPSK(), callback);
    }
}
