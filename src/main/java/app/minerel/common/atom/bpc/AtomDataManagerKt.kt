package app.minerel.common.atom.bpc

import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.ServerFilter

const val COUNTRY_JSON_FILE_NAME = "countries_p2p_sorting.json"

// Extension function to convert AtomDataManager.DataCenter items to Atom SDK DataCenter
internal fun List<AtomDataManager.DataCenter>.toAtomDataCenterListForCity(): List<DataCenter> {
    return map { it.toAtomDataCenter() }.toMutableList()
}

// Extension function to convert AtomDataManager.DataCenter items to Atom SDK DataCenter
internal fun List<AtomDataManager.DataCenter>.toAtomDataCenterList(): List<DataCenter> {
    return map { it.toAtomDataCenter() }.toMutableList()
}

/**
 * Null entries still produce a DataCenter, with id 0, empty hosts and Int.MAX_VALUE response time,
 * so list sizes and positions match the input.
 */
private fun List<DataCenter?>.toDataCenterList(): List<AtomDataManager.DataCenter> {
    return map {
        AtomDataManager.DataCenter(
            id = it?.id ?: 0,
            hostname = it?.hostName ?: "",
            pingIpAddress = it?.pingIpAddress ?: "",
            responseTime = it?.responseTime ?: Int.MAX_VALUE,
            reachable = it?.reachable ?: false,
            active = it?.active ?: false
        )
    }
}

/**
 * Entries must be non-null here, but each field falls back the same way as in toDataCenterList.
 */
private fun List<DataCenter>.toDataCenterListForCity(): List<AtomDataManager.DataCenter> {
    return map {
        AtomDataManager.DataCenter(
            id = it.id ?: 0,
            hostname = it.hostName ?: "",
            pingIpAddress = it.pingIpAddress ?: "",
            responseTime = it.responseTime ?: Int.MAX_VALUE,
            reachable = it.reachable ?: false,
            active = it.active ?: false
        )
    }
}

// Extension function to convert AtomDataManager.ServerFilter to ServerFilter
internal fun List<AtomDataManager.ServerFilter>.toAtomServerFilterList(): List<ServerFilter> {
    return map { it.toAtomServerFilter() }.toMutableList()
}

internal fun List<AtomDataManager.Protocol>.toAtomProtocolList(): List<Protocol> {
    return map { it.toAtomProtocol() }.toMutableList()
}

private fun List<Protocol>.toProtocolList(): MutableList<AtomDataManager.Protocol> {
    return map {
        AtomDataManager.Protocol(
            name = it.name,
            protocol = it.protocol
        )
    }.toMutableList()
}

/**
 * The country code fills both id and code, so a country forms its own group. Its cities are
 * always built with ping false, whatever value the country receives.
 */
fun Country.toLocation(ping: Boolean): AtomDataManager.Location {
    return AtomDataManager.Location(
        id = this.country, // Mapping country -> code
        name = this.name ?: "",
        code = this.country, // Group name is the country as well
        latency = this.latency, // Latency from Country model
        ping = ping,
        locationType = AtomDataManager.LocationType.Country, // Direct assignment
        recommendedProtocol = this.recommendedProtocol?.name,
        locations = this.cities?.map { it.toLocation(false) } ?: listOf(), // Convert City to Location
        protocols = this.protocols?.toProtocolList(),
        dataCenters = this.dataCenters?.toDataCenterList() ?: listOf()
    )
}

/**
 * The id is the numeric city id as text, and code is the country's text form. When country
 * is null, code becomes the string "null".
 */
fun City.toLocation(ping: Boolean): AtomDataManager.Location {
    return AtomDataManager.Location(
        id = this.id.toString(), // Use city ID as a code
        name = this.name ?: "",
        code = this.country.toString(),
        latency = this.latency, // Latency from City model
        ping = ping,
        locationType = AtomDataManager.LocationType.City, // Direct assignment
        recommendedProtocol = this.recommendedProtocol?.name,
        protocols = this.protocols?.toProtocolList() ?: mutableListOf(), // Convert Protocol list
        dataCenters = this.dataCenters?.toDataCenterListForCity() ?: listOf()
    )
}
