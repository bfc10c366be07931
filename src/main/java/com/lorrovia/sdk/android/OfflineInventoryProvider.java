/*
 * Loads an inventory JSON and a remote configuration, either cached in the app's files directory
 * or bundled in its assets. It converts the inventory into Protocol, DataCenter, Country, City and
 * Channel lists held on the shared AtomManager, then builds dialable Server entries from those
 * lists. processLocalFile or saveContentToLocalAppFile parse and validate the JSON, and
 * populateInventoryFromLocal fills the AtomManager fields; this must happen before any
 * populateServersFromLocal* call reads them. Each populate method narrows a location's DNS entries
 * by user type, IP translation and tags, appends Servers to the queue and counts them in size.
 */
package com.lorrovia.sdk.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.SmartConnectTag;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.google.gson.Gson;

import de.blinkt.openvpn.core.Connection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;

/**
 * Works against one AtomManager. Most results land in that manager's public list fields, queue and
 * protocol slots, so a second instance built on the same manager overwrites what the first wrote
 * there.
 */
class OfflineInventoryProvider {
    /**
     * Last parsed inventory response. getLocalData, saveContentToLocalAppFile, processLocalFile
     * and populateInventoryFromLocal replace it. The default account, country, policy and IKEV
     * lookups read it. It stays null until one of those runs, and the lookups then return null or
     * false.
     */
    private InventoryResponse localFileData;
    /**
     * Raw remote configuration response, kept alongside the remoteConfig extracted from its body
     * by setRemoteConfigData.
     */
    private RemoteConfigResponse remoteConfigData;
    /**
     * Source of every shared list this class reads and fills: the protocol, data center, country,
     * city, channel, smart connect and acknowledgement server lists, the OVPN configurations and
     * the server queue.
     */
    private AtomManager atomManager;

    /**
     * Number of servers in the queue as tracked here. Each populate method resets it from the
     * queue's current size and increments it on every add, including the delayed adds made by
     * addServerWithHost, and isServerQueCompletelyFilled compares it with 6.
     */
    int size = 0;
    /**
     * When true, the IP pass resolves each host through GetIPTaskAsyncTask and queues the result
     * later from a callback. When false, the stripped copy is queued at once with its host name
     * unchanged.
     */
    protected boolean isAllowedToDialWithIP = true;
    /**
     * Parsed remote configuration body. It may be null until getRemoteConfig creates a default
     * instance or setRemoteConfigData assigns one from a response.
     */
    private RemoteConfig remoteConfig;

    /**
     * Speed test method written on each Server this class builds, whether from an inventory DNS
     * entry, a smart connect entry or an IP-dialing copy.
     */
    static final String LOCAL_SPEED_TEST_METHOD = "LFO";
    static final String FAIL_OVER_SPEED_TEST_METHOD = "FO";
    static final String DEDICATED_IP = "DedicatedIP";

    /**
     * Only stores the manager; no file is read until processLocalFile, saveContentToLocalAppFile
     * or populateInventoryFromLocal is called.
     */
    public OfflineInventoryProvider(AtomManager atomManager) {
        this.atomManager = atomManager;
    }

    /**
     * Callback target of the IP lookup started in buildServerWithIp. A null or empty result drops
     * the server without queuing it. Otherwise the host name is replaced by the returned address
     * before the server is appended. This runs after the populate method may have returned, so the
     * size checks there never see these adds.
     */
    void addServerWithHost(Server server, String host) {
        if (!TextUtils.isEmpty(host)) {
            server.setHost(host);
            atomManager.mServerQueue.add(server);
            size++;
        }
    }

    /**
     * Fills the fields every DNS-based server shares from one inventory DNS entry. The IP
     * translation flag is 0 only when the entry's translation equals IPTranslation.NON_NAT's
     * string, ignoring case, and 1 for any other value. A null translation throws, which the
     * caller's catch turns into a null server. A port of 0 or less leaves the Server's own port
     * unset.
     */
    private void buildCommonServerParams(Protocol protocol, InventoryDns dns, Server server) {
        server.setHost(dns.getName());
        server.setProtocol(protocol.getProtocol());
        server.setSpeedTestMethod(LOCAL_SPEED_TEST_METHOD);
        if(dns.getIpTranslation().equalsIgnoreCase(IPTranslation.NON_NAT.toString())) {
            server.setIpTranslation(0);
        } else {
            server.setIpTranslation(1);
        }
        server.getIpTranslation();

        if (dns.getPortNumber() > 0) {
            server.setPortNumber(String.valueOf(dns.getPortNumber()));
        }
    }

