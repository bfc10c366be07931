package com.lorrovia.sdk.android.connection.speedTest;

import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

/**
 * How the fastest servers of a dial are asked for: by pre-shared key (SpeedTestPSK) or by the
 * location and protocols of the VPN properties (SpeedTestParams). VPNProperties.strategy() picks
 * one.
 */
public interface SpeedTestStrategy {

    /**
     * Posts the speed-test request to the speedtest_getServers path of the API urls, with a token
     * got from the secret key, and hands the server list or the error to the callback.
     */
    void getServers(ApiUrls apiUrls, AtomRepository atomRepository, String secretKey, VPNCredentials credentials,
                    Callback<SpeedTestBody> callback);
}
