/*
 * Loads the VPN location list (countries, each with its cities) through AtomManager, overlays
 * per-country settings from the bundled countries_p2p_sorting.json asset, sorts by priority and
 * keeps the result in an in-memory cache. getLocations serves the cache when it is non-empty;
 * otherwise fetchCountriesFromAtom requests countries, then cities in a nested callback, attaches
 * cities to countries by code and resumes the suspended caller. pingLocations turns app Locations
 * into SDK models, pings their data centers on the IO dispatcher, and maps the pinged models back.
 * Pinged countries replace cachedLocations; pinged cities replace the city list of the matching
 * cached country. The nested model classes convert to SDK models and write and read themselves
 * through Parcel in a fixed field order.
 */
package app.minerel.common.atom.bpc

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.util.extensions.loadJSONFromAsset
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.DialingType
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import extensions.PingCitiesCoroutine
import extensions.PingCountriesCoroutine
import com.lorrovia.core.ping.Pinger

/**
 * One instance owns two caches, cachedLocations and cachedProtocols. Every public suspend function
 * reads or writes them from SDK callbacks, or from the ping coroutine on Dispatchers.IO.
 */
@Keep
class AtomDataManager(
    @ApplicationContext private val context: Context,
    private val storage: PersistenceStorage,
) {
    /**
     * Mirror of the SDK data center model. Its Parcel layout is id, hostname, pingIpAddress,
     * responseTime, reachable, active, with the two booleans written as 1 or 0. The private Parcel
     * constructor reads them in that same order.
     */
    data class DataCenter(
        @SerializedName("id") val id: Int,
        @SerializedName("hostname") val hostname: String,
        @SerializedName("pingIpAddress") val pingIpAddress: String,
        @SerializedName("responseTime") val responseTime: Int,
        @SerializedName("reachable") val reachable: Boolean,
        @SerializedName("active") val active: Boolean,
    ) : Parcelable {
        /**
         * Copies each field one to one into a new SDK object; only the property spelling differs
         * (hostname goes to hostName).
         */
        fun toAtomDataCenter(): com.lorrovia.core.models.DataCenter {
            val atomDataCenter = com.lorrovia.core.models.DataCenter()
            atomDataCenter.id = id
            atomDataCenter.hostName = hostname
            atomDataCenter.pingIpAddress = pingIpAddress
            atomDataCenter.responseTime = responseTime
            atomDataCenter.reachable = reachable
            atomDataCenter.active = active
            return atomDataCenter
        }

        // Constructor to recreate from Parcel
        private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0, // Interpret 0 as false, non-zero as true
            parcel.readInt() != 0
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here must match the private Parcel constructor. A swapped pair shifts every
         * later read, and a string slot that then reads null fails on the constructor's !!.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(hostname)
            parcel.writeString(pingIpAddress)
            parcel.writeInt(responseTime)
            parcel.writeInt(if (reachable) 1 else 0) // Convert Boolean to Int
            parcel.writeInt(if (active) 1 else 0)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
         * machinery looks up. Location's Parcel constructor calls DataCenter.CREATOR directly for
         * each nested data center.
         */
        companion object CREATOR : Parcelable.Creator<DataCenter> {
            override fun createFromParcel(parcel: Parcel): DataCenter {
                return DataCenter(parcel)
            }

            override fun newArray(size: Int): Array<DataCenter?> {
                return arrayOfNulls(size)
            }
        }

    }



    /**
     * Three singleton variants. Each one writes a single placeholder int, and its CREATOR reads
     * that int back and returns the same object instance. Location writes this value with
     * writeParcelable, so the class name selects the right CREATOR when it is read back.
     */
    sealed class LocationType : Parcelable {

        // SmartConnect variant
        object SmartConnect : LocationType() {
            /**
             * Gives the bare variant name instead of the default object string, which includes a
             * hash.
             */
            override fun toString(): String {
                return "SmartConnect"
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The value 1 carries no meaning. It only gives the object a one-int record, which
             * createFromParcel must consume so that Location's later fields stay aligned.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<SmartConnect> = object : Parcelable.Creator<SmartConnect> {
                override fun createFromParcel(parcel: Parcel): SmartConnect {
                    // Reads and discards the placeholder int written by writeToParcel; skipping
                    // this read would leave the parcel position one int behind.
                    parcel.readInt()
                    return SmartConnect
                }

                override fun newArray(size: Int): Array<SmartConnect?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Country variant
        object Country : LocationType() {
            override fun toString(): String {
                return "Country"
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same one-int layout as SmartConnect; this write and the read in createFromParcel
             * below must stay in step.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
                override fun createFromParcel(parcel: Parcel): Country {
                    parcel.readInt()
                    return Country
                }

                override fun newArray(size: Int): Array<Country?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // City variant
        object City : LocationType() {
            override fun toString(): String {
                return "City"
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same one-int layout as the other variants; the read in createFromParcel consumes it.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<City> = object : Parcelable.Creator<City> {
                override fun createFromParcel(parcel: Parcel): City {
                    parcel.readInt()
                    return City
                }

                override fun newArray(size: Int): Array<City?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }




    /**
     * The identity of a Location: only id, name, code and locationType. Location.equals and
     * hashCode compare through this class. Defaults mirror Location's, so an entry built without
     * arguments other than locationType is the "1"/"SmartConnect"/"SC" entry.
     */
    data class EssentialData(
        @SerializedName("id") val id: String = "1",
        @SerializedName("name") val name: String = "SmartConnect",
        @SerializedName("code") val code: String = "SC",
        @SerializedName("locationType") val locationType: LocationType,
    ) {
        /**
         * Drops every mutable or derived field (favorite, latency, ping, lists and the rest), so
         * locations differing only in those produce equal EssentialData.
         */
        constructor(location: Location) : this(
            location.id,
            location.name,
            location.code,
            location.locationType
        )
    }

    /**
     * App-side model for a country, a city or the SmartConnect entry. A country keeps its cities
     * in locations, and each city is itself a Location. The var fields are changed after
     * construction: applyChanges sets the P2P, quantum and priority values, fetchCountriesFromAtom
     * fills locations, and mapPingCities replaces them. latency defaults to Int.MAX_VALUE.
     */
    data class Location(
        @SerializedName("id") val id: String = "1",
        @SerializedName("name") val name: String = "SmartConnect",
        @SerializedName("code") val code: String = "SC",
        @SerializedName("favorite") var favorite: Boolean = false,
        @SerializedName("latency") var latency: Int = Int.MAX_VALUE,
        @SerializedName("ping") var ping: Boolean = false,
        @SerializedName("is_p2p") var isP2pEnabled: Boolean = false,
        @SerializedName("is_quantum_resistant") var isQuantumResistant: Boolean = false,
        @SerializedName("priority") var priority: Int = 0,
        @SerializedName("locationType") val locationType: LocationType,
        @SerializedName("recommendedProtocol") val recommendedProtocol: String? = null,
        @SerializedName("dataCenters") val dataCenters: List<DataCenter> = arrayListOf(),
        @SerializedName("locations") var locations: List<Location> = mutableListOf(),
        @SerializedName("protocols") val protocols: MutableList<Protocol>? = mutableListOf(),
        @SerializedName("serverFilters") var serverFilters: ArrayList<ServerFilter>? = ArrayList(),
        @SerializedName("connectionType") var connectionType: String? = ItemType.Location.toString(),
        @SerializedName("nas_identifier") var nasIdentifier: String? = "",
        @SerializedName("ip") var ip: String = "",
        @SerializedName("is_free") var isFree: Boolean = false,
    ) : Parcelable {

        /**
         * Field-by-field copy. The list properties are passed as references, so the copy and the
         * source share the same dataCenters, locations, protocols and serverFilters lists.
         */
        constructor(location: Location) : this(
            location.id,
            location.name,
            location.code,
            location.favorite,
            location.latency,
            location.ping,
            location.isP2pEnabled,
            location.isQuantumResistant,
            location.priority,
            location.locationType,
            location.recommendedProtocol,
            location.dataCenters,
            location.locations,
            location.protocols,
            location.serverFilters,
            location.connectionType,
            location.nasIdentifier,
            location.ip,
            location.isFree
        )

        /**
         * Builds an SDK Country. id goes to country and code goes to isoCode. Every nested
         * Location is converted with toAtomCity to form the cities list. A non-null
         * recommendedProtocol string becomes a Protocol whose name and protocol are both that
         * string; for example, "UDP" gives name "UDP" and protocol "UDP". When it is null, the SDK
         * field is left unset.
         */
        fun toAtomCountry(): com.lorrovia.core.models.Country {
            val atomCountry = com.lorrovia.core.models.Country()
            atomCountry.country = id
            atomCountry.name = name
            atomCountry.isoCode = code
            val cities = locations.map { it.toAtomCity() }.toMutableList()
            atomCountry.cities = cities
            atomCountry.dataCenters = dataCenters.toAtomDataCenterList()
            atomCountry.protocols = protocols?.toAtomProtocolList()
            if (recommendedProtocol != null) {
                val atomRecommendedProtocol = com.lorrovia.core.models.Protocol()
                atomRecommendedProtocol.name = recommendedProtocol
                atomRecommendedProtocol.protocol = recommendedProtocol
                atomCountry.recommendedProtocol = atomRecommendedProtocol
            }
            return atomCountry
        }

        /**
         * id is parsed with toInt, so an id such as "12" works while a non-numeric id throws
         * NumberFormatException. The city's country is filled from this Location's code.
         */
        fun toAtomCity(): com.lorrovia.core.models.City {
            val atomCity = com.lorrovia.core.models.City()
            atomCity.id = id.toInt()
            atomCity.name = name
            atomCity.country = code
            // Uses the city-specific list conversion rather than the one toAtomCountry uses for
            // countries.
            atomCity.dataCenters = dataCenters.toAtomDataCenterListForCity()
            atomCity.protocols = protocols?.toAtomProtocolList()
            if (recommendedProtocol != null) {
                val atomRecommendedProtocol = com.lorrovia.core.models.Protocol()
                atomRecommendedProtocol.name = recommendedProtocol
                atomRecommendedProtocol.protocol = recommendedProtocol
                atomCity.recommendedProtocol = atomRecommendedProtocol
            }
            return atomCity
        }

        /**
         * A null serverFilters list yields an empty list, so callers never receive null.
         */
        fun fetchServerFilter(): List<com.lorrovia.sdk.android.ServerFilter> {
            return this.serverFilters?.toAtomServerFilterList() ?: arrayListOf()
        }

        /**
         * Every variant currently returns name. The when is exhaustive over the sealed class, so
         * adding a variant forces a branch here.
         */
        fun getDisplayName(): String {
            return when (locationType) {
                is LocationType.Country -> name
                is LocationType.City -> name
                is LocationType.SmartConnect -> name
            }
        }

        /**
         * Cities append their code after a comma; for example, name "Paris" with code "FR"
         * displays as "Paris, FR". Countries and SmartConnect show the bare name.
         */
        fun getDisplayNameLocationScreen(): String {
            return when (locationType) {
                is LocationType.Country -> name
                is LocationType.City -> "$name, $code"
                is LocationType.SmartConnect -> name
            }
        }

        /**
         * True when at least one nested location has been attached; an empty list gives false.
         */
        fun isCitiesAvailable(): Boolean {
            return !locations.isNullOrEmpty()
        }

        // Constructor to recreate from Parcel
        private constructor(parcel: Parcel) : this(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            code = parcel.readString()!!,
            favorite = parcel.readInt() != 0,
            latency = parcel.readInt(),
            ping = parcel.readInt() != 0,
            isP2pEnabled = parcel.readInt() != 0,
            isQuantumResistant = parcel.readInt() != 0,
            priority = parcel.readInt(),
            locationType = parcel.readParcelable(Location::class.java.classLoader)!!,
            recommendedProtocol = parcel.readString(),
            dataCenters = mutableListOf<DataCenter>().apply {
                // writeToParcel puts the list size ahead of the records, so exactly that many
                // DataCenter records follow here.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(DataCenter.CREATOR.createFromParcel(parcel))
                }
            },
            locations = mutableListOf<Location>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // Nested locations are read recursively with this same Location layout,
                    // including their own nested lists.
                    add(CREATOR.createFromParcel(parcel))
                }
            },
            protocols = if (parcel.readInt() != 0) {
                // The leading flag read just before tells null (0) apart from a present list (1).
                // Only a present list is followed by a size and that many records, so an empty
                // list and null round-trip differently.
                mutableListOf<Protocol>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Protocol.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            serverFilters = if (parcel.readInt() != 0) {
                // Same flag, size and records scheme as protocols. Each element is read through
                // ServerFilter.CREATOR, which also consumes the filter's type int.
                arrayListOf<ServerFilter>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(ServerFilter.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            connectionType = parcel.readString(),
            nasIdentifier = parcel.readString(),
            ip = parcel.readString()!!,
            isFree = parcel.readInt() != 0
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match the private Parcel constructor exactly. The nested lists are
         * written inline, so one misaligned field corrupts every location that follows in the
         * parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(code)
            parcel.writeInt(if (favorite) 1 else 0)
            parcel.writeInt(latency)
            parcel.writeInt(if (ping) 1 else 0)
            parcel.writeInt(if (isP2pEnabled) 1 else 0)
            parcel.writeInt(if (isQuantumResistant) 1 else 0)
            parcel.writeInt(priority)
            // writeParcelable records the class name before the object's own placeholder int.
            // readParcelable uses that name with Location's class loader to pick the matching
            // variant's CREATOR.
            parcel.writeParcelable(locationType, flags)
            parcel.writeString(recommendedProtocol)
            parcel.writeInt(dataCenters.size)
            for (dataCenter in dataCenters) {
                dataCenter.writeToParcel(parcel, flags)
            }
            // Each nested location recurses into this method, so a country's record contains its
            // full city records.
            parcel.writeInt(locations.size)
            for (loc in locations) {
                loc.writeToParcel(parcel, flags)
            }
            // Writes 1 then the size for a present list, or a single 0 for null; the reader
            // branches on this flag.
            if (protocols != null) {
                parcel.writeInt(1)
                parcel.writeInt(protocols.size)
                for (protocol in protocols) {
                    protocol.writeToParcel(parcel, flags)
                }
            } else {
                parcel.writeInt(0)
            }
            if (serverFilters != null) {
                parcel.writeInt(1)
                // serverFilters is a var property, so Kotlin cannot smart-cast it after the null
                // check and !! is needed on each access.
                parcel.writeInt(serverFilters!!.size)
                for (filter in serverFilters!!) {
                    filter.writeToParcel(parcel, flags)
                }
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(connectionType)
            parcel.writeString(nasIdentifier)
            parcel.writeString(ip)
            parcel.writeInt(if (isFree) 1 else 0)
        }

        /**
         * Equality ignores everything except id, name, code and locationType. For example, a
         * pinged copy with latency 40 equals the cached entry that still has Int.MAX_VALUE. Any
         * value that is not a Location compares unequal.
         */
        override fun equals(other: Any?): Boolean {
            return (other as? Location)?.let {
                EssentialData(this) == EssentialData(other)
            } ?: false
        }

        /**
         * Hashes the same four identity fields that equals compares, so equal locations hash alike
         * in sets and maps.
         */
        override fun hashCode(): Int {
            return EssentialData(this).hashCode()
        }

        /**
         * Also reached directly as CREATOR inside the Parcel constructor when reading nested
         * locations.
         */
        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                return Location(parcel)
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A protocol entry written to a Parcel as name then protocol. Both strings are read back with
     * !!, so neither may be written as null.
     */
    data class Protocol(
        @SerializedName("name") val name: String,
        @SerializedName("protocol") val protocol: String,
    ) : Parcelable {

        /**
         * Creates a new SDK Protocol with the same two strings.
         */
        fun toAtomProtocol(): com.lorrovia.core.models.Protocol {
            val atomProtocol = com.lorrovia.core.models.Protocol()
            atomProtocol.protocol = protocol
            atomProtocol.name = name
            return atomProtocol
        }

        // Constructor to recreate from Parcel
        private constructor(parcel: Parcel) : this(
            name = parcel.readString()!!,
            protocol = parcel.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(protocol)
        }

        companion object CREATOR : Parcelable.Creator<Protocol> {
            override fun createFromParcel(parcel: Parcel): Protocol {
                return Protocol(parcel)
            }

            override fun newArray(size: Int): Array<Protocol?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A filter on one NAS identifier. In a Parcel it takes a nullable string followed directly by
     * ServerFilterType's single int, with no class name between them. That is why the Parcel
     * constructor reads the type through ServerFilterType.createFromParcel rather than
     * readParcelable.
     */
    data class ServerFilter(
        @SerializedName("nasIdentifier") var nasIdentifier: String?,
        @SerializedName("filterType") var filterType: ServerFilterType,
    ) : Parcelable {

        // Two filters are equal when their NAS identifiers match
        override fun equals(other: Any?): Boolean {
            if (other == null || other !is ServerFilter) {
                return false
            }
            return this.nasIdentifier == other.nasIdentifier
        }

        // Convert to the corresponding type from the SDK
        fun toAtomServerFilter(): com.lorrovia.sdk.android.ServerFilter {
            return com.lorrovia.sdk.android.ServerFilter(
                this.nasIdentifier ?: "",  // Handle nullable field
                this.filterType.toAtomServerFilterType()
            )
        }

        // Parcelable implementation
        constructor(parcel: Parcel) : this(
            parcel.readString(),  // Read nasIdentifier
            ServerFilterType.createFromParcel(parcel) // Read filterType
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nasIdentifier)  // Write nasIdentifier
            filterType.writeToParcel(parcel, flags)  // Write filterType
        }

        companion object CREATOR : Parcelable.Creator<ServerFilter> {
            override fun createFromParcel(parcel: Parcel): ServerFilter {
                return ServerFilter(parcel)  // Create ServerFilter from Parcel
            }

            override fun newArray(size: Int): Array<ServerFilter?> {
                return arrayOfNulls(size)  // Create an array of ServerFilter
            }
        }
    }

    /**
     * Parsed from the JSON key isIncluded. true maps to the SDK's INCLUDE, false to EXCLUDE, and
     * in a Parcel it occupies one int, 1 or 0.
     */
    class ServerFilterType(@SerializedName("isIncluded") var include: Boolean) : Parcelable {

        // Convert to the corresponding type from the SDK
        fun toAtomServerFilterType(): com.lorrovia.sdk.android.ServerFilterType {
            return if (include) {
                com.lorrovia.sdk.android.ServerFilterType.INCLUDE
            } else {
                com.lorrovia.sdk.android.ServerFilterType.EXCLUDE
            }
        }

        // Parcelable implementation
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0  // Read include as a boolean
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (include) 1 else 0)  // Write include as an integer
        }

        companion object CREATOR : Parcelable.Creator<ServerFilterType> {
            override fun createFromParcel(parcel: Parcel): ServerFilterType {
                return ServerFilterType(parcel)  // Create ServerFilterType from Parcel
            }

            override fun newArray(size: Int): Array<ServerFilterType?> {
                return arrayOfNulls(size)  // Create an array of ServerFilterType
            }
        }
    }

    /**
     * Top-level locations, usually countries. Set by cacheLocations and mapPingCountries;
     * mapPingCities changes one entry's cities; clearCache empties it. Assignments keep the list
     * instance rather than a copy, so the list handed to getLocations callers is the cache itself,
     * and clearCache empties it for them too.
     */
    private var cachedLocations: ArrayList<Location> = arrayListOf()
    /**
     * Filled only by getProtocols through addAll; clearCache leaves it untouched.
     */
    private var cachedProtocols: ArrayList<com.lorrovia.core.models.Protocol> = arrayListOf()

    /**
     * Resolved once on first access and reused afterwards. Its nullable type means each call site
     * goes through ?.
     */
    private val atomManager: AtomManager? by lazy {
        AtomManager.getInstance()
    }

    /**
     * Reads the stored protocol name. "Automatic" becomes UDP for both name and protocol; any
     * other value, for example "TCP", is copied into both fields unchanged.
     */
    private fun getProtocol(): com.lorrovia.core.models.Protocol {
        val protocol = com.lorrovia.core.models.Protocol()
        protocol.name = storage.protocol
        // "Automatic" is resolved to UDP
        if (protocol.name == "Automatic") {
            protocol.name = "UDP"
            protocol.protocol = "UDP"
        } else {
            protocol.protocol = storage.protocol
        }
        return protocol
    }

    /**
     * A cached list is returned without any SDK call. An empty cache triggers
     * fetchCountriesFromAtom, which resumes the continuation from its callbacks. An empty fetch
     * result is not cached, so the next call fetches again.
     */
    suspend fun getLocations(): ArrayList<Location> = suspendCancellableCoroutine { cont ->
        val protocol = getProtocol()
        if (cachedLocations.isNotEmpty()) {
            if (cont.isActive) {
                cont.resume(cachedLocations)
            }
        } else {
            if (cont.isActive) {
                fetchCountriesFromAtom(protocol, cont)
            }
        }
    }

    /**
     * On success the SDK response is appended to cachedProtocols and returned. Either error
     * callback prints the exception and resumes with an empty list, leaving the cache as it was,
     * so a later call retries.
     */
    suspend fun getProtocols(): ArrayList<com.lorrovia.core.models.Protocol> = suspendCancellableCoroutine { cont ->
        if (cachedProtocols.isNotEmpty() && cont.isActive) {
            cont.resume(cachedProtocols)
        } else {
            atomManager?.getProtocols(object : CollectionCallback<com.lorrovia.core.models.Protocol> {
                override fun onSuccess(response: List<com.lorrovia.core.models.Protocol>?) {
                    if (cont.isActive) {
                        val protocols = response as ArrayList<com.lorrovia.core.models.Protocol>
                        cachedProtocols.addAll(protocols)
                        cont.resume(protocols)
                    }
                }

                // A network failure is reported as an empty list rather than an exception; callers
                // cannot tell it apart from a server with no protocols.
                override fun onNetworkError(ex: AtomException?) {
                    ex?.printStackTrace()
                    if (cont.isActive) {
                        cont.resume(arrayListOf())
                    }
                }

                override fun onError(ex: AtomException?) {
                    ex?.printStackTrace()
                    if (cont.isActive) {
                        cont.resume(arrayListOf())
                    }
                }
            })
        }
    }



    /**
     * Searches only the top-level list by code; nested cities are not examined. The first match
     * wins, and this may trigger a full fetch when the cache is empty.
     */
    suspend fun getLocationByISO(isoCode: String): Location? {
        return getLocations().firstOrNull { it.code == isoCode }
    }

    /**
     * Exact, case-sensitive comparison on name over the top-level list only. Returns null when
     * nothing matches.
     */
    suspend fun getLocationByName(name: String): Location? {
        return getLocations().firstOrNull { it.name == name }
    }

    /**
     * Two chained SDK requests: getCountries with DialingType.VPN, then getCities inside the
     * countries success callback. Each country receives the cities whose country field equals its
     * code, and the list is then sorted, cached and returned. A failure in either step resumes
     * with an empty list. With the default skipMpTracking of false the result is cached; true
     * skips caching.
     */
    private fun fetchCountriesFromAtom(
        protocol: com.lorrovia.core.models.Protocol,
        cont: CancellableContinuation<ArrayList<Location>>,
        skipMpTracking: Boolean = false,
    ) {
        atomManager?.getCountries(
            object : CollectionCallback<com.lorrovia.core.models.Country> {
                override fun onSuccess(atomCountries: List<com.lorrovia.core.models.Country>) {
                    // Countries are converted and overlaid with the asset settings before cities
                    // are requested, so priority values are already in place for sorting.
                    val locations = applyPopularity(atomCountries)
                    atomManager?.getCities(object : CollectionCallback<com.lorrovia.core.models.City> {
                        override fun onSuccess(list: List<com.lorrovia.core.models.City>) {
                            // For example, a country with code "DE" receives every city whose
                            // country is "DE". A city whose country matches no code is dropped.
                            locations.forEach { country ->
                                val cities = list
                                    .filter { it.country == country.code }
                                country.locations = cities.map { it.toLocation(false) }
                            }
                            // Only the top-level order changes. Cities keep the order in which
                            // getCities returned them.
                            locations.sortByPriority()
                            if (!skipMpTracking) {
                                cacheLocations(atomCountries, locations)
                            }
                            if (cont.isActive) {
                                cont.resume(locations)
                            }
                        }

                        // The countries fetched in the first step are discarded, and nothing is
                        // cached.
                        override fun onNetworkError(exception: AtomException?) {
                            if (cont.isActive) {
                                cont.resume(arrayListOf())
                            }
                        }

                        override fun onError(exception: AtomException?) {
                            if (cont.isActive) {
                                cont.resume(arrayListOf())
                            }
                        }

                    })
                }

                override fun onNetworkError(ex: AtomException) {
                    ex.printStackTrace()
                    if (cont.isActive) {
                        cont.resume(arrayListOf())
                    }
                }

                override fun onError(ex: AtomException) {
                    ex.printStackTrace()
                    if (cont.isActive) {
                        cont.resume(arrayListOf())
                    }
                }

            }, DialingType.VPN
        )
    }

    /**
     * The cache is replaced only when the SDK returned at least one country, so an empty country
     * response leaves the existing cache in place.
     */
    private fun cacheLocations(
        atomCountries: List<com.lorrovia.core.models.Country>,
        locations: ArrayList<Location>,
    ) {
        if (atomCountries.isNotEmpty()) {
            cachedLocations = locations
        }
    }

    /**
     * Looks up the asset entry by the location's code and mutates that location in place. priority
     * is always copied from the match. The P2P and quantum-resistant flags are copied only when
     * the current protocol name is one of those listed. Without a match the location is returned
     * unchanged.
     */
    private fun applyChanges(
        locationsFromAssets: Map<String, Location>,
        locationFromAtom: Location,
    ): Location {
        locationsFromAssets[locationFromAtom.code]
            ?.let { match ->
                when (getProtocol().name) {
                    "Automatic", "TCP", "UDP", "IKEV", "WireGuard" -> {
                        locationFromAtom.isP2pEnabled = match.isP2pEnabled
                        locationFromAtom.isQuantumResistant = match.isQuantumResistant
                    }

                    else -> {

                    }

                }
                locationFromAtom.priority = match.priority
            }
        return locationFromAtom
    }

    /**
     * Parses countries_p2p_sorting.json on every call into a map keyed by country code. Each SDK
     * country is converted with toLocation(false) and then overlaid by applyChanges; the output
     * order follows the input.
     */
    private fun applyPopularity(
        atomCountries: List<com.lorrovia.core.models.Country>,
    ): ArrayList<Location> {
        val mapType: Type = object : TypeToken<Map<String, Location>>() {}.type
        val countriesChanges: Map<String, Location> =
            Gson().fromJson(loadJSONFromAsset(context, "countries_p2p_sorting.json"), mapType)
        return ArrayList(atomCountries.map { atomCountry ->
            applyChanges(countriesChanges, atomCountry.toLocation(false))
        })
    }

    /**
     * sortByDescending is stable, so equal priorities keep their earlier order. For example,
     * priorities [0, 5, 5] become [5, 5, 0] with the two fives in their original order. Lists of
     * zero or one element are left untouched.
     */
    private fun ArrayList<Location>.sortByPriority() {
        if (size > 1) {
            sortByDescending { it.priority }
        }
    }

    /**
     * Empties the location cache in place, so the next getLocations fetches from the SDK again.
     * Protocols stay cached.
     */
    fun clearCache() {
        cachedLocations.clear()
    }


    /**
     * The location type chooses the path. Country entries are converted with toAtomCountry and
     * City entries with toAtomCity. The suspended caller is resumed later from the ping callback
     * rather than inside this block.
     */
    suspend fun pingLocations(
        shuffledLocations: ArrayList<Location>,
        locationType: LocationType,
    ): ArrayList<Location> =
        suspendCancellableCoroutine { cont ->
            if (locationType == LocationType.Country) {
                val atomCountries = shuffledLocations.map {
                    it.toAtomCountry()
                }
                pingCountries(atomCountries.toMutableList(), cont)
            } else if (locationType == LocationType.City) {
                val atomCities = shuffledLocations.map {
                    it.toAtomCity()
                }
                pingCities(atomCities.toMutableList(), cont)
            }
        }

    /**
     * Collects the data centers of all countries, drops null entries and keeps one per id, so a
     * shared data center is pinged once. For example, countries with ids [1, 2] and [2, 3] give
     * pings to 1, 2 and 3. The ping runs in a new IO-dispatcher scope that is not tied to the
     * caller's coroutine.
     */
    private fun pingCountries(
        mutableList: List<com.lorrovia.core.models.Country>,
        cont: CancellableContinuation<ArrayList<Location>>,
    ) {
        val onPinged: (List<com.lorrovia.core.models.Country>) -> Unit = { pinged ->
            pingCountriesAction0(cont, pinged)
        }
        try {
            val dataCenters = mutableListOf<com.lorrovia.core.models.DataCenter>()

            mutableList.forEach { country ->
                country.dataCenters?.let { dataCenters.addAll(it.filterNotNull().toMutableList()) }
            }
            val distinctDataCenters = dataCenters.distinctBy {
                it.id
            }.toMutableList()
            val pinger = Pinger()
            CoroutineScope(Dispatchers.IO).launch {
                PingCountriesCoroutine(
                    pinger,
                    distinctDataCenters,
                    mutableList,
                    onPinged
                ).run()
            }
        } catch(e: Exception){
            throw AtomException(7309, "Error occurred while measuring latency.", e)
        }
    }

    /**
     * Prints the exception and, when the caller is still waiting, resumes it with that exception
     * so the await in pingLocations throws.
     */
    private fun pingCountriesOnError(
        cont: CancellableContinuation<ArrayList<Location>>,
        exception: Exception,
    ) {
        exception.printStackTrace()
        if (cont.isActive) {
            cont.resumeWithException(exception)
        }
    }

    /**
     * Receives the pinged countries from PingCountriesCoroutine and hands them on to
     * mapPingCountries.
     */
    private fun pingCountriesAction0(
        cont: CancellableContinuation<ArrayList<Location>>,
        mutableList: List<com.lorrovia.core.models.Country>,
    ) {
        mapPingCountries(mutableList, cont)
    }

    /**
     * Parses the asset again and converts each pinged country with toLocation(true) before
     * applying the overrides. The result replaces cachedLocations wholesale. The output order
     * follows the pinged list, because sortByPriority is not applied on this path.
     */
    private fun mapPingCountries(
        mutableList: List<com.lorrovia.core.models.Country>,
        cont: CancellableContinuation<ArrayList<Location>>,
    ) {
        val mapType: Type = object : TypeToken<Map<String, Location>>() {}.type
        val countriesChanges: Map<String, Location> =
            Gson().fromJson(loadJSONFromAsset(context, "countries_p2p_sorting.json"), mapType)
        val locations: ArrayList<Location> = mutableList
            .map { country ->
                applyChanges(countriesChanges, country.toLocation(true))
            }.toCollection(ArrayList())

        this.cachedLocations = locations
        if (cont.isActive) {
            cont.resume(locations)
        }
    }

    /**
     * Same scheme as pingCountries for cities. Data centers are gathered from every city, null
     * entries dropped and duplicates by id removed, then PingCitiesCoroutine runs on the IO
     * dispatcher and reports through pingCitiesAction0.
     */
    private fun pingCities(
        mutableList: List<com.lorrovia.core.models.City>,
        cont: CancellableContinuation<ArrayList<Location>>
    ) {
        val onPinged: (List<com.lorrovia.core.models.City>) -> Unit = { pinged ->
            pingCitiesAction0(cont, pinged)
        }
        val dataCenters = mutableListOf<com.lorrovia.core.models.DataCenter>()
        try {

            mutableList.forEach { city ->
                city.dataCenters?.let { dataCenters.addAll(it.filterNotNull().toMutableList()) }
            }

            val distinctDataCenters = dataCenters.distinctBy {
                it.id
            }.toMutableList()
            val pinger = Pinger()

            CoroutineScope(Dispatchers.IO).launch {
                PingCitiesCoroutine(
                    pinger,
                    distinctDataCenters,
                    mutableList,
                    onPinged
                ).run()
            }
        } catch(e: Exception){
            throw AtomException(7309, "Error occurred while measuring latency.", e)
        }
    }

    /**
     * Prints the exception and, when the caller is still waiting, resumes it with that exception
     * instead of a list.
     */
    private fun pingCitiesOnError(
        cont: CancellableContinuation<ArrayList<Location>>,
        exception: Exception,
    ) {
        exception.printStackTrace()
        if (cont.isActive) {
            cont.resumeWithException(exception)
        }
    }

    /**
     * Receives the pinged cities from PingCitiesCoroutine and hands them on to mapPingCities.
     */
    private fun pingCitiesAction0(
        cont: CancellableContinuation<ArrayList<Location>>,
        mutableList: List<com.lorrovia.core.models.City>
    ) {
        mapPingCities(mutableList, cont)
    }

    /**
     * Converts the pinged cities with toLocation(true). The first city's code is used to find the
     * cached top-level entry with that code, and that entry's city list is replaced. For example,
     * cities with code "FR" replace the cities of the cached "FR" entry. An empty result or a code
     * with no match leaves the cache unchanged. The converted list is returned either way.
     */
    private fun mapPingCities(
        mutableList: List<com.lorrovia.core.models.City>,
        cont: CancellableContinuation<ArrayList<Location>>
    ) {
        val locations: ArrayList<Location> = mutableList.map {
            it.toLocation(true)
        }.toCollection(ArrayList())
        if (locations.isNotEmpty()) {
            this.cachedLocations.find { it.code == locations[0].code }?.apply {
                this.locations = locations
            }
        }
        if (cont.isActive)
            cont.resume(locations)
    }
}
