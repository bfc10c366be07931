/*
 * Holds everything one VPN dial needs: the target (country, city, channel, dedicated host or host
 * list, dedicated VPS, smart-connect tags or PSK), up to three ordered protocols, port,
 * split-tunnel and feature flags, plus a connectionType naming the target kind. The nested Builder
 * gathers these through one constructor per target kind and chainable setters, and build() tries
 * target kinds in a fixed order and calls the matching private constructor. Most of those
 * constructors normalise conflicting inputs such as the two split-tunnel modes and the port
 * fields. Country, city and channel construction also reads the local policy file, the location
 * lookup and stored preferences through AtomManager, and may replace the chosen protocol.
 */
package com.lorrovia.sdk.android;

import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.core.models.DedicatedVPS;
import com.lorrovia.core.models.ExperimentProperties;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.SmartConnectTag;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.AtomPreferences;
import com.lorrovia.sdk.android.common.AtomValidations;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestPSK;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestParams;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestStrategy;
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Encapsulates the connection properties to perform connection with VPN.</p>
 */

public class VPNProperties {
    /**
     * Marked with PrivateVpnProperties like the other private protocol, location, channel and
     * experiment fields, and read back through getRecommendedProtocol.
     */
    @PrivateVpnProperties
    private Protocol recommendedProtocol;
    /**
     * Only the deprecated smart-connect constructor sets this to true; the other parameterised
     * constructors write false explicitly, and the no-argument constructor keeps this default.
     */
    boolean isSmartConnectEnabled = false;
    /**
     * After any parameterised constructor, at most one of this flag and isReverseBririRaEnabled is
     * true, because each constructor runs the same exclusion step before storing the package list.
     */
    boolean isBririRaEnabled = false;
    /**
     * Unlike its sibling flag this one is public, so code outside the class can read or assign it
     * directly without a getter.
     */
    public boolean isReverseBririRaEnabled = false;
    /**
     * isMultiPortEnabled, isAutomaticPortEnabled and manualPortNumber are kept consistent by most
     * constructors: with multiport off the other two are reset to false and 0, and with automatic
     * port on the manual port is forced to 0.
     */
    boolean isMultiPortEnabled = false;
    boolean isAutomaticPortEnabled = false;
    int manualPortNumber = 0; // Default manual port number if not specified
    /**
     * Stays null unless the builder's withAtomShield was called; constructors store the builder's
     * list reference as it is.
     */
    private List<AtomShieldFeature> atomShieldFeatureList = null;
    /**
     * These defaults match the Builder's own defaults (connectivity check on, failover on, last
     * dialed protocol off, recommended protocol off, protocol switch on) and matter mainly for the
     * no-argument constructor, since most other constructors overwrite them.
     */
    boolean doCheckInternetConnectivity = true;
    boolean isUseFailoverEnabled = true;
    boolean useLastSuccessfulDialedProtocol = false;
    boolean isRecommendedProtocolEnabled = false;
    boolean isProtocolSwitchEnabled = true;
    /**
     * Private, with an accessor method of the same name; withQuantumResistantServer on the builder
     * is the only way shown to turn it on.
     */
    private boolean dialWithQuantumResistantServer = false;
    /**
     * Defaults to true here and in the Builder, so turning redial off needs an explicit
     * withAutoRedialOnConnectionDropEnabled(false).
     */
    boolean autoRedialOnConnectionDrop = true;
    public int autoRedialCount = 0;
    boolean isConnectionOverConnection = false;
    /**
     * Defaults to VPN; getDialingType also returns VPN when this field is later set to null
     * through setDialingType.
     */
    private DialingType mDialingType = DialingType.VPN;
    /**
     * Both keys start as empty strings rather than null and change only through their two setters;
     * no constructor touches them.
     */
    String wireGuardPublicKey = "", wireGuardPrivateKey = "";
    /**
     * Public and also reachable through a getter and setter; it starts empty and no constructor
     * sets it.
     */
    public String lastWireGuardConfiguration = "";
    /**
     * The Builder offers only enable methods for the two UTB flags, so once enableUTBDetection or
     * enableUTBTelemetry is called on a builder it cannot be switched back off there.
     */
    boolean enableUTBTelemetry = false;
    boolean enableUTBDetection = false;
    /**
     * Set from the builder's allowLocalNetworkTraffic(), which only turns it on, and read through
     * isAllowedLocalNetworkTraffic.
     */
    private boolean mAllowLocalNetworkTraffic = false;
    /**
     * The AUTO default is overwritten by each parameterised constructor with the builder's value,
     * which is null unless withIPTranslation was called; getIPTranslation then substitutes AUTO
     * without storing it.
     */
    IPTranslation ipTranslation = IPTranslation.AUTO;
    /**
     * Also overwritten with the builder's possibly null value; getPreferredLFO repairs a null by
     * writing NAT back into this field.
     */
    IPTranslation prefferedLFO = IPTranslation.NAT;

