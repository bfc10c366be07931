/*
 * Parses a JSON speed-test response with Gson into a list of server entries, then serializes each
 * entry back to its own JSON string in a map keyed by its 1-based position. The two nested
 * Parcelable data classes set the JSON shape that Gson reads and writes, through their serialized
 * names.
 */
package app.minerel.common.network

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

internal class SpeedTestResponseParser(
    @SerializedName("gson") val gson: Gson
) {
    /**
     * Malformed JSON makes Gson throw. Empty input can yield null, which returns an empty map.
     */
    fun parse(response: String): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        // With two servers, the map gets the keys speed_test_server_1 and speed_test_server_2, and
        // each value is that server's JSON written with the field names below; the safe calls also
        // turn a null servers list into an empty map.
        gson.fromJson(response, SpeedTestResponse::class.java)?.servers?.forEachIndexed { index, server ->
            map["speed_test_server_${index + 1}"] = gson.toJson(server)
        }
        return map
    }

    @Parcelize
    internal data class SpeedTestResponse(
        @SerializedName("servers")
        val servers: List<SpeedTestServer> = ArrayList()
    ) : Parcelable

    /**
     * Every field is read as text except multiPort, so a numeric port in the JSON must arrive as a
     * string.
     */
    @Parcelize
    internal data class SpeedTestServer(
        @SerializedName("host")
        val host: String? = "",
        @SerializedName("acknowledgement_server")
        val acknowledgementServer: String? = "",
        @SerializedName("port_number")
        val portNumber: String? = "0",
        @SerializedName("protocol")
        val protocol: String? = "",
        @SerializedName("country")
        val country: String? = "",
        @SerializedName("server_type")
        val serverType: String? = "",
        @SerializedName("speedtest_method")
        val speedTestMethod: String = "",
        @SerializedName("multiport")
        val multiPort: Int = 0,
        @SerializedName("configuration_version")
        val configurationVersion: String? = "",
        @SerializedName("nasidentifier")
        val nasIdentifier: String = ""
    ) : Parcelable
}
