/*
 * Wraps the VPN SDK's AtomManager in one class that the app calls to connect, disconnect, query
 * status and resolve locations. A connect call reads the protocol, fallback, port and split-tunnel
 * settings from PersistenceStorage and derives primary, secondary and tertiary protocols. It then
 * routes through a country, city or SmartConnect helper into one routine that configures
 * VPNProperties and passes them to AtomManager.connect. Location queries turn the SDK's callbacks
 * into suspending functions with suspendCancellableCoroutine, converting SDK Location objects into
 * AtomDataManager.Location. Recommendations fall back to a US lookup through AtomDataManager. The
 * AtomManager may be null, and then most calls do nothing or yield null, an empty string or false.
 */
package app.minerel.common.atom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import android.app.Activity
import android.content.Context
import android.provider.Settings

import androidx.annotation.Keep

import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.atom.bpc.toLocation
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.interfaces.AtomCallbackWrapper
import app.minerel.common.storage.PersistenceStorage

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.FilterLocation
import com.lorrovia.core.models.Location
import com.lorrovia.core.models.Protocol
import com.lorrovia.core.models.SmartConnectTag
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.ServerFilter
import com.lorrovia.sdk.android.VPNCredentials
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.data.callbacks.Callback

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Keep
class Atom(
    @ApplicationContext private val context: Context,
    private val atomDataManager: AtomDataManager,
    private val storage: PersistenceStorage
) {
    /**
     * Kotlin's lazy runs getInstance once on first use and keeps that result, null included, for
     * the life of this object.
     */
    private val atomManagerLazy: Lazy<AtomManager?> = lazy {
        AtomManager.getInstance()
    }

    /**
     * Nullable, so every SDK call below goes through ?. and quietly skips when no instance exists.
     */
    private fun getAtomManager(): AtomManager? {
        return atomManagerLazy.value
    }

    fun clearAlwaysOnNotification() {
        getAtomManager()?.clearLockDownNotification()
    }

    /**
     * Bind and unbind take a caller-supplied context rather than the injected application context,
     * so the caller decides which component owns the binding.
     */
    fun bindIKEVStateService(context: Context) {
        getAtomManager()?.bindIKEVStateService(context)
    }

    fun unBindIKEVStateService(context: Context) {
        getAtomManager()?.unBindIKEVStateService(context)
    }

    /**
     * Suspends until the SDK callback or the US fallback lookup resumes the continuation.
     */
    suspend fun getRecommendedLocation(): AtomDataManager.Location? {
        return getLocationFromAtom()
    }

    fun logout() {
        getAtomManager()?.clearVPNProfile()
    }

    /**
     * Both calls evaluate to null when there is no AtomManager, without contacting the SDK.
     */
    fun disconnect() = getAtomManager()?.disconnect(context)

    fun cancel() = getAtomManager()?.cancel(context)

    fun getConnectedTime(): Date? = getAtomManager()?.getConnectedTime(context)

    fun getConnectionDetails(): ConnectionDetails? = getAtomManager()?.getConnectionDetails()

    fun isVpnAlwaysOn(): Boolean {
        return try {
            // Reads the system's always-on VPN package setting.
            val alwaysOnVpnPackage = Settings.Secure.getString(
                context.contentResolver, "always_on_vpn_app"
            )
            // True only when another app holds the always-on slot. The setting equal to this
            // package, null or empty all give false, and any exception while reading also gives
            // false.
            alwaysOnVpnPackage != context.packageName && !alwaysOnVpnPackage.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }


    /**
     * Connection and Vpn related functions
     */
    fun connect(location: AtomDataManager.Location) {
        // The settings are read once here, so changes made during the connect are not seen.
        val fallBackEnable = storage.connectToFallbackStatus
        val primaryProtocol = Protocol().apply {
            name = storage.protocol
            protocol = storage.protocol
        }
        // Secondary and tertiary start with an empty name and no protocol. Proxy and any protocol
        // name not listed below keep them that way.
        var secondaryProtocol = Protocol().apply { name = "" }
        var tertiaryProtocol = Protocol().apply { name = "" }
        // Captured before the Automatic branch rewrites primaryProtocol.name. Example: with
        // storage.protocol "Automatic", primary becomes UDP, secondary TCP and tertiary UDP, yet
        // dispatch below still sees "Automatic".
        val whichProtocolToConnect: String = primaryProtocol.name
        var serverFilter: List<ServerFilter> = arrayListOf()
        // Server filters apply only to SwitchServer locations, or to Recent locations when
        // personalized servers are on. Every other case connects with an empty filter list.
        if (location.connectionType == ItemType.SwitchServer.toString() || (location.connectionType == ItemType.Recent.toString() && storage.personalizedServerStatus)) {
            serverFilter = location.fetchServerFilter()
        }
        when (whichProtocolToConnect) {
            "TCP" -> {
                // For a manual protocol, secondary and tertiary repeat the primary, so with
                // fallback off the SDK keeps retrying the same protocol.
                secondaryProtocol = Protocol().apply { name = "TCP"; protocol = "TCP" }
                tertiaryProtocol = Protocol().apply { name = "TCP"; protocol = "TCP" }
            }
            "IKEV" -> {
                secondaryProtocol = Protocol().apply { name = "IKEV"; protocol = "IKEV" }
                tertiaryProtocol = Protocol().apply { name = "IKEV"; protocol = "IKEV" }
            }
            "WireGuard" -> {
                secondaryProtocol = Protocol().apply { name = "WireGuard"; protocol = "WireGuard" }
                tertiaryProtocol = Protocol().apply { name = "WireGuard"; protocol = "WireGuard" }
            }
            "Automatic" -> {
                primaryProtocol.name = "UDP"
                primaryProtocol.protocol="UDP"
                secondaryProtocol = Protocol().apply { name = "TCP"; protocol = "TCP" }
                tertiaryProtocol = Protocol().apply { name = "UDP"; protocol = "UDP" }
            }
            "UDP" -> {
                secondaryProtocol = Protocol().apply { name = "UDP"; protocol = "UDP" }
                tertiaryProtocol = Protocol().apply { name = "UDP"; protocol = "UDP" }
            }
            "Proxy" -> {

            }
        }
        // SmartConnect ignores the location and its server filters and connects by the AUTOMATIC
        // tag only.
        when (val locationType = location.locationType) {
            is AtomDataManager.LocationType.Country -> {
                connectWithCountry(
                    location,
                    whichProtocolToConnect,
                    primaryProtocol,
                    secondaryProtocol,
                    tertiaryProtocol,
                    serverFilter,
                    fallBackEnable
                )
            }
            is AtomDataManager.LocationType.City -> {
                connectWithCity(
                    location,
                    whichProtocolToConnect,
                    primaryProtocol,
                    secondaryProtocol,
                    tertiaryProtocol,
                    serverFilter,
                    fallBackEnable
                )
            }

            is AtomDataManager.LocationType.SmartConnect -> {
                connectWithSmartConnect(
                    arrayListOf(SmartConnectTag.AUTOMATIC),
                    whichProtocolToConnect,
                    primaryProtocol,
                    secondaryProtocol,
                    tertiaryProtocol,
                    fallBackEnable
                )
            }
        }
    }

    /**
     * Resolves the default (US) location when no recommendation is available
     */
    private fun getDefaultRecommendedLocation(continuation: CancellableContinuation<AtomDataManager.Location?>) {
        // The continuation is resumed from this coroutine rather than on the caller's thread. A
        // callback or null path that calls this function hands off completion to it.
        CoroutineScope(Dispatchers.Main).launch {
            val location = atomDataManager.getLocationByISO("US")
            // Resumes with the US lookup result, which may be null.
            // This runs on a fresh Main scope that is not tied to the caller's lifecycle.
            continuation.resume(location)
        }

    }

    /**
     * Connect with city
     */
    private fun connectWithCity(
        location: AtomDataManager.Location,
        protocolToConnectWith: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        serverFilters: List<ServerFilter?>,
        fallBackEnable: Boolean
    ) {
        // Any exception from converting the location, building the properties or starting the
        // connect is caught and printed. The caller gets no error back.
        try {
            val city = location.toAtomCity()
            createVpnPropertiesAndConnect(
                whichProtocolToConnect = protocolToConnectWith,
                secondaryProtocol = secondaryProtocol,
                tertiaryProtocol = tertiaryProtocol,
                serverFilters = serverFilters,
                fallBackEnable = fallBackEnable,
                automaticProtocolBuilder = { VPNProperties.Builder(city, null) },
                manualProtocolBuilder = { VPNProperties.Builder(city, primaryProtocol) },
                proxyProtocolBuilder = { null }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Connect with country
     */
    private fun connectWithCountry(
        location: AtomDataManager.Location,
        protocolToConnectWith: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        serverFilters: List<ServerFilter?>,
        fallBackEnable: Boolean
    ) {
        try {
            val country = location.toAtomCountry()

            if (country.recommendedProtocol == null) {
                // Fills only a missing recommended protocol. For Automatic that is the rewritten
                // primary, UDP.
                country.recommendedProtocol = primaryProtocol
            }

            // Unlike the city path, Proxy here gets a real builder that has the country and no
            // protocol.
            createVpnPropertiesAndConnect(
                whichProtocolToConnect = protocolToConnectWith,
                secondaryProtocol = secondaryProtocol,
                tertiaryProtocol = tertiaryProtocol,
                serverFilters = serverFilters,
                fallBackEnable = fallBackEnable,
                automaticProtocolBuilder = { VPNProperties.Builder(country, null) },
                manualProtocolBuilder = { VPNProperties.Builder(country, primaryProtocol) },
                proxyProtocolBuilder = { VPNProperties.Builder(country, null) },
            )
            val countryName: String? = country.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Connect from SmartConnect
     */
    private fun connectWithSmartConnect(
        smartConnectTags: ArrayList<SmartConnectTag>,
        protocolToConnectWith: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        fallBackEnable: Boolean,
    ) {
        // No try/catch here, so exceptions reach connect's caller. Both builders are the same, so
        // Automatic and manual differ only in the options chained on later.
        createVpnPropertiesAndConnect(
            whichProtocolToConnect = protocolToConnectWith,
            secondaryProtocol = secondaryProtocol,
            tertiaryProtocol = tertiaryProtocol,
            serverFilters = mutableListOf(), // No server filters for SmartConnect
            fallBackEnable = fallBackEnable,
            automaticProtocolBuilder = { VPNProperties.Builder(primaryProtocol, smartConnectTags) },
            manualProtocolBuilder = { VPNProperties.Builder(primaryProtocol, smartConnectTags) },
            proxyProtocolBuilder = { null }
        )
    }

    /**
     * create VPN properties and connect
     *
     */
    private fun createVpnPropertiesAndConnect(
        whichProtocolToConnect: String,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        serverFilters: List<ServerFilter?>,
        fallBackEnable: Boolean,
        automaticProtocolBuilder: () -> VPNProperties.Builder,
        manualProtocolBuilder: () -> VPNProperties.Builder,
        proxyProtocolBuilder: () -> VPNProperties.Builder?,
    ) {
        // Automatic reuses the last protocol that dialled successfully and allows switching. With
        // fallback on, manual protocols let the SDK switch protocols; with it off, the explicit
        // secondary and tertiary are pinned and switching is disabled. WireGuard additionally
        // turns failover off in both cases.
        // Proxy uses the proxy builder where the location has one; a city or SmartConnect has
        // none and is built as a manual protocol.
        val vpnPropertyBuilder = (if (whichProtocolToConnect == "Proxy") proxyProtocolBuilder() else null) ?: when (whichProtocolToConnect) {
            "Automatic" -> {
                // No explicit secondary or tertiary is set for Automatic, so the UDP/TCP/UDP trio
                // built in connect is not passed on here.
                automaticProtocolBuilder()
                    .useLastSuccessfulDialedProtocol(true)
                    .enableProtocolSwitch(true)
            }
            "WireGuard" -> {
                // WireGuard differs from the generic branch below only in adding
                // withUseFailoverEnabled(false).
                when {
                    fallBackEnable -> {
                        manualProtocolBuilder()
                            .enableProtocolSwitch(true)
                            .withUseFailoverEnabled(false)
                    }
                    else -> {
                        manualProtocolBuilder()
                            .withSecondaryProtocol(secondaryProtocol)
                            .withTertiaryProtocol(tertiaryProtocol)
                            .enableProtocolSwitch(false)
                            .withUseFailoverEnabled(false)
                    }

                }

            }

            else -> {
                when {
                    fallBackEnable -> {
                        manualProtocolBuilder().enableProtocolSwitch(true)
                    }
                    else -> {
                        manualProtocolBuilder().withSecondaryProtocol(secondaryProtocol)
                            .withTertiaryProtocol(tertiaryProtocol).enableProtocolSwitch(false)
                    }
                }

            }
        }
        // Configure manual port for specific protocols
        vpnPropertyBuilder?.apply {
            // A manual port is applied only to UDP and TCP, and only when automatic port is off
            // and a range is stored.
            if (whichProtocolToConnect == "UDP" || whichProtocolToConnect == "TCP") {
                if (storage.getAutomaticPortStatus(whichProtocolToConnect).not() && storage.getProtocolPortRange(whichProtocolToConnect) != null) {
                    val manualPort = storage.getProtocolPortRange(whichProtocolToConnect)
                    // A single value such as "1250" has no dash and dials 1250. A start that is
                    // not a number makes toInt throw, which the city and country paths catch but
                    // SmartConnect does not.
                    withManualPort((manualPort ?: "0").substringBefore("-").toInt()) // a range "1200-1300" dials its first port
                }
            }
        }
        // Apply configurations
        vpnPropertyBuilder?.apply {
            // Split tunneling
            handleBririRa(this)

            storage.isExperimentedUser

            // Internet connectivity check
            doCheckInternetConnectivity(false)

            // Server filters
            withServerFilter(serverFilters)
            // Connect with built properties
            getAtomManager()?.connect(context, build())

        }
    }

    private fun handleBririRa(vpnPropertyBuilder: VPNProperties.Builder) {
        // Only these two status strings change the builder. Any other value, including an unset
        // one, adds no app list.
        when (storage.splitTunnelStatus) {
            "split_tunnel_allowed_apps" -> {
                // The stored app entries are reduced to package-name arrays before being handed to
                // the builder.
                val allowedApps = storage.getAllowedApps().map { it.packageName }.toTypedArray()
                vpnPropertyBuilder.withBririRa(allowedApps)
            }
            "split_tunnel_do_not_allowed_apps" -> {
                val skippedApps = storage.getSkippedApps().map { it.packageName }.toTypedArray()
                vpnPropertyBuilder.withReverseBririRa(skippedApps)
            }
        }
    }

    /**
     * An empty string stands for both a missing AtomManager and a null status.
     */
    fun getCurrentVpnStatus(): String = getAtomManager()?.getCurrentVpnStatus(context) ?: ""

    /**
     * Evaluates to null without asking for permission when there is no AtomManager.
     */
    fun requestVpnPermission(activity: Activity) = getAtomManager()?.getVPNServicePermission(activity)

    /**
     * An empty string stands for both a missing AtomManager and no connected IP.
     */
    fun getVpnIp(): String = getAtomManager()?.getConnectedIp(context) ?: ""

    fun setUserCredentials(
        vpnCredentials: VPNCredentials?,
        callback: AtomCallbackWrapper<Void> = object : AtomCallbackWrapper<Void>() {},
    ) {
        // The credentials are passed straight through. Nothing is stored when there is no
        // AtomManager.
        getAtomManager()?.setVPNCredentials(vpnCredentials)
    }

    /**
     * Reports false when there is no AtomManager, the same as an unprepared service.
     */
    fun isVPNServicePrepared(context: Context): Boolean = getAtomManager()?.isVPNServicePrepared(context) ?: false

    /**
     * Location functions
     */
    private fun getLocation(location: Location): AtomDataManager.Location? = when {
        // A city wins over a country when the SDK location has both. With neither, the result is
        // null.
        location.city != null -> location.city?.let { it.toLocation(false) }
        location.country != null -> location.country?.let { it.toLocation(false) }
        else -> null
    }

    private suspend fun getLocationFromAtom(): AtomDataManager.Location? {
        // A successful callback with a null location, or one with neither city nor country,
        // falls back to the US default; a missing SDK yields null. On Proxy no SDK lookup is
        // made and the US default is used.
        return suspendCancellableCoroutine { continuation ->
            val protocol = storage.protocol
            // Proxy skips the SDK query and goes straight to the US lookup.
            if (protocol == "Proxy") {
                getDefaultRecommendedLocation(continuation)
            } else {
                // Automatic sends an unfiltered FilterLocation. Any other stored protocol name is
                // sent as the filter's protocol.
                val filterLocation = when (protocol) {
                    "Automatic" -> {
                        FilterLocation()
                    }

                    else -> {
                        FilterLocation(protocol = protocol)
                    }
                }

                val atomManager = getAtomManager()
                // There is no return here, but the next call is skipped through ?. when
                // atomManager is null, so the continuation is resumed only once.
                if (atomManager == null) continuation.resume(null)
                atomManager?.getRecommendedLocation(
                    filterLocation,
                    object : Callback<Location?> {
                        override fun onSuccess(location: Location?) {
                            val locationOnSuccess = location?.let { getLocation(it) }
                            if (locationOnSuccess != null) {
                                continuation.resume(locationOnSuccess)
                            } else {
                                getDefaultRecommendedLocation(continuation)
                            }
                        }

                        // Network errors and other errors both fall back to the US lookup instead
                        // of failing the caller.
                        override fun onNetworkError(exception: AtomException?) = getDefaultRecommendedLocation(continuation)

                        override fun onError(exception: AtomException?) = getDefaultRecommendedLocation(continuation)
                    }
                )
            }

        }
    }

    /**
     * Connected location
     */
    suspend fun getConnectedLocation(selectedLocation: AtomDataManager.Location?): AtomDataManager.Location? =
        suspendCancellableCoroutine { continuation ->
            val atomManager: AtomManager? = getAtomManager()
            // With no AtomManager the caller gets null, the same as having no connected location.
            if (atomManager == null) continuation.resume(null)
            atomManager?.getConnectedLocation(
                object : Callback<Location?> {
                    override fun onSuccess(location: Location?) {
                        if (location != null) {
                            // On Proxy the SDK location is not converted. The caller's
                            // selectedLocation object is changed in place to carry the connected
                            // IP and is returned, or null when none was passed.
                            if (storage.protocol == "Proxy") {
                                selectedLocation?.let {
                                    it.ip = location.ip ?: ""
                                    continuation.resume(it)
                                } ?: continuation.resume(null)
                            } else {
                                val atomLocation = getLocation(location)
                                if (atomLocation != null) {
                                    // Missing nasIdentifier or IP values become empty strings, so
                                    // these fields are never null.
                                    atomLocation.nasIdentifier = location.server?.nasIdentifier ?: ""
                                    atomLocation.ip = location.ip ?: ""
                                    continuation.resume(atomLocation)
                                } else continuation.resume(null)

                            }
                        } else continuation.resume(null)
                    }

                    override fun onError(exception: AtomException?) {
                        exception?.let {
                            // SDK errors are thrown from getConnectedLocation as the
                            // AtomException, so callers must catch it.
                            continuation.resumeWithException(it)
                        }
                    }

                    override fun onNetworkError(exception: AtomException?) {
                        exception?.let {
                            continuation.resumeWithException(it)
                        }
                    }
                }
            )
        }

    /**
     * Get location by ISO
     */
    suspend fun getLocationByISO(locationISO: String): AtomDataManager.Location? {
        // Goes straight to AtomDataManager without using the SDK, so it works even when no
        // AtomManager exists.
        return atomDataManager.getLocationByISO(locationISO)
    }

    companion object {
        /** The manual-protocol builders of connectWithCity/connectWithCountry, for Java callers (renvator/FragmentCallback). */
        @JvmStatic
        fun createCityBuilder(city: com.lorrovia.core.models.City, protocol: Protocol?) = VPNProperties.Builder(city, protocol)

        /**
         * Same country builder as connectWithCountry's manual path, but the caller supplies the
         * protocol, and null is allowed.
         */
        @JvmStatic
        fun createCountryBuilder(country: com.lorrovia.core.models.Country, protocol: Protocol?) = VPNProperties.Builder(country, protocol)
    }
}
