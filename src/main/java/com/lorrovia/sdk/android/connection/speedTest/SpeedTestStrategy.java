/*
 * A single-method strategy, so the caller can fetch servers without knowing which request shape is
 * used. Both implementations take the same arguments and answer only through the callback.
 */
package com.lorrovia.sdk.android.connection.speedTest;

import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

/**
 * How the speed-test server list is asked for: by pre-shared key or by the VPN properties.
 * VPNProperties.strategy() picks the one that fits.
 */
public interface SpeedTestStrategy {

    void getServers(ApiUrls apiUrls, AtomRepository atomRepository, String secret, VPNCredentials credentials, Callback<SpeedTestBody> callback);
}
