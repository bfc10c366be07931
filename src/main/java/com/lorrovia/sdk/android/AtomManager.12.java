package com.lorrovia.sdk.android;
import android.content.Context;
import android.text.TextUtils;
import app.auth.AuthManager;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import java.util.List;
import org.strongswan.android.logic.VpnStateService;
import sequence.FilteredSequence;
import sequence.Sequence;
import sequence.Sequences;

public class AtomManager extends AuthManager implements VpnStateService.VpnStateListener,
        InternetConnectivityListener, WireguardStateChangeListener {

    List<Protocol> mProtocolList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<com.lorrovia.core.models.City> mCityList;
    List<Channel> mChannelList;
    static private AtomConfiguration mAtomConfiguration;
    public VPNProperties vpnProperties;
    private String mLastDialedHostServerType;
    private String mLastDialedHost;
    private String mLastDialedHostMethod;
    private int updScannedPort;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private String vpnType;
    private com.lorrovia.core.models.Protocol mLastDialedProtocol;

    /**
     * Fills the shared ConnectionDetails singleton from the server just dialed and the dial
     * options, and returns that same instance. It also clears the last-connected flag and sets the
     * auto-redial counter back to 0, so a new dial starts with no redials counted.
     */
    private ConnectionDetails setConnectionDetails(Server mConnectedServer, VPNProperties mCurrentDialVPNProperties) {
        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
        mCurrentDialVPNProperties.autoRedialCount = 0;

        // Uses the first protocol in the list that matches the server. If nothing matches, the
        // protocol, the last dialed protocol and vpnType all keep their values from the previous
        // dial.
        if (mProtocolList != null && mConnectedServer != null) {
            Sequence protocols = Sequences.of(mProtocolList);
            ServerProtocolPredicate protocolMatcher = new ServerProtocolPredicate(mConnectedServer, 2);
            Protocol mProtocol = (Protocol) new FilteredSequence<>(protocols, protocolMatcher).firstOrNull();

            //assigining last dialed to connectiondetails
            if (mProtocol != null) {
                ConnectionDetails.getConnectionDetails().setProtocol(mProtocol);
                setLastDialedProtocol(mProtocol);
                vpnType = getVPNType(mProtocol.getProtocol());
            }
        } else {
            // Without a protocol list or a server, a Protocol is built from the server alone. When
            // the server or its protocol is null, the empty Protocol is still stored, and
            // getVPNType gets whatever that empty object returns.
            Protocol mProtocol = new Protocol();
            if (mConnectedServer != null) {
                if (mConnectedServer.getProtocol() != null) {
                    mProtocol.setProtocol(mConnectedServer.getProtocol());
                    mProtocol.setName(Common.getProtocolName(mConnectedServer.getProtocol()));
                }
            }
            //assigining last dialed to connectiondetails
            ConnectionDetails.getConnectionDetails().setProtocol(mProtocol);
            vpnType = getVPNType(mProtocol.getProtocol());
            setLastDialedProtocol(mProtocol);
        }


        // With a null server, every server-derived field below keeps its value from the previous
        // dial.
        if (mConnectedServer != null) {
            ConnectionDetails.getConnectionDetails().setServerAddress(mConnectedServer.getHost());
            ConnectionDetails.getConnectionDetails().setServerType(mConnectedServer.getServerType());
            ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod(mConnectedServer.getSpeedTestMethod());
            ConnectionDetails.getConnectionDetails().setNasIdentifier(mConnectedServer.getNasIdentifier());
            ConnectionDetails.getConnectionDetails().setFiltered(mConnectedServer.isFilterSuccess());
            ConnectionDetails.getConnectionDetails().setIperfClientIp(mConnectedServer.getIperfClientIp());
            ConnectionDetails.getConnectionDetails().setIperfClientStatus(mConnectedServer.getIperfClientStatus() == 1);
            ConnectionDetails.getConnectionDetails().setIperfPortRange(mConnectedServer.getIperfPortRange());
            ConnectionDetails.getConnectionDetails().setDialedWithQuantumServer(mConnectedServer.getQrServer() == 1);
            ConnectionDetails.getConnectionDetails().setDialedWithNonNatted(mConnectedServer.getIpTranslation() == 0);
            ConnectionDetails.getConnectionDetails().setServerGroup(mConnectedServer.getServerGroup());
            ConnectionDetails.getConnectionDetails().setDialedWithOVPNObfuscatedServer(mConnectedServer.getOvpnObf() == 1);
            // mAtomConfiguration is static and is dereferenced here, so it must be set before any
            // dial reaches this point.
            ConnectionDetails.getConnectionDetails().setDialedWithFreeNetwork(
                    mConnectedServer.isFreemium(
                            mAtomConfiguration.getSDKUserType(),
                            mConnectedServer.isHybrid()
                    )
            );
            ConnectionDetails.getConnectionDetails().setDialedWithHybridNetwork(mConnectedServer.isHybrid() == 1);
            ConnectionDetails.getConnectionDetails().setExperimentedServer(mConnectedServer.isExperimentServer() == 1);
            // When there are no filters, only the enabled flag is cleared. The previously provided
            // filters stay stored.
            if (mCurrentDialVPNProperties.getServerFilters() != null && !mCurrentDialVPNProperties.getServerFilters().isEmpty()) {
                ConnectionDetails.getConnectionDetails().setProvidedFilters(mCurrentDialVPNProperties.getServerFilters());
                ConnectionDetails.getConnectionDetails().setFilterEnabled(true);
            } else {
                ConnectionDetails.getConnectionDetails().setFilterEnabled(false);
            }
            // True only for the speed-test method "DC", compared without regard to case. A null
            // method counts as false.
            ConnectionDetails.getConnectionDetails().setDialedWithOptimization(mConnectedServer.getSpeedTestMethod() != null && mConnectedServer.getSpeedTestMethod().equalsIgnoreCase("DC"));
            // An empty configuration version leaves the earlier version in place instead of
            // clearing it.
            if (!TextUtils.isEmpty(mConnectedServer.getConfigurationVersion())) {
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion(mConnectedServer.getConfigurationVersion());
            }
        }

        // The manual port comes from getVPNProperties(), not from the mCurrentDialVPNProperties
        // parameter. The two can differ when the parameter is a different object.
        ConnectionDetails.getConnectionDetails().setManualPort(getVPNProperties().manualPortNumber);
        ConnectionDetails.getConnectionDetails().setAutomaticPortEnabled(mCurrentDialVPNProperties.isAutomaticPortEnabled);
        ConnectionDetails.getConnectionDetails().setBririRaEnabled(mCurrentDialVPNProperties.isBririRaEnabled);
        ConnectionDetails.getConnectionDetails().setReverseBririRaEnabled(mCurrentDialVPNProperties.isReverseBririRaEnabled);
        ConnectionDetails.getConnectionDetails().setMultiportEnabled(mCurrentDialVPNProperties.isMultiPortEnabled);
        ConnectionDetails.getConnectionDetails().setConnectionType(mCurrentDialVPNProperties.connectionType);
        ConnectionDetails.getConnectionDetails().setUseFailoverEnabled(mCurrentDialVPNProperties.isUseFailoverEnabled);
        ConnectionDetails.getConnectionDetails().setRecommendedProtocolEnabled(mCurrentDialVPNProperties.isRecommendedProtocolEnabled);
        ConnectionDetails.getConnectionDetails().setDialWithLastDialedProtocolEnabled(mCurrentDialVPNProperties.useLastSuccessfulDialedProtocol);
        ConnectionDetails.getConnectionDetails().setAutoRedialEnabled(mCurrentDialVPNProperties.autoRedialOnConnectionDrop);
        ConnectionDetails.getConnectionDetails().setConnectionOverConnection(mCurrentDialVPNProperties.isConnectionOverConnection);

        return connectionDetails;
    }

    /**
     * Empty profile fields are skipped, so the values from earlier dials remain. A null profile
     * changes nothing.
     */
    private void setConnectionDetailsFromProfile(de.blinkt.openvpn.VpnProfile vpnProfile) {
        if (vpnProfile != null) {
            ConnectionDetails dialDetails = ConnectionDetails.getConnectionDetails();
            if (!TextUtils.isEmpty(vpnProfile.mUsername)) {
                dialDetails.setUsername(vpnProfile.mUsername);
            }
            if (!TextUtils.isEmpty(vpnProfile.mServerName)) {
                dialDetails.setDialedServer(vpnProfile.mServerName);
            }
            if (!TextUtils.isEmpty(vpnProfile.mServerPort)) {
                // Integer.parseInt throws NumberFormatException if the port is not a plain decimal
                // number, for example "1194/udp".
                dialDetails.setDialedPort(Integer.parseInt(vpnProfile.mServerPort));
            }
        }
    }

    /**
     * Country, then city, then channel each overwrite the recommended protocol. The last match
     * found wins, so channel beats city and city beats country.
     */
    private void setCountryCityChannelProtocolNameToConnectionDetails(com.lorrovia.sdk.android.VPNProperties vpnProperties) {
        if (vpnProperties.getCountry() != null) {
            ConnectionDetails.getConnectionDetails().setCountry(vpnProperties.getCountry().getName());
            Sequence countries = Sequences.of(mCountryList);
            FilterDispatcher countryMatcher = new FilterDispatcher(vpnProperties, 4);
            com.lorrovia.core.models.Country country = (com.lorrovia.core.models.Country) new FilteredSequence<>(countries, countryMatcher).firstOrNull();

            if (country != null) {
                if (country.getRecommendedProtocol() != null) {
                    ConnectionDetails.getConnectionDetails().setRecommendedProtocol(country.getRecommendedProtocol());
                    // vpnProperties.getProtocol() must be non-null whenever a recommended protocol
                    // is found.
                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(country.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
                }
            }
        }

        if (vpnProperties.getCity() != null) {
            ConnectionDetails.getConnectionDetails().setCity(vpnProperties.getCity());
            Sequence cities = Sequences.of(mCityList);
            FilterDispatcher cityMatcher = new FilterDispatcher(vpnProperties, 5);
            com.lorrovia.core.models.City city = (com.lorrovia.core.models.City) new FilteredSequence<>(cities, cityMatcher).firstOrNull();
            if (city != null) {
                if (city.getRecommendedProtocol() != null) {
                    ConnectionDetails.getConnectionDetails().setRecommendedProtocol(city.getRecommendedProtocol());
                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(city.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
                }
            }
            // The country name found through the city replaces the one set from getCountry()
            // above.
            if (vpnProperties.getCity().getCountry() != null) {
                Sequence cityCountries = Sequences.of(mCountryList);
                FilterDispatcher cityCountryMatcher = new FilterDispatcher(vpnProperties, 6);
                com.lorrovia.core.models.Country country = (com.lorrovia.core.models.Country) new FilteredSequence<>(cityCountries, cityCountryMatcher).firstOrNull();
                if (country != null) {
                    if (!TextUtils.isEmpty(country.getName())) {
                        ConnectionDetails.getConnectionDetails().setCountry(country.getName());
                    }
                }
            }
        }

        if (vpnProperties.getChannel() != null) {
            ConnectionDetails.getConnectionDetails().setChannel(vpnProperties.getChannel());
            Sequence channels = Sequences.of(mChannelList);
            FilterDispatcher channelMatcher = new FilterDispatcher(vpnProperties, 7);
            Channel channel = (Channel) new FilteredSequence<>(channels, channelMatcher).firstOrNull();

            if (channel != null) {
                if (channel.getRecommendedProtocol() != null) {
                    ConnectionDetails.getConnectionDetails().setRecommendedProtocol(channel.getRecommendedProtocol());
                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(channel.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
                }
            }

        }

        if (vpnProperties.getProtocol() != null) {
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            // This is true only when the stored last-dialed slug equals the selected protocol and
            // isRecommendedProtocolEnabled is set. Otherwise it is false.
            if (!TextUtils.isEmpty(ConnectionDetails.getConnectionDetails().getLastDialedProtocolSlug())
                    && vpnProperties.getProtocol() != null && ConnectionDetails.getConnectionDetails().getLastDialedProtocolSlug().equals(vpnProperties.getProtocol().getProtocol())) {
                ConnectionDetails.getConnectionDetails().setDialedWithLastDialedProtocol(vpnProperties.isRecommendedProtocolEnabled);
            } else {
                ConnectionDetails.getConnectionDetails().setDialedWithLastDialedProtocol(false);
            }
        }

    }

    private void setLastDialedProtocol(Protocol protocol) {
        mLastDialedProtocol = protocol;
    }

    /**
     * The multiport path is taken only when the server's multiport value is 1 and it is an OpenVPN
     * server.
     */
    private void setServerOnVpnProfile(Context context, Server mConnectedServer) {
        if (mConnectedServer.getMultiPort() == 1 && isOVPNProtocol(mConnectedServer)) {
            ConnectionDetails.getConnectionDetails().setDialedWithMultiport(true);
            // The connect event is sent only on the first attempt, so retries do not report it
            // again.
            if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() == 1) {
                trackVpnConnectEvent();
            }
            // A manual port greater than 0 takes priority over the scanned UDP port.
            if (vpnProperties.manualPortNumber > 0) {
                setupPropertiesToVpnProfileWithMultiPort(context, mConnectedServer, ovpnProfile, vpnProperties.isAutomaticPortEnabled, vpnProperties.manualPortNumber);
            } else if (updScannedPort > 0 && mConnectedServer.getProtocol().equalsIgnoreCase("UDP")) {
                // The scanned port only fills in an empty port. The dialed port below is recorded
                // as updScannedPort even when the server already had a different port.
                if (TextUtils.isEmpty(mConnectedServer.getPortNumber()))
                    mConnectedServer.setPortNumber(String.valueOf(updScannedPort));
                if (!TextUtils.isEmpty(mConnectedServer.getPortNumber())) {
                    ConnectionDetails.getConnectionDetails().setDialedPort(updScannedPort);
                }
                setupPropertiesToVpnProfile(context, mConnectedServer);

            } else {
                setupPropertiesToVpnProfileWithMultiPort(context, mConnectedServer, ovpnProfile, vpnProperties.isAutomaticPortEnabled, vpnProperties.manualPortNumber);
            }
        } else {
            ConnectionDetails.getConnectionDetails().setDialedWithMultiport(false);
            if (!TextUtils.isEmpty(mConnectedServer.getPortNumber())) {
                // NumberFormatException is thrown for a non-numeric port string.
                ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(mConnectedServer.getPortNumber()));
            }
            // This must run after the port is set above. For "IKEV", matched with exact case, the
            // dialed port is reported as 0.
            if (mConnectedServer.getProtocol() != null && mConnectedServer.getProtocol().equals("IKEV")) {
                ConnectionDetails.getConnectionDetails().setDialedPort(0);
            }
            if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() == 1) {
                trackVpnConnectEvent();
            }
            setupPropertiesToVpnProfile(context, mConnectedServer);

        }
    }

    /**
     * A dedicated-IP dial has no Server, so the host and server type come from vpnProperties. The
     * host method is reset to an empty string.
     */
    private void setupPropertiesForDedicatedIp() {
        // With no protocol set, vpnType and the last dialed protocol keep their values from the
        // previous dial.
        if (vpnProperties.getProtocol() != null) {
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            if (vpnProperties.getProtocol().getProtocol() != null) {
                vpnType = getVPNType(vpnProperties.getProtocol().getProtocol());
            }
            setLastDialedProtocol(vpnProperties.getProtocol());

        }

        mLastDialedHostServerType = vpnProperties.getServerType();
        mLastDialedHost = vpnProperties.getDedicatedHostName();
        mLastDialedHostMethod = "";
    }
}