    /**
     * <p>Constructor used for dialing to channels.</p>
     * @param channel preferred {@link Channel}.
     * @param protocol preferred {@link Protocol}.
     * @param isFreeUser represents whether they are freemium user or not.
     * @param isBririRaEnabled isBririRaEnabled represents whether split tunneling is enabled or not.
     * @param applicationPackages package names of the installed apps used for split tunneling.
     * @param isMultiPortEnabled represents whether multiport is enabled or not.
     */
    public VPNProperties(Channel channel, Protocol protocol, Protocol secondaryProtocol, Protocol tertiaryProtocol, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean useSmartDialing, boolean doCheckInternetConnectivity, boolean isRecommendedProtocolEnabled, boolean isProtocolSwitchEnabled, List serverFilters, boolean isUseFailoverEnabled, boolean useLastSuccessfulDialedProtocol, boolean enableIKS, boolean autoRedialOnConnectionDrop, DialingType dialingType, ExperimentProperties experimentProperties, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        // Public entry for channel dialing that forwards all other arguments unchanged. The raw
        // List parameters erase to the same types as the private overload's List<ServerFilter> and
        // List<AtomShieldFeature>, so the trailing int is what keeps the two signatures distinct.
        this(channel, protocol, secondaryProtocol, tertiaryProtocol, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, isMultiPortEnabled, isAutomaticPortEnabled, manualPortNumber, useSmartDialing, doCheckInternetConnectivity, isRecommendedProtocolEnabled, isProtocolSwitchEnabled, serverFilters, isUseFailoverEnabled, useLastSuccessfulDialedProtocol, enableIKS, autoRedialOnConnectionDrop, dialingType, experimentProperties, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * Compares by the getProtocol() string with case-sensitive equals and serves as the
     * country-target filter when checking the last dialed protocol. The second argument is
     * dereferenced first, so it and its protocol string must be non-null.
     */
    public static boolean isSameProtocol(Protocol PROTO_U, Protocol PROTO_V) {
        return protocolMatches(PROTO_U, PROTO_V);
    }

    /**
     * True only when the policy city has a non-empty name that exactly equals the location
     * response's city, case included; it picks the policy entry for the current city.
     */
    public static boolean isSameCityName(IP2LocationResponse IP2LOC, City CITY) {
        return cityNameMatches(IP2LOC, CITY);
    }

    /**
     * Despite the name this is the same case-sensitive getProtocol() comparison as isSameProtocol,
     * used for channel targets; Builder.matchesProtocolName ignores case, so "ikev" against "IKEV"
     * matches there but not here.
     */
    public static boolean isSameProtocolName(Protocol PROT_E, Protocol PROT_F) {
        return protocolNameEquals(PROT_E, PROT_F);
    }

    /**
     * Faster server detection using policy json with last successful dialed protocol
     */
    private void checkIfDialWithLastSuccessfulDialedProtocol() {
        // Any exception in this block, for example get(0) on an empty protocol list of a matched
        // policy entry, is swallowed by the catch at the end; fields already changed before the
        // throw keep their new values.
        try {
            // Runs only when the caller asked for the last dialed protocol and the protocol came
            // from the recommended-protocol fallback; with a protocol given explicitly to the
            // builder this method changes nothing.
            if (useLastSuccessfulDialedProtocol && isRecommendedProtocolEnabled) {
                PolicyJsonResponse policyJsonResponse = getPolicyJsonResponse();
                AtomManager atomManager = AtomManager.getInstance();
                // Collects the policy's choice: the name stays unset and serverTimeStamp stays 0
                // when no policy entry matches the current location.
                Protocol protocol = new Protocol();
                long serverTimeStamp = 0;

                // The location-based policy lookup needs the manager, a loaded policy and a
                // location response; without all three it is skipped and serverTimeStamp stays 0.
                if (atomManager != null && policyJsonResponse != null && atomManager.getIp2LocationResponse() != null) {
                    IP2LocationResponse IP2LOC = atomManager.getIp2LocationResponse();

                    // City takes priority over country: a non-empty city in the location response
                    // selects a policy city entry, and the country list is then not consulted even
                    // if that city has no match.
                    if (!IP2LOC.getCity().isEmpty()) {
                        City monyCity = policyJsonResponse.getCity().stream().filter(city1 -> isSameCityName(IP2LOC, city1)).findFirst().orElse(null);
                        if (monyCity != null) {
                            serverTimeStamp = monyCity.getTimestamp();
                            // Only the first protocol of the matched entry is taken; an empty list
                            // here throws and ends the method through the catch.
                            protocol.setName(monyCity.getProtocol().get(0));
                        }
                    } else if (!IP2LOC.getCountry().isEmpty()) {
                        // Reached only when the location has no city; the policy country is
                        // matched by its ISO code against the response's iso2 value.
                        Country monyCountry = policyJsonResponse.getCountry().stream().filter(country1 -> isSameCountryIso(IP2LOC, country1)).findFirst().orElse(null);
                        if (monyCountry != null) {
                            serverTimeStamp = monyCountry.getTimestamp();
                            protocol.setName(monyCountry.getProtocol().get(0));
                        }
                    } else {
                        // Use default policy
                        OfflineInventoryProvider mOfflineInventoryProvider = atomManager.offlineInventoryProvider;
                        // With neither city nor country known, the first country of the default
                        // policy held in the local inventory file supplies timestamp and protocol.
                        InventoryResponse inventoryResponseFromLocal = mOfflineInventoryProvider.getLocalFileData();
                        if (inventoryResponseFromLocal != null && inventoryResponseFromLocal.getBody() != null && inventoryResponseFromLocal.getBody().getDefaultPolicy() != null) {
                            if (!inventoryResponseFromLocal.getBody().getDefaultPolicy().getCountry().isEmpty()) {
                                Country monyCountry = inventoryResponseFromLocal.getBody().getDefaultPolicy().getCountry().get(0);
                                if (monyCountry != null) {
                                    serverTimeStamp = monyCountry.getTimestamp();
                                    protocol.setName(monyCountry.getProtocol().get(0));
                                }
                            }
                        }

                    }
                }

                // An override policy beats the last dialed protocol only when its timestamp is
                // newer than the stored one. For example, stored 100 and matched entry 200: 200 is
                // saved, the policy protocol becomes primary and the method returns; on the next
                // dial 200 is not greater than 200, so the code goes on to the last-dialed step.
                if (policyJsonResponse != null && policyJsonResponse.getOverride()) {
                    AtomPreferences atomPreferences = AtomPreferences.INSTANCE;
                    if (serverTimeStamp > atomPreferences.getLastSuccessfulDialedProtocolTimestamp()) {
                        atomPreferences.updateLastSuccessfulDialedProtocolTimestamp(serverTimeStamp);
                        // Records on the shared ConnectionDetails that this dial does not reuse
                        // the last dialed protocol, and clears the local flag so this object
                        // reports the same decision.
                        ConnectionDetails.getConnectionDetails().setDialedWithLastDialedProtocol(false);
                        useLastSuccessfulDialedProtocol = false;
                        // An empty policy protocol name keeps the builder's primary protocol,
                        // while the new timestamp and the cleared flags still apply.
                        if (!protocol.getName().isEmpty()) {
                            setProtocol(protocol);
                        }
                        // Returning here skips the comparison with the stored last dialed
                        // protocol, so a newer override takes precedence over it within this
                        // method.
                        return;
                    }
                }

                final Protocol lastSuccessfulDialedProtocol;
                if (atomManager != null) {
                    // Looked up from stored data against the manager's full protocol list; without
                    // a manager instance it is null and nothing below changes.
                    lastSuccessfulDialedProtocol = AtomValidations.INSTANCE.getLastSuccessfulDialedProtocol(atomManager.mContext, atomManager.mProtocolList);
                } else {
                    lastSuccessfulDialedProtocol = null;
                }

                // Nothing changes when the stored protocol equals the current primary, compared by
                // the getProtocol() string.
                if (lastSuccessfulDialedProtocol != null && !lastSuccessfulDialedProtocol.getProtocol().equals(mPrimaryProtocol.getProtocol())) {
                    // Switch unless the target's protocol list is known and lacks the last dialed protocol
                    boolean protocolMatch = true;
                    // A country target accepts the stored protocol only if the country's own
                    // protocol list contains it; a country whose list lacks it leaves the
                    // builder's three protocols untouched.
                    if (connectionType == ConnectionType.COUNTRY && mCountry != null && mCountry.getProtocols() != null) {
                        protocolMatch = mCountry.getProtocols().stream().filter(candidate -> isSameProtocol(lastSuccessfulDialedProtocol, candidate)).findFirst().orElse(null) != null;
                    } else if (connectionType == ConnectionType.CITY && mCity != null && mCity.getProtocols() != null) {
                        // City targets use the same case-sensitive comparison, applied to the
                        // city's protocol list.
                        protocolMatch = mCity.getProtocols().stream().filter(candidate -> isSameProtocolValue(lastSuccessfulDialedProtocol, candidate)).findFirst().orElse(null) != null;

                    } else if (connectionType == ConnectionType.CHANNEL && mChannel != null && mChannel.getProtocols() != null) {
                        // Channel targets check the channel's protocol list; any other
                        // connectionType, such as MANUAL, keeps protocolMatch true.
                        protocolMatch = mChannel.getProtocols().stream().filter(candidate -> isSameProtocolName(lastSuccessfulDialedProtocol, candidate)).findFirst().orElse(null) != null;
                    }
                    // Adopting the stored protocol drops secondary and tertiary, so no fallback
                    // protocols from the recommendation remain, and clears
                    // isRecommendedProtocolEnabled so the object no longer reports a recommended
                    // choice.
                    if (protocolMatch) {
                        mPrimaryProtocol = lastSuccessfulDialedProtocol;
                        mSecondaryProtocol = null;
                        mTertiaryProtocol = null;
                        isRecommendedProtocolEnabled = false;
                    }
                }
            }
        } catch (Exception e) {
            // Failures while reading policy, location or stored data leave the object usable with
            // whatever protocols were set before the failure.
            return;
        }
    }

    /**
     * Identical comparison to isSameProtocol, used as the city-target filter.
     */
    public static boolean isSameProtocolValue(Protocol PROC, Protocol PROD) {
        return protocolValueMatches(PROC, PROD);
    }

    /**
     * True only when the policy country's ISO code is non-empty and exactly equals the response's
     * iso2 value.
     */
    public static boolean isSameCountryIso(IP2LocationResponse IP2LOC, Country mCU) {
        return countryIsoMatches(IP2LOC, mCU);
    }

    /**
     * Returns null when there is no manager, no offline inventory provider, or reading the local
     * policy fails; the caller treats null as no policy and skips both policy steps.
     */
    private PolicyJsonResponse getPolicyJsonResponse() {
        AtomManager atomManager = AtomManager.getInstance();
        OfflineInventoryProvider mOfflineInventoryProvider = null;
        if (atomManager != null && atomManager.offlineInventoryProvider != null) {
            mOfflineInventoryProvider = atomManager.offlineInventoryProvider;
        }
        PolicyJsonResponse policyJson = null;
        if (mOfflineInventoryProvider != null) {
            try {
                // Reads the local policy.json through the provider, passing the manager's context.
                policyJson = mOfflineInventoryProvider.getPolicyJsonFromLocal(atomManager.mContext, "policy.json");
            } catch (Exception e) {
                // The failure is only printed; the method then returns null.
                e.printStackTrace();
            }
        }
        return policyJson;
    }

    /**
     * Private accessor for the isFreeUser field declared further down.
     */
    private boolean isFreeUser() {
        return isFreeUser;
    }

    /**
     * An empty policy name never matches, so a blank entry cannot be picked.
     */
    private static boolean cityNameMatches(IP2LocationResponse IP2LOC, City city) {
        return !city.getName().isEmpty() && city.getName().equals(IP2LOC.getCity());
    }

    /**
     * Same rule for countries: an empty ISO code never matches.
     */
    private static boolean countryIsoMatches(IP2LocationResponse IP2LOC, Country country) {
        return !country.getIsoCode().isEmpty() && country.getIsoCode().equals(IP2LOC.getIso2());
    }

    /**
     * Argument order matters: the second Protocol is dereferenced, the first may carry a null
     * protocol string and then simply does not match.
     */
    private static boolean protocolMatches(Protocol PROT, Protocol PROTO_M) {
        return PROTO_M.getProtocol().equals(PROT.getProtocol());
    }

    private static boolean protocolValueMatches(Protocol PROT, Protocol PROTO_Y) {
        return PROTO_Y.getProtocol().equals(PROT.getProtocol());
    }

    private static boolean protocolNameEquals(Protocol PROTO, Protocol PROTO_E) {
        return PROTO_E.getProtocol().equals(PROTO.getProtocol());
    }

    /**
     * Accessor named like the field it returns; there is no setter, so the value is fixed at
     * construction.
     */
    public boolean dialWithQuantumResistantServer() {
        return dialWithQuantumResistantServer;
    }

    /**
     * <p>Return package names of the installed apps used for split tunneling.</p>
     *
     * @return string array of the package names.
     */
    public String[] getApplicationPackages() {
        // Null unless a split-tunnel mode was on at construction, because constructors store the
        // packages only inside that branch.
        return applicationPackages;
    }

    public List<AtomShieldFeature> getAtomShieldFeatures() {
        // Returns the builder's list reference, or null when withAtomShield was not used.
        return atomShieldFeatureList;
    }

    /**
     * <p>Retrieves the {@link Channel} details.</p>
     *
     * @return {@link Channel} details.
     */
    public Channel getChannel() {
        // Non-null only for channel objects; the other parameterised constructors set it to null.
        return mChannel;
    }

    /**
     * <p>Retrieves the {@link com.lorrovia.core.models.City} details.</p>
     *
     * @return {@link com.lorrovia.core.models.City} details.
     */
    public com.lorrovia.core.models.City getCity() {
        // Set by the city branch of the location constructor or by setCity; the other constructors
        // set it to null.
        return mCity;
    }

    /**
     * <p> Returns the configurations for manual connection</p>
     */
    public String getConfiguration() {
        // Set only by the two MANUAL_WITH_CONFIG constructors, which build() reaches only with a
        // non-empty configuration; null elsewhere.
        return configuration;
    }

    /**
     * <p>Retrieves the {@link com.lorrovia.core.models.Country} details.</p>
     *
     * @return {@link com.lorrovia.core.models.Country} details.
     */
    public com.lorrovia.core.models.Country getCountry() {
        // Set for COUNTRY objects; when a city is supplied the location constructor stores null
        // here even if a country was given.
        return mCountry;
    }

    /**
     * <p>Get the list of data centers you wish to dial to.</p>
     *
     * @return integer array representing list of the data centers to dial.
     */
    public int[] getDataCenters() {
        // The builder's data-center array, stored only for COUNTRY and CITY objects and null
        // elsewhere.
        return sDataCenters;
    }

    public String getDedicatedHostName() {
        // Empty string for location, channel, PSK and smart-connect objects, the dialed host for
        // manual objects, and null for dedicated DNS and VPS objects, whose constructors do not
        // set it.
        return dedicatedHostName;
    }

    /**
     * <p>Returns the preferred {@link DialingType} for dialing.</p>
     *
     * @return {@link DialingType} for dialing.
     */
    public DialingType getDialingType() {
        // A null set through setDialingType is hidden from callers by this fallback.
        if (null != mDialingType) {
            return mDialingType;
        }
        return DialingType.VPN;
    }

    /**
     * <p>Returns the preferred ExperimentProperties for A/B testing.</p>
     *
     * @return ExperimentProperties for A/B testing.
     */
    public ExperimentProperties getExperimentProperties() {
        // Set only for location and channel objects, from the builder's withExperimentProperties.
        return experimentProperties;
    }

    /**
     * Falls back to AUTO without writing the field, so the field itself may stay null.
     */
    public IPTranslation getIPTranslation() {
        if (null != ipTranslation)
            return ipTranslation;
        return IPTranslation.AUTO;
    }

    public String getLastWireGuardConfiguration() {
        return lastWireGuardConfiguration;
    }

    /**
     * <p>Get the manual port number if {@link #isMultiPortEnabled()} is <code>true</code>.</p>
     *
     * @return manual port number if not 0.
     */
    public int getManualPortNumber() {
        // Zero means no manual port. For example, withManualPort(443) then build() yields 443,
        // while calling withAutomaticPort() afterwards yields 0.
        return manualPortNumber;
    }

    /**
     * <p>Return the Pre Shared Key to dial.</p>
     *
     * @return Pre Shared Key.
     */
    @Deprecated(since = "6.0.0", forRemoval = true)
    public String getPSK() {
        // Non-null only for objects built by the PSK constructor; strategy() uses its emptiness to
        // choose the speed-test strategy.
        return mPSK;
    }

    /**
     * Unlike getIPTranslation, this getter writes NAT into the field when it is null, so the first
     * call changes the object's state.
     */
    public IPTranslation getPreferredLFO() {
        if (prefferedLFO == null) {
            prefferedLFO = IPTranslation.NAT;
        }
        return prefferedLFO;
    }

    /**
     * <p>Retrieves the {@link Protocol} details of primary protocol.</p>
     *
     * @return {@link Protocol} details.
     */
    public Protocol getProtocol() {
        // May differ from what the builder held: the last-dialed check can replace it during
        // construction and setProtocol can replace it later.
        return mPrimaryProtocol;
    }

    public Protocol getRecommendedProtocol() {
        return recommendedProtocol;
    }

    /**
     * <p>Retrieves the {@link Protocol} details of secondary protocol.</p>
     *
     * @return {@link Protocol} details.
     */
    public Protocol getSecondaryProtocol() {
        // Null after construction when the stored last dialed protocol was adopted, and for VPS
        // objects, whose constructor clears it.
        return mSecondaryProtocol;
    }

    public List<ServerFilter> getServerFilters() {
        // Only location and channel objects carry the builder's filters; the other parameterised
        // constructors set this to null.
        return serverFilters;
    }

    public String getServerType() {
        // The builder's value is stored only by manual, configuration, VPS and smart-connect
        // objects; the VPS constructor takes it from DedicatedVPS.getServerType instead.
        return serverType;
    }

    /**
     * <p>Gets the list of smart connect tags for dialing through smart connect.</p>
     *
     * @return list of {@link SmartConnectTag}s to dial.
     */
    @Deprecated(since = "6.0.0", forRemoval = true)
    public List<SmartConnectTag> getSmartConnectTags() {
        // Set only for SMART_CONNECT objects.
        return smartConnectTags;
    }

    /**
     * <p>Retrieves the {@link Protocol} details of tertiary protocol.</p>
     *
     * @return {@link Protocol} details.
     */
    public Protocol getTertiaryProtocol() {
        // Cleared together with the secondary protocol when the stored last dialed protocol is
        // adopted.
        return mTertiaryProtocol;
    }

    public String getWireguardPrivateKey() {
        // Returns what setWireguardPrivateKey stored, or an empty string.
        return wireGuardPrivateKey;
    }

    public String getWireguardPublicKey() {
        return wireGuardPublicKey;
    }

    public boolean isAllowedLocalNetworkTraffic() {
        // Copied from the builder's allowLocalNetworkTraffic choice.
        return mAllowLocalNetworkTraffic;
    }

    public boolean isAutoRedialOnConnectionDrop() {
        return autoRedialOnConnectionDrop;
    }

    /**
     * Can be true while manualPortNumber is 0; the constructors pair automatic port with a zeroed
     * manual port.
     */
    public boolean isAutomaticPortEnabled() {
        return isAutomaticPortEnabled;
    }

    /**
     * <p>Query whether multi-port is enabled or not.</p>
     *
     * @return <code>true</code> if multi-port enabled.
     */
    public boolean isMultiPortEnabled() {
        // For the port-keeping configuration constructor this stays false even though a manual
        // port is stored.
        return isMultiPortEnabled;
    }

    public boolean isProtocolSwitchEnabled() {
        // Forced true for location, channel and host-list builders whose protocol came from the
        // recommended fallback.
        return isProtocolSwitchEnabled;
    }

    /**
     * <p>Value identifying whether Smart Connect is enabled or not.</p>
     *
     * @return <code>true</code> if using Smart Connect.
     */
    @Deprecated(since = "6.0.0", forRemoval = true)
    public boolean isSmartConnectEnabled() {
        // True only for objects built through the deprecated smart-connect constructor.
        return isSmartConnectEnabled;
    }

    /**
     * <p>isBririRaEnabled represents whether split tunneling is enabled for the installed application.</p>
     *
     * @return <code>true</code> if split tunneling is enabled.
     */
    public boolean isBririRaEnabled() {
        // Mutually exclusive with the public isReverseBririRaEnabled field after construction.
        return isBririRaEnabled;
    }

    /**
     * <p>Query whether UTB detection is enabled. Default false</p>
     *
     * @return <code>true</code> if UTB detection is enabled.
     */
    public boolean isUTBDetectionEnabled() {
        return enableUTBDetection;
    }

    public boolean isUTBTelemetryEnabled() {
        return enableUTBTelemetry;
    }

    public boolean isUseFailoverEnabled() {
        // Forced true for manual, configuration, dedicated DNS, VPS and smart-connect objects, and
        // for location or channel objects whenever smart dialing was requested.
        return isUseFailoverEnabled;
    }

    /**
     * <p>Query whether optimal endpoint is enabled for dialing or not.</p>
     *
     * @return <code>true</code> if optimal endpoint enabled.
     */
    public boolean isUseOptimization() {
        // Same value as useOptimization(); true only for location objects when withOptimization
        // was the later of withOptimization and withSmartDialing.
        return useOptimization;
    }

    /**
     * <p>Set the preferred {@link com.lorrovia.core.models.City} which SDK will use for dialing to the City.</p>
     *
     * @param city {@link com.lorrovia.core.models.City} to dial.
     */
    public void setCity(com.lorrovia.core.models.City city) {
        // Replaces the city only; connectionType, mCountry and any protocol choice made during
        // construction stay as they were.
        this.mCity = city;
    }

    /**
     * <p>Set the preferred {@link com.lorrovia.core.models.Country} which SDK will use for dialing to the country.</p>
     *
     * @param country {@link com.lorrovia.core.models.Country} to dial.
     */
    public void setCountry(com.lorrovia.core.models.Country country) {
        // Replaces the country only; a CITY object keeps connectionType CITY after this call.
        this.mCountry = country;
    }

    /**
     * <p>Set the preferred {@link DialingType} for dialing. It will be used while starting connection.</p>
     *
     * @param dialingType {@link DialingType} preference.
     */
    public void setDialingType(DialingType dialingType) {
        // A null here is allowed; getDialingType then reports VPN.
        this.mDialingType = dialingType;
    }

    public void setLastWireGuardConfiguration(String lastWireGuardConfiguration) {
        this.lastWireGuardConfiguration = lastWireGuardConfiguration;
    }

    /**
     * <p>Sets the preferred {@link Protocol} for the connectivity with the respective VPN.</p>
     *
     * @param protocol {@link Protocol} preference.
     */
    public void setProtocol(Protocol protocol) {
        // Also used during construction to apply an override policy's protocol; secondary and
        // tertiary are not changed by this setter.
        this.mPrimaryProtocol = protocol;
    }

    /**
     * <p>Sets the preferred secondary {@link Protocol} for the connectivity with the respective VPN.</p>
     *
     * @param secondaryProtocol {@link Protocol} preference.
     */
    public void setSecondaryProtocol(Protocol secondaryProtocol) {
        this.mSecondaryProtocol = secondaryProtocol;
    }

    /**
     * <p>Sets the preferred tertiary {@link Protocol} for the connectivity with the respective VPN.</p>
     *
     * @param tertiaryProtocol {@link Protocol} preference.
     */
    public void setTertiaryProtocol(Protocol tertiaryProtocol) {
        this.mTertiaryProtocol = tertiaryProtocol;
    }

    public void setWireguardPrivateKey(String wireguardPrivateKey) {
        this.wireGuardPrivateKey = wireguardPrivateKey;
    }

    public void setWireguardPublicKey(String wireguardPublicKey) {
        this.wireGuardPublicKey = wireguardPublicKey;
    }

    /**
     * <p>Return SpeedTestStrategy instance.</p>
     *
     * @return SpeedTestStrategy object.
     */
    public SpeedTestStrategy strategy() {
        // TextUtils.isEmpty treats null and an empty string alike, so objects without a PSK get
        // SpeedTestParams; each call creates a new strategy bound to this object.
        if (!TextUtils.isEmpty(mPSK))
            return new SpeedTestPSK(this);
        return new SpeedTestParams(this);
    }

    public boolean useOptimization() {
        return useOptimization;
    }


    /**
     * True only when the builder chose optimization over smart dialing and the target is a country
     * or city.
     */
    boolean useOptimization;
    boolean isFreeUser;
    /**
     * Holds the cleaned package list from the builder, but only when a split-tunnel mode was on at
     * construction.
     */
    String[] applicationPackages;
    @PrivateVpnProperties
    private ExperimentProperties experimentProperties;
    /**
     * For location and channel objects this also forces failover on at construction.
     */
    boolean useSmartDialing;
    List<ServerFilter> serverFilters;
    boolean enableIKS;
    String vpnRemoteIdentifier;
    /**
     * Stored only by the location constructor; other objects keep false.
     */
    boolean isTriggeredFromBackground;
    /**
     * The builder's list for dedicated DNS objects, a new empty list for VPS objects, and null
     * otherwise.
     */
    List<DedicatedDNS> dedicatedHosts;
    DedicatedVPS dedicatedVPS;
    private String serverType;

    private String configuration;

    /**
     * Fixed by the constructor used, read by the last-dialed check to pick a target list, and null
     * for the no-argument constructor.
     */
    ConnectionType connectionType;
    @PrivateVpnProperties
    private Protocol mPrimaryProtocol;
    @PrivateVpnProperties
    private Protocol mSecondaryProtocol;
    @PrivateVpnProperties
    private Protocol mTertiaryProtocol;
    @PrivateVpnProperties
    private com.lorrovia.core.models.Country mCountry;
    @PrivateVpnProperties
    private com.lorrovia.core.models.City mCity;
    int[] sDataCenters; // user preferred
    private List<SmartConnectTag> smartConnectTags;
    String dedicatedHostName;
    String mPSK;
    /**
     * Read by the manual, configuration, dedicated DNS and VPS constructors after port
     * normalisation, where a true value turns automatic port back on.
     */
    boolean isMultiPortSupported;

    @PrivateVpnProperties
    private Channel mChannel;

    /**
     * Location entry point; the private constructor chooses CITY when city is non-null and COUNTRY
     * otherwise, and the trailing int only separates the two signatures.
     */
    public VPNProperties(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city, Protocol primaryProtocol, Protocol secondaryProtocol, Protocol tertiaryProtocol, int[] dataCenters, boolean useOptimization, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean useSmartDialing, boolean doCheckInternetConnectivity, boolean isRecommendedProtocolEnabled, boolean isProtocolSwitchEnabled, List<ServerFilter> serverFilters, boolean isUseFailoverEnabled, boolean useLastSuccessfulDialedProtocol, boolean enableIKS, boolean autoRedialOnConnectionDrop, DialingType dialingType, ExperimentProperties experimentProperties, boolean isTriggeredFromBackground, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        this(country, city, primaryProtocol, secondaryProtocol, tertiaryProtocol, dataCenters, useOptimization, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, isMultiPortEnabled, isAutomaticPortEnabled, manualPortNumber, useSmartDialing, doCheckInternetConnectivity, isRecommendedProtocolEnabled, isProtocolSwitchEnabled, serverFilters, isUseFailoverEnabled, useLastSuccessfulDialedProtocol, enableIKS, autoRedialOnConnectionDrop, dialingType, experimentProperties, isTriggeredFromBackground, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * VPS entry point; dedicatedVPS must be non-null because the private constructor reads its
     * protocol and server type.
     */
    public VPNProperties(DedicatedVPS dedicatedVPS, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        this(dedicatedVPS, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, isMultiPortEnabled, isAutomaticPortEnabled, manualPortNumber, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * Deprecated smart-connect entry, forwarded unchanged; the raw List arrives where
     * List<SmartConnectTag> is expected.
     */
    public VPNProperties(Protocol primaryProtocol, Protocol secondaryProtocol, Protocol tertiaryProtocol, List smartConnectTags, String serverType, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        this(primaryProtocol, secondaryProtocol, tertiaryProtocol, smartConnectTags, serverType, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, manualPortNumber, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * Manual configuration on a specific port; no multiport flags are accepted and the port is
     * stored as given.
     */
    public VPNProperties(Protocol primaryProtocol, String dedicatedHostName, String serverType, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, int manualPortNumber, String configuration, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        this(primaryProtocol, dedicatedHostName, serverType, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, manualPortNumber, configuration, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * Manual configuration with port normalisation; build() uses it when no positive manual port
     * was set.
     */
    public VPNProperties(Protocol primaryProtocol, String dedicatedHostName, String serverType, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, String configuration, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        this(primaryProtocol, dedicatedHostName, serverType, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, isMultiPortEnabled, isAutomaticPortEnabled, manualPortNumber, configuration, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * Manual dialing of one host without a configuration string.
     */
    public VPNProperties(Protocol primaryProtocol, String dedicatedHostName, String serverType, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        this(primaryProtocol, dedicatedHostName, serverType, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, isMultiPortEnabled, isAutomaticPortEnabled, manualPortNumber, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * Deprecated PSK entry, forwarded to the PSK constructor.
     */
    public VPNProperties(String PSK, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isUseFailoverEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        this(PSK, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, isMultiPortEnabled, isAutomaticPortEnabled, manualPortNumber, doCheckInternetConnectivity, isUseFailoverEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * Dedicated DNS hosts with up to three protocols.
     */
    public VPNProperties(List dedicatedHosts, Protocol primaryProtocol, Protocol secondaryProtocol, Protocol tertiaryProtocol, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isRecommendedProtocolEnabled, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        this(dedicatedHosts, primaryProtocol, secondaryProtocol, tertiaryProtocol, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, isMultiPortEnabled, isAutomaticPortEnabled, manualPortNumber, doCheckInternetConnectivity, isRecommendedProtocolEnabled, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * Dedicated DNS hosts with a single, possibly null, protocol.
     */
    public VPNProperties(List dedicatedHosts, Protocol primaryProtocol, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isRecommendedProtocolEnabled, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List atomShieldFeatures, int argc) {
        this(dedicatedHosts, primaryProtocol, isBririRaEnabled, isReverseBririRaEnabled, applicationPackages, isMultiPortEnabled, isAutomaticPortEnabled, manualPortNumber, doCheckInternetConnectivity, isRecommendedProtocolEnabled, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, mAllowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatures);
    }

    /**
     * Leaves every field at its declared default: connectionType, protocols and target are null,
     * dialing type is VPN, and the last-dialed check does not run.
     */
    public VPNProperties() {

    }

    private VPNProperties(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city, Protocol primaryProtocol, Protocol secondaryProtocol, Protocol tertiaryProtocol, int[] dataCenters, boolean useOptimization, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean useSmartDialing, boolean doCheckInternetConnectivity, boolean isRecommendedProtocolEnabled, boolean isProtocolSwitchEnabled, List<ServerFilter> serverFilters, boolean isUseFailoverEnabled, boolean useLastSuccessfulDialedProtocol, boolean enableIKS, boolean autoRedialOnConnectionDrop, DialingType dialingType, ExperimentProperties experimentProperties, boolean isTriggeredFromBackground, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        // A non-null city wins: any country is discarded and connectionType becomes CITY. Only a
        // null city leads to COUNTRY, even when country is also null, which is how freemium
        // builders without a country arrive here.
        if (city != null) {
            this.mCity = city;
            this.mCountry = null;
            this.connectionType = ConnectionType.CITY;
        } else {
            this.mCountry = country;
            this.connectionType = ConnectionType.COUNTRY;
            this.mDialingType = dialingType;
        }
        // Protocols must be set before the last-dialed check below runs, since it compares against
        // mPrimaryProtocol and may overwrite all three.
        this.mPrimaryProtocol = primaryProtocol;
        this.mSecondaryProtocol = secondaryProtocol;
        this.mTertiaryProtocol = tertiaryProtocol;
        this.mChannel = null;
        this.dedicatedHostName = "";
        this.smartConnectTags = null;
        this.sDataCenters = dataCenters;
        this.useOptimization = useOptimization;
        this.isFreeUser = isFreeUser;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        this.experimentProperties = experimentProperties;
        this.isTriggeredFromBackground = isTriggeredFromBackground;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;

        // Keeps the two split-tunnel modes exclusive. Traced: both flags true clears the reverse
        // flag at the first test and the direct flag at the second, leaving both false; one flag
        // true keeps just that one and stores the packages.
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }

        this.isAutomaticPortEnabled = isAutomaticPortEnabled;
        this.isMultiPortEnabled = isMultiPortEnabled;
        // Example: multiport on with automatic on and 443 gives port 0; with automatic off it
        // keeps 443; with multiport off the automatic flag and the port are reset whatever was
        // passed.
        if (isMultiPortEnabled) {
            this.manualPortNumber = isAutomaticPortEnabled ? 0 : manualPortNumber; // Use input only if automatic is false
        } else {
            this.isAutomaticPortEnabled = false;
            this.manualPortNumber = 0;
        }

        this.isSmartConnectEnabled = false;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.serverFilters = serverFilters;
        this.isRecommendedProtocolEnabled = isRecommendedProtocolEnabled;
        this.isProtocolSwitchEnabled = isProtocolSwitchEnabled;
        this.useSmartDialing = useSmartDialing;
        // Smart dialing overrides the caller: withSmartDialing plus withUseFailoverEnabled(false)
        // still yields failover on.
        if (useSmartDialing)
            this.isUseFailoverEnabled = true;
        else this.isUseFailoverEnabled = isUseFailoverEnabled;
        this.useLastSuccessfulDialedProtocol = useLastSuccessfulDialedProtocol;
        // Must follow the assignment of connectionType, the target, the protocols and both
        // recommendation flags, which the check reads; fields assigned after this call are not
        // visible to it.
        this.checkIfDialWithLastSuccessfulDialedProtocol();
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        // These values may be null; the getters supply AUTO and NAT.
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    private VPNProperties(Channel channel, Protocol primaryProtocol, Protocol secondaryProtocol, Protocol tertiaryProtocol, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean useSmartDialing, boolean doCheckInternetConnectivity, boolean isRecommendedProtocolEnabled, boolean isProtocolSwitchEnabled, List<ServerFilter> serverFilters, boolean isUseFailoverEnabled, boolean useLastSuccessfulDialedProtocol, boolean enableIKS, boolean autoRedialOnConnectionDrop, DialingType dialingType, ExperimentProperties experimentProperties, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        // Channel objects clear location, data centers and optimization, so the channel alone is
        // the target.
        this.mChannel = channel;
        this.connectionType = ConnectionType.CHANNEL;
        this.mDialingType = dialingType;
        this.mPrimaryProtocol = primaryProtocol;
        this.mSecondaryProtocol = secondaryProtocol;
        this.mTertiaryProtocol = tertiaryProtocol;
        this.mCountry = null;
        this.mCity = null;
        this.sDataCenters = null;
        this.smartConnectTags = null;
        this.dedicatedHostName = "";
        this.useOptimization = false;
        this.isFreeUser = isFreeUser;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        // Same split-tunnel exclusion step as in the location constructor.
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }
        this.isAutomaticPortEnabled = isAutomaticPortEnabled;
        this.isMultiPortEnabled = isMultiPortEnabled;
        // Same port normalisation as in the location constructor.
        if (isMultiPortEnabled) {
            this.manualPortNumber = isAutomaticPortEnabled ? 0 : manualPortNumber; // Use input only if automatic is false
        } else {
            this.isAutomaticPortEnabled = false;
            this.manualPortNumber = 0;
        }
        this.isSmartConnectEnabled = false;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.isRecommendedProtocolEnabled = isRecommendedProtocolEnabled;
        this.isProtocolSwitchEnabled = isProtocolSwitchEnabled;
        this.experimentProperties = experimentProperties;
        this.useSmartDialing = useSmartDialing;
        // Smart dialing forces failover on here as well.
        if (useSmartDialing)
            this.isUseFailoverEnabled = true;
        else this.isUseFailoverEnabled = isUseFailoverEnabled;
        this.serverFilters = serverFilters;
        this.useLastSuccessfulDialedProtocol = useLastSuccessfulDialedProtocol;
        // Runs after mChannel, connectionType, the protocols and both recommendation flags are
        // set, so the channel's protocol list can be checked.
        this.checkIfDialWithLastSuccessfulDialedProtocol();
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    @Deprecated(since = "6.0.0", forRemoval = true)
    private VPNProperties(String PSK, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isUseFailoverEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        // PSK objects carry no target and no protocol; recommendation, protocol switching, smart
        // dialing and last-dialed logic are all switched off, while failover follows the caller.
        this.mPSK = PSK;
        this.sDataCenters = null;
        this.mCountry = null;
        this.mChannel = null;
        this.mCity = null;
        this.dedicatedHostName = "";
        this.smartConnectTags = null;
        this.isFreeUser = isFreeUser;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }
        this.isAutomaticPortEnabled = isAutomaticPortEnabled;
        this.isMultiPortEnabled = isMultiPortEnabled;
        if (isMultiPortEnabled) {
            this.manualPortNumber = isAutomaticPortEnabled ? 0 : manualPortNumber; // Use input only if automatic is false
        } else {
            this.isAutomaticPortEnabled = false;
            this.manualPortNumber = 0;
        }
        this.useOptimization = false;
        this.useSmartDialing = false;
        this.isSmartConnectEnabled = false;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.serverFilters = null;
        this.isRecommendedProtocolEnabled = false;
        this.isProtocolSwitchEnabled = false;
        // PSK is also the type produced when build() finds no other target, with mPSK possibly
        // null.
        this.connectionType = ConnectionType.PSK;
        this.isUseFailoverEnabled = isUseFailoverEnabled;
        this.useLastSuccessfulDialedProtocol = false;
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    /**
     * Manual objects dial one named host with a single protocol; failover is forced on,
     * recommendation and last-dialed logic are off, and no secondary or tertiary protocol is
     * stored.
     */
    private VPNProperties(Protocol primaryProtocol, String dedicatedHostName, String serverType, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        // Manual connection protocol
        this.mPrimaryProtocol = primaryProtocol;
        this.mChannel = null;
        this.mCountry = null;
        this.mCity = null;
        this.smartConnectTags = null;
        this.useOptimization = false;
        this.isFreeUser = isFreeUser;
        this.serverType = serverType;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }
        this.isAutomaticPortEnabled = isAutomaticPortEnabled;
        this.dedicatedHostName = dedicatedHostName;
        this.isMultiPortEnabled = isMultiPortEnabled;
        if (isMultiPortEnabled) {
            this.manualPortNumber = isAutomaticPortEnabled ? 0 : manualPortNumber; // Use input only if automatic is false
        } else {
            this.isAutomaticPortEnabled = false;
            this.manualPortNumber = 0;
        }

        // Runs after port normalisation, so a true isMultiPortSupported switches automatic port
        // back on even when multiport was off.
        if (isMultiPortSupported)
            this.isAutomaticPortEnabled = true; // If multiport is supported, force automatic port.

        this.useSmartDialing = false;
        this.isSmartConnectEnabled = false;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.serverFilters = null;
        this.isRecommendedProtocolEnabled = false;
        this.isProtocolSwitchEnabled = isProtocolSwitchEnabled;
        // No last-dialed check runs for manual objects, so the builder's protocol is used as
        // given.
        this.connectionType = ConnectionType.MANUAL;
        this.isUseFailoverEnabled = true;
        this.useLastSuccessfulDialedProtocol = false;
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    /**
     * Same as the manual constructor plus the configuration string, with connectionType
     * MANUAL_WITH_CONFIG.
     */
    private VPNProperties(Protocol primaryProtocol, String dedicatedHostName, String serverType, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, String configuration, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        // Manual connection protocol
        this.mPrimaryProtocol = primaryProtocol;
        this.useOptimization = false;
        this.isFreeUser = isFreeUser;
        this.serverType = serverType;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }
        this.isAutomaticPortEnabled = isAutomaticPortEnabled;
        this.dedicatedHostName = dedicatedHostName;
        this.isMultiPortEnabled = isMultiPortEnabled;
        if (isMultiPortEnabled) {
            this.manualPortNumber = isAutomaticPortEnabled ? 0 : manualPortNumber; // Use input only if automatic is false
        } else {
            this.isAutomaticPortEnabled = false;
            this.manualPortNumber = 0;
        }

        // Same override of the automatic-port result as in the manual constructor.
        if (isMultiPortSupported)
            this.isAutomaticPortEnabled = true; // If multiport is supported, force automatic port.

        // Stored as validated by the builder, where it passed the configuration checks together
        // with the host name.
        this.configuration = configuration;
        this.useSmartDialing = false;
        this.mChannel = null;
        this.mCountry = null;
        this.mCity = null;
        this.smartConnectTags = null;
        this.isSmartConnectEnabled = false;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.serverFilters = null;
        this.connectionType = ConnectionType.MANUAL_WITH_CONFIG;
        this.isUseFailoverEnabled = true;
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        this.isRecommendedProtocolEnabled = false;
        this.isProtocolSwitchEnabled = isProtocolSwitchEnabled;
        this.useLastSuccessfulDialedProtocol = false;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    /**
     * Dedicated DNS objects without secondary or tertiary protocols; build() picks this when the
     * builder has a host list but no protocol.
     */
    private VPNProperties(List<DedicatedDNS> dedicatedHosts, Protocol primaryProtocol, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isRecommendedProtocolEnabled, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        this.dedicatedHosts = dedicatedHosts;
        // A null protocol leaves mPrimaryProtocol at its initial null.
        if (primaryProtocol != null) {
            this.mPrimaryProtocol = primaryProtocol;
        }
        this.useOptimization = false;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }
        this.isAutomaticPortEnabled = isAutomaticPortEnabled;
        this.isMultiPortEnabled = isMultiPortEnabled;
        if (isMultiPortEnabled) {
            this.manualPortNumber = isAutomaticPortEnabled ? 0 : manualPortNumber; // Use input only if automatic is false
        } else {
            this.isAutomaticPortEnabled = false;
            this.manualPortNumber = 0;
        }

        if (isMultiPortSupported)
            this.isAutomaticPortEnabled = true; // If multiport is supported, force automatic port.

        this.useSmartDialing = false;
        this.mChannel = null;
        this.mCountry = null;
        this.mCity = null;
        this.smartConnectTags = null;
        this.isSmartConnectEnabled = false;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.serverFilters = null;
        // Both dedicated DNS constructors use this type; failover is forced on and last-dialed
        // logic is off.
        this.connectionType = ConnectionType.MANUAL_WITH_DEDICATED_DNS;
        this.isUseFailoverEnabled = true;
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        // Copied from the builder, so a fallback-chosen protocol still reports as recommended
        // here.
        this.isRecommendedProtocolEnabled = isRecommendedProtocolEnabled;
        this.isProtocolSwitchEnabled = isProtocolSwitchEnabled;
        this.useLastSuccessfulDialedProtocol = false;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    /**
     * Same as the single-protocol DNS constructor but stores all three protocols as given, nulls
     * included.
     */
    private VPNProperties(List<DedicatedDNS> dedicatedHosts, Protocol primaryProtocol, Protocol secondaryProtocol, Protocol tertiaryProtocol, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isRecommendedProtocolEnabled, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        this.dedicatedHosts = dedicatedHosts;
        this.mPrimaryProtocol = primaryProtocol;
        this.mSecondaryProtocol = secondaryProtocol;
        this.mTertiaryProtocol = tertiaryProtocol;
        this.useOptimization = false;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }

        this.isAutomaticPortEnabled = isAutomaticPortEnabled;
        this.isMultiPortEnabled = isMultiPortEnabled;
        if (isMultiPortEnabled) {
            this.manualPortNumber = isAutomaticPortEnabled ? 0 : manualPortNumber; // Use input only if automatic is false
        } else {
            this.isAutomaticPortEnabled = false;
            this.manualPortNumber = 0;
        }

        if (isMultiPortSupported)
            this.isAutomaticPortEnabled = true; // If multiport is supported, force automatic port.

        this.useSmartDialing = false;
        this.mChannel = null;
        this.mCountry = null;
        this.mCity = null;
        this.smartConnectTags = null;
        this.isSmartConnectEnabled = false;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.serverFilters = null;
        this.connectionType = ConnectionType.MANUAL_WITH_DEDICATED_DNS;
        this.isUseFailoverEnabled = true;
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        this.isRecommendedProtocolEnabled = isRecommendedProtocolEnabled;
        this.isProtocolSwitchEnabled = isProtocolSwitchEnabled;
        this.useLastSuccessfulDialedProtocol = false;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    /**
     * Every target detail comes from dedicatedVPS: protocol and server type are read from it,
     * dedicatedHosts becomes a new empty list, and isRecommendedProtocolEnabled is not written so
     * it keeps false.
     */
    private VPNProperties(DedicatedVPS dedicatedVPS, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, boolean isMultiPortEnabled, boolean isAutomaticPortEnabled, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        // Manual connection protocol
        this.dedicatedHosts = new ArrayList<>();
        // The VPS object itself is kept, so later code can read its host name and configuration
        // from it.
        this.dedicatedVPS = dedicatedVPS;
        this.mPrimaryProtocol = dedicatedVPS.getProtocol();
        this.serverType = dedicatedVPS.getServerType();
        this.mSecondaryProtocol = null;
        this.mTertiaryProtocol = null;
        this.useOptimization = false;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }
        this.isAutomaticPortEnabled = isAutomaticPortEnabled;
        this.isMultiPortEnabled = isMultiPortEnabled;
        if (isMultiPortEnabled) {
            this.manualPortNumber = isAutomaticPortEnabled ? 0 : manualPortNumber; // Use input only if automatic is false
        } else {
            this.isAutomaticPortEnabled = false;
            this.manualPortNumber = 0;
        }
        // Same override of the automatic-port result as in the manual constructors.
        if (isMultiPortSupported)
            this.isAutomaticPortEnabled = true; // If multiport is supported, force automatic port.
        this.useSmartDialing = false;
        this.mChannel = null;
        this.mCountry = null;
        this.mCity = null;
        this.smartConnectTags = null;
        this.isSmartConnectEnabled = false;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.serverFilters = null;
        this.connectionType = ConnectionType.MANUAL_WITH_DEDICATED_VPS;
        this.isUseFailoverEnabled = true;
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        this.isProtocolSwitchEnabled = isProtocolSwitchEnabled;
        this.useLastSuccessfulDialedProtocol = false;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    /**
     * Reached from build() only with a positive manual port and a configuration; the port is
     * stored as given and the multiport flags keep their defaults false, so isMultiPortEnabled()
     * reports false while getManualPortNumber() returns the port.
     */
    private VPNProperties(Protocol primaryProtocol, String dedicatedHostName, String serverType, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, int manualPortNumber, String configuration, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        // Manual connection with configuration on a specific port
        this.mPrimaryProtocol = primaryProtocol;
        this.useOptimization = false;
        this.isFreeUser = isFreeUser;
        this.serverType = serverType;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }
        this.dedicatedHostName = dedicatedHostName;
        // No multiport normalisation runs here, unlike the other configuration constructor.
        this.manualPortNumber = manualPortNumber;
        this.configuration = configuration;
        this.useSmartDialing = false;
        this.mChannel = null;
        this.mCountry = null;
        this.mCity = null;
        this.smartConnectTags = null;
        this.isSmartConnectEnabled = false;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.serverFilters = null;
        this.connectionType = ConnectionType.MANUAL_WITH_CONFIG;
        this.isUseFailoverEnabled = true;
        this.isRecommendedProtocolEnabled = false;
        this.isProtocolSwitchEnabled = isProtocolSwitchEnabled;
        this.useLastSuccessfulDialedProtocol = false;
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    /**
     * The only constructor that sets isSmartConnectEnabled to true; the manual port is stored
     * without normalisation and failover is forced on.
     */
    @Deprecated(since = "6.0.0", forRemoval = true)
    private VPNProperties(Protocol primaryProtocol, Protocol secondaryProtocol, Protocol tertiaryProtocol, List<SmartConnectTag> smartConnectTags, String serverType, boolean isFreeUser, boolean isBririRaEnabled, boolean isReverseBririRaEnabled, String[] applicationPackages, int manualPortNumber, boolean doCheckInternetConnectivity, boolean isProtocolSwitchEnabled, boolean enableIKS, boolean autoRedialOnConnectionDrop, boolean enableUTBDetection, boolean enableUTBTelemetry, String vpnRemoteIdentifier, IPTranslation ipTranslation, IPTranslation prefferedLFO, boolean mAllowLocalNetworkTraffic, boolean dialWithQuantumResistantServer, List<AtomShieldFeature> atomShieldFeatures) {
        // Smart connect with protocol
        this.mPrimaryProtocol = primaryProtocol;
        this.mSecondaryProtocol = secondaryProtocol;
        this.mTertiaryProtocol = tertiaryProtocol;
        // The builder's tag list reference is stored as given and may be null.
        this.smartConnectTags = smartConnectTags;
        this.useOptimization = false;
        this.useSmartDialing = false;
        this.isFreeUser = isFreeUser;
        this.serverType = serverType;
        this.isBririRaEnabled = isBririRaEnabled;
        this.isReverseBririRaEnabled = isReverseBririRaEnabled;
        if (isBririRaEnabled || isReverseBririRaEnabled) {
            if (isBririRaEnabled) {
                this.isReverseBririRaEnabled = false;
            }
            if (isReverseBririRaEnabled) {
                this.isBririRaEnabled = false;
            }
            this.applicationPackages = applicationPackages;
        }

        this.manualPortNumber = manualPortNumber;
        this.mChannel = null;
        this.mCountry = null;
        this.mCity = null;
        this.dedicatedHostName = "";
        this.isSmartConnectEnabled = true;
        this.doCheckInternetConnectivity = doCheckInternetConnectivity;
        this.serverFilters = null;
        this.connectionType = ConnectionType.SMART_CONNECT;
        this.isUseFailoverEnabled = true;
        this.isRecommendedProtocolEnabled = false;
        this.isProtocolSwitchEnabled = isProtocolSwitchEnabled;
        this.enableIKS = enableIKS;
        this.autoRedialOnConnectionDrop = autoRedialOnConnectionDrop;
        this.useLastSuccessfulDialedProtocol = false;
        this.enableUTBDetection = enableUTBDetection;
        this.enableUTBTelemetry = enableUTBTelemetry;
        this.vpnRemoteIdentifier = vpnRemoteIdentifier;
        this.ipTranslation = ipTranslation;
        this.prefferedLFO = prefferedLFO;
        this.mAllowLocalNetworkTraffic = mAllowLocalNetworkTraffic;
        this.dialWithQuantumResistantServer = dialWithQuantumResistantServer;
        this.atomShieldFeatureList = atomShieldFeatures;
    }

    /**
     * <p>Builder class to provide methods for creating and instance of {@link VPNProperties}.</p>
     */
    public static class Builder {
        /**
         * This field and the other target fields below decide which constructor build() calls;
         * each Builder constructor sets its own target and clears most of the others.
         */
        Channel channel;

        /**
         * <p>Returns <code>true</code> if protocols names are same, ignoring case.</p>
         *
         * @param name         protocol name.
         * @param testProtocol protocol to compare.
         * @return <code>true</code> if the protocol names are same.
         */
        public static boolean matchesProtocolName(String name, Protocol testProtocol) {
            // Used to resolve default-policy protocol names into Protocol objects, where case does
            // not matter.
            return protocolNameEqualsIgnoreCase(name, testProtocol);
        }

        private static boolean protocolNameEqualsIgnoreCase(String name, Protocol testProtocol) {
            // The Protocol is dereferenced, so a null testProtocol or protocol string throws.
            return testProtocol.getProtocol().equalsIgnoreCase(name);
        }

        String[] sApplicationPackages;
        /**
         * Defaults here match the VPNProperties field defaults; doCheckInternetConnectivity,
         * isProtocolSwitchEnabled and isUseFailoverEnabled start true.
         */
        boolean isMultiPortEnabled, isAutomaticMultiPortEnabled, useOptimization, useSmartDialing, doCheckInternetConnectivity = true, isRecommendedProtocolEnabled = false, isProtocolSwitchEnabled = true, isFreeUser, isUseFailoverEnabled = true, useLastSuccessfulDialedProtocol = false, isBririRaEnabled, isReverseBririRaEnabled, enableIKS;
        Protocol protocol, secondaryProtocol, tertiaryProtocol;
        /**
         * manualPortNumber starts at 0 and is changed only by withManualPort and
         * withAutomaticPort; mDataCenters stays null unless the private withDataCenters is used.
         */
        int manualPortNumber, cityId, mDataCenters[]; // multi port
        boolean autoRedialOnConnectionDrop = true;
        boolean dialWithQuantumResistantServer = false;
        List<AtomShieldFeature> atomShieldFeatureList = null;
        /**
         * Set only by the smart-connect Builder constructor; build() checks it after the
         * dedicated-host and host-list cases.
         */
        boolean isDialingThroughSmartConnect = false;
        List<DedicatedDNS> dedicatedHosts;
        /**
         * Passed only to the location and channel constructors; other targets do not take a
         * dialing type.
         */
        DialingType dialingType = DialingType.VPN;
        com.lorrovia.core.models.Country country;
        com.lorrovia.core.models.City city;
        boolean isTriggeredFromBackground = false;
        boolean enableUTBTelemetry = false;
        boolean enableUTBDetection = false;
        List<ServerFilter> serverFilters;
        ExperimentProperties experimentProperties;
        DedicatedVPS dedicatedVPS;
        String serverType;
        String configuration;
        /**
         * Has a non-null default, so objects get a remote identifier even when
         * withVpnRemoteIdentifier is not called; passing null there replaces it with null.
         */
        String dedicatedHostName, vpnRemoteIdentifier = "remote-identifier.example";
        String mPSK;
        List<SmartConnectTag> smartConnectTags;
        private boolean allowLocalNetworkTraffic = false;
        /**
         * Both start null; the VPNProperties getters substitute AUTO and NAT.
         */
        IPTranslation ipTranslation, prefferedLFO;

        /**
         * <p>Builder class for initializing the instance of {@link VPNProperties} with a Pre Shared Key.</p>
         *
         * @param PSK Pre Shared Key.
         */
        @Deprecated(since = "6.0.0", forRemoval = true)
        public Builder(String PSK) throws AtomValidationException {
            // Rejects an empty PSK up front; with no other target set, build() falls through every
            // branch to the PSK constructor.
            this.mPSK = Preconditions.Conditions.checkNotEmpty(PSK, "PSK", 5071);
            country = null;
            channel = null;
            city = null;
            dedicatedHostName = "";
            isRecommendedProtocolEnabled = false;
            if (dedicatedHosts != null)
                dedicatedHosts.clear();
        }

        /**
         * <p>Builder class for initializing the instance of {@link VPNProperties}.</p>
         *
         * @param channel Preferred {@link Channel}.
         */
        public Builder(Channel channel, Protocol protocol) throws AtomValidationException {
            // Requires a channel but allows a null protocol, which sends construction into the
            // recommended-protocol path in the catch.
            this.channel = Preconditions.Conditions.checkNotNull(channel, "channel", 5088);
            isRecommendedProtocolEnabled = false;
            // If the null check rejects protocol, the field stays null and the catch fills in the
            // recommendation.
            try {
                this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            } catch (Exception e) {
                if (AtomManager.getInstance() != null) {
                    final Map<String, Protocol> recommendedProtocolsFromPolicy = AtomManager.getInstance().getRecommendedProtocolsFromPolicy();
                    // This assigns the constructor parameter, not the field, because the parameter
                    // shadows it; the field is set from the parameter only in the validation block
                    // below. Secondary and tertiary have no parameter, so they go into the fields
                    // directly.
                    protocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_primary");
                    secondaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_secondary");
                    tertiaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_tertiary");
                }
                // With no primary from the policy map, secondary and tertiary are cleared before
                // asking the default policy, which may fill all three again.
                if (protocol == null) {
                    secondaryProtocol = null;
                    tertiaryProtocol = null;
                    protocol = getRecommendedProtocolForDefaultPolicy();
                }
                // Marks the protocol as recommended and forces protocol switching on;
                // enableProtocolSwitch cannot turn it off afterwards while this flag is set.
                isRecommendedProtocolEnabled = true;
                isProtocolSwitchEnabled = true;
            }
            if (dedicatedHosts != null)
                dedicatedHosts.clear();
            // Validation runs only when some protocol was found; with none, this.protocol stays
            // null for the channel builder.
            if (protocol != null) {
                // An IKEV protocol sets the server type to linux; other protocols leave serverType
                // null.
                if (protocol.getProtocol().equals("IKEV"))
                    serverType = "linux";

                // The three checks run in order and each result replaces the field, so build()
                // uses the value returned by the last check.
                this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
                this.protocol = Preconditions.Conditions.checkValidRecommendedProtocol(protocol, "protocol", 5118);
                this.protocol = Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);
            }
            country = null;
            city = null;
            dedicatedHostName = "";
        }

        /**
         * <p>This Builder class takes instance of {@link com.lorrovia.core.models.Country} as connection preference.</p>
         *
         * @param country Preferred {@link com.lorrovia.core.models.Country}.
         */
        public Builder(com.lorrovia.core.models.Country country, Protocol protocol) throws AtomValidationException {
            // Country must be present and valid; a null protocol is resolved exactly as in the
            // channel builder.
            this.country = Preconditions.Conditions.checkNotNull(country, "country", 5035);
            this.country = Preconditions.Conditions.checkValidCountry(country, "country", 5035);
            // Get Recommended Protocol
            isRecommendedProtocolEnabled = false; // By default it's not recommended protocol
            try {
                this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            } catch (Exception e) {
                if (AtomManager.getInstance() != null) {
                    final Map<String, Protocol> recommendedProtocolsFromPolicy = AtomManager.getInstance().getRecommendedProtocolsFromPolicy();
                    protocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_primary");
                    secondaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_secondary");
                    tertiaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_tertiary");
                }

                if (protocol == null) {
                    secondaryProtocol = null;
                    tertiaryProtocol = null;
                    protocol = getRecommendedProtocolForDefaultPolicy();
                }
                isRecommendedProtocolEnabled = true;
                isProtocolSwitchEnabled = true;
            }

            if (dedicatedHosts != null)
                dedicatedHosts.clear();

            // Validation here is unconditional, so a protocol still null after every fallback
            // makes this constructor throw.
            this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            this.protocol = Preconditions.Conditions.checkValidRecommendedProtocol(protocol, "protocol", 5118);
            this.protocol = Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);

            channel = null;
            city = null;
            dedicatedHostName = "";
        }

        public Builder(com.lorrovia.core.models.City city, Protocol protocol) throws AtomValidationException {
            // City must be present and valid; build() later reaches the city branch because
            // channel is cleared below.
            this.city = Preconditions.Conditions.checkNotNull(city, "city", 5089);
            this.city = Preconditions.Conditions.checkValidCity(city, "city", 5089);
            // Get Recommended Protocol
            isRecommendedProtocolEnabled = false; // By default it's not recommended protocol
            try {
                this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            } catch (Exception e) {
                if (AtomManager.getInstance() != null) {
                    final Map<String, Protocol> recommendedProtocolsFromPolicy = AtomManager.getInstance().getRecommendedProtocolsFromPolicy();
                    protocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_primary");
                    secondaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_secondary");
                    tertiaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_tertiary");
                }
                if (protocol == null) {
                    secondaryProtocol = null;
                    tertiaryProtocol = null;
                    protocol = getRecommendedProtocolForDefaultPolicy();
                }
                isRecommendedProtocolEnabled = true;
                isProtocolSwitchEnabled = true;
            }

            if (dedicatedHosts != null)
                dedicatedHosts.clear();

            this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            this.protocol = Preconditions.Conditions.checkValidRecommendedProtocol(protocol, "protocol", 5118);
            this.protocol = Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);

            country = null;
            channel = null;
            dedicatedHostName = "";
        }

        /**
         * <p>Builder class for providing instance of {@link VPNProperties}. Only available to freemium SDK users.</p>
         *
         * @param protocol {@link Protocol} to establish connection.
         */
        public Builder(Protocol protocol) throws AtomValidationException {
            // Restricted to freemium SDK users: without an AtomManager instance or with another
            // user type it throws before touching any field.
            if (AtomManager.getInstance() == null || AtomManager.getInstance().getAtomConfiguration().getSDKUserType() != UserType.FREEMIUM) {
                throw new AtomValidationException(5171, Errors.getErrorMessage(5171), new IllegalArgumentException(Errors.getErrorMessage(5171)));
            }

            // Get Recommended Protocol
            isRecommendedProtocolEnabled = false; // By default it's not recommended protocol
            try {
                this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            } catch (Exception e) {
                if (AtomManager.getInstance() != null) {
                    final Map<String, Protocol> recommendedProtocolsFromPolicy = AtomManager.getInstance().getRecommendedProtocolsFromPolicy();
                    protocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_primary");
                    secondaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_secondary");
                    tertiaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_tertiary");
                }
                if (protocol == null) {
                    secondaryProtocol = null;
                    tertiaryProtocol = null;
                    protocol = getRecommendedProtocolForDefaultPolicy();
                }
                isRecommendedProtocolEnabled = true;
                isProtocolSwitchEnabled = true;
            }

            if (dedicatedHosts != null)
                dedicatedHosts.clear();

            this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            this.protocol = Preconditions.Conditions.checkValidRecommendedProtocol(protocol, "protocol", 5118);
            this.protocol = Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);

            // Country is never set on this path, so build() reaches the country branch with a null
            // country, which its freemium check lets through.
            city = null;
            channel = null;
            dedicatedHostName = "";
        }

        /**
         * <p>Builder class for providing instance of {@link VPNProperties}.</p>
         *
         * @param protocol          {@link Protocol} to establish connection.
         */
        public Builder(String dedicatedHostName, Protocol protocol) throws AtomValidationException {
            // Protocol and host name must be present and the name non-empty; no secondary or
            // tertiary protocol is taken.
            this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            this.protocol = Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);
            this.dedicatedHostName = Preconditions.Conditions.checkNotNull(dedicatedHostName, "dedicatedHostName", 5070);
            this.dedicatedHostName = Preconditions.Conditions.checkNotEmpty(dedicatedHostName, "dedicatedHostName", 5070);
            if (dedicatedHosts != null)
                dedicatedHosts.clear();
            // The empty configuration steers build() to the plain MANUAL constructor rather than a
            // configuration one.
            configuration = "";

            // Same IKEV rule as the channel builder: the server type becomes linux.
            if (protocol.getProtocol().equals("IKEV")) {
                serverType = "linux";
            }

            country = null;
            channel = null;
            city = null;
            isRecommendedProtocolEnabled = false;
        }

        /**
         * <p>Builder class for providing instance of {@link VPNProperties}.</p>
         *
         * @param protocol          {@link Protocol} to establish connection.
         * @param dedicatedHostName domain name to dial.
         * @param serverType        server type.
         */
        @Deprecated
        public Builder(Protocol protocol, String dedicatedHostName, boolean isStartConnectionInBackground, String serverType) throws AtomValidationException {
            // Deprecated host builder that requires an explicit non-null server type instead of
            // deriving it from the protocol.
            this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            this.protocol = Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);
            this.dedicatedHostName = Preconditions.Conditions.checkNotNull(dedicatedHostName, "dedicatedHostName", 5070);
            this.dedicatedHostName = Preconditions.Conditions.checkNotEmpty(dedicatedHostName, "dedicatedHostName", 5070);
            this.serverType = Preconditions.Conditions.checkNotNull(serverType, "serverType", 5072);
            if (dedicatedHosts != null)
                dedicatedHosts.clear();
            isRecommendedProtocolEnabled = false;

            country = null;
            channel = null;
            city = null;
        }


        /**
         * <p>Builder class for providing instance of {@link VPNProperties}.</p>
         *
         * @param protocol          {@link Protocol} to establish connection.
         * @param dedicatedHostName domain name to dial.
         * @param configuration     OpenVPN configuration file.
         */
        public Builder(String dedicatedHostName, Protocol protocol, String configuration) throws AtomValidationException {
            // For an IKEV protocol the configuration is replaced by an empty string, so build()
            // then produces a plain MANUAL object rather than MANUAL_WITH_CONFIG.
            this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            this.protocol = Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);
            this.dedicatedHostName = Preconditions.Conditions.checkNotNull(dedicatedHostName, "dedicatedHostName", 5070);
            if (protocol.getProtocol().equals("IKEV")) {
                this.configuration = "";
            } else {
                this.configuration = Preconditions.Conditions.checkNotNull(configuration, "configuration", 5084);
                this.configuration = Preconditions.Conditions.checkNotEmpty(configuration, "configuration", 5084);
                // The final check receives the host name together with the configuration text and
                // its result becomes the stored configuration.
                this.configuration = Preconditions.Conditions.checkValidOVPNConfiguration(dedicatedHostName, configuration, 5086);
            }
            if (dedicatedHosts != null)
                dedicatedHosts.clear();

            country = null;
            channel = null;
            city = null;
            isRecommendedProtocolEnabled = false;
        }

        public Builder(DedicatedVPS dedicatedVPS) throws AtomValidationException {
            // Validates the VPS's protocol and host name, and for non-IKEV protocols its
            // configuration; dedicatedVPS itself must be non-null because it is dereferenced
            // first.
            this.protocol = Preconditions.Conditions.checkNotNull(dedicatedVPS.getProtocol(), "protocol", 5036);
            this.protocol = Preconditions.Conditions.checkValidProtocol(dedicatedVPS.getProtocol(), "protocol", 5036);
            this.dedicatedHostName = Preconditions.Conditions.checkNotNull((dedicatedVPS.getDedicatedHostName()), "dedicatedHostName", 5070);
            if (protocol.getProtocol().equals("IKEV")) {
                this.configuration = "";
            } else {
                this.configuration = Preconditions.Conditions.checkNotNull(dedicatedVPS.getConfiguration(), "configuration", 5084);
                this.configuration = Preconditions.Conditions.checkNotEmpty(dedicatedVPS.getConfiguration(), "configuration", 5084);
                this.configuration = Preconditions.Conditions.checkValidOVPNConfiguration(dedicatedVPS.getDedicatedHostName(), dedicatedVPS.getConfiguration(), 5086);
            }

            if (dedicatedHosts != null)
                dedicatedHosts.clear();
            // With dedicatedVPS set, build() takes the VPS branch before any other target kind.
            this.dedicatedVPS = dedicatedVPS;
            country = null;
            channel = null;
            city = null;
            isRecommendedProtocolEnabled = false;
        }


        /**
         * <p>Builder class for providing instance of {@link VPNProperties}.</p>
         *
         * @param dedicatedHosts {@link DedicatedDNS} to establish connection.
         * @param protocol       {@link Protocol} to establish connection.
         */
        public Builder(List<DedicatedDNS> dedicatedHosts, Protocol protocol) throws AtomValidationException {
            // Hosts must be non-null; a null protocol is resolved through the same recommended
            // fallback as the location builders.
            this.dedicatedHosts = Preconditions.Conditions.checkNotNull(dedicatedHosts, "dedicatedHosts", 5138);
            isRecommendedProtocolEnabled = false;
            try {
                this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            } catch (Exception e) {
                if (AtomManager.getInstance() != null) {
                    final Map<String, Protocol> recommendedProtocolsFromPolicy = AtomManager.getInstance().getRecommendedProtocolsFromPolicy();
                    protocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_primary");
                    secondaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_secondary");
                    tertiaryProtocol = recommendedProtocolsFromPolicy.get("key_recommended_protocol_tertiary");
                }
                if (protocol == null) {
                    secondaryProtocol = null;
                    tertiaryProtocol = null;
                    protocol = getRecommendedProtocolForDefaultPolicy();
                }
                isRecommendedProtocolEnabled = true;
                isProtocolSwitchEnabled = true;
            }
            // Secondary and tertiary from the fallback are kept, and build() passes all three to
            // the three-protocol DNS constructor.
            this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            this.protocol = Preconditions.Conditions.checkValidRecommendedProtocol(protocol, "protocol", 5118);

            this.dedicatedHosts = dedicatedHosts;

            // A null host name keeps build() out of the single-host branch, so the host-list
            // branch is used.
            this.dedicatedHostName = null;
            country = null;
            channel = null;
            city = null;
        }


        /**
         * Each host must have a non-null, non-empty name; protocol stays null, so build() picks
         * the single-protocol DNS constructor with a null protocol.
         */
        public Builder(List<DedicatedDNS> dedicatedHosts) throws AtomValidationException {
            this.dedicatedHosts = Preconditions.Conditions.checkNotNull(dedicatedHosts, "dedicatedHosts", 5138);

            for (DedicatedDNS dns : dedicatedHosts) {
                Preconditions.Conditions.checkNotNull(dns.getDedicatedHostName(), "dedicatedHostName", 5138);
                Preconditions.Conditions.checkNotEmpty(dns.getDedicatedHostName(), "dedicatedHostName", 5138);
            }
            this.dedicatedHosts = dedicatedHosts;
            protocol = null;
            this.dedicatedHostName = null;
            country = null;
            channel = null;
            city = null;

        }

        /**
         * <p>Builder class for providing instance of {@link VPNProperties}.</p>
         *
         * @param protocol        {@link Protocol} to establish connection.
         * @param smartConnectTag {@link SmartConnectTag} alias name.
         * @throws AtomValidationException thrown in case of invalid protocol.
         */
        @Deprecated(since = "6.0.0", forRemoval = true)
        public Builder(Protocol protocol, List<SmartConnectTag> smartConnectTag) throws AtomValidationException {
            // Deprecated smart-connect builder: protocol must be present and valid, while the tag
            // list may be null.
            this.protocol = Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
            this.protocol = Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);
            this.smartConnectTags = smartConnectTag;
            this.isDialingThroughSmartConnect = true;
            country = null;
            channel = null;
            city = null;
            dedicatedHostName = "";
        }

        /**
         * <p>Do connectivity test before starting the connection if set to <code>true</code>.</p>
         *
         * @param doCheckInternetConnectivity set to <code>true</code>.
         */
        public Builder doCheckInternetConnectivity(boolean doCheckInternetConnectivity) {
            // Defaults to true, so calling this is needed only to skip the check.
            this.doCheckInternetConnectivity = doCheckInternetConnectivity;
            return this;
        }

        public Builder enableProtocolSwitch(boolean isProtocolSwitchEnable) {
            // Ignored while the protocol came from the recommended fallback: the flag stays true
            // whatever is passed.
            if (isRecommendedProtocolEnabled) {
                this.isProtocolSwitchEnabled = true;
            } else this.isProtocolSwitchEnabled = isProtocolSwitchEnable;
            return this;
        }

        public Builder enableUTBDetection() {
            this.enableUTBDetection = true;
            return this;
        }

        public Builder enableUTBTelemetry() {
            this.enableUTBTelemetry = true;
            return this;
        }

        public Builder isTriggeredFromBackground(boolean triggeredFromBackground) {
            isTriggeredFromBackground = triggeredFromBackground;
            return this;
        }

        /**
         * Faster Server detection using last dialed protocol
         */
        public Builder useLastSuccessfulDialedProtocol(boolean useLastSuccessfulDialedProtocol) {
            // Effective only for location and channel targets, and only with a fallback-chosen
            // protocol, because of the gate in the last-dialed check.
            this.useLastSuccessfulDialedProtocol = useLastSuccessfulDialedProtocol;
            return this;
        }

        private Builder withCityId(int cityId) {
            this.cityId = cityId;
            return this;
        }

        /**
         * Private, so the data-center list can only be set from inside the builder; build() passes
         * it only to the location constructor.
         */
        private Builder withDataCenters(int[] dataCenterIds) {
            this.mDataCenters = dataCenterIds;
            return this;
        }

        /**
         * Private; isFreeUser otherwise stays false.
         */
        private Builder withFreeUser() {
            this.isFreeUser = true;
            return this;
        }

        /**
         * The list reference is kept as given and handed to whichever constructor build() picks.
         */
        public Builder withAtomShield(List<AtomShieldFeature> atomShieldFeatureList) {
            this.atomShieldFeatureList = atomShieldFeatureList;
            return this;
        }

        /**
         * <p>Control auto re-dialing if the connection has dropped.</p>
         *
         * @param shouldRedialOnConnectionDrop set to <code>true</code> to re-dial on connection drop.
         */
        public Builder withAutoRedialOnConnectionDropEnabled(boolean shouldRedialOnConnectionDrop) {
            this.autoRedialOnConnectionDrop = shouldRedialOnConnectionDrop;
            return this;
        }

        /**
         * <p>Dial the app through Automatic port.</p>
         *
         * @return object of {@link Builder}
         */
        public Builder withAutomaticPort() {
            // Resets an earlier manual port: after withManualPort(443) this leaves port 0 with
            // automatic port on.
            this.isAutomaticMultiPortEnabled = true;
            this.manualPortNumber = 0;
            this.isMultiPortEnabled = true;
            return this;
        }

        /**
         * <p>Set the {@link DialingType} preference for dialing.</p>
         *
         * @param dialingType Preferred {@link DialingType} for dialing.
         * @return object of {@link Builder}
         */
        public Builder withDialingType(DialingType dialingType) {
            // A null dialing type is passed through; VPNProperties.getDialingType then reports
            // VPN.
            this.dialingType = dialingType;
            return this;
        }

        /**
         * <p>Set the preference for testing experiment properties.</p>
         *
         * @param experimentProperties Preferred {@link ExperimentProperties} for dialing.
         * @return object of {@link Builder}
         */
        public Builder withExperimentProperties(ExperimentProperties experimentProperties) {
            this.experimentProperties = experimentProperties;
            return this;
        }

        /**
         * Enables IKS for dialing.
         *
         * @return object of {@link Builder}
         */
        public Builder withIKSEnabled() {
            this.enableIKS = true;
            return this;
        }

        public Builder withIPTranslation(IPTranslation ipTranslation) {
            this.ipTranslation = ipTranslation;
            return this;
        }

        /**
         * <p>Dial the app through specific port.</p>
         *
         * @param portNumber manual port number.
         * @return object of {@link Builder}
         */
        public Builder withManualPort(int portNumber) {
            // A positive port turns multiport on with automatic off; zero or a negative number
            // turns all three off, undoing an earlier withAutomaticPort.
            if (portNumber > 0) {
                manualPortNumber = portNumber;
                isAutomaticMultiPortEnabled = false;
                isMultiPortEnabled = true;
            } else {
                manualPortNumber = 0;
                isAutomaticMultiPortEnabled = false;
                isMultiPortEnabled = false;
            }
            return this;
        }

        /**
         * <p>Value identifying whether to dial to the optimal endpoint or not. The default is
         * <code>false</code>.</p>
         *
         * @return object of {@link Builder}.
         */
        public Builder withOptimization() {
            // Optimization and smart dialing exclude each other; whichever of the two methods is
            // called last wins.
            useOptimization = true;
            useSmartDialing = false;
            return this;
        }

        public Builder withPreferredLFO(IPTranslation ipTranslation) {
            // Stored as given; VPNProperties.getPreferredLFO turns a null into NAT.
            this.prefferedLFO = ipTranslation;
            return this;
        }

        /**
         * Set quantum resistant preference as true.
         */
        public Builder withQuantumResistantServer() {
            this.dialWithQuantumResistantServer = true;
            return this;
        }

        /**
         * <p>Set the package names of the installed apps for reverse split tunneling.</p>
         *
         * @param sApplicationPackages string array.
         * @return object of {@link Builder}.
         */
        public Builder withReverseBririRa(String[] sApplicationPackages) {
            // Null and blank entries are dropped and the rest trimmed; if nothing remains both
            // modes are off, otherwise only reverse mode is on, replacing an earlier withBririRa
            // choice.
            this.sApplicationPackages = sApplicationPackages;
            if (sApplicationPackages == null || sApplicationPackages.length <= 0) {
                this.isBririRaEnabled = false;
                this.isReverseBririRaEnabled = false;
            } else {
                // For example, {" com.example.app ", null, "  "} cleans to the single entry
                // com.example.app.
                List<String> mApplicationNames = cleanApplicationPackageName(sApplicationPackages);
                this.sApplicationPackages = Common.arrayListToArray(mApplicationNames);
                if (this.sApplicationPackages == null || this.sApplicationPackages.length <= 0) {
                    this.isBririRaEnabled = false;
                    this.isReverseBririRaEnabled = false;
                } else {
                    this.isBririRaEnabled=false;
                    this.isReverseBririRaEnabled = true;
                }
            }
            return this;
        }

        /**
         * <p>Sets the preferred secondary {@link Protocol} for the connectivity with the respective VPN.</p>
         *
         * @param protocol Preferred secondary {@link Protocol}.
         * @return object of {@link Builder}
         */
        public Builder withSecondaryProtocol(Protocol protocol) {
            // Not validated here; the recommended fallback in a Builder constructor may already
            // have set it, and this call replaces that value.
            this.secondaryProtocol = protocol;
            return this;
        }

        /**
         * Set server filter
         */
        public Builder withServerFilter(List<ServerFilter> serverFilters) {
            // Passed only to the location and channel constructors.
            this.serverFilters = serverFilters;
            return this;
        }

        /**
         * <p>Enables smart dialing preference and disables optimization.</p>
         *
         * @return object of {@link Builder}.
         */
        public Builder withSmartDialing() {
            // Besides disabling optimization, smart dialing later forces failover on for location
            // and channel objects.
            useSmartDialing = true;
            useOptimization = false;
            return this;
        }

        /**
         * <p>Set the package names of the installed apps for split tunneling.</p>
         *
         * @param sApplicationPackages string array of package names to split tunnel.
         * @return {@link Builder} object.
         */
        public Builder withBririRa(String[] sApplicationPackages) {
            // Mirror of withReverseBririRa: after cleaning, a non-empty list turns direct mode on
            // and reverse mode off, replacing an earlier reverse choice.
            this.sApplicationPackages = sApplicationPackages;
            if (sApplicationPackages == null || sApplicationPackages.length <= 0) {
                this.isBririRaEnabled = false;
                this.isReverseBririRaEnabled = false;
            } else {
                List<String> mApplicationNames = cleanApplicationPackageName(sApplicationPackages);
                this.sApplicationPackages = Common.arrayListToArray(mApplicationNames);
                if (this.sApplicationPackages == null || this.sApplicationPackages.length <= 0) {
                    this.isBririRaEnabled = false;
                    this.isReverseBririRaEnabled = false;
                } else {
                    this.isBririRaEnabled = true;
                    this.isReverseBririRaEnabled = false;
                }
            }
            return this;
        }

        /**
         * <p>Sets the preferred tertiary {@link Protocol} for the connectivity with the respective VPN.</p>
         *
         * @param protocol Preferred tertiary {@link Protocol}.
         * @return object of {@link Builder}
         */
        public Builder withTertiaryProtocol(Protocol protocol) {
            // Like withSecondaryProtocol, this replaces any value the recommended fallback stored.
            this.tertiaryProtocol = protocol;
            return this;
        }

        /**
         * <p>Sets whether failover is enabled.</p>
         *
         * @param isEnabled {@link Boolean} for fail over connection behaviour.
         * @return object of {@link Builder}
         */
        public Builder withUseFailoverEnabled(boolean isEnabled) {
            // Has no effect for manual, DNS, VPS and smart-connect objects, or for location and
            // channel objects with smart dialing, because those constructors force failover on.
            this.isUseFailoverEnabled = isEnabled;
            return this;
        }

        /**
         * <p>Set the remote identifier used for dialing.</p>
         *
         * @param vpnRemoteIdentifier remote identifier.
         * @return object of {@link Builder}.
         */
        public Builder withVpnRemoteIdentifier(String vpnRemoteIdentifier) {
            // Replaces the builder's non-null default remote identifier.
            this.vpnRemoteIdentifier = vpnRemoteIdentifier;
            return this;
        }

        public Builder allowLocalNetworkTraffic() {
            // Enable-only; there is no builder method to turn it back off.
            this.allowLocalNetworkTraffic = true;
            return this;
        }

        /**
         * <p>Gets the instance of {@link VPNProperties} from {@link Builder}.</p>
         *
         * @return properties to initiate connectivity.
         */
        public VPNProperties build() {
            // Target kinds are tried in a fixed order: dedicated VPS, single host (with or without
            // configuration), host list with or without protocol, smart connect, channel, city,
            // country, and finally PSK; the first kind whose data is present wins.
            try {
                // The VPS case is tested by letting the null checks throw; any exception from this
                // block, including from the VPS constructor, moves on to the other target kinds.
                Preconditions.Conditions.checkNotNull(dedicatedVPS, "dedicatedVPS", 5089);
                Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
                return new VPNProperties(dedicatedVPS, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, isMultiPortEnabled, isAutomaticMultiPortEnabled, manualPortNumber, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
            } catch (Exception e) {
                // Single-host targets need a protocol and a non-empty host name; a non-empty
                // configuration chooses between the two configuration constructors and the plain
                // MANUAL one.
                if (protocol != null && !TextUtils.isEmpty(dedicatedHostName)) {
                    if (!TextUtils.isEmpty(configuration)) {
                        // A positive port selects the port-keeping configuration constructor, so
                        // withManualPort(1194) gives port 1194 and MANUAL_WITH_CONFIG; otherwise
                        // the normalising one is used.
                        if (manualPortNumber > 0)
                            return new VPNProperties(protocol, dedicatedHostName, serverType, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, manualPortNumber, configuration, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                        else
                            return new VPNProperties(protocol, dedicatedHostName, serverType, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, isMultiPortEnabled, isAutomaticMultiPortEnabled, manualPortNumber, configuration, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                    } else {
                        return new VPNProperties(protocol, dedicatedHostName, serverType, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, isMultiPortEnabled, isAutomaticMultiPortEnabled, manualPortNumber, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                    }
                } else if (protocol != null && dedicatedHosts != null) {
                    // Host lists with a protocol keep the builder's secondary and tertiary
                    // protocols.
                    return new VPNProperties(dedicatedHosts, protocol, secondaryProtocol, tertiaryProtocol, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, isMultiPortEnabled, isAutomaticMultiPortEnabled, manualPortNumber, doCheckInternetConnectivity, isRecommendedProtocolEnabled, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                } else if (dedicatedHosts != null) {
                    // Host lists without a protocol go to the single-protocol DNS constructor with
                    // a null protocol.
                    return new VPNProperties(dedicatedHosts, protocol, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, isMultiPortEnabled, isAutomaticMultiPortEnabled, manualPortNumber, doCheckInternetConnectivity, isRecommendedProtocolEnabled, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                } else if (protocol != null && isDialingThroughSmartConnect) {
                    // Smart-connect builders set an empty host name and no host list, so they
                    // reach this branch.
                    return new VPNProperties(protocol, secondaryProtocol, tertiaryProtocol, smartConnectTags, serverType, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, manualPortNumber, doCheckInternetConnectivity, isProtocolSwitchEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                }
                // Each remaining case sits in its own try: a failed null check on channel or
                // protocol falls to city, then country, then PSK.
                try {
                    Preconditions.Conditions.checkNotNull(channel, "channel", 5088);
                    Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
                    return new VPNProperties(channel, protocol, secondaryProtocol, tertiaryProtocol, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, isMultiPortEnabled, isAutomaticMultiPortEnabled, manualPortNumber, useSmartDialing, doCheckInternetConnectivity, isRecommendedProtocolEnabled, isProtocolSwitchEnabled, serverFilters, isUseFailoverEnabled, useLastSuccessfulDialedProtocol, enableIKS, autoRedialOnConnectionDrop, dialingType, experimentProperties, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                } catch (Exception chAtomValidationException) {
                    try {
                        // City builders clear channel, so they land here with connectionType CITY.
                        Preconditions.Conditions.checkNotNull(city, "city", 5089);
                        Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
                        return new VPNProperties(country, city, protocol, secondaryProtocol, tertiaryProtocol, mDataCenters, useOptimization, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, isMultiPortEnabled, isAutomaticMultiPortEnabled, manualPortNumber, useSmartDialing, doCheckInternetConnectivity, isRecommendedProtocolEnabled, isProtocolSwitchEnabled, serverFilters, isUseFailoverEnabled, useLastSuccessfulDialedProtocol, enableIKS, autoRedialOnConnectionDrop, dialingType, experimentProperties, isTriggeredFromBackground, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                    } catch (Exception cityAtomValidationException) {
                        try {
                            // Country is required only when a manager exists and the user is not
                            // freemium; freemium builders, and builders with no manager, reach the
                            // location constructor with a null country.
                            if (null != AtomManager.getInstance() && AtomManager.getInstance().getAtomConfiguration().getSDKUserType() != UserType.FREEMIUM) {
                                Preconditions.Conditions.checkNotNull(country, "country", 5035);
                            }
                            Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
                            return new VPNProperties(country, city, protocol, secondaryProtocol, tertiaryProtocol, mDataCenters, useOptimization, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, isMultiPortEnabled, isAutomaticMultiPortEnabled, manualPortNumber, useSmartDialing, doCheckInternetConnectivity, isRecommendedProtocolEnabled, isProtocolSwitchEnabled, serverFilters, isUseFailoverEnabled, useLastSuccessfulDialedProtocol, enableIKS, autoRedialOnConnectionDrop, dialingType, experimentProperties, isTriggeredFromBackground, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                        } catch (Exception countryAtomValidationException) {
                            // Last resort: a builder that matched nothing else becomes a PSK
                            // object, with mPSK possibly null.
                            return new VPNProperties(mPSK, isFreeUser, isBririRaEnabled, isReverseBririRaEnabled, sApplicationPackages, isMultiPortEnabled, isAutomaticMultiPortEnabled, manualPortNumber, doCheckInternetConnectivity, isUseFailoverEnabled, enableIKS, autoRedialOnConnectionDrop, enableUTBDetection, enableUTBTelemetry, vpnRemoteIdentifier, ipTranslation, prefferedLFO, allowLocalNetworkTraffic, dialWithQuantumResistantServer, atomShieldFeatureList);
                        }
                    }
                }
            }
        }

        /**
         * Trims each name and drops null or blank ones, keeping the original order; the list is
         * sized for the input length.
         */
        private List<String> cleanApplicationPackageName(String[] applicationPackageNames) {
            List<String> mCleanPackageNames = new ArrayList<>(applicationPackageNames.length);
            for (String packageName : applicationPackageNames) {
                if (packageName != null) {
                    packageName = packageName.trim();
                    if (!packageName.isEmpty())
                        mCleanPackageNames.add(packageName);
                }
            }
            return mCleanPackageNames;
        }

        /**
         * Fills protocol, secondary and tertiary from the first three recommended names of the
         * default policy's first country, resolved against the manager's protocol list by
         * case-insensitive name; a name with no match yields null for its slot.
         */
        private Protocol getRecommendedProtocolForDefaultPolicy() {
            // Does nothing when the builder already holds a primary protocol; on the fallback path
            // the field is still null.
            if (protocol == null) {
                try {
                    if (AtomManager.getInstance() != null && AtomManager.getInstance().offlineInventoryProvider != null) {
                        OfflineInventoryProvider offlineInventoryViewModel = AtomManager.getInstance().offlineInventoryProvider;
                        // Reads the default policy from the locally stored inventory; an empty
                        // country list throws at get(0) and lands in the catch.
                        List<Country> countries = offlineInventoryViewModel.getDefaultPolicy(offlineInventoryViewModel.getLocalFileData()).getCountry();

                        List<String> recommendedProtocolList = countries.get(0).getProtocol();
                        if (recommendedProtocolList != null && !recommendedProtocolList.isEmpty() && AtomManager.getInstance().mProtocolList != null) {
                            // Only indexes 0 to 2 are used; a fourth or later name is looked up
                            // but discarded.
                            for (int i = 0; i < recommendedProtocolList.size(); i++) {
                                final String protocolName = recommendedProtocolList.get(i);
                                List<Protocol> mProtocolList = AtomManager.getInstance().mProtocolList;
                                // The local variable shadows the field; only the index-0 case
                                // writes the field, through this.protocol.
                                Protocol protocol = mProtocolList.stream().filter(candidate -> matchesProtocolName(protocolName, candidate)).findFirst().orElse(null);
                                if (i == 0) {
                                    this.protocol = protocol;
                                } else if (i == 1) {
                                    secondaryProtocol = protocol;
                                } else if (i == 2) {
                                    tertiaryProtocol = protocol;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Returns the field, which already holds the primary when the failure happens
                    // after index 0.
                    return protocol;
                }
            }
            return protocol;
        }
    }

    /**
     * Kept at runtime and allowed only on fields, so it can be read through reflection; here it
     * marks the private protocol, location, channel and experiment fields.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface PrivateVpnProperties {
    }


}
