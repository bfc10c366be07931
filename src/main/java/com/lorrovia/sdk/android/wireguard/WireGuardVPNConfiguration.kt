package com.lorrovia.sdk.android.wireguard

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.common.Common
import com.lorrovia.sdk.android.data.model.speedtest.Server
import com.lorrovia.sdk.android.di.scopes.Singleton
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.BadConfigException
import com.wireguard.config.Config
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.NetworkUtils
import de.blinkt.openvpn.core.ProfileManager
import inet.ipaddr.IPAddressString
import inet.ipaddr.ipv4.IPv4Address
import inet.ipaddr.ipv4.IPv4AddressSeqRange
import java.io.ByteArrayInputStream
import java.io.IOException

@Singleton
class WireGuardVPNConfiguration {
    companion object {
        /**
         * This is the name given to each new tunnel. startWireGuard overwrites it with
         * AtomManager.PROFILE_NAME, and startWireGuardFromAlwaysOn reuses whatever value it holds
         * at that time.
         */
        private var WIREGUARD_TUNNEL_NAME = "Atom"
    }

    private var server: Server? = null
    private var vpnProperties: VPNProperties? = null
    public var tunnel: WireGuardTunnel? = null
        private set
    /**
     * It is assigned only when a config was produced. Reading it earlier throws, which the
     * CONNECTED branch of updateNotification catches.
     */
    lateinit var generatedConfig: Config
    private var context: Context? = null
    private var wireGuardStateChangeListener:WireguardStateChangeListener? = null

    /**
     * Each call replaces the tunnel with a new one in the DOWN state, carrying the listener held
     * at that moment. The previous tunnel object is not told anything here.
     */
    private fun applyConfigToTunnel(config: Config) {
        tunnel = WireGuardTunnel(WIREGUARD_TUNNEL_NAME, config, Tunnel.State.DOWN,
            wireGuardStateChangeListener);
        Common.printTestLog("Generating config: " + config.toWgQuickString());
    }

    /**
     * Returns an AllowedIPs value: all of IPv4 minus the prefix block of each excluded entry,
     * written as CIDR blocks and followed by 2000::/3. Non-IPv4 entries are dropped before
     * subtraction, and any exception here reaches the catch in generateConfig.
     */
    private fun calculateAllowedIps(excludedIps: List<String>): String {
        val excludedIPsAddresses = excludedIps.asSequence()
            .map { IPAddressString(it).toAddress() }
            .filterIsInstance<IPv4Address>()
            .toList()

        // Start from one range covering every IPv4 address and cut each excluded block out of it
        // in turn.
        var allowedList = listOf(
            IPv4AddressSeqRange(
                IPv4Address(byteArrayOf(0, 0, 0, 0)), // 0.0.0.0
                IPv4Address(byteArrayOf(-1, -1, -1, -1)) // 255.255.255.255
            )
        )

        for (excludedIP in excludedIPsAddresses) {
            allowedList = removeIpFromRanges(allowedList, excludedIP)
        }

        //Blocking local ip addresses
        var splitStrings = allowedList.flatMap { it.spanWithPrefixBlocks().asList() }
        // Get the parsed list of addresses
        if (splitStrings.isNotEmpty()) {
            // Check if any address starts with "127."
            val containsLoopback = splitStrings.any { it.toCanonicalString().startsWith("127.") }

            // If a loopback address is found, remove its range
            if (containsLoopback) {
                // Loopback is cut out only when some block's text begins with "127.", and the
                // blocks are then rebuilt from the reduced ranges.
                val loopbackIP = IPAddressString("127.0.0.0/8").toAddress() as IPv4Address

                allowedList = removeIpFromRanges(allowedList, loopbackIP)
                splitStrings = allowedList.flatMap { it.spanWithPrefixBlocks().asList() }
            }
        }

        return splitStrings.map { it.toCanonicalString() }.joinToString(", ", "", ", 2000::/3")
    }

