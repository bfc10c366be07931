package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.Location;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.data.remote.AtomVPNRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.google.gson.internal.LinkedTreeMap;
import app.auth.AuthManager;
import sequence.FilteredSequence;
import sequence.Sequences;
import task.BackgroundTask;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {
    private static AtomConfiguration mAtomConfiguration;
    private static AtomManager sInstance;
    public Context mContext;
    private ApiUrls mApiUrls;
    private String vpnType;
    AtomVPNRepository atomVPNRepository;
    AtomRepository atomRepository;
    OfflineInventoryProvider offlineInventoryProvider;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<DataCenter> mDataCenterList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<Protocol> mProtocolList;
    List<com.lorrovia.core.models.City> mCityList;
    List<Channel> mChannelList;
    List<InventoryCity> mCityInventoryList;
    List<InventoryChannel> mChannelInventoryList;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    private String mSecretKey;
    private Protocol secondaryProtocol, tertiaryProtocol;
    Queue<Server> mServerQueue;


    /**
     * Returns the nearest non-virtual country that offers protocolType, or null when the list is
     * empty or nothing matches. FREEMIUM users only get freemium countries. The IP location's
     * latitude and longitude must be numeric strings, since Double.parseDouble throws otherwise.
     */
    private com.lorrovia.core.models.Country getClosestCountry(IP2LocationResponse ipLocationData, String protocolType) {
        int i = 0;
        com.lorrovia.core.models.Country closestCountry = null;
        float closestDistance = Float.MAX_VALUE;
        android.location.Location startLocation = new android.location.Location(ipLocationData.getIso2());
        startLocation.setLatitude(Double.parseDouble(ipLocationData.getLatitude()));
        startLocation.setLongitude(Double.parseDouble(ipLocationData.getLongitude()));
        if (mCountryList != null && !mCountryList.isEmpty()) {
            while (i < mCountryList.size()) {
                com.lorrovia.core.models.Country country = mCountryList.get(i);
                if (country != null && !country.isVirtual()) {
                    android.location.Location endLocation = new android.location.Location(country.getIsoCode());
                    endLocation.setLatitude(country.getLatitude());
                    endLocation.setLongitude(country.getLongitude());
                    float currentDistance = startLocation.distanceTo(endLocation);
                    if (mAtomConfiguration.getSDKUserType() == UserType.FREEMIUM) {
                        if (country.isFreemium()) {
                            // Strict less-than means that when two countries are the same distance
                            // away, the one earlier in mCountryList wins.
                            if (currentDistance < closestDistance) {
                                if (Common.hasProtocols(country.getProtocols(), protocolType)) {
                                    closestDistance = currentDistance;
                                    closestCountry = country;
                                }
                            }
                        }
                    } else {
                        if (currentDistance < closestDistance) {
                            if (Common.hasProtocols(country.getProtocols(), protocolType)) {
                                closestDistance = currentDistance;
                                closestCountry = country;
                            }
                        }
                    }
                }
                ++i;
            }
        }
        return closestCountry;
    }

    /**
     * Falls back to "OPEN_VPN" while no VPN type has been set.
     */
    private String getCurrentVPNType() {
        return (vpnType != null) ? vpnType : "OPEN_VPN";
    }

    /**
     * The inventory is fetched only once. After a successful response, later calls are answered
     * from mInventoryDataCenterList without a network request.
     */
    private void getDataCenters(CollectionCallback<InventoryDataCenter> collectionCallback) {
        if (mInventoryDataCenterList == null) {
            if (atomRepository != null) {
                atomRepository.getDataCenters(mApiUrls.getInventory_getAllDatacenters(),
                        mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), new Callback<InventoryBody>() {
                            @Override
                            public void onSuccess(InventoryBody body) {
                                if (body != null) {
                                    mInventoryDataCenterList = offlineInventoryProvider.getInventoryDataCentersFromInventory(body);
                                    // This is derived from the list assigned just above, so these
                                    // two lines must stay in this order.
                                    mDataCenterList = offlineInventoryProvider.getDataCentersFromInventoryDataCenters(mInventoryDataCenterList);

                                    // Both mapping steps run before the caller is notified, so the
                                    // callback sees the lists after mapping.
                                    runMapDataCentersToCountries(AtomManager.this);

                                    runMapDataCentersToCities(AtomManager.this);

                                    collectionCallback.onSuccess(mInventoryDataCenterList);
                                }
                            }

                            @Override
                            public void onError(AtomException exception) {
                                collectionCallback.onError(exception);
                            }

                            @Override
                            public void onNetworkError(AtomException exception) {
                                collectionCallback.onNetworkError(exception);
                            }
                        });
            }
        } else {
            collectionCallback.onSuccess(mInventoryDataCenterList);
        }
    }

    /**
     * Null entries are skipped. If two entries share an id, the later one in the list replaces the
     * earlier one.
     */
    private HashMap<Integer, InventoryDataCenter> getDataCentersHashMap(List<InventoryDataCenter> mInventoryDataCenterList) {
        HashMap<Integer, InventoryDataCenter> mDataCenterHashMap = new HashMap<>();
        for (InventoryDataCenter p : mInventoryDataCenterList) {
            if (p != null) {
                mDataCenterHashMap.put(p.getId(), p);
            }
        }
        return mDataCenterHashMap;
    }

    /**
     * If decryption throws, the stored key is returned unchanged rather than failing the request.
     */
    private String getDecAtomSecretKey() {
        try {
            return CryptoHelper.decrypt(mSecretKey, Xyz.getDC());
        } catch (Exception ignored) {
        }
        return mSecretKey;
    }

    /**
     * If decrypting the given key throws, the telemetry key from ApiUrls is decrypted instead.
     * That second attempt is not guarded, so its exception reaches the caller.
     */
    private String getDecryptedMPKey(String key) {
        try {
            return dcMPKey(key, Xyz.getDC());
        } catch (Exception ignored) {
        }
        return dcMPKey(ApiUrls.getInstance(mContext).getTelemetry_key(), Xyz.getDC());
    }

    /**
     * A positive configured port wins. Otherwise TCP maps to 80 and UDP to 53. Any other protocol,
     * or a null protocol, gives 0.
     */
    private int getDefaultPorNumber(InventoryProtocol protocol) {
        if (protocol != null) {
            if (protocol.getDefaultPortNumber() > 0) {
                return protocol.getDefaultPortNumber();
            } else {
                if (protocol.getProtocol().equals("TCP")) {
                    return 80;
                } else if (protocol.getProtocol().equals("UDP")) {
                    return 53;
                }
            }
        }
        return 0;
    }

    private String getDeviceType(Context context) {
        if (runningOnAndroidTV(context)) {
            return "androidtv";
        }
        return "android";
    }

    /**
     * Resolution order: if the policy names a default country and the country list is loaded, the
     * first country accepted by CountryFilter is used. Otherwise a hard-coded United States entry
     * is built.
     */
    private Location getDefaultRecommendedLocation() {
        Location defaultLocation = null;
        com.lorrovia.core.models.Country defCountry = null;
        if (offlineInventoryProvider.getDefaultCountryFromPolicy() != null && mCountryList != null) {
            defCountry = (com.lorrovia.core.models.Country) new FilteredSequence<>(Sequences.from(mCountryList),
                    new CountryFilter(this, 8)).firstOrNull();
        }
        if (defCountry != null) {
            defaultLocation = new Location();
            defaultLocation.setCountry(defCountry);
        }
        // Hard-coded fallback when no default country could be resolved
        if (defaultLocation == null) {
            defaultLocation = new Location();
            com.lorrovia.core.models.Country hard = new com.lorrovia.core.models.Country();
            hard.setCountry("US");
            hard.setName("United States");
            hard.setIsoCode("US");
            hard.setLatitude(37.090240);
            hard.setLongitude(-95.712891);
            hard.setFreemium(false);
            // Each feature name becomes an active Feature of type "network". For example, three
            // names give three Feature objects.
            hard.setSupportedFeatures(new ArrayList<>(Arrays.asList("PF", "OVPN_OBF", "QR")));
            if (!hard.getSupportedFeatures().isEmpty()) {
                List<Feature> features = new ArrayList<>();
                for (int i = 0; i < hard.getSupportedFeatures().size(); i++) {
                    Feature feature = new Feature();
                    feature.setName(hard.getSupportedFeatures().get(i));
                    feature.setType("network");
                    feature.setActive(true);
                    features.add(feature);
                }
                hard.setFeatures(features);
            }
            // With a loaded protocol list, the recommended protocol is set only if ProtocolFilter
            // finds one. If it finds none, the country has protocols but no recommended protocol.
            if (mProtocolList != null) {
                hard.setProtocols(mProtocolList);
                Protocol protocol = (Protocol) new FilteredSequence<>(Sequences.from(mProtocolList),
                        new ProtocolFilter(28)).firstOrNull();
                if (protocol != null) {
                    hard.setRecommendedProtocol(protocol);
                }
            } else {
                // Fallback protocol set: UDP on port 1210 and TCP on port 80, both multiport, plus
                // IKEV and WireGuard with port 0. UDP is recommended.
                List<Protocol> hardCodedProtocols = new ArrayList<>();
                Protocol udp = new Protocol();
                udp.setName("UDP");
                udp.setDefaultPortNumber(1210);
                udp.setProtocol("UDP");
                udp.setMultiport(true);
                udp.setMultiportRange("53, 5500-30000");
                hardCodedProtocols.add(udp);
                Protocol tcp = new Protocol();
                tcp.setName("TCP");
                tcp.setDefaultPortNumber(80);
                tcp.setProtocol("TCP");
                tcp.setMultiport(true);
                tcp.setMultiportRange("80, 5500-30000");
                hardCodedProtocols.add(tcp);
                Protocol ikev = new Protocol();
                ikev.setName("IKEV");
                ikev.setDefaultPortNumber(0);
                ikev.setProtocol("IKEV");
                hardCodedProtocols.add(ikev);
                Protocol wireguard = new Protocol();
                wireguard.setName("WireGuard");
                wireguard.setDefaultPortNumber(0);
                wireguard.setProtocol("WireGuard");
                hardCodedProtocols.add(wireguard);
                hard.setProtocols(hardCodedProtocols);
                hard.setRecommendedProtocol(udp);
            }
            defaultLocation.setCountry(hard);
        }
        return defaultLocation;
    }

    /**
     * Same resolution as getDefaultRecommendedLocation. Here the hard-coded country is marked
     * freemium, carries TAG_FREEMIUM, and different filter arguments are used.
     */
    private Location getDefaultRecommendedLocationForFreemium() {
        Location defaultLocation = null;
        com.lorrovia.core.models.Country defCountry = null;
        if (offlineInventoryProvider.getDefaultCountryFromPolicy() != null && mCountryList != null) {
            defCountry = (com.lorrovia.core.models.Country) new FilteredSequence<>(Sequences.from(mCountryList),
                    new CountryFilter(this, 0)).firstOrNull();
        }
        if (defCountry != null) {
            defaultLocation = new Location();
            defaultLocation.setCountry(defCountry);
        }
        // Hard-coded fallback when no default freemium country could be resolved
        if (defaultLocation == null) {
            defaultLocation = new Location();
            com.lorrovia.core.models.Country hard = new com.lorrovia.core.models.Country();
            hard.setCountry("US");
            hard.setName("United States");
            hard.setIsoCode("US");
            hard.setLatitude(37.090240);
            hard.setLongitude(-95.712891);
            hard.setFreemium(true);
            // TAG_FREEMIUM is the only feature name that differs from the non-freemium fallback.
            hard.setSupportedFeatures(new ArrayList<>(Arrays.asList("PF", "OVPN_OBF", "QR", "TAG_FREEMIUM")));
            if (!hard.getSupportedFeatures().isEmpty()) {
                List<Feature> features = new ArrayList<>();
                for (int i = 0; i < hard.getSupportedFeatures().size(); i++) {
                    Feature feature = new Feature();
                    feature.setName(hard.getSupportedFeatures().get(i));
                    feature.setType("network");
                    feature.setActive(true);
                    features.add(feature);
                }
                hard.setFeatures(features);
            }
            if (mProtocolList != null) {
                hard.setProtocols(mProtocolList);
                Protocol protocol = (Protocol) new FilteredSequence<>(Sequences.from(mProtocolList),
                        new ProtocolFilter(23)).firstOrNull();
                if (protocol != null) {
                    hard.setRecommendedProtocol(protocol);
                }
            } else {
                List<Protocol> hardCodedProtocols = new ArrayList<>();
                Protocol udp = new Protocol();
                udp.setName("UDP");
                udp.setDefaultPortNumber(1210);
                udp.setProtocol("UDP");
                udp.setMultiport(true);
                udp.setMultiportRange("53, 5500-30000");
                hardCodedProtocols.add(udp);
                Protocol tcp = new Protocol();
                tcp.setName("TCP");
                tcp.setDefaultPortNumber(80);
                tcp.setProtocol("TCP");
                tcp.setMultiport(true);
                tcp.setMultiportRange("80, 5500-30000");
                hardCodedProtocols.add(tcp);
                Protocol ikev = new Protocol();
                ikev.setName("IKEV");
                ikev.setDefaultPortNumber(0);
                ikev.setProtocol("IKEV");
                hardCodedProtocols.add(ikev);
                Protocol wireguard = new Protocol();
                wireguard.setName("WireGuard");
                wireguard.setDefaultPortNumber(0);
                wireguard.setProtocol("WireGuard");
                hardCodedProtocols.add(wireguard);
                hard.setProtocols(hardCodedProtocols);
                hard.setRecommendedProtocol(udp);
            }
            defaultLocation.setCountry(hard);
        }
        return defaultLocation;
    }

    /**
     * May return null, so callers must check the result before use.
     */
    public static AtomManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        return null;
    }

    /**
     * This drains the queue. Every server polled before the first "linux" one (matched
     * case-insensitively), including null or untyped entries, is discarded. When there is no
     * match, the queue ends empty and null is returned.
     */
    private Server getLinuxServer() {
        if (mServerQueue != null && !mServerQueue.isEmpty()) {
            while (!mServerQueue.isEmpty()) {
                Server linuxServer = mServerQueue.poll();
                if (linuxServer != null && !TextUtils.isEmpty(linuxServer.getServerType())) {
                    if (linuxServer.getServerType().equalsIgnoreCase("linux")) {
                        return linuxServer;
                    }
                }
            }
        }
        return null;
    }

    private void getLocalDataFromS3Url(int ac) {
        if (atomVPNRepository != null) {
            atomVPNRepository.getLocaldataJson(ac, new LocalDataJsonCallback(this));
        }
    }

    private Protocol getLocalSecondaryProtocol() {
        return secondaryProtocol;
    }

    private Protocol getLocalTertiaryProtocol() {
        return tertiaryProtocol;
    }

    private void getMPEvents(CollectionCallback<String> callback) {
        if (atomRepository != null) {
            getRemoteMPAnalyticsEvents(callback);
        }
    }

    /**
     * Uses Xyz.getAS() only when the local file data is flagged as staging. A missing body, a
     * non-staging flag or any exception falls through to the telemetry key.
     */
    private String getMPKey() {
        try {
            if (offlineInventoryProvider != null && offlineInventoryProvider.getLocalFileData() != null) {
                if (offlineInventoryProvider.getLocalFileData().getBody() != null) {
                    if (offlineInventoryProvider.getLocalFileData().getBody().isStaging()) {
                        return Xyz.getAS();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return ApiUrls.getInstance(mContext).getTelemetry_key();
    }


    private void getPolicyJson(int ac) {
        if (atomVPNRepository != null) {
            atomVPNRepository.getPolicyJson(ac, new Callback<PolicyJsonResponse>() {
                @Override
                public void onSuccess(PolicyJsonResponse result) {
                    // Without a context, nothing is applied or saved. The policy is applied in
                    // memory first and then written to policy.json.
                    if (result != null && mContext != null) {
                        setPolicyJson(AtomManager.this, result);
                        offlineInventoryProvider.savePolicyJsonToLocal(mContext, "policy.json", result);
                    }
                }

                // Errors are ignored, so whatever policy was already in place stays active.
                @Override
                public void onError(AtomException exception) {
                }

                @Override
                public void onNetworkError(AtomException exception) {
                }
            });
        }
    }

    /**
     * Lower numbers rank first: 0 for primary, 1 for secondary, 2 for tertiary and 3 for no match.
     * Slots are checked in that order, so a protocol in two slots gets the smaller number. For
     * example, with primary "UDP" and secondary "TCP", "TCP" gives 1.
     */
    private int getPriority(String protocol, Protocol primary, Protocol secondary, Protocol tertiary) {
        if (primary != null && primary.getProtocol().equals(protocol)) {
            return 0;
        }
        if (secondary != null && secondary.getProtocol().equals(protocol)) {
            return 1;
        }
        if (tertiary != null && tertiary.getProtocol().equals(protocol)) {
            return 2;
        }
        return 3;
    }

    private void getRemoteAcknowledgmentServers(CollectionCallback<InventoryAcknowledgementServer> callback) {
        if (atomRepository != null) {
            atomRepository.getAcknowledgementServers(mApiUrls.getInventory_getAcknowledgementServer(),
                    mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new Callback<InventoryBody>() {
                        @Override
                        public void onSuccess(InventoryBody result) {
                            // A null result calls neither onSuccess nor onError.
                            if (result != null) {
                                mAcknowledgementServerInventoryList = offlineInventoryProvider.getInventoryAcknowledgmentServersFromInventory(result);
                                callback.onSuccess(mAcknowledgementServerInventoryList);
                            }
                        }

                        @Override
                        public void onError(AtomException exception) {
                            callback.onError(exception);
                        }

                        @Override
                        public void onNetworkError(AtomException exception) {
                            callback.onNetworkError(exception);
                        }

                    });
        }
    }

    private void getRemoteChannels(CollectionCallback<Channel> callback) {
        if (atomRepository != null) {
            atomRepository.getChannels(mApiUrls.getInventory_getChannels(),
                    mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new Callback<InventoryBody>() {
                        @Override
                        public void onSuccess(InventoryBody result) {
                            if (result != null) {
                                mChannelInventoryList = offlineInventoryProvider.getInventoryChannelsFromInventory(result);
                                mChannelList = offlineInventoryProvider.getChannelsFromInventory(result);
                                List<Channel> channels;
                                // The caller receives a copy, so changes to it do not alter
                                // mChannelList.
                                channels = new ArrayList<>(mChannelList);
                                callback.onSuccess(channels);
                            }
                        }

                        @Override
                        public void onError(AtomException exception) {
                            callback.onError(exception);
                        }

                        @Override
                        public void onNetworkError(AtomException exception) {
                            callback.onNetworkError(exception);
                        }

                    });
        }
    }

    private void getRemoteCities(CollectionCallback<com.lorrovia.core.models.City> callback) {
        if (atomRepository != null) {
            atomRepository.getCities(mApiUrls.getInventory_getCities(),
                    mApiUrls.getAuthAccessToken(), getDecAtomSecretKey(), "android", new Callback<InventoryBody>() {
                        @Override
                        public void onSuccess(InventoryBody result) {
                            if (result != null) {
                                mCityInventoryList = offlineInventoryProvider.getInventoryCitiesFromInventory(result);
                                mCityList = offlineInventoryProvider.getCitiesFromInventory(result);

                                // City mapping must follow the assignment of mCityList above, so
                                // it works on the newly fetched cities.
                                runMapDataCentersToCities(AtomManager.this);

                                List<com.lorrovia.core.models.City> cities;
                                // This is a copy, so the caller cannot modify mCityList through
                                // the returned list.
                                cities = new ArrayList<>(mCityList);
                                callback.onSuccess(cities);
                            }
                        }

                        @Override
                        public void onError(AtomException exception) {
                            callback.onError(exception);
                        }

                        @Override
                        public void onNetworkError(AtomException exception) {
                            callback.onNetworkError(exception);
                        }

                    });
        }
    }

    private void getRemoteConfigFromS3(int ac) {
        if (atomVPNRepository != null) {
            atomVPNRepository.getRemoteConfigJson(ac, new Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        // The result arrives as an untyped Gson tree, so it is serialised to JSON
                        // and parsed again to get a RemoteConfigResponse.
                        RemoteConfigResponse finalResult = Common.getObjectFromGSON(Common.getJSON(result, LinkedTreeMap.class), RemoteConfigResponse.class);
                        // The file is written only when the JSON passes this check, so the stored
                        // remote config is not replaced by content that fails it.
                        if (offlineInventoryProvider.isJsonDeSerialized(Common.getJSON(finalResult), "remoteconfig.json")) {
                            AsyncTask.execute(new BackgroundTask() {
                                @Override
                                public Object doInBackground() {
                                    try {
                                        // A failed write returns null, so onSuccess below skips
                                        // the reload and the in-memory remote config stays as it
                                        // was.
                                        offlineInventoryProvider.saveContentToLocalAppFile(mContext, Common.getJSON(finalResult), "remoteconfig.json");
                                    } catch (Exception ignore) {
                                        return null;
                                    }
                                    return "success";
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    if (result != null) {
                                        // The config is reloaded from the saved file before being
                                        // published to AtomController.mStatus, so both hold the
                                        // same content.
                                        offlineInventoryProvider.populateRemoteConfig(offlineInventoryProvider.getRemoteConfigData());
                                        AtomController.mStatus.setRemoteConfig(offlineInventoryProvider.getRemoteConfig());
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(AtomException exception) {
                }

                @Override
                public void onNetworkError(AtomException exception) {
                }
            });
        }
    }

}
