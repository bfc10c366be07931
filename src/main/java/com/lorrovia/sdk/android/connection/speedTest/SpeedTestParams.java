package com.lorrovia.sdk.android.connection.speedTest;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

import java.util.HashMap;

/**
 * The speed test of a dial by location: the country slug, city id or channel id that the VPN
 * properties name, and their primary, secondary and tertiary protocols (a JSON post; the
 * repository adds the device type, user name, reseller id and, for WireGuard, the password).
 */
public class SpeedTestParams implements SpeedTestStrategy {

    private static final String PRM_COUNTRY_SLUG = "sCountrySlug";
    private static final String PRM_CITY_ID = "iCityId";
    private static final String PRM_CHANNEL_ID = "iChannelId";
    private static final String PRM_PROTOCOL_SLUG = "sProtocolSlug";

    private final VPNProperties vpnProperties;

    public SpeedTestParams(VPNProperties vpnProperties) {
        this.vpnProperties = vpnProperties;
    }

    @Override
    public void getServers(ApiUrls apiUrls, AtomRepository atomRepository, String secretKey, VPNCredentials credentials,
                           Callback<SpeedTestBody> callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (vpnProperties.getCountry() != null) {
            params.put(PRM_COUNTRY_SLUG, vpnProperties.getCountry().getCountry());
        }
        if (vpnProperties.getCity() != null) {
            params.put(PRM_CITY_ID, vpnProperties.getCity().getId());
        }
        if (vpnProperties.getChannel() != null) {
            params.put(PRM_CHANNEL_ID, vpnProperties.getChannel().getId());
        }
        Protocol[] protocols = {vpnProperties.getProtocol(), vpnProperties.getSecondaryProtocol(), vpnProperties.getTertiaryProtocol()};
        for (int i = 0; i < protocols.length; i++) {
            if (protocols[i] != null) {
                params.put(PRM_PROTOCOL_SLUG + (i + 1), protocols[i].getProtocol());
            }
        }
        atomRepository.getServers(apiUrls.getSpeedtest_getServers(), apiUrls.getAuthAccessToken(), secretKey, params,
                credentials, vpnProperties, callback);
    }
}