    private fun removeIpFromRanges(currentRanges: List<IPv4AddressSeqRange>, ip: IPv4Address): List<IPv4AddressSeqRange> {
        val prefixBlock = ip.toPrefixBlock().withoutPrefixLength()

        // split on the blocked prefix
        val blockLower = prefixBlock.getLower()
        val blockUpper = prefixBlock.getUpper()
        val newRanges = ArrayList<IPv4AddressSeqRange>()

        // split around our blocked range
        for (range in currentRanges) {
            val lower = range.getLower()
            val upper = range.getUpper()

            // This is true when the block and the range overlap. Ranges wholly outside the block
            // are copied unchanged by the else branch.
            if (blockLower.compareTo(upper) <= 0 && blockUpper.compareTo(lower) >= 0) {
                val toAdd: Array<IPv4AddressSeqRange>
                // The range starts below the block, so its part below blockLower survives, plus a
                // part above blockUpper when upper exceeds it.
                if (lower.compareTo(blockLower) < 0) {
                    // Kept pieces end one address before the block and start one after it, so no
                    // blocked address stays allowed.
                    if (upper.compareTo(blockUpper) > 0) {
                        // "blocked" range is inside the range,
                        // therefore we split into two results
                        toAdd = arrayOf(IPv4AddressSeqRange(lower, blockLower.increment(-1)),
                            IPv4AddressSeqRange(blockUpper.increment(1), upper))
                    } else if (upper.compareTo(blockLower) < 0) {
                        toAdd = arrayOf(range) // range does not overlap blocked range at all, we keep the whole range
                    } else {
                        // range only overlaps at the highest end, so keep the part that doesn't overlap
                        toAdd = arrayOf(IPv4AddressSeqRange(lower, blockLower.increment(-1)))
                    }
                } else {
                    // The range starts inside the block, so only a part above blockUpper can
                    // survive.
                    if (blockUpper.compareTo(upper) >= 0) {
                        // blocked range covers the whole range
                        toAdd = arrayOf()
                    } else if (blockUpper.compareTo(lower) < 0) {
                        // range does not overlap blocked range at all, we keep the whole range
                        toAdd = arrayOf(range)
                    } else {
                        // range only overlaps at the lowest end, so keep the part that doesn't overlap
                        toAdd = arrayOf(IPv4AddressSeqRange(blockUpper.increment(1), upper))
                    }
                }
                for (subnet in toAdd) {
                    newRanges.add(subnet)
                }
            } else {
                newRanges.add(range) // range does not overlap blocked range at all, we keep the whole range
            }
        }
        return newRanges
    }

    /**
     * Collects the device's local networks, leaving out VPN interfaces since includeVPNNetworks is
     * false. It returns the allowed-address list that skips them.
     */
    private fun getExcludedIPs(): String {
        val listOfExcludedIps = java.util.ArrayList<String>()

        val includeVPNNetworks = false
        val excludedLocalNets = NetworkUtils.getLocalNetworks(context, includeVPNNetworks).toList()

        listOfExcludedIps.addAll(excludedLocalNets)
        return calculateAllowedIps(listOfExcludedIps)
    }

