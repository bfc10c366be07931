/*
 * Stores the settings of the latest VPN connection in a shared key-value Storage, turning objects
 * into JSON with Gson, and reads a few flags from PersistenceStorage. Most nullable properties
 * keep an in-memory value that takes priority. When that value is null, they fall back to what is
 * stored. Setters write through to storage, and assigning null deletes the key. `properties`
 * gathers the current values into a VpnConnectionProperties snapshot, and
 * clearConnectionPreferences resets them.
 */
package app.minerel.common.network

import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.atom.bpc.LocationServerFilter
import app.minerel.common.di.qualifiers.SharedStorage
import app.minerel.common.model.ConnectionInfo
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.storage.Storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class RecentConnection(
    @SharedStorage private val storage: Storage,
    private val persistenceStorage: PersistenceStorage,
    private val gson: Gson
) {

    /**
     * Each String setting goes through StoragePropertyDelegate with its own storage key.
     */
    var connectVia: String by StoragePropertyDelegate(storage, "connect_via")
    var selectedInterface: String by StoragePropertyDelegate(storage, "selected_interface")
    var selectedScreen:String by StoragePropertyDelegate(storage, "selected_screen")
    var speedUpload: String by StoragePropertyDelegate(storage, "key_upload_speed")
    var speedDownload: String by StoragePropertyDelegate(storage, "key_downloading_speed")
    var cocProperties: String by StoragePropertyDelegate(storage, "key_coc_properties")
    var selectedProtocol: String by StoragePropertyDelegate(storage, "key_select_protocol_on_recent_connection")
    var isConnectionInitiatedManually: Boolean? = null
        get() {
            // Once a non-null value has been assigned, storage is no longer read. A null field
            // falls back to the stored boolean on every read.
            return field ?: storage.getBoolean("key_is_manual_connection")
        }
        set(value) {
            field = value
            // Assigning null clears both the field and the stored key, so the getter's fallback no
            // longer finds an earlier value.
            if(value!= null)
                storage.setBoolean("key_is_manual_connection", value)
            else
                storage.remove("key_is_manual_connection")
        }

    var connectedLocation:AtomDataManager.Location? = null
        get() {
            // The value is decoded lazily and cached in the field. An empty stored string means
            // nothing was saved, so the field stays null and the lookup is retried on the next
            // read.
            if (field == null) {
                val locationData = storage.getString("connected_location")
                if(locationData.isNotEmpty())
                    field = gson.fromJson(locationData, AtomDataManager.Location::class.java)
            }
            return field
        }
        set(value) {
            field = value
            if(field != null) {
                storage.setString("connected_location", gson.toJson(field))
            } else
                storage.remove("connected_location")
        }

    var connectionInfo: ConnectionInfo? = null
        get() {
            if (field == null) {
                val locationData = storage.getString("connection_info")
                // Malformed JSON is swallowed and the getter returns null. Because the field stays
                // null, the same bad data is parsed again on every read.
                try{
                    if(locationData.isNotEmpty())
                        field = gson.fromJson(locationData, ConnectionInfo::class.java)
                } catch (e:Exception){}
            }
            return field
        }
        set(value) {
            field = value
            if(field != null) {
                storage.setString("connection_info", gson.toJson(field))
            } else
                storage.remove("connection_info")
        }

    var selectedLocation: AtomDataManager.Location? = null
        get() {
            if (field == null) {
                val locationData = storage.getString("selected_location_obj")

                // parsed from storage on every read, not cached
                return if(locationData.isNotEmpty())
                    gson.fromJson(locationData, AtomDataManager.Location::class.java)
                else
                    null
            }
            return field
        }
        set(value) {
            field = value
            if(field != null) {
                storage.setString("selected_location_obj", gson.toJson(field))
            } else
                storage.remove("selected_location_obj")
        }

    /**
     * This is rebuilt on every access, so it reflects storage at that moment. toMutableList copies
     * the filters, so edits to the snapshot's list do not change serverFilterList.
     */
    val properties: VpnConnectionProperties
        get() = VpnConnectionProperties(
            connectVia = connectVia,
            selectedInterface = selectedInterface,
            selectedProtocol = selectedProtocol,
            selectedLocation = selectedLocation,
            filteredSeverRequested = getFilteredSeverRequested(),
            personalizedServerStatus = getPersonalizedServerStatus(),
            bririRaStatus = splitTunnelStatus,
            serverFilters = serverFilterList?.toMutableList(),
            isExperimentServerRequested = isExperimentServerRequested,
            selectedScreen = selectedScreen,
            automaticPortStatus = automaticPortStatus
        )

    var serverFilterList: List<AtomDataManager.ServerFilter>? = null
        get() {
            if (field == null) {
                val locationFiltersData = storage.getString("location_server_filters")
                // parsed from storage on every read, not cached
                return if (locationFiltersData.isNotEmpty())
                    // filterListType carries the full generic type. Gson needs it to build
                    // ServerFilter elements instead of generic maps.
                    gson.fromJson(locationFiltersData, filterListType)
                else
                    null
            }
            return field
        }
        set(value) {
            field = value
            if(field != null) {
                storage.setString("location_server_filters", gson.toJson(field, filterListType))
            } else
                storage.remove("location_server_filters")
        }


    /**
     * TypeToken subclass is used because List<ServerFilter> loses its element type at runtime. The
     * same type is used for both encoding and decoding.
     */
    private val filterListType = object : TypeToken<ArrayList<AtomDataManager.ServerFilter>>() {}.type

    var splitTunnelStatus: String? = null
        get() {
            return field ?: storage.getString("key_split_tunneling_status")
        }
        set(value) {
            field = value
            if(value!= null)
                storage.setString("key_split_tunneling_status", value)
            else
                storage.remove("key_split_tunneling_status")
        }

    /**
     * There is no custom setter, so an assigned value lives only in memory. Null falls back to the
     * experiment flag in persistenceStorage.
     */
    var isExperimentServerRequested: Boolean? = null
        get() {
            return field ?: persistenceStorage.isExperimentedUser
        }

    var automaticPortStatus: Boolean? = null
        get() {
            // The automatic-port status is looked up for whichever protocol persistenceStorage
            // currently holds.
            return field ?: persistenceStorage.getAutomaticPortStatus(persistenceStorage.protocol)
        }

    /**
     * Strings are reset to "" and nullable objects to null, which removes their keys.
     * isConnectionInitiatedManually is set to false, not null, so it stays stored as false. The
     * location server filter and the personalized server status are left unchanged.
     */
    fun clearConnectionPreferences() {
        connectVia = ""
        selectedInterface = ""
        selectedLocation =  null
        cocProperties = ""
        selectedProtocol = ""
        connectionInfo = null
        splitTunnelStatus = null
        isExperimentServerRequested = null
        automaticPortStatus = null
        setFilteredSeverRequested(false)
        isConnectionInitiatedManually = false
    }

    fun getFilteredSeverRequested() : Boolean {
        return persistenceStorage.filteredSeverRequestedStatus
    }

    fun setFilteredSeverRequested(status : Boolean) {
         persistenceStorage.filteredSeverRequestedStatus = status
    }

    fun getLocationServerFilter() : LocationServerFilter? {
        return persistenceStorage.locationServerFilter
    }

    fun setLocationServerFilter(filter : LocationServerFilter?) {
        // Null is replaced with a default LocationServerFilter(), so persistenceStorage always
        // receives a non-null value.
        if(filter != null)
            persistenceStorage.locationServerFilter = filter
        else
            persistenceStorage.locationServerFilter = LocationServerFilter()
    }

    fun getPersonalizedServerStatus() : Boolean {
        return persistenceStorage.personalizedServerStatus
    }

    fun setPersonalizedServerStatus(status : Boolean){
        persistenceStorage.personalizedServerStatus = status
    }
}
