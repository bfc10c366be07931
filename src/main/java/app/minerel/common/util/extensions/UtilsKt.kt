/*
 * Builds display text for a connection's dialed location and reads asset files as strings.
 */
package app.minerel.common.util.extensions

import android.content.Context
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.ConnectionType
import java.io.IOException
import java.nio.charset.Charset

fun ConnectionDetails?.getDialedLocation(): String {
    if (this == null) {
        return ""
    }

    // A missing type falls back to the country, and types other than CITY and COUNTRY show the
    // type's own name.
    return when (connectionType) {
        null -> this.country ?: ""
        ConnectionType.CITY -> this.city?.name ?: ""
        ConnectionType.COUNTRY -> this.country ?: ""
        else -> connectionType.toString()
    }
}

fun loadJSONFromAsset(context: Context, fileName: String): String? {
    var json: String? = null
    try {
        val istr = context.assets.open(fileName)
        val size: Int = istr.available()
        val buffer = ByteArray(size)
        istr.read(buffer)
        istr.close()
        // Any IOException while opening or reading the file makes this return null instead of
        // text.
        json = String(buffer, Charset.defaultCharset())
    } catch (ex: IOException) {
        ex.printStackTrace()
        return null
    }
    return json
}