    /**
     * Builds the Config by text substitution on server.wireguardConfiguration and parses it. Any
     * exception, including a missing server, key or properties hitting !!, is printed and the last
     * saved config is returned instead, which may be null.
     */
    private fun generateConfig(server: Server?): Config? {
        try {
            var configString = server?.wireguardConfiguration!!
                .replace("{clientPrivateKey}", vpnProperties?.wireguardPrivateKey!!)
            val atomVPNProfile: VpnProfile
            // The app set from the saved VPN profile, e.g. [a, b] written as "a, b", is inserted
            // as an IncludedApplications line before [Peer]. The reverse mode writes it as
            // ExcludedApplications, and only one of the two is applied.
            if (vpnProperties!!.isBririRaEnabled) {
                atomVPNProfile = ProfileManager.getInstance(context).getProfileByName(AtomManager.PROFILE_NAME)
                val allowedApps = atomVPNProfile.mAllowedAppsVpn.toString()
                val modifiedAllowedApps = allowedApps.replace("[", "").replace("]", "")
                configString = configString.replace("[Peer]", "IncludedApplications = $modifiedAllowedApps"+"\n[Peer]")
                ConnectionDetails.getConnectionDetails().setBririRaEnabled(true)
            } else if (vpnProperties!!.isReverseBririRaEnabled) {
                atomVPNProfile = ProfileManager.getInstance(context).getProfileByName(AtomManager.PROFILE_NAME)
                val allowedApps = atomVPNProfile.mAllowedAppsVpn.toString()
                val modifiedAllowedApps = allowedApps.replace("[", "").replace("]", "")
                ConnectionDetails.getConnectionDetails().setReverseBririRaEnabled(true)
                configString = configString.replace("[Peer]", "ExcludedApplications = $modifiedAllowedApps"+"\n[Peer]")
            }
            if (vpnProperties != null && vpnProperties!!.isAllowedLocalNetworkTraffic) {
                /*AllowedIPs=0.0.0.0/0*/
                configString = configString.replace("0.0.0.0/0", getExcludedIPs());
            }
            if (vpnProperties != null) {
                // The text is stored before parsing, so it is kept even when parsing then fails.
                vpnProperties!!.lastWireGuardConfiguration = configString;
            }
            return Config.parse(ByteArrayInputStream(configString.toByteArray()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getLastDialedConfiguration(AtomManager.getAppInstance())
    }

    private fun startService(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    /**
     * Requests the given state from the backend through the current tunnel. With no tunnel the
     * call does nothing.
     */
    fun onTunnelStateChanged(state: Tunnel.State) {
        if (tunnel != null) {
            tunnel!!.changeState(state)
        }
    }

    /**
     * This must run before startWireGuard. Context is needed for local networks, the VPN profile
     * and saving the config, and the listener is copied into each new tunnel.
     */
    fun setProperties(context: Context, server: Server?, vpnProperties: VPNProperties?,
                      wireGuardStateChangeListener:WireguardStateChangeListener?) {
        this.context = context;
        this.server = server
        this.vpnProperties = vpnProperties
        this.wireGuardStateChangeListener = wireGuardStateChangeListener;
    }

    /**
     * A null config leaves the previous tunnel and generatedConfig untouched, and only the
     * CONNECTING notification is sent.
     */
    fun startWireGuard() {
        updateNotification("CONNECTING");
        val config = generateConfig(server)
        Common.printTestLog("generrated config: "+config);
        if (config != null) {
            generatedConfig = config
            WIREGUARD_TUNNEL_NAME = AtomManager.PROFILE_NAME;
            applyConfigToTunnel(generatedConfig)
            onTunnelStateChanged(Tunnel.State.UP);
        }
    }

    /**
     * Skips regeneration and uses the config saved on the last CONNECTED update. The tunnel name
     * is not reset here.
     */
    fun startWireGuardFromAlwaysOn(){
        updateNotification("CONNECTING");
        var config = getLastDialedConfiguration(AtomManager.getAppInstance());
        Common.printTestLog("generrated config: "+config);
        if (config != null) {
            generatedConfig = config
            applyConfigToTunnel(generatedConfig)
            onTunnelStateChanged(Tunnel.State.UP);
        }
    }

    fun stopWireGuard() {
        if (tunnel == null) return
        onTunnelStateChanged(Tunnel.State.DOWN)
    }

    private fun saveLastDialedConfiguration(config: Config){
        // Stored as wg-quick text under the key that getLastDialedConfiguration reads back.
        Common.saveData(context,"lastSavedWireGuardConfig",config.toWgQuickString());
    }

    private fun getLastDialedConfiguration(context:Context):Config?{

        val lastDialedConfiguration = Common.getSaveData(context,"lastSavedWireGuardConfig");

        // Empty or missing data and unparsable text both yield null.
        if(!TextUtils.isEmpty(lastDialedConfiguration)){
            try {
                return Config.parse(ByteArrayInputStream(lastDialedConfiguration!!.toByteArray()));
            } catch (e: IOException) {
                e.printStackTrace();
            } catch (e: BadConfigException) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Clearing the tunnel's copy stops onStateChange from forwarding. Tunnels created later also
     * get null until setProperties sets a listener again.
     */
    fun unRegisterWireGuardStateChangeListener(){
        wireGuardStateChangeListener = null;
        if(tunnel != null){
            tunnel!!.wireGuardStateChangeListener = null;
        }
    }

    fun updateNotification(vpnStatus: String) {
        // Nothing is sent unless both AtomManager instances exist. A status other than the four
        // listed still starts the service, with an intent carrying no action.
        if (AtomManager.getInstance() != null && AtomManager.getAppInstance() != null) {
            val appContext: Context = AtomManager.getAppInstance().getApplicationContext();
            val vpnServiceIntent = Intent(appContext, WireGuardVPNService::class.java);
            when (vpnStatus) {
                "CONNECTED" -> {
                    vpnServiceIntent.setAction("WIREGUARD_CONNECTED");
                    try{
                        // Saved only on CONNECTED, so startWireGuardFromAlwaysOn and the
                        // generateConfig fallback reuse the last config reported as connected.
                        saveLastDialedConfiguration(generatedConfig);
                    }catch (e:Exception){
                        e.printStackTrace();
                    }
                }
                "CONNECTING" -> vpnServiceIntent.setAction("WIREGUARD_CONNECTING")
                "DISCONNECTING" -> vpnServiceIntent.setAction("WIREGUARD_DISCONNECTING")
                "DISCONNECTED" -> vpnServiceIntent.setAction("WIREGUARD_DISCONNECTED")

            }
            ContextCompat.startForegroundService(appContext, vpnServiceIntent);
        }
    }
}