    private Server buildLFOServer(List<InventoryDns> dnsList,
                                  List<InventoryOvpnConfiguration> ovpnConfigurationList,
                                  Protocol protocol, VPNProperties properties,
                                  boolean isChannel) {
        try {
            if (dnsList.isEmpty()) return null;

            Server accessServer = new Server();
            Connection connection = new Connection();
            connection.mUseUdp = false;
            // Protocol strings are compared case-sensitively here, so only the exact values IKEV,
            // TCP and UDP take a branch.
            if ("IKEV".equals(protocol.getProtocol())) {
                buildCommonServerParams(protocol, dnsList.get(0), accessServer);
                return accessServer;
            } else if ("TCP".equals(protocol.getProtocol()) ||
                    "UDP".equals(protocol.getProtocol())) {

                List<InventoryDns> securedDnsList;
                // With quantum-resistant dialing requested, only TAG_QR entries qualify, and an
                // empty result returns null rather than falling back to untagged servers. Without
                // it, TAG_QR entries are excluded.
                if (properties.dialWithQuantumResistantServer()) {
                    securedDnsList = dnsList
                            .stream()
                            .filter(o -> o.getTags().contains("TAG_QR"))
                            .collect(Collectors.toList());
                    if (securedDnsList.isEmpty()) {
                        return null;
                    }
                } else {
                    securedDnsList = dnsList
                            .stream()
                            .filter(o -> !o.getTags().contains("TAG_QR"))
                            .collect(Collectors.toList());
                }

                // Reached empty only in the non-quantum-resistant case when every entry carries
                // TAG_QR; the whole list is then used so a server can still be built.
                if (securedDnsList.isEmpty()) {
                    securedDnsList = dnsList;
                }
                List<InventoryDns> finalList;
                if (AtomManager.getInstance() != null &&
                        AtomManager.getInstance().isObfuscatedServerRequired()) {
                    finalList = securedDnsList
                            .stream()
                            .filter(o -> o.getTags().contains("TAG_OVPN_OBF"))
                            .collect(Collectors.toList());
                    if (finalList.isEmpty()) {
                        finalList = dnsList
                                .stream()
                                .filter(o -> o.getTags().contains("TAG_OVPN_OBF"))
                                .collect(Collectors.toList());
                    }
                } else {
                    finalList = securedDnsList
                            .stream()
                            .filter(o -> !o.getTags().contains("TAG_OVPN_OBF"))
                            .collect(Collectors.toList());
                    if (finalList.isEmpty()) {
                        finalList = dnsList
                                .stream()
                                .filter(o -> !o.getTags().contains("TAG_OVPN_OBF"))
                                .collect(Collectors.toList());
                    }
                }
                InventoryDns dns;
                if (finalList.isEmpty()) {
                    if (properties.dialWithQuantumResistantServer() && !securedDnsList.isEmpty()) {
                        dns = securedDnsList.get(0);
                    } else {
                        dns = dnsList.get(0);
                    }
                } else {
                    dns = finalList.get(0);
                }
                buildCommonServerParams(protocol, dns, accessServer);
                if (dns.getTags().contains("TAG_QR")) {
                    accessServer.setQrServer(1);
                }
                if (dns.getTags().contains("TAG_OVPN_OBF")) {
                    accessServer.setOvpnObf(1);
                }
                if ("UDP".equals(accessServer.getProtocol())) {
                    connection.mUseUdp = true;
                }

                // Looks up the OVPN configuration text by the entry's configuration version and
                // the protocol. If nothing matches, the Server gets an empty string rather than
                // null.
                accessServer.setConfiguration(getOvpnConfigurationFromLocal(ovpnConfigurationList,
                        dns.getConfigurationVersion(),
                        protocol));
                accessServer.setMultiPort(dns.isMultiPort());
                accessServer.setConfigurationVersion(dns.getConfigurationVersion());
                // Channel servers take the first entry of the global acknowledgement server list
                // and leave the field unset when that list is empty. City and country servers use
                // the acknowledgement server named on their own DNS entry.
                if (isChannel) {
                    if (atomManager.mAcknowledgementServerInventoryList != null &&
                            !atomManager.mAcknowledgementServerInventoryList.isEmpty()) {
                        accessServer.setAcknowledgementServer(atomManager.mAcknowledgementServerInventoryList.get(0).getDns());
                    }
                } else {
                    accessServer.setAcknowledgementServer(dns.getAcknowledgementServer());
                }
                return accessServer;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Derives secondary and tertiary protocols from the inventory's protocol switch list. Nothing
     * happens until the inventory protocols are loaded, or when no primary protocol is given.
     */
    private void buildLocalProtocolSwitch(Protocol protocol) {
        if (atomManager.mProtocolInventoryList == null ||
                protocol == null) return;
        setProtocolSwitchFromLocalProtocolsList(protocol, atomManager.mProtocolInventoryList);
    }

    /**
     * Queues the IP-dialing variant of a server. The host's IPv4 support is checked against the
     * remote configuration's IPv4 list; when no remote configuration was loaded, a default
     * RemoteConfig is used. The address arrives later in addServerWithHost.
     */
    private void buildServerWithIp(Server server) {
        if (isAllowedToDialWithIP) {
            boolean isIPv4Supported = Common.isIPv4SupportedDNS(server.getHost(), getRemoteConfig().getIpv4SupportedDNS());
            new GetIPTaskAsyncTask(server.getHost(), isIPv4Supported, ip -> addServerWithHost(server, ip)).execute();
        } else {
            atomManager.mServerQueue.add(server);
            size++;
        }
    }

    /**
     * Copies a bundled asset, or a class-path resource under JUnit, into the files directory under
     * the same name in 1 KB chunks. IOExceptions are swallowed. The returned File stays null if
     * the source could not be opened before the target was created. processLocalFile ignores the
     * return value and re-checks the file on disk instead.
     */
    private File copyFile(Context context, String fname) {
        AssetManager assetManager = null;

        if (!Common.isJUnitTest()) {
            assetManager = context.getAssets();
        }

        InputStream in = null;
        OutputStream out = null;
        File outFile = null;
        try {
            if (Common.isJUnitTest()) {
                in = getClass().getClassLoader().getResourceAsStream(fname);
                outFile = new File(context.getFilesDir(), fname);
                out = new FileOutputStream(outFile);
            } else {
                if (assetManager != null) {
                    in = assetManager.open(fname);
                    outFile = new File(context.getFilesDir(), fname);
                    out = new FileOutputStream(outFile);
                }
            }
            byte[] buffer = new byte[1024];
            int read;
            // A null stream, from a missing JUnit resource or no asset manager, skips the copy
            // loop and leaves any created target file empty.
            if (in != null) {
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {

        } finally {
            // Each stream is closed in its own try so that a failure closing the input still lets
            // the output be closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {

                }
            }
        }
        return outFile;
    }

    /**
     * Converts one inventory data center into the model type, copying id, name, host name, ping
     * address, reachability and response time. Used when countries and cities are mapped to their
     * data centers.
     */
    private DataCenter fillDataCenterData(InventoryDataCenter dc) {
        DataCenter dataCenter = new DataCenter();
        dataCenter.setId(dc.getId());
        dataCenter.setName(dc.getName());
        dataCenter.setHostName(dc.getHostName());
        dataCenter.setPingIpAddress(dc.getPingIpAddress());
        dataCenter.setReachable(dc.getReachable());
        dataCenter.setResponseTime(dc.getResponseTime());
        return dataCenter;
    }

    /**
     * Outside JUnit the stored value is passed through CryptoHelper.decrypt, with Xyz.getDC() as
     * the second argument. Under JUnit it is returned unchanged. A decryption failure propagates
     * to getDefaultAccount, which then returns null.
     */
    private String getDCP(String encryptedStr) throws Exception {
        return !Common.isJUnitTest() ? CryptoHelper.decrypt(encryptedStr, Xyz.getDC()) : encryptedStr;
    }

    /**
     * Converts one inventory protocol. The multiport flag is an int where only 1 means true, and
     * the default port is copied in both cases. A null protocol string leaves the Protocol's own
     * value. Null input or any exception gives null.
     */
    private Protocol getProtocolFromInventoryProtocol(InventoryProtocol inventoryProtocol) {
        try {
            if (inventoryProtocol != null) {
                Protocol protocol = new Protocol();
                if (inventoryProtocol.getProtocol() != null) {
                    protocol.setProtocol(inventoryProtocol.getProtocol());
                }
                protocol.setName(inventoryProtocol.getName());
                protocol.setMultiportRange(inventoryProtocol.getMultiportRange());
                if (inventoryProtocol.isMultiPort() == 1) {
                    protocol.setMultiport(true);
                    protocol.setDefaultPortNumber(inventoryProtocol.getDefaultPortNumber());
                } else {
                    protocol.setDefaultPortNumber(inventoryProtocol.getDefaultPortNumber());
                }
                return protocol;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans every inventory channel. Only the first protocol map whose protocol equals the given
     * one is checked, and the DNS name is compared ignoring case. A missing inventory, a null
     * mapping or any other exception yields false instead of throwing.
     */
    private boolean isIKevDNSExistInChannel(String dns, Protocol protocol) {
        try {
            if (getLocalFileData().getBody().getChannels() != null) {
                for (int j = 0; j < getLocalFileData().getBody().getChannels().size(); j++) {
                    InventoryChannel inventoryChannel = getLocalFileData().getBody().getChannels().get(j);

                    InventoryProtocolMap inventoryProtocolMap = inventoryChannel.getProtocolMapping().stream()
                            .filter(o -> o.getProtocol().equals(protocol.getProtocol()))
                            .findFirst()
                            .orElse(null);

                    if (inventoryProtocolMap != null) {
                        InventoryDns inventoryDns =
                                inventoryProtocolMap.getDns().stream()
                                        .filter(o -> o.getName().equalsIgnoreCase(dns))
                                        .findFirst()
                                        .orElse(null);
                        if (inventoryDns != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Same search as the channel variant, run over the inventory's cities with the same
     * first-map-only and ignore-case rules.
     */
    private boolean isIKevDNSExistInCity(String dns, Protocol protocol) {
        try {
            if (getLocalFileData().getBody().getCities() != null) {
                for (int j = 0; j < getLocalFileData().getBody().getCities().size(); j++) {
                    InventoryCity inventoryCity = getLocalFileData().getBody().getCities().get(j);

                    InventoryProtocolMap inventoryProtocolMap = inventoryCity.getProtocolMapping().stream()
                            .filter(o -> o.getProtocol().equals(protocol.getProtocol()))
                            .findFirst()
                            .orElse(null);

                    if (inventoryProtocolMap != null) {
                        InventoryDns inventoryDns =
                                inventoryProtocolMap.getDns().stream()
                                        .filter(o -> o.getName().equalsIgnoreCase(dns))
                                        .findFirst()
                                        .orElse(null);
                        if (inventoryDns != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Same search again over the inventory's countries. Any exception, including an inventory that
     * was never loaded, returns false.
     */
    private boolean isIKevDNSExistInCountry(String dns, Protocol protocol) {
        try {
            if (getLocalFileData().getBody().getCountries() != null) {
                for (int j = 0; j < getLocalFileData().getBody().getCountries().size(); j++) {
                    InventoryCountry inventoryCountry = getLocalFileData().getBody().getCountries().get(j);

                    InventoryProtocolMap inventoryProtocolMap = inventoryCountry.getProtocolMapping().stream()
                            .filter(o -> o.getProtocol().equals(protocol.getProtocol()))
                            .findFirst()
                            .orElse(null);
                    if (inventoryProtocolMap != null) {
                        InventoryDns inventoryDns =
                                inventoryProtocolMap.getDns().stream()
                                        .filter(o -> o.getName().equalsIgnoreCase(dns))
                                        .findFirst()
                                        .orElse(null);
                        if (inventoryDns != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Matches a smart connect entry whose DNS equals the name ignoring case and whose protocol
     * equals exactly, skipping entries with null fields. It has no try block, so a null inventory
     * or body throws to the caller; isIkevDNSExistInLocalData catches that and returns false.
     */
    @Deprecated(forRemoval = true, since = "6.0.0")
    public boolean isIKevDNSExistInSmartConnect(String dns, Protocol protocol) {
        boolean flag = false;
        if (getLocalFileData().getBody().getSmartConnect() != null) {
            InventorySmartConnect inventorySmartConnect = getLocalFileData().getBody().getSmartConnect()
                    .stream()
                    .filter(o -> o != null
                            && o.getDns() != null
                            && o.getProtocol() != null
                            && o.getDns().equalsIgnoreCase(dns)
                            && o.getProtocol().equals(protocol.getProtocol()))
                    .findFirst()
                    .orElse(null);
            if (inventorySmartConnect != null) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Probes whether the named file can be opened from assets, or from the class path under JUnit.
     * Only an IOException while opening makes it false. The stream is closed immediately and
     * nothing is read.
     */
    private boolean isLocalFileExist(Context context, String fileName) {
        AssetManager assetManager = null;

        if (!Common.isJUnitTest()) {
            assetManager = context.getAssets();
        }

        boolean flag = true;
        InputStream in = null;
        try {
            if (Common.isJUnitTest()) {
                in = getClass().getClassLoader().getResourceAsStream(fileName);
            } else {
                in = assetManager.open(fileName);
            }
        } catch (IOException e) {
            flag = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        }
        return flag;
    }

    /**
     * Six is the cap on queued servers. The test is for equality, so the populate methods check it
     * after every possible add and stop as soon as the count reaches exactly six.
     */
    private boolean isServerQueCompletelyFilled() {
        return size == 6;
    }

    /**
     * Reads the whole bundled asset and validates it with the same rules used for downloaded
     * content, which depend on the file name. Any read or parse failure gives false. The stream is
     * closed by try-with-resources.
     */
    private boolean isValidLocalFile(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        try {
            try (InputStream def = assetManager.open(fileName)) {
                return isJsonDeSerialized(Common.convertStreamToString(def), fileName);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Second pass after the DNS servers: each non-null server from the first pass gets a stripped
     * copy that is queued for IP dialing, in the order primary, second, third. The fill check
     * between them only sees immediate adds, because with IP dialing allowed the queue grows later
     * from callbacks. Under JUnit nothing is queued.
     */
    private void populateServersWithIPFromLocal(Server defaultAccessServer, Server channelDefaultAccessServer, Server smartConnectDefaultAccessServer) {
        if (defaultAccessServer != null) {
            Server defaultAccServer = buildServerForIP(defaultAccessServer);
            if (defaultAccServer != null) {
                if (!Common.isJUnitTest()) {
                    buildServerWithIp(defaultAccServer);
                }
            }
        }
        if (isServerQueCompletelyFilled()) {
            return;
        }

        if (channelDefaultAccessServer != null) {
            Server channelAccServer = buildServerForIP(channelDefaultAccessServer);
            if (channelAccServer != null) {
                if (!Common.isJUnitTest()) {
                    buildServerWithIp(channelAccServer);
                }
            }
        }

        if (isServerQueCompletelyFilled()) {
            return;
        }

        if (smartConnectDefaultAccessServer != null) {
            Server smartConnectAccServer = buildServerForIP(smartConnectDefaultAccessServer);
            if (smartConnectAccServer != null) {
                if (!Common.isJUnitTest()) {
                    buildServerWithIp(smartConnectAccServer);
                }
            }
        }
    }

    /**
     * Narrows DNS entries by account type, then by preferred IP translation, before a single entry
     * is picked. Freemium users get TAG_FREEMIUM entries, else TAG_HYBRID ones, else null. Other
     * users lose freemium and hybrid entries unless only those exist. Example: a non-freemium user
     * whose entries are all freemium or hybrid keeps the list whole, then only the translation
     * filter applies.
     */
    private Server prepareDNSListAndReturnLFOServer(List<InventoryDns> dns, List<InventoryOvpnConfiguration>
            inventoryOvpnConfigurationList, Protocol protocol, VPNProperties properties, boolean isChannel) {
        // Stays empty for non-freemium users, so the list chosen below is the filtered dns list
        // itself.
        List<InventoryDns> finalList = new ArrayList<>();

        if (AtomManager.getInstance() != null &&
                AtomManager.getInstance().getAtomConfiguration().getSDKUserType() == UserType.FREEMIUM) {
            // freemium users dial freemium servers first, hybrid ones as fallback
            finalList = dns
                    .stream()
                    .filter(o -> hasFreemiumTag(o))
                    .collect(Collectors.toList());
            if (finalList.isEmpty()) {
                finalList = dns
                        .stream()
                        .filter(o -> hasHybridTag(o))
                        .collect(Collectors.toList());
            }
            if (finalList.isEmpty()) {
                return null;
            }
        } else {
            List<InventoryDns> list = dns
                    .stream()
                    .filter(o -> isNotFreemiumOrHybrid(o)).collect(Collectors.toList());
            if (!list.isEmpty()) {
                // Replaces the contents of the caller's list in place. Every caller passes a
                // freshly built list, so the inventory's own DNS lists are untouched.
                dns.clear();
                dns.addAll(list);
            }
        }
        List<InventoryDns> list = finalList.isEmpty() ? dns : finalList;
        // Keeps only entries whose IP translation equals the preferred one, ignoring case. If none
        // match, no server is built for this protocol, even though other entries exist.
        List<InventoryDns> filteredDnsList = list.stream()
                .filter(inventoryDns -> matchesPreferredLfo(properties, inventoryDns))
                .collect(Collectors.toList());
        if (!filteredDnsList.isEmpty()) {
            return buildLFOServer(filteredDnsList, inventoryOvpnConfigurationList, protocol, properties, isChannel);
        } else {
            return null;
        }
    }

    /**
     * Finds the inventory entry for the primary protocol. Its first switch entry becomes the
     * secondary protocol and its second becomes the tertiary, each resolved against AtomManager's
     * protocol list and only when Android supports it. An unresolved secondary clears the
     * VPNProperties secondary slot. A resolved tertiary moves into the secondary slot when that
     * slot is still empty.
     */
    private void setProtocolSwitchFromLocalProtocolsList(Protocol fetchedPrimaryProtocol, List<InventoryProtocol> mProtocolInventoryList) {
        if (mProtocolInventoryList != null) {
            InventoryProtocol inventoryProtocol =
                    mProtocolInventoryList.stream()
                            .filter(o -> o.getProtocol().equals(fetchedPrimaryProtocol.getProtocol()))
                            .findFirst()
                            .orElse(null);
            if (inventoryProtocol != null && inventoryProtocol.getProtocolSwitch() != null) {
                InventoryProtocolSwitch objSecSwitch;
                Protocol protocol;
                // An empty switch list skips this block, leaving the secondary slots as the caller
                // left them, and then clears the tertiary in the else branch below.
                if (inventoryProtocol.getProtocolSwitch().size() > 0) {
                    objSecSwitch = inventoryProtocol.getProtocolSwitch().get(0);
                    protocol = null;
                    // The protocol is only looked up when Android supports the switch entry's
                    // protocol; otherwise protocol stays null and the secondary slot is cleared
                    // below.
                    if (fetchedPrimaryProtocol != null && atomManager.getProtocolList() != null && objSecSwitch != null && atomManager.isAndroidSupportedProtocol(objSecSwitch.getProtocol())) {
                        final String currentProtocol = objSecSwitch.getProtocol();

                        if (currentProtocol != null) {
                            protocol = atomManager.getProtocolList()
                                    .stream()
                                    .filter(f -> f.getProtocol().equals(currentProtocol))
                                    .findFirst()
                                    .orElse(null);
                        }
                    }
                    if (protocol != null) {
                        atomManager.setLocalSecondaryProtocol(protocol);
                        if (atomManager.getVPNProperties() != null) {
                            atomManager.getVPNProperties().setSecondaryProtocol(protocol);
                        }
                    } else {
                        atomManager.getVPNProperties().setSecondaryProtocol(null);
                    }
                }
                if (inventoryProtocol.getProtocolSwitch().size() > 1) {
                    objSecSwitch = inventoryProtocol.getProtocolSwitch().get(1);
                    protocol = null;
                    if (fetchedPrimaryProtocol != null && atomManager.getProtocolList() != null && objSecSwitch != null &&
                            atomManager.isAndroidSupportedProtocol(objSecSwitch.getProtocol())) {
                        final String currentProtocol = objSecSwitch.getProtocol();

                        if (currentProtocol != null) {
                            protocol = atomManager.getProtocolList()
                                    .stream()
                                    .filter(f -> f.getProtocol().equals(currentProtocol))
                                    .findFirst()
                                    .orElse(null);
                        }
                    }
                    // Example: switch entries [X, Y] where X is unsupported. The secondary stays
                    // null and VPNProperties' secondary is cleared. Y then resolves, is stored as
                    // the local tertiary, and fills VPNProperties' secondary slot while its
                    // tertiary is set to null.
                    if (protocol != null) {
                        atomManager.setLocalTertiaryProtocol(protocol);
                        if (atomManager.getVPNProperties() != null) {
                            if (atomManager.getVPNProperties().getSecondaryProtocol() == null) {
                                atomManager.getVPNProperties().setSecondaryProtocol(protocol);
                                atomManager.getVPNProperties().setTertiaryProtocol(null);
                            } else {
                                atomManager.getVPNProperties().setTertiaryProtocol(protocol);
                            }
                        }
                    } else {
                        atomManager.getVPNProperties().setTertiaryProtocol(null);
                    }
                } else {
                    // One switch entry or none means no tertiary fallback, so both AtomManager's
                    // local tertiary and the VPNProperties tertiary are cleared.
                    atomManager.setLocalTertiaryProtocol(null);
                    if (atomManager.getVPNProperties() != null) {
                        atomManager.getVPNProperties().setTertiaryProtocol(null);
                    }
                }
            }
        }
    }

    /**
     * Sets AtomManager's local secondary and tertiary protocols. With switching off, only the
     * caller's non-null choices are copied and existing values are otherwise kept. With switching
     * and recommended protocols on, the caller's pair is used only when both are set; otherwise
     * both are cleared and the inventory decides. With recommended protocols off, see the dedupe
     * below.
     */
    public void buildProtocolSwitch(VPNProperties properties) {
        if (properties.isProtocolSwitchEnabled()) {
            List<Protocol> protocols = new ArrayList<>();
            protocols.add(properties.getProtocol());
            if (properties.getSecondaryProtocol() != null) {
                protocols.add(1, properties.getSecondaryProtocol());
            } else {
                protocols.add(1, null);
            }
            if (properties.getTertiaryProtocol() != null) {
                protocols.add(2, properties.getTertiaryProtocol());
            } else {
                protocols.add(2, null);
            }

            if (properties.isRecommendedProtocolEnabled) {
                if (properties.getSecondaryProtocol() != null &&
                        properties.getTertiaryProtocol() != null) {
                    atomManager.setLocalSecondaryProtocol(properties.getSecondaryProtocol());
                    atomManager.setLocalTertiaryProtocol(properties.getTertiaryProtocol());
                } else {
                    atomManager.setLocalSecondaryProtocol(null);
                    atomManager.setLocalTertiaryProtocol(null);
                    buildLocalProtocolSwitch(properties.getProtocol());
                }

            } else {
                // Removes repeats from [primary, secondary, tertiary], keeping the first
                // occurrence and using Protocol's equality. Null slots stay in the list and count
                // as one distinct element, so [P, null, null] becomes [P, null] with size 2. Only
                // [P, P, P] reduces to size 1 and falls back to the inventory switch list.
                HashSet<Protocol> seen = new HashSet<>();
                List<Protocol> onlyProtocols =
                        protocols
                                .stream()
                                .filter(seen::add)
                                .collect(Collectors.toList());

                // Both slots are cleared first, so a slot the caller left null stays null instead
                // of keeping an earlier run's value.
                atomManager.setLocalSecondaryProtocol(null);
                atomManager.setLocalTertiaryProtocol(null);

                if (onlyProtocols.size() > 1) {
                    if (properties.getSecondaryProtocol() != null) {
                        atomManager.setLocalSecondaryProtocol(properties.getSecondaryProtocol());
                    }
                    if (properties.getTertiaryProtocol() != null) {
                        atomManager.setLocalTertiaryProtocol(properties.getTertiaryProtocol());
                    }
                } else {
                    buildLocalProtocolSwitch(properties.getProtocol());
                    return;
                }
            }

        } else {
            if (properties.getSecondaryProtocol() != null) {
                atomManager.setLocalSecondaryProtocol(properties.getSecondaryProtocol());
            }
            if (properties.getTertiaryProtocol() != null) {
                atomManager.setLocalTertiaryProtocol(properties.getTertiaryProtocol());
            }
        }
    }

    public Server buildServerForIP(Server accessServer) {
        if (accessServer != null) {
            try {
                Server server = new Server();
                server.setHost(accessServer.getHost());
                server.setConfigurationVersion(accessServer.getConfigurationVersion());
                server.setConfiguration(accessServer.getConfiguration());
                server.setProtocol(accessServer.getProtocol());
                server.setMultiPort(accessServer.getMultiPort());
                server.setSpeedTestMethod(LOCAL_SPEED_TEST_METHOD);
                server.setAcknowledgementServer(accessServer.getAcknowledgementServer());
                server.setPortNumber(accessServer.getPortNumber());
                return server;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static boolean isOvpnObfDns(InventoryDns dns) {
        return dns.getTags().contains("TAG_OVPN_OBF");
    }

    public static boolean matchesChannelDnsNameIgnoreCase(String name, InventoryDns dns) {
        return dns.getName().equalsIgnoreCase(name);
    }

    /**
     * This and the other matches* helpers compare protocol strings with case-sensitive equals; the
     * ones named for dialing maps also tolerate a null map or null map protocol.
     */
    public static boolean matchesProtocolMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocol.getProtocol().equals(protocolMap.getProtocol());
    }

    public static boolean matchesDefaultCountry(InventoryDefaultCountry defCountry, Country country) {
        return country.getCountry().equals(defCountry.getCountry());
    }

    /**
     * Null-safe on the candidate data center and its id, so null entries in the global data center
     * list are skipped rather than throwing inside a stream.
     */
    public static boolean matchesDataCenterMapId(InventoryDataCenterMap dataCenterMap, InventoryDataCenter dataCenter) {
        return dataCenter != null && dataCenter.getId() != null && dataCenter.getId().equals(dataCenterMap.getId());
    }

    /**
     * Compares the entry's IP translation text with the preferred value's toString, ignoring case.
     * A null preferred value or a null translation throws.
     */
    public static boolean matchesPreferredLfo(VPNProperties vpnProperties, InventoryDns dns) {
        return dns.getIpTranslation().equalsIgnoreCase(vpnProperties.getPreferredLFO().toString());
    }

    public static boolean matchesIkevCityProtocolMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocolMap.getProtocol().equals(protocol.getProtocol());
    }

    public static boolean matchesInventoryProtocol(Protocol protocol, InventoryProtocol inventoryProtocol) {
        return inventoryProtocol.getProtocol().equals(protocol.getProtocol());
    }

    public static boolean hasOvpnObfTag(InventoryDns dns) {
        return dns.getTags().contains("TAG_OVPN_OBF");
    }

    public static boolean lacksOvpnObfTag(InventoryDns dns) {
        return !dns.getTags().contains("TAG_OVPN_OBF");
    }

    public static boolean matchesCityRecommendedProtocol(InventoryCity city, Protocol protocol) {
        return protocol.getProtocol().equals(city.getRecommendedProtocol());
    }

    /**
     * Tolerates a null mapping and a null mapping protocol, so a stray null in a channel's
     * protocol mappings is filtered out while the dial lists are built.
     */
    public static boolean matchesDialingChannelMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocolMap != null && protocolMap.getProtocol() != null && protocolMap.getProtocol().equals(protocol.getProtocol());
    }

    public static boolean matchesSwitchProtocol(InventoryProtocolSwitch inventoryProtocolSwitch, Protocol protocol) {
        return protocol.getProtocol().equals(inventoryProtocolSwitch.getProtocol());
    }

    public static boolean matchesCountryConfigMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocolMap.getProtocol().equals(protocol.getProtocol());
    }

    public static boolean matchesChannelConfigMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocolMap.getProtocol().equals(protocol.getProtocol());
    }

    public static boolean excludesOvpnObfDns(InventoryDns dns) {
        return !dns.getTags().contains("TAG_OVPN_OBF");
    }

    /**
     * True only for a non-null entry whose DNS equals the name ignoring case and whose protocol
     * equals the given protocol exactly.
     */
    public static boolean matchesSmartConnectDnsProtocol(String dns, Protocol proto, InventorySmartConnect sc) {
        return sc != null && sc.getDns() != null && sc.getProtocol() != null &&
                sc.getDns().equalsIgnoreCase(dns) && sc.getProtocol().equals(proto.getProtocol());
    }

    /**
     * False when the properties carry no primary protocol, instead of throwing.
     */
    public static boolean matchesPropertiesProtocol(VPNProperties vpnProperties, Protocol protocol) {
        return vpnProperties.getProtocol() != null
                && protocol.getProtocol().equals(vpnProperties.getProtocol().getProtocol());
    }

    /**
     * Null-safe on the inventory side only; a null channel argument would throw here, so dialing
     * checks for a null channel first.
     */
    public static boolean matchesChannelId(Channel channel, InventoryChannel inventoryChannel) {
        return inventoryChannel != null && inventoryChannel.getId() != null && inventoryChannel.getId().equals(channel.getId());
    }

    public static boolean matchesCountryDialMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocolMap != null && protocolMap.getProtocol() != null && protocolMap.getProtocol().equals(protocol.getProtocol());
    }

    public static boolean matchesCityConfigDnsName(String serverName, InventoryDns dns) {
        return dns.getName().equalsIgnoreCase(serverName);
    }

    /**
     * Compares against the ISO code of the first policy country only, so callers must make sure
     * that list is non-empty; getDefaultCountryFromPolicy checks this first.
     */
    public static boolean matchesPolicyCountry(PolicyJsonResponse policy, Country country) {
        return country.getCountry().equals(policy.getCountry().get(0).getIsoCode());
    }

    public static boolean matchesOvpnProtocolConfig(Protocol protocol, InventoryProtocolConfiguration config) {
        return config.getProtocol().equals(protocol.getProtocol());
    }

    public static boolean matchesChannelIkevMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocolMap.getProtocol().equals(protocol.getProtocol());
    }

    /**
     * A latency of exactly 0 counts as unmeasured; getSortedCountriesList moves such countries
     * after all ranked ones.
     */
    public static boolean hasZeroLatency(InventoryCountry country) {
        return country.getLatency() == 0;
    }

    public static boolean hasHybridTag(InventoryDns dns) {
        return dns.getTags().contains("TAG_HYBRID");
    }

    public static boolean matchesDataCenterId(InventoryDataCenter target, InventoryDataCenter current) {
        return current != null && current.getId() != null && current.getId().equals(target.getId());
    }

    public static boolean matchesCityIkevDnsName(String serverName, InventoryDns dns) {
        return dns.getName().equalsIgnoreCase(serverName);
    }

    public static boolean hasQrTag(InventoryDns dns) {
        return dns.getTags().contains("TAG_QR");
    }

    public static boolean matchesCountryIkevDnsName(String serverName, InventoryDns dns) {
        return dns.getName().equalsIgnoreCase(serverName);
    }

    /**
     * True when an entry carries neither the freemium nor the hybrid tag. Non-freemium users are
     * restricted to these whenever at least one exists.
     */
    public static boolean isNotFreemiumOrHybrid(InventoryDns dns) {
        return !dns.getTags().contains("TAG_FREEMIUM") && !dns.getTags().contains("TAG_HYBRID");
    }

    public static boolean matchesLocalSwitchProtocol(InventoryProtocolSwitch inventoryProtocolSwitch, Protocol protocol) {
        return protocol.getProtocol().equals(inventoryProtocolSwitch.getProtocol());
    }

    /**
     * Matches the configuration version ignoring case. A configuration entry with a null version
     * throws, which getOvpnConfigurationFromLocal turns into an empty string.
     */
    public static boolean matchesOvpnVersion(String configVersion, InventoryOvpnConfiguration ipc) {
        return ipc.getConfigurationVersion().equalsIgnoreCase(configVersion);
    }

    public static boolean hasNonZeroLatency(InventoryCountry country) {
        return country.getLatency() != 0;
    }

    public static boolean lacksQrTag(InventoryDns dns) {
        return !dns.getTags().contains("TAG_QR");
    }

    public static boolean matchesCityConfigMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocolMap.getProtocol().equals(protocol.getProtocol());
    }

    public static boolean matchesCityDialMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocolMap != null && protocolMap.getProtocol() != null && protocolMap.getProtocol().equals(protocol.getProtocol());
    }

    /**
     * Every requested tag must be present on the entry, so an empty tag list matches the first
     * entry of that protocol that has a tag list. A null protocol on the entry throws.
     */
    public static boolean matchesSmartConnectTags(Protocol pr, List<String> str, InventorySmartConnect sc) {
        return sc != null && sc.getProtocol().equals(pr.getProtocol()) && sc.getTags() != null && sc.getTags().containsAll(str);
    }

    public static boolean matchesCountryConfigDnsName(String serverName, InventoryDns dns) {
        return dns.getName().equalsIgnoreCase(serverName);
    }

    /**
     * Compares ids with ==, and both sides may be null without throwing.
     */
    public static boolean matchesCityId(City city, InventoryCity inventoryCity) {
        return inventoryCity != null && city != null && inventoryCity.getId() == city.getId();
    }

    public static boolean matchesCountryName(Country country, InventoryCountry inventoryCountry) {
        return inventoryCountry != null && inventoryCountry.getCountry() != null && inventoryCountry.getCountry().equals(country.getCountry());
    }

    public static boolean matchesCityProtocolMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocol.getProtocol().equals(protocolMap.getProtocol());
    }

    public static boolean matchesChannelDnsName(String serverName, InventoryDns dns) {
        return dns.getName().equalsIgnoreCase(serverName);
    }

    public static boolean matchesCountrySlug(String countrySlug, InventoryCountry inventoryCountry) {
        return inventoryCountry.getCountry().equals(countrySlug);
    }

    public static boolean matchesChannelProtocolMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocol.getProtocol().equals(protocolMap.getProtocol());
    }

    public static boolean matchesCountryIkevMap(Protocol protocol, InventoryProtocolMap protocolMap) {
        return protocolMap.getProtocol().equals(protocol.getProtocol());
    }

    public static boolean matchesChannelRecommendedProtocol(InventoryChannel channel, Protocol protocol) {
        return protocol.getProtocol().equals(channel.getRecommendedProtocol());
    }

    public static boolean hasFreemiumTag(InventoryDns dns) {
        return dns.getTags().contains("TAG_FREEMIUM");
    }

    public static boolean matchesCountryRecommendedProtocol(InventoryCountry country, Protocol protocol) {
        return protocol.getProtocol().equals(country.getRecommendedProtocol());
    }

    /**
     * Keeps only protocols Android supports, each converted on its own. A null or empty input
     * gives null rather than an empty list, and any exception also gives null.
     */
    public List<Protocol> getProtocolFromInventory(List<InventoryProtocol> inventoryProtocolList) {
        try {
            if (inventoryProtocolList != null && inventoryProtocolList.size() > 0) {
                List<Protocol> ProtocolList = new ArrayList<>();
                for (InventoryProtocol inventoryProtocol : inventoryProtocolList) {
                    if (inventoryProtocol != null && inventoryProtocol.getProtocol() != null &&
                            atomManager.isAndroidSupportedProtocol(inventoryProtocol.getProtocol())) {
                        ProtocolList.add(getProtocolFromInventoryProtocol(inventoryProtocol));
                    }
                }
                return ProtocolList;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For each mapping entry, searches the global data center list for the first data center with
     * the same id and copies it. Unmatched ids are dropped and output order follows the mapping.
     * Null comes back when either list is missing or empty, so data centers must be loaded before
     * countries are converted.
     */
    public List<DataCenter> mapDataCentersToCountries(List<InventoryDataCenter> countryDataCenterMapping) {
        try {
            if (atomManager != null &&
                    atomManager.mInventoryDataCenterList != null &&
                    !atomManager.mInventoryDataCenterList.isEmpty() &&
                    countryDataCenterMapping != null &&
                    !countryDataCenterMapping.isEmpty()) {
                List<DataCenter> list = new ArrayList<>();
                for (InventoryDataCenter mapping : countryDataCenterMapping) {
                    for (InventoryDataCenter inventoryDataCenter : atomManager.mInventoryDataCenterList) {
                        if (inventoryDataCenter != null && inventoryDataCenter.getId() != null &&
                                inventoryDataCenter.getId().equals(mapping.getId())) {
                            list.add(fillDataCenterData(inventoryDataCenter));
                            break;
                        }
                    }
                }
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * City counterpart of mapDataCentersToCountries; the mapping entries are
     * InventoryDataCenterMap objects, but the matching and copying rules are the same.
     */
    public List<DataCenter> mapDataCentersToCities(List<InventoryDataCenterMap> inventoryDataCenterMapping) {
        try {
            if (atomManager != null &&
                    atomManager.mInventoryDataCenterList != null &&
                    !atomManager.mInventoryDataCenterList.isEmpty() &&
                    inventoryDataCenterMapping != null && !inventoryDataCenterMapping.isEmpty()) {
                List<DataCenter> list = new ArrayList<>();
                for (InventoryDataCenterMap mapping : inventoryDataCenterMapping) {
                    for (InventoryDataCenter inventoryDataCenter : atomManager.mInventoryDataCenterList) {
                        if (inventoryDataCenter != null && inventoryDataCenter.getId() != null &&
                                inventoryDataCenter.getId().equals(mapping.getId())) {
                            list.add(fillDataCenterData(inventoryDataCenter));
                            break;
                        }
                    }
                }
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Drops repeated data centers using InventoryDataCenter's equality, keeping the first
     * occurrence in its original position. A missing body or list, or any exception, gives null.
     */
    public List<InventoryDataCenter> getInventoryDataCentersFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getDataCenters() != null) {
                if (body.getDataCenters() != null) {
                    HashSet<InventoryDataCenter> seen = new HashSet<>();
                    return body.getDataCenters().stream()
                            .filter(seen::add).collect(Collectors.toList());
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public List<DataCenter> getDataCentersFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getDataCenters() != null) {
                return getDataCentersFromInventoryDataCenters(body.getDataCenters());
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts each data center, copying six fields. A null element throws, so the whole result
     * becomes null rather than a partial list.
     */
    public List<DataCenter> getDataCentersFromInventoryDataCenters(List<InventoryDataCenter> inventoryDataCentersList) {
        try {
            if (inventoryDataCentersList != null) {
                List<DataCenter> DataCentersList = new ArrayList<>();
                for (InventoryDataCenter inventoryDataCenter : inventoryDataCentersList) {
                    DataCenter dataCenter = new DataCenter();
                    dataCenter.setId(inventoryDataCenter.getId());
                    dataCenter.setName(inventoryDataCenter.getName());
                    dataCenter.setHostName(inventoryDataCenter.getHostName());
                    dataCenter.setPingIpAddress(inventoryDataCenter.getPingIpAddress());
                    dataCenter.setReachable(inventoryDataCenter.getReachable());
                    dataCenter.setResponseTime(inventoryDataCenter.getResponseTime());
                    DataCentersList.add(dataCenter);
                }
                return DataCentersList;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Resolves a country by slug, then copies each mapped data center found in the global list
     * into a new InventoryDataCenter with id, name, ping address, host name and response time;
     * reachability is not copied. Null means the country or a list is missing. An empty list means
     * none of the mapped ids were found.
     */
    public List<InventoryDataCenter> getDataCentersByCountrySlug(String countrySlug) {
        try {
            InventoryCountry inventoryCountry =
                    getInventoryCountryFromInventoryByCountrySlug(atomManager.mCountryInventoryList,
                            countrySlug);

            if (inventoryCountry != null
                    && atomManager.mInventoryDataCenterList != null
                    && inventoryCountry.getDataCentersMapping() != null
                    && atomManager.mInventoryDataCenterList != null &&
                    !atomManager.mInventoryDataCenterList.isEmpty()) {
                List<InventoryDataCenter> dcList = new ArrayList<>();
                for (InventoryDataCenter dataCenter : inventoryCountry.getDataCentersMapping()) {
                    InventoryDataCenter inventoryDataCenter =
                            atomManager.mInventoryDataCenterList.stream()
                                    .filter(f -> matchesDataCenterId(dataCenter, f))
                                    .findFirst()
                                    .orElse(null);
                    if (inventoryDataCenter != null) {
                        InventoryDataCenter idc = new InventoryDataCenter();
                        idc.setId(inventoryDataCenter.getId());
                        idc.setName(inventoryDataCenter.getName());
                        idc.setPingIpAddress(inventoryDataCenter.getPingIpAddress());
                        idc.setHostName(inventoryDataCenter.getHostName());
                        idc.setResponseTime(inventoryDataCenter.getResponseTime());
                        dcList.add(idc);
                    }
                }
                return dcList;
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as the slug lookup, but for a city found by numeric id and its InventoryDataCenterMap
     * entries.
     */
    public List<InventoryDataCenter> getDataCentersByCityId(int cityId) {
        try {
            InventoryCity inventoryCity =
                    getInventoryCityFromInventoryByCityId(atomManager.mCityInventoryList,
                            cityId);

            if (inventoryCity != null
                    && atomManager.mInventoryDataCenterList != null
                    && inventoryCity.getDataCentersMapping() != null
                    && atomManager.mInventoryDataCenterList != null &&
                    !atomManager.mInventoryDataCenterList.isEmpty()) {
                List<InventoryDataCenter> dcList = new ArrayList<>();
                for (InventoryDataCenterMap dataCenter : inventoryCity.getDataCentersMapping()) {
                    InventoryDataCenter inventoryDataCenter =
                            atomManager.mInventoryDataCenterList.stream()
                                    .filter(f -> matchesDataCenterMapId(dataCenter, f))
                                    .findFirst()
                                    .orElse(null);
                    if (inventoryDataCenter != null) {
                        InventoryDataCenter idc = new InventoryDataCenter();
                        idc.setId(inventoryDataCenter.getId());
                        idc.setName(inventoryDataCenter.getName());
                        idc.setPingIpAddress(inventoryDataCenter.getPingIpAddress());
                        idc.setHostName(inventoryDataCenter.getHostName());
                        idc.setResponseTime(inventoryDataCenter.getResponseTime());
                        dcList.add(idc);
                    }
                }
                return dcList;
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts channels, skipping null entries. Optional fields are copied only when non-null so
     * Channel defaults survive. The recommended protocol and the supported protocols are resolved
     * against AtomManager's converted protocol list, so protocols missing there, such as ones
     * Android does not support, are left out. Any exception discards the whole list.
     */
    public List<Channel> getChannelFromInventoryChannels(List<InventoryChannel> channels) {
        try {
            if (channels != null) {
                List<Channel> ChannelList = new ArrayList<>();
                for (InventoryChannel inventoryChannel : channels) {
                    if (inventoryChannel != null) {
                        Channel channel = new Channel();
                        if (inventoryChannel.getId() != null) {
                            channel.setId(inventoryChannel.getId());
                        }
                        if (inventoryChannel.getName() != null) {
                            channel.setName(inventoryChannel.getName());
                        }
                        if (inventoryChannel.getSlug() != null) {
                            channel.setSlug(inventoryChannel.getSlug());
                        }
                        if (inventoryChannel.getCountry() != null) {
                            channel.setCountry(inventoryChannel.getCountry());
                        }
                        if (inventoryChannel.getIconUrl() != null) {
                            channel.setIconUrl(inventoryChannel.getIconUrl());
                        }
                        if (inventoryChannel.getOrder() != null) {
                            channel.setOrder(inventoryChannel.getOrder());
                        }
                        if (inventoryChannel.getUrl() != null) {
                            channel.setUrl(inventoryChannel.getUrl());
                        }
                        if (inventoryChannel.getPackageNameAndroid() != null) {
                            channel.setPackageNameAndroid(inventoryChannel.getPackageNameAndroid());
                        }
                        if (inventoryChannel.getPackageNameAndroidTv() != null) {
                            channel.setPackageNameAndroidTv(inventoryChannel.getPackageNameAndroidTv());
                        }
                        if (inventoryChannel.getPackageNameAmazonFireStick() != null) {
                            channel.setPackageNameAmazonFireStick(inventoryChannel.getPackageNameAmazonFireStick());
                        }
                        if (atomManager.mProtocolList != null) {
                            Protocol protocol =
                                    atomManager.mProtocolList.stream()
                                            .filter(f -> matchesChannelRecommendedProtocol(inventoryChannel, f))
                                            .findFirst()
                                            .orElse(null);
                            if (protocol != null) {
                                channel.setRecommendedProtocol(protocol);
                            }
                        }

                        channel.setFreemium(inventoryChannel.isFreemium());

                        // Without a protocol mapping the channel's protocol list is never set. If
                        // the global protocol list is missing, the channel gets an empty list
                        // instead.
                        List<Protocol> protocolList = new ArrayList<>();
                        if (inventoryChannel.getProtocolMapping() != null) {
                            for (InventoryProtocolMap protocolMap : inventoryChannel.getProtocolMapping()) {
                                if (protocolMap != null) {
                                    if (atomManager.mProtocolList != null) {
                                        Protocol protocol =
                                                atomManager.mProtocolList.stream()
                                                        .filter(f -> matchesChannelProtocolMap(f, protocolMap))
                                                        .findFirst()
                                                        .orElse(null);
                                        if (protocol != null) {
                                            protocolList.add(protocol);
                                        }
                                    }
                                }
                            }
                            channel.setProtocols(protocolList);
                        }

                        ChannelList.add(channel);
                    }
                }
                return ChannelList;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts cities with the same protocol rules as channels, attaches their mapped data
     * centers, and turns each supported feature name into an active Feature of type network. Null
     * entries are skipped. A null supported-features list throws at the isEmpty check, and the
     * whole result becomes null.
     */
    public List<City> getCityFromInventoryCities(List<InventoryCity> cities) {
        try {
            if (cities != null) {
                List<City> CityList = new ArrayList<>();
                for (InventoryCity inventoryCity : cities) {
                    if (inventoryCity != null) {
                        City city = new City();
                        city.setId(inventoryCity.getId());
                        if (inventoryCity.getName() != null) {
                            city.setName(inventoryCity.getName());
                        }
                        if (inventoryCity.getCountry() != null) {
                            city.setCountry(inventoryCity.getCountry());
                        }

                        if (atomManager.mProtocolList != null) {
                            Protocol protocol =
                                    atomManager.mProtocolList.stream()
                                            .filter(f -> matchesCityRecommendedProtocol(inventoryCity, f))
                                            .findFirst()
                                            .orElse(null);
                            if (protocol != null) {
                                city.setRecommendedProtocol(protocol);
                            }
                        }


                        List<Protocol> protocolList = new ArrayList<>();
                        if (inventoryCity.getProtocolMapping() != null) {
                            for (InventoryProtocolMap protocolMap : inventoryCity.getProtocolMapping()) {
                                if (protocolMap != null) {
                                    if (atomManager.mProtocolList != null) {
                                        Protocol protocol =
                                                atomManager.mProtocolList.stream()
                                                        .filter(f -> matchesCityProtocolMap(f, protocolMap))
                                                        .findFirst()
                                                        .orElse(null);
                                        if (protocol != null) {
                                            protocolList.add(protocol);
                                        }
                                    }
                                }
                            }
                            city.setProtocols(protocolList);
                        }

                        if (inventoryCity.getDataCentersMapping() != null) {
                            // Data centers are attached only when the mapping resolves. A null
                            // result, from an empty mapping or an empty global list, leaves the
                            // city's own value.
                            List<DataCenter> countryDataCenters = mapDataCentersToCities(inventoryCity.getDataCentersMapping());
                            if (countryDataCenters != null) {
                                city.setDataCenters(countryDataCenters);
                            }
                        }

                        if (!inventoryCity.getSupportedFeatures().isEmpty()) {
                            List<Feature> featureList = new ArrayList<>();
                            for (int index = 0; index < inventoryCity.getSupportedFeatures().size(); index++) {
                                Feature feature = new Feature();
                                feature.setName(inventoryCity.getSupportedFeatures().get(index));
                                feature.setType("network");
                                feature.setActive(true);
                                featureList.add(feature);
                            }
                            city.setFeatures(featureList);
                        }
                        city.setSupportedFeatures(inventoryCity.getSupportedFeatures());
                        city.setLatitude(inventoryCity.getLatitude());
                        city.setLongitude(inventoryCity.getLongitude());

                        city.setFreemium(inventoryCity.isFreemium());

                        CityList.add(city);
                    }
                }
                return CityList;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts countries, including the int flags for virtual and smart dialing where only 1 sets
     * true, the rank, and mapped data centers. Unlike the city and channel loops there is no
     * null-entry check, so a null element or a null supported-features list makes the whole result
     * null.
     */
    public List<Country> getCountriesFromInventoryCountries(List<InventoryCountry> countries) {
        try {
            if (countries != null) {
                List<Country> CountryList = new ArrayList<>();
                for (InventoryCountry inventoryCountry : countries) {
                    Country country = new Country();
                    country.setName(inventoryCountry.getName());
                    if (inventoryCountry.getCountry() != null) {
                        country.setCountry(inventoryCountry.getCountry());
                    }

                    if (inventoryCountry.getIsoCode() != null) {
                        country.setIsoCode(inventoryCountry.getIsoCode());
                    }

                    country.setLatitude(inventoryCountry.getLatitude());
                    country.setLongitude(inventoryCountry.getLongitude());
                    country.setIsoCode(inventoryCountry.getIsoCode());
                    country.setLatency(inventoryCountry.getLatency());

                    country.setFreemium(inventoryCountry.isFreemium());

                    if (inventoryCountry.isVirtual() == 1) {
                        country.setVirtual(true);
                    }

                    if (inventoryCountry.isSmartDialingSupported() == 1) {
                        country.setSmartDialingSupported(true);
                    }

                    country.setRank(inventoryCountry.getRank());

                    if (atomManager.mProtocolList != null) {
                        Protocol protocol =
                                atomManager.mProtocolList.stream()
                                        .filter(f -> matchesCountryRecommendedProtocol(inventoryCountry, f))
                                        .findFirst()
                                        .orElse(null);
                        if (protocol != null) {
                            country.setRecommendedProtocol(protocol);
                        }
                    }

                    List<Protocol> protocolList = new ArrayList<>();
                    if (inventoryCountry.getProtocolMapping() != null) {
                        for (InventoryProtocolMap protocolMap : inventoryCountry.getProtocolMapping()) {
                            if (protocolMap != null) {
                                if (atomManager.mProtocolList != null) {
                                    Protocol protocol =
                                            atomManager.mProtocolList.stream()
                                                    .filter(f -> matchesProtocolMap(f, protocolMap))
                                                    .findFirst()
                                                    .orElse(null);
                                    if (protocol != null) {
                                        protocolList.add(protocol);
                                    }
                                }
                            }
                        }
                        country.setProtocols(protocolList);
                    }

                    if (inventoryCountry.getDataCentersMapping() != null) {
                        List<DataCenter> countryDataCenters = mapDataCentersToCountries(inventoryCountry.getDataCentersMapping());
                        if (countryDataCenters != null) {
                            country.setDataCenters(countryDataCenters);
                        }
                    }

                    if (!inventoryCountry.getSupportedFeatures().isEmpty()) {
                        List<Feature> featureList = new ArrayList<>();
                        for (int index = 0; index < inventoryCountry.getSupportedFeatures().size(); index++) {
                            Feature feature = new Feature();
                            feature.setName(inventoryCountry.getSupportedFeatures().get(index));
                            feature.setType("network");
                            feature.setActive(true);
                            featureList.add(feature);
                        }
                        country.setFeatures(featureList);
                    }
                    country.setSupportedFeatures(inventoryCountry.getSupportedFeatures());
                    CountryList.add(country);
                }
                return CountryList;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Never returns null: if nothing was loaded, or the loaded body had no remote config, a
     * default RemoteConfig is created and kept.
     */
    public RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfig();
        }
        return remoteConfig;
    }

    /**
     * Keeps the response and takes its body's remote config. If the response or its body is null,
     * the thrown exception is swallowed and the previous remoteConfig stays in place.
     */
    public void setRemoteConfigData(RemoteConfigResponse remoteConfigData) {
        this.remoteConfigData = remoteConfigData;
        try {
            remoteConfig = this.remoteConfigData.getBody().getRemoteConfig();
        } catch (Exception e) {

        }
    }

    public InventoryResponse getLocalFileData() {
        return localFileData;
    }

    /**
     * Wrapper around getChannelFromInventoryChannels; a null body or null channel section gives
     * null.
     */
    public List<Channel> getChannelsFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getChannels() != null) {
                return getChannelFromInventoryChannels(body.getChannels());
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public List<City> getCitiesFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getCities() != null) {
                return getCityFromInventoryCities(body.getCities());
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public List<Country> getCountriesFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getCountries() != null) {
                return getCountriesFromInventoryCountries(body.getCountries());
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Orders countries for display. Countries with measured latency are sorted by ascending rank
     * and the unmeasured ones follow in input order. Example: A(latency 0, rank 1), B(latency 40,
     * rank 3), C(latency 12, rank 2) gives C, B, A. A null input list or any exception returns
     * null.
     */
    public List<Country> getSortedCountriesList(List<InventoryCountry> countries) {
        List<Country> CountryList = null;
        try {
            List<InventoryCountry> mInventoryCountries1 =
                    countries.stream()
                            .filter(inventoryCountry -> hasZeroLatency(inventoryCountry))
                            .collect(Collectors.toList());

            List<InventoryCountry> mInventoryCountries2 =
                    countries.stream()
                            .filter(inventoryCountry -> hasNonZeroLatency(inventoryCountry))
                            .sorted((InventoryCountry o1, InventoryCountry o2) -> o1.getRank() - o2.getRank())
                            .collect(Collectors.toList());

            // countries without a measured latency go last
            mInventoryCountries2.addAll(mInventoryCountries1);
            CountryList = getCountriesFromInventoryCountries(mInventoryCountries2);
        } catch (Exception e) {

        }
        return CountryList;
    }

    public List<InventoryChannel> getInventoryChannelsFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getChannels() != null) {
                return body.getChannels();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public List<InventoryCity> getInventoryCitiesFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getCities() != null) {
                return body.getCities();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first city with the given id, or null when none matches, the list is null or a
     * null city is met.
     */
    public InventoryCity getInventoryCityFromInventoryByCityId(List<InventoryCity> cities, int cityId) {
        try {
            if (cities != null) {
                return cities.stream()
                        .filter(o -> o.getId() == cityId)
                        .findFirst()
                        .orElse(null);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public List<InventoryCountry> getInventoryCountriesFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getCountries() != null) {
                return body.getCountries();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first country whose country string equals the slug exactly. A null country entry
     * makes the stream throw, which is turned into null.
     */
    public InventoryCountry getInventoryCountryFromInventoryByCountrySlug(List<InventoryCountry> countries,
                                                                          String countrySlug) {
        try {
            if (countries != null) {
                return countries.stream()
                        .filter(o -> matchesCountrySlug(countrySlug, o))
                        .findFirst()
                        .orElse(null);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Two-step lookup: the configuration block whose version matches ignoring case, then its entry
     * for the protocol. It returns an empty string, never null, for every miss or exception, so
     * callers test the result with TextUtils.isEmpty.
     */
    public String getOvpnConfigurationFromLocal(List<InventoryOvpnConfiguration> configurationList,
                                                String configurationVersion,
                                                Protocol protocol) {
        try {
            if (configurationList != null) {
                InventoryOvpnConfiguration inventoryOvpnConfiguration = configurationList.stream()
                        .filter(o -> matchesOvpnVersion(configurationVersion, o))
                        .findFirst()
                        .orElse(null);
                if (inventoryOvpnConfiguration != null) {
                    InventoryProtocolConfiguration inventoryProtocolConfiguration =
                            inventoryOvpnConfiguration.getProtocol().stream()
                                    .filter(o -> matchesOvpnProtocolConfig(protocol, o))
                                    .findFirst()
                                    .orElse(null);
                    if (inventoryProtocolConfiguration != null && !TextUtils.isEmpty(inventoryProtocolConfiguration.getConfiguration())) {
                        return inventoryProtocolConfiguration.getConfiguration();
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }

            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Updates AtomManager's inventory protocol list as a side effect and returns it. If the body
     * lacks protocols, the previously loaded list is returned unchanged. There is no try block, so
     * a null response throws.
     */
    public List<InventoryProtocol> getLocalProtocolList(InventoryResponse localFileData) {
        if (localFileData.getBody() != null && localFileData.getBody().getProtocols() != null) {
            atomManager.mProtocolInventoryList = localFileData.getBody().getProtocols();
        }
        return atomManager.mProtocolInventoryList;
    }

    /**
     * Only the first default account entry is used; a missing or empty section gives null.
     */
    public InventoryDefaultAccount getDefaultAccountFromLocal(InventoryResponse localFileData) {
        try {
            if (localFileData != null &&
                    localFileData.getBody() != null &&
                    localFileData.getBody().getDefaultAccount() != null &&
                    localFileData.getBody().getDefaultAccount().size() > 0) {
                return localFileData.getBody().getDefaultAccount().get(0);
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Builds credentials only when the first default account has both a username and a password.
     * The password is passed through getDCP first. Any failure, including decryption, gives null
     * rather than partial credentials.
     */
    public VPNCredentials getDefaultAccount() {
        VPNCredentials credentials = null;
        try {
            if (getLocalFileData() != null) {
                InventoryDefaultAccount inventoryDefaultAccount =
                        getDefaultAccountFromLocal(getLocalFileData());
                if (inventoryDefaultAccount != null &&
                        !TextUtils.isEmpty(inventoryDefaultAccount.getVpnUsername()) &&
                        !TextUtils.isEmpty(inventoryDefaultAccount.getVpnPassword())) {
                    credentials = new VPNCredentials(inventoryDefaultAccount.getVpnUsername(), getDCP(inventoryDefaultAccount.getVpnPassword()));
                }
            }
        } catch (Exception e) {

        }
        return credentials;
    }


    /**
     * Only the first default country entry is used; an empty or missing section gives null.
     */
    public InventoryDefaultCountry getDefaultCountryFromLocal(InventoryResponse localFileData) {
        try {
            if (localFileData != null &&
                    localFileData.getBody() != null &&
                    localFileData.getBody().getDefaultCountries() != null &&
                    !localFileData.getBody().getDefaultCountries().isEmpty()) {
                return localFileData.getBody().getDefaultCountries().get(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public PolicyJsonResponse getDefaultPolicy(InventoryResponse localFileData) {
        try {
            if (localFileData != null &&
                    localFileData.getBody() != null &&
                    localFileData.getBody().getDefaultPolicy() != null &&
                    localFileData.getBody().getDefaultPolicy() != null) {
                return localFileData.getBody().getDefaultPolicy();
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Looks up the first policy country's ISO code in AtomManager's converted country list. A
     * missing country list throws inside the try and gives null.
     */
    public Country getDefaultCountryFromPolicy() {
        try {
            if (getLocalFileData() != null) {
                PolicyJsonResponse policyJsonResponse = getDefaultPolicy(getLocalFileData());
                if (policyJsonResponse != null &&
                        policyJsonResponse.getCountry() != null &&
                        policyJsonResponse.getCountry().size() > 0) {
                    return atomManager.mCountryList.stream()
                            .filter(f -> matchesPolicyCountry(policyJsonResponse, f))
                            .findFirst()
                            .orElse(null);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Resolves the default country's code against AtomManager's converted country list. An empty
     * code, a missing list or no match gives null.
     */
    public Country getDefaultCountry() {
        try {
            if (getLocalFileData() != null) {
                InventoryDefaultCountry inventoryDefaultCountry =
                        getDefaultCountryFromLocal(getLocalFileData());
                if (inventoryDefaultCountry != null &&
                        !TextUtils.isEmpty(inventoryDefaultCountry.getCountry())) {
                    return atomManager.mCountryList.stream()
                            .filter(f -> matchesDefaultCountry(inventoryDefaultCountry, f))
                            .findFirst()
                            .orElse(null);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns every loaded protocol whose string equals the primary protocol's, which is normally
     * a list of zero or one entries. There is no try block, so the protocol list must be loaded
     * first.
     */
    public List<Protocol> getProtocolSwitch(VPNProperties vpnProperties) {
        return atomManager.mProtocolList
                .stream()
                .filter(o -> matchesPropertiesProtocol(vpnProperties, o))
                .collect(Collectors.toList());
    }

    /**
     * Serializes the policy with Common.getJSON and hands the text to OfflineDataProvider, which
     * writes it under the given name.
     */
    public void savePolicyJsonToLocal(Context context, String applicationFileName, PolicyJsonResponse policyJsonResponse) {
        String json = Common.getJSON(policyJsonResponse);
        new OfflineDataProvider(context).updateFile(applicationFileName, json);
    }

    /**
     * Reads the named file through OfflineDataProvider and parses it as a policy. A null context
     * gives null, and read or parse errors are printed and give null.
     */
    public PolicyJsonResponse getPolicyJsonFromLocal(Context context, String fileName) {
        try {
            if (context != null) {
                OfflineDataProvider offlineDataProvider = new OfflineDataProvider(context);
                String jsonData = offlineDataProvider.read(fileName);
                return Common.getObjectFromGSON(jsonData, PolicyJsonResponse.class);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Queues up to three DNS servers for the chosen channel, in the order primary, smart and
     * recommended protocol, and then their IP variants. size starts from the queue's current
     * length and the method returns as soon as it reaches 6. Example: with 4 queued servers and
     * both the primary and smart servers built, the recommended server and the IP pass are
     * skipped.
     */
    public void populateServersFromLocalChannel(VPNProperties vpnProperties,
                                                Protocol smartProtocol,
                                                Protocol recommendedProtocol,
                                                Queue<Server> mServerQueue) {

        final Channel channel = vpnProperties.getChannel();
        final Protocol primaryProtocol = vpnProperties.getProtocol();

        size = mServerQueue.size();
        Server defaultAccessServer = null;
        Server smartProtocolServer = null;
        Server recommendedProtocolServer = null;

        if (atomManager.mChannelInventoryList != null) {
            defaultAccessServer = getServerForDNSDialingFromInventoryChannel(
                    atomManager.mChannelInventoryList,
                    atomManager.mOvpnConfigurationList,
                    channel,
                    primaryProtocol, vpnProperties);
            if (defaultAccessServer != null) {
                mServerQueue.add(defaultAccessServer);
                size++;
            }

            if (isServerQueCompletelyFilled()) return;

            if (smartProtocol != null) {
                smartProtocolServer =
                        getServerForDNSDialingFromInventoryChannel(
                                atomManager.mChannelInventoryList,
                                atomManager.mOvpnConfigurationList,
                                channel,
                                smartProtocol,
                                vpnProperties);
                if (smartProtocolServer != null) {
                    mServerQueue.add(smartProtocolServer);
                    size++;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            if (recommendedProtocol != null) {
                recommendedProtocolServer = getServerForDNSDialingFromInventoryChannel(
                        atomManager.mChannelInventoryList,
                        atomManager.mOvpnConfigurationList,
                        channel,
                        recommendedProtocol, vpnProperties);
                if (recommendedProtocolServer != null) {
                    mServerQueue.add(recommendedProtocolServer);
                    size++;
                }
            }

            if (isServerQueCompletelyFilled()) return;
            populateServersWithIPFromLocal(defaultAccessServer, smartProtocolServer, recommendedProtocolServer);
        }
    }

    /**
     * City counterpart of the channel method, with the same ordering, cap and IP pass; only the
     * lookup and the acknowledgement server rule differ.
     */
    public void populateServersFromLocalCity(VPNProperties vpnProperties,
                                             Protocol smartProtocol,
                                             Protocol recommendedProtocol,
                                             Queue<Server> mServerQueue) {
        final City city = vpnProperties.getCity();
        final Protocol primaryProtocol = vpnProperties.getProtocol();

        size = mServerQueue.size();
        Server defaultAccessServer = null;
        Server smartProtocolServer = null;
        Server recommendedProtocolServer = null;

        if (atomManager.mCityInventoryList != null) {
            defaultAccessServer = getServerForDNSDialingFromInventoryCity(
                    atomManager.mCityInventoryList,
                    atomManager.mOvpnConfigurationList,
                    city,
                    primaryProtocol, vpnProperties);
            if (defaultAccessServer != null) {
                mServerQueue.add(defaultAccessServer);
                size++;
            }

            if (isServerQueCompletelyFilled()) return;

            if (smartProtocol != null) {
                smartProtocolServer =
                        getServerForDNSDialingFromInventoryCity(
                                atomManager.mCityInventoryList,
                                atomManager.mOvpnConfigurationList,
                                city,
                                smartProtocol,
                                vpnProperties);
                if (smartProtocolServer != null) {
                    mServerQueue.add(smartProtocolServer);
                    size++;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            if (recommendedProtocol != null) {
                recommendedProtocolServer = getServerForDNSDialingFromInventoryCity(
                        atomManager.mCityInventoryList,
                        atomManager.mOvpnConfigurationList,
                        city,
                        recommendedProtocol, vpnProperties);
                if (recommendedProtocolServer != null) {
                    mServerQueue.add(recommendedProtocolServer);
                    size++;
                }
            }

            if (isServerQueCompletelyFilled()) return;
            populateServersWithIPFromLocal(defaultAccessServer, smartProtocolServer, recommendedProtocolServer);
        }
    }

    /**
     * Country counterpart of the channel method, with the same ordering, the cap at six and the
     * trailing IP pass.
     */
    public void populateServersFromLocalCountry(VPNProperties vpnProperties,
                                                Protocol smartProtocol,
                                                Protocol recommendedProtocol,
                                                Queue<Server> mServerQueue) {

        final Country country = vpnProperties.getCountry();
        final Protocol primaryProtocol = vpnProperties.getProtocol();

        size = mServerQueue.size();
        Server defaultAccessServer = null;
        Server smartProtocolServer = null;
        Server recommendedProtocolServer = null;

        if (atomManager.mCountryInventoryList != null) {
            defaultAccessServer = getServerForDNSDialingFromInventoryCountry(
                    atomManager.mCountryInventoryList,
                    atomManager.mOvpnConfigurationList,
                    country,
                    primaryProtocol, vpnProperties);
            if (defaultAccessServer != null) {
                mServerQueue.add(defaultAccessServer);
                size++;
            }

            if (isServerQueCompletelyFilled()) return;

            if (smartProtocol != null) {
                smartProtocolServer =
                        getServerForDNSDialingFromInventoryCountry(
                                atomManager.mCountryInventoryList,
                                atomManager.mOvpnConfigurationList,
                                country,
                                smartProtocol,
                                vpnProperties);
                if (smartProtocolServer != null) {
                    mServerQueue.add(smartProtocolServer);
                    size++;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            if (recommendedProtocol != null) {
                recommendedProtocolServer = getServerForDNSDialingFromInventoryCountry(
                        atomManager.mCountryInventoryList,
                        atomManager.mOvpnConfigurationList,
                        country,
                        recommendedProtocol, vpnProperties);
                if (recommendedProtocolServer != null) {
                    mServerQueue.add(recommendedProtocolServer);
                    size++;
                }
            }

            if (isServerQueCompletelyFilled()) return;
            populateServersWithIPFromLocal(defaultAccessServer, smartProtocolServer, recommendedProtocolServer);
        }
    }

    /**
     * Queues smart connect servers matching every requested tag, first for the default protocol
     * and then for the smart and recommended ones. The block runs only when the country inventory
     * is loaded, though it reads the smart connect list. An extra server is queued only when there
     * is no default server, or when both its host and its protocol differ from the default's.
     */
    @Deprecated(forRemoval = true, since = "6.0.0")
    public void populateServersFromLocalSmartConnect(List<SmartConnectTag> smartConnectTags,
                                                     Protocol defaultProtocol,
                                                     Protocol smartProtocol,
                                                     Protocol recomendedProtocol,
                                                     Queue<Server> mServerQueue) {

        size = mServerQueue.size();
        Server defaultAccessServer;
        Server smartConnectAccessServer = null;
        Server smartProtocolServer = null;

        List<String> tagList = new ArrayList<>();
        if (smartConnectTags != null) {
            for (int index = 0; index < smartConnectTags.size(); index++) {
                tagList.add(smartConnectTags.get(index).toString());
            }
        }

        if (atomManager.mCountryInventoryList != null) {
            defaultAccessServer = getServerForDNSDialingFromInventorySmartConnect(
                    atomManager.mSmartConnectInventoryList,
                    atomManager.mOvpnConfigurationList,
                    tagList,
                    defaultProtocol);
            if (defaultAccessServer != null) {
                mServerQueue.add(defaultAccessServer);
                size++;
            }

            if (isServerQueCompletelyFilled()) return;

            if (smartProtocol != null) {
                smartConnectAccessServer =
                        getServerForDNSDialingFromInventorySmartConnect(
                                atomManager.mSmartConnectInventoryList,
                                atomManager.mOvpnConfigurationList,
                                tagList,
                                smartProtocol);
                // Example: default h1 over TCP and smart server h1 over UDP share a host, so the
                // smart server is not queued; h2 over UDP would be queued.
                if (smartConnectAccessServer != null && (defaultAccessServer == null ||
                        (!smartConnectAccessServer.getHost()
                                .equals(defaultAccessServer.getHost()) &&
                        !smartConnectAccessServer.getProtocol()
                                .equals(defaultAccessServer.getProtocol())))) {
                    mServerQueue.add(smartConnectAccessServer);
                    size++;
                }
            }

            if (isServerQueCompletelyFilled()) return;

            if (recomendedProtocol != null) {
                smartProtocolServer =
                        getServerForDNSDialingFromInventorySmartConnect(
                                atomManager.mSmartConnectInventoryList,
                                atomManager.mOvpnConfigurationList,
                                tagList,
                                recomendedProtocol);
                if (smartProtocolServer != null && (defaultAccessServer == null ||
                        (!smartProtocolServer.getHost()
                                .equals(defaultAccessServer.getHost()) &&
                        !smartProtocolServer.getProtocol()
                                .equals(defaultAccessServer.getProtocol())))) {
                    mServerQueue.add(smartProtocolServer);
                    size++;
                }
            }

            if (isServerQueCompletelyFilled()) return;
            populateServersWithIPFromLocal(defaultAccessServer, smartConnectAccessServer, smartProtocolServer);
        }
    }


    /**
     * Picks the first smart connect entry that has the protocol and all the tags. IKEV needs no
     * configuration and gets only host, protocol, method and port. Other protocols need a
     * non-empty OVPN configuration, or null comes back. The port is taken from the protocol's
     * default only when it is positive. Any exception gives null.
     */
    @Deprecated(forRemoval = true, since = "6.0.0")
    public Server getServerForDNSDialingFromInventorySmartConnect(List<InventorySmartConnect> smartConnectList,
                                                                  List<InventoryOvpnConfiguration>
                                                                          inventoryOvpnConfigurationList,
                                                                  List<String> tags,
                                                                  Protocol protocol) {
        try {
            if (smartConnectList != null && protocol != null) {
                InventorySmartConnect smartConnect = smartConnectList.stream()
                        .filter(o -> matchesSmartConnectTags(protocol, tags, o))
                        .findFirst()
                        .orElse(null);
                if (smartConnect != null) {
                    Connection connection = new Connection();
                    connection.mUseUdp = false;

                    String configurationString =
                            getOvpnConfigurationFromLocal(inventoryOvpnConfigurationList,
                                    smartConnect.getConfigurationVersion(),
                                    protocol);

                    if (protocol.getProtocol().equals("IKEV")) {
                        Server server = new Server();
                        server.setHost(smartConnect.getDns());
                        server.setProtocol(protocol.getProtocol());
                        server.setSpeedTestMethod(LOCAL_SPEED_TEST_METHOD);
                        if (protocol.getDefaultPortNumber() != null && protocol.getDefaultPortNumber() > 0) {
                            server.setPortNumber(String.valueOf(protocol.getDefaultPortNumber()));
                        }
                        return server;
                    } else if (!TextUtils.isEmpty(configurationString)) {
                        Server server = new Server();
                        server.setHost(smartConnect.getDns());
                        server.setConfigurationVersion(smartConnect.getConfigurationVersion());
                        server.setProtocol(protocol.getProtocol());
                        if (server.getProtocol().equals("UDP"))
                            connection.mUseUdp = true;
                        server.setConfiguration(configurationString);
                        server.setMultiPort(smartConnect.isMultiPort());
                        server.setSpeedTestMethod(LOCAL_SPEED_TEST_METHOD);
                        if (atomManager.mAcknowledgementServerInventoryList != null &&
                                !atomManager.mAcknowledgementServerInventoryList.isEmpty()) {
                            server.setAcknowledgementServer(atomManager.mAcknowledgementServerInventoryList.get(0).getDns());
                        }
                        if (protocol.getDefaultPortNumber() != null && protocol.getDefaultPortNumber() > 0) {
                            server.setPortNumber(String.valueOf(protocol.getDefaultPortNumber()));
                        }
                        return server;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Builds the primary channel server from a given response instead of AtomManager's lists. A
     * null body or any other exception gives null.
     */
    public Server getServerForDNSDialingForChannel(InventoryResponse inventoryResponse,
                                                   VPNProperties vpnProperties) {
        Server accessServer = null;
        try {
            if (inventoryResponse != null) {
                accessServer = getServerForDNSDialingFromInventoryChannel(inventoryResponse.getBody().getChannels(),
                        inventoryResponse.getBody().getOvpnConfiguration(),
                        vpnProperties.getChannel(),
                        vpnProperties.getProtocol(), vpnProperties);
            }
        } catch (Exception e) {
            accessServer = null;
        }
        return accessServer;
    }

    /**
     * City counterpart that reads from a given response; any exception gives null.
     */
    public Server getServerForDNSDialingForCity(InventoryResponse inventoryResponse,
                                                VPNProperties vpnProperties) {
        Server accessServer = null;
        try {
            if (inventoryResponse != null) {
                accessServer = getServerForDNSDialingFromInventoryCity(inventoryResponse.getBody().getCities(),
                        inventoryResponse.getBody().getOvpnConfiguration(),
                        vpnProperties.getCity(),
                        vpnProperties.getProtocol(), vpnProperties);
            }
        } catch (Exception e) {
            accessServer = null;
        }
        return accessServer;
    }

    /**
     * Country counterpart that reads from a given response; any exception gives null.
     */
    public Server getServerForDNSDialingForCountry(InventoryResponse inventoryResponse,
                                                   VPNProperties vpnProperties) {
        Server accessServer = null;
        try {
            if (inventoryResponse != null) {
                accessServer = getServerForDNSDialingFromInventoryCountry(
                        inventoryResponse.getBody().getCountries(),
                        inventoryResponse.getBody().getOvpnConfiguration(),
                        vpnProperties.getCountry(),
                        vpnProperties.getProtocol(), vpnProperties);
            }
        } catch (Exception e) {
            accessServer = null;
        }
        return accessServer;
    }

    /**
     * Smart connect counterpart that reads from a given response.
     */
    @Deprecated(forRemoval = true, since = "6.0.0")
    public Server getSmartConnectForDNSDialing(InventoryResponse inventoryResponse,
                                               List<String> smartConnectTags,
                                               Protocol protocol) {
        Server accessServer = null;
        try {
            if (inventoryResponse != null) {
                accessServer = getServerForDNSDialingFromInventorySmartConnect(
                        inventoryResponse.getBody().getSmartConnect(),
                        inventoryResponse.getBody().getOvpnConfiguration(),
                        smartConnectTags,
                        protocol);
            }
        } catch (Exception e) {
            accessServer = null;
        }
        return accessServer;
    }

    /**
     * Finds the channel by id and gathers DNS entries from every protocol mapping for the
     * protocol, not just the first, into a new list. That list is then narrowed and one server is
     * built with the channel acknowledgement rule. There is no try block, so a channel without a
     * protocol mapping throws to the caller.
     */
    public Server getServerForDNSDialingFromInventoryChannel(List<InventoryChannel> inventoryChannelList,
                                                             List<InventoryOvpnConfiguration>
                                                                     inventoryOvpnConfigurationList,
                                                             Channel channel, Protocol protocol,
                                                             VPNProperties properties) {

        if (inventoryChannelList != null && channel != null && protocol != null) {
            InventoryChannel inventoryChannel = inventoryChannelList.stream()
                    .filter(o -> matchesChannelId(channel, o))
                    .findFirst()
                    .orElse(null);
            if (inventoryChannel != null) {
                List<InventoryProtocolMap> protocolMappings = inventoryChannel.getProtocolMapping().stream()
                        .filter(o -> matchesDialingChannelMap(protocol, o))
                        .collect(Collectors.toList());
                if (!protocolMappings.isEmpty()) {
                    List<InventoryDns> dnsList = new ArrayList<>();
                    for (InventoryProtocolMap protocolMap : protocolMappings) {
                        dnsList.addAll(protocolMap.getDns());
                    }
                    if (!dnsList.isEmpty()) {
                        return prepareDNSListAndReturnLFOServer(dnsList, inventoryOvpnConfigurationList,
                                protocol, properties, true);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Finds the city by id, gathers DNS entries from all its mappings for the protocol, and builds
     * one server using each DNS entry's own acknowledgement server.
     */
    public Server getServerForDNSDialingFromInventoryCity(List<InventoryCity> inventoryCityList,
                                                          List<InventoryOvpnConfiguration> inventoryOvpnConfigurationList,
                                                          City city, Protocol protocol,
                                                          VPNProperties properties) {
        if (inventoryCityList != null && city != null && protocol != null) {
            InventoryCity inventoryCity = inventoryCityList.stream()
                    .filter(o -> matchesCityId(city, o))
                    .findFirst()
                    .orElse(null);

            if (inventoryCity != null) {
                List<InventoryProtocolMap> protocolMappings = inventoryCity.getProtocolMapping().stream()
                        .filter(o -> matchesCityDialMap(protocol, o))
                        .collect(Collectors.toList());
                if (!protocolMappings.isEmpty()) {
                    List<InventoryDns> dnsList = new ArrayList<>();
                    for (InventoryProtocolMap protocolMap : protocolMappings) {
                        dnsList.addAll(protocolMap.getDns());
                    }
                    if (!dnsList.isEmpty()) {
                        return prepareDNSListAndReturnLFOServer(dnsList, inventoryOvpnConfigurationList,
                                protocol, properties, false);
                    } else {
                        return null;
                    }

                } else {
                    return null;
                }
            } else {
                return null;
            }

        } else {
            return null;
        }
    }


    /**
     * Finds the country by its country string and follows the same gather, narrow and build steps
     * as the city lookup.
     */
    public Server getServerForDNSDialingFromInventoryCountry(List<InventoryCountry> inventoryCountryList,
                                                             List<InventoryOvpnConfiguration>
                                                                     inventoryOvpnConfigurationList,
                                                             Country country, Protocol protocol,
                                                             VPNProperties properties) {
        if (inventoryCountryList != null && country != null && protocol != null) {
            InventoryCountry inventoryCountry = inventoryCountryList
                    .stream()
                    .filter(o -> matchesCountryName(country, o))
                    .findFirst()
                    .orElse(null);

            if (inventoryCountry != null) {
                List<InventoryProtocolMap> protocolMappings =
                        inventoryCountry.getProtocolMapping().stream()
                                .filter(o -> matchesCountryDialMap(protocol, o))
                                .collect(Collectors.toList());
                if (!protocolMappings.isEmpty()) {
                    List<InventoryDns> dnsList = new ArrayList<>();
                    for (InventoryProtocolMap protocolMap : protocolMappings) {
                        dnsList.addAll(protocolMap.getDns());
                    }
                    if (!dnsList.isEmpty()) {
                        return prepareDNSListAndReturnLFOServer(dnsList, inventoryOvpnConfigurationList,
                                protocol, properties, false);
                    } else {
                        return null;
                    }

                } else {
                    return null;
                }
            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * Returns the configuration version of the first DNS entry, in channel order, whose name
     * matches ignoring case. Only the first mapping for the protocol in each channel is searched.
     * No match or any exception gives an empty string.
     */
    public String getConfigurationVersionFromChannelDNS(List<InventoryChannel> inventoryChannelList,
                                                        String dns,
                                                        Protocol protocol) {
        String configurationVersion = "";
        try {
            if (inventoryChannelList != null) {
                for (int index = 0; index < inventoryChannelList.size(); index++) {
                    InventoryProtocolMap objProtocolMap = inventoryChannelList.get(index).getProtocolMapping().stream()
                            .filter(o -> matchesChannelConfigMap(protocol, o))
                            .findFirst()
                            .orElse(null);
                    if (objProtocolMap != null) {
                        InventoryDns inventoryDns = objProtocolMap.getDns()
                                .stream()
                                .filter(o -> matchesChannelDnsNameIgnoreCase(dns, o))
                                .findFirst()
                                .orElse(null);
                        if (inventoryDns != null) {
                            return inventoryDns.getConfigurationVersion();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return configurationVersion;
    }

    /**
     * City counterpart of the configuration version lookup; an empty string means no match.
     */
    public String getConfigurationVersionFromCityDNS(List<InventoryCity> inventoryCityList,
                                                     String dns,
                                                     Protocol protocol) {
        String configurationVersion = "";
        try {
            if (inventoryCityList != null) {
                for (int index = 0; index < inventoryCityList.size(); index++) {
                    InventoryProtocolMap objProtocolMap = inventoryCityList.get(index).getProtocolMapping().stream()
                            .filter(o -> matchesCityConfigMap(protocol, o))
                            .findFirst()
                            .orElse(null);
                    if (objProtocolMap != null) {
                        InventoryDns inventoryDns = objProtocolMap.getDns()
                                .stream()
                                .filter(o -> matchesCityConfigDnsName(dns, o))
                                .findFirst()
                                .orElse(null);
                        if (inventoryDns != null) {
                            return inventoryDns.getConfigurationVersion();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return configurationVersion;
    }

    /**
     * Country counterpart of the configuration version lookup; an empty string means no match.
     */
    public String getConfigurationVersionFromCountryDNS(List<InventoryCountry> inventoryCountryList,
                                                        String dns,
                                                        Protocol protocol) {
        String configurationVersion = "";
        try {
            if (inventoryCountryList != null) {
                for (int index = 0; index < inventoryCountryList.size(); index++) {
                    InventoryProtocolMap objProtocolMap = inventoryCountryList.get(index).getProtocolMapping().stream()
                            .filter(o -> matchesCountryConfigMap(protocol, o))
                            .findFirst()
                            .orElse(null);
                    if (objProtocolMap != null) {
                        InventoryDns inventoryDns = objProtocolMap.getDns()
                                .stream()
                                .filter(o -> matchesCountryConfigDnsName(dns, o))
                                .findFirst()
                                .orElse(null);
                        if (inventoryDns != null) {
                            return inventoryDns.getConfigurationVersion();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return configurationVersion;
    }

    /**
     * Returns the configuration version of the first smart connect entry matching both DNS name
     * and protocol, or an empty string.
     */
    @Deprecated(forRemoval = true, since = "6.0.0")
    public String getConfigurationVersionFromSmartConnect(List<InventorySmartConnect> inventorySmartConnectList,
                                                          String dns,
                                                          Protocol protocol) {
        String configurationVersion = "";
        try {
            if (inventorySmartConnectList != null) {
                InventorySmartConnect objSmartConnect = inventorySmartConnectList.stream()
                        .filter(o -> matchesSmartConnectDnsProtocol(dns, protocol, o))
                        .findFirst()
                        .orElse(null);
                if (objSmartConnect != null) {
                    return objSmartConnect.getConfigurationVersion();
                }
            }
        } catch (Exception e) {
        }

        return configurationVersion;
    }

    /**
     * Converts data centers with id, name, host name and ping address only, so reachability and
     * response time keep their model defaults. A null response throws inside the try and gives
     * null.
     */
    public List<DataCenter> getDataCentersFromLocal(InventoryResponse localFileData) {
        try {
            if (localFileData.getBody() == null) return null;
            if (localFileData.getBody().getDataCenters() == null) return null;

            List<DataCenter> mDataCenterList = null;
            if (localFileData.getBody().getDataCenters() != null) {
                mDataCenterList = new ArrayList<>();
                for (InventoryDataCenter inventoryDataCenter : localFileData.getBody().getDataCenters()) {
                    DataCenter dataCenter = new DataCenter();
                    dataCenter.setId(inventoryDataCenter.getId());
                    dataCenter.setName(inventoryDataCenter.getName());
                    dataCenter.setHostName(inventoryDataCenter.getHostName());
                    dataCenter.setPingIpAddress(inventoryDataCenter.getPingIpAddress());
                    mDataCenterList.add(dataCenter);
                }
            }
            return mDataCenterList;
        } catch (Exception e) {
            return null;
        }
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    public List<InventorySmartConnect> getInventorySmartConnectFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getSmartConnect() != null) {
                return body.getSmartConnect();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public List<InventoryAcknowledgementServer> getInventoryAcknowledgmentServersFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getAcknowledgementServer() != null) {
                return body.getAcknowledgementServer();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    public List<InventorySmartConnect> getSmartConnectFromInventory(InventoryBody body) {
        try {
            if (body != null && body.getSmartConnect() != null) {
                return body.getSmartConnect();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks smart connect first, then countries, cities and channels, and stops at the first hit.
     * The three location searches already catch their own errors, so the outer catch mainly covers
     * the smart connect check.
     */
    public boolean isIkevDNSExistInLocalData(String dns, Protocol protocol) {
        try {
            if (isIKevDNSExistInSmartConnect(dns, protocol)) {
                return true;
            } else if (isIKevDNSExistInCountry(dns, protocol)) {
                return true;
            } else if (isIKevDNSExistInCity(dns, protocol)) {
                return true;
            } else if (isIKevDNSExistInChannel(dns, protocol)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when a smart connect server could be built for the protocol and tags; the built Server
     * is discarded. Nothing is checked when the smart connect list is missing or empty.
     */
    @Deprecated(forRemoval = true, since = "6.0.0")
    public boolean isSmartConnectServerExist(Protocol protocol, List<SmartConnectTag> smartConnectTags) throws Exception {
        boolean flag = false;
        List<String> tags = new ArrayList<>();
        if (smartConnectTags != null) {
            for (int index = 0; index < smartConnectTags.size(); index++) {
                tags.add(smartConnectTags.get(index).toString());
            }
        }

        if (atomManager.mSmartConnectInventoryList != null && !atomManager.mSmartConnectInventoryList.isEmpty()) {
            Server server = getServerForDNSDialingFromInventorySmartConnect(
                    atomManager.mSmartConnectInventoryList,
                    atomManager.mOvpnConfigurationList,
                    tags,
                    protocol);
            if (server != null) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * True as soon as one data center has an id and a positive response time. A null or empty
     * list, or one where no entry qualifies, gives false.
     */
    public boolean isValidDataCenters(List<DataCenter> dataCenters) {
        if (dataCenters != null) {
            try {
                for (DataCenter dataCenter : dataCenters) {
                    if (dataCenter != null && dataCenter.getId() != null && dataCenter.getResponseTime() > 0) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Loads the cached file when it exists and validates it before parsing and populating. For
     * localdata.json alone, a missing cache falls back to the bundled asset: it is checked,
     * validated, copied and processed again. The recursive call then finds the copied file, so it
     * runs at most once. The remote config has no asset fallback, and every exception is
     * swallowed.
     */
    public void processLocalFile(final Context context, final String applicationFileName) {
        try {
            File localfile = new File(context.getFilesDir(), applicationFileName);

            if (isLocalFileExistInApp(localfile)) {
                String fileContent = Common.getStringFromFile(context.getFilesDir(), applicationFileName);
                boolean deSerialize = isJsonDeSerialized(fileContent, applicationFileName);
                if (deSerialize) {
                    if (applicationFileName.equalsIgnoreCase("localdata.json")) {
                        // getLocalData already stores the parsed response, so the setter and the
                        // populate call work on the same object.
                        setLocalFileData(getLocalData(fileContent));
                        populateInventoryFromLocal(getLocalFileData());
                    } else if (applicationFileName.equalsIgnoreCase("remoteconfig.json")) {
                        setRemoteConfigData(getRemoteConfigData(fileContent));
                        // getRemoteConfigData(String) stores its result, and the no-argument
                        // getter then hands that same object to populateRemoteConfig.
                        populateRemoteConfig(getRemoteConfigData());
                    }
                }
            } else {
                // fall back to the inventory bundled in the assets
                if (applicationFileName.equalsIgnoreCase("localdata.json")) {
                    boolean isLocalFileExist = isLocalFileExist(context, applicationFileName);
                    if (isLocalFileExist) {
                        boolean isfileEmpty = isValidLocalFile(context, applicationFileName);
                        if (isfileEmpty) {
                            copyFile(context, applicationFileName);
                            processLocalFile(context, applicationFileName);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies each inventory section into AtomManager. Protocols come first because the country,
     * city and channel conversions resolve against mProtocolList, and data centers come before
     * countries and cities because their mapping reads the global data center list. A section
     * missing from the body keeps its old value. An exception part-way leaves earlier sections
     * applied.
     */
    public void populateInventoryFromLocal(InventoryResponse localFileData) {
        if (localFileData != null) {
            try {
                setLocalFileData(localFileData);
                // A null body throws here, before the null check below, so the catch leaves
                // everything unpopulated.
                if (localFileData.getBody().getResellerId() != null) {
                    atomManager.setResellerId(localFileData.getBody().getResellerId());
                }
                if (localFileData.getBody() != null) {
                    // Runs even when the reseller id is null, so ConnectionDetails may be set to
                    // null while AtomManager keeps its earlier id.
                    ConnectionDetails.getConnectionDetails().setResellerId(localFileData.getBody().getResellerId());
                    if (localFileData.getBody().getProtocols() != null) {
                        atomManager.mProtocolInventoryList = localFileData.getBody().getProtocols();
                        atomManager.mProtocolList = getProtocolFromInventory(localFileData.getBody().getProtocols());
                    }

                    if (localFileData.getBody().getDataCenters() != null) {
                        atomManager.mInventoryDataCenterList = getInventoryDataCentersFromInventory(localFileData.getBody());
                        atomManager.mDataCenterList = getDataCentersFromInventoryDataCenters(localFileData.getBody().getDataCenters());
                    }
                    if (localFileData.getBody().getCountries() != null) {
                        atomManager.mCountryInventoryList = getInventoryCountriesFromInventory(localFileData.getBody());
                        atomManager.mCountryList = getCountriesFromInventory(localFileData.getBody());
                    }
                    if (localFileData.getBody().getOvpnConfiguration() != null) {
                        atomManager.mOvpnConfigurationList = localFileData.getBody().getOvpnConfiguration();
                    }
                    if (localFileData.getBody().getCities() != null) {
                        atomManager.mCityInventoryList = getInventoryCitiesFromInventory(localFileData.getBody());
                        atomManager.mCityList = getCitiesFromInventory(localFileData.getBody());
                    }
                    if (localFileData.getBody().getChannels() != null) {
                        atomManager.mChannelInventoryList = getInventoryChannelsFromInventory(localFileData.getBody());
                        atomManager.mChannelList = getChannelsFromInventory(localFileData.getBody());
                    }
                    if (localFileData.getBody().getSmartConnect() != null) {
                        atomManager.mSmartConnectInventoryList = getInventorySmartConnectFromInventory(localFileData.getBody());
                    }

                    if (localFileData.getBody().getAcknowledgementServer() != null) {
                        atomManager.mAcknowledgementServerInventoryList = getInventoryAcknowledgmentServersFromInventory(localFileData.getBody());
                    }

                    // Measurement events are also persisted and MPValidator is rebuilt with
                    // AtomManager's context, so this step depends on that context being available.
                    if (localFileData.getBody().getMpEvent() != null) {
                        atomManager.mpEventsList = localFileData.getBody().getMpEvent();
                        MPValidator.saveMPEvents(atomManager.getContext(), atomManager.mpEventsList);
                        MPValidator.build(atomManager.getContext());
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Parses the text with Gson and, as a side effect, installs the result through
     * setRemoteConfigData. Malformed JSON or null output gives null, and the stored configuration
     * is then left unchanged.
     */
    public RemoteConfigResponse getRemoteConfigData(String data) {
        try {
            Gson gson = new Gson();
            RemoteConfigResponse objRemoteConfigResponse = gson.fromJson(data, RemoteConfigResponse.class);

            if (objRemoteConfigResponse != null) {
                setRemoteConfigData(objRemoteConfigResponse);
                return objRemoteConfigResponse;
            } else {
                return null;
            }

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Installs the response when it is non-null; a null argument leaves the current configuration
     * in place.
     */
    public void populateRemoteConfig(RemoteConfigResponse remoteConfigData) {
        if (remoteConfigData != null) {
            try {
                setRemoteConfigData(remoteConfigData);
            } catch (Exception e) {

            }
        }
    }

    public RemoteConfigResponse getRemoteConfigData() {
        return remoteConfigData;
    }

    /**
     * Writes downloaded content to the files directory and refreshes memory. Empty content is
     * ignored. For localdata.json and remoteconfig.json, content that fails validation returns
     * before the file is opened, so the cached copy is kept. Other file names are written without
     * any check. Any write failure skips the in-memory refresh.
     */
    public void saveContentToLocalAppFile(final Context context, final String content, final String applicationFileName) {
        if (!TextUtils.isEmpty(content)) {
            try {
                if ((applicationFileName.equalsIgnoreCase("localdata.json") ||
                        applicationFileName.equalsIgnoreCase("remoteconfig.json")) &&
                        !isJsonDeSerialized(content, applicationFileName)) {
                    return;
                }
                File newFile = new File(context.getFilesDir(), applicationFileName);
                FileWriter writer = null;
                writer = new FileWriter(newFile);
                writer.write(content);
                writer.close();

                if (applicationFileName.equalsIgnoreCase("localdata.json")) {
                    setLocalFileData(getLocalData(content));
                }
                else if (applicationFileName.equalsIgnoreCase("remoteconfig.json")) {
                    setRemoteConfigData(getRemoteConfigData(content));
                }
            } catch (Exception e) {

            }
        }
    }

    public boolean isLocalFileExistInApp(File file) {
        return file.exists();
    }

    /**
     * Validation depends on the file name: an inventory must have a body with a positive reseller
     * id, and a remote configuration must have a body holding a remote config. Empty text, parse
     * errors and any other file name give false.
     */
    public boolean isJsonDeSerialized(String jsonData, String applicationFileName) {
        if (TextUtils.isEmpty(jsonData)) return false;
        boolean flag = false;
        try {
            if (applicationFileName.equalsIgnoreCase("localdata.json")) {
                Gson gson = new Gson();
                InventoryResponse inventory = gson.fromJson(jsonData, InventoryResponse.class);
                if (inventory != null && inventory.getBody() != null &&
                        inventory.getBody().getResellerId() != null && inventory.
                        getBody().getResellerId() > 0) {
                    flag = true;
                }
            } else if (applicationFileName.equalsIgnoreCase("remoteconfig.json")) {
                Gson gson = new Gson();
                RemoteConfigResponse remoteConfigResponse = gson.fromJson(jsonData, RemoteConfigResponse.class);
                if (remoteConfigResponse != null && remoteConfigResponse.getBody() != null &&
                        remoteConfigResponse.getBody().getRemoteConfig() != null) {
                    flag = true;
                }
            }

        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Parses inventory text with Gson and stores it in localFileData. Malformed JSON, or text Gson
     * turns into null, returns null and leaves the previous data in place.
     */
    public InventoryResponse getLocalData(String data) {
        try {

            Gson gson = new Gson();
            InventoryResponse objInventoryResponse = gson.fromJson(data, InventoryResponse.class);

            if (objInventoryResponse != null) {
                setLocalFileData(objInventoryResponse);
                return getLocalFileData();
            } else {
                return null;
            }

        } catch (Exception e) {
            return null;
        }
    }

    public void setLocalFileData(InventoryResponse locaFileData) {
        this.localFileData = locaFileData;
    }
}
