/*
 * Small Android helpers: a background DNS lookup that reports through a callback, color-to-hex
 * conversion, domain and coordinate checks, and view tinting and drawable setup. AndroidUtils adds
 * an always-on VPN check and X25519 key generation. The functions are independent and keep no
 * shared state.
 */
package com.lorrovia.sdk.android.common

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import java.net.Inet4Address
import java.security.KeyPairGenerator
import java.util.Base64
import java.net.InetAddress
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

// Resolves the host in the background and passes the address, or null on failure, to the callback
suspend fun dnsLookupWithTimeout(
    host: String,
    isIPv4OnlySupportedDNS: Boolean,
    callback: (String?) -> Unit
) {
    // A new scope on the IO dispatcher is launched and not awaited. This function therefore
    // returns at once, and the callback runs later on an IO thread, not on the caller's thread.
    CoroutineScope(Dispatchers.IO).launch {
        // withTimeoutOrNull yields null after 2000 ms, so the callback is invoked with null on
        // timeout.
        val ipAddress = withTimeoutOrNull(2000) {
            try {
                if (isIPv4OnlySupportedDNS) {
                    // Only a non-loopback IPv4 address is accepted here
                    val inetAddress = InetAddress.getByName(host)
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address)
                        inetAddress.hostAddress
                    else null
                } else InetAddress.getByName(host).hostAddress
            } catch (e: Exception) {
                null
            }
        }
        callback(ipAddress)
    }
}

/**
 * toHexString drops leading zeros, so the string is padded to eight digits before the two alpha
 * digits are dropped. For example, 0x00112233 gives "112233", which pads to "00112233" and becomes
 * "#112233"; 0xFF336699 gives "#336699".
 */
fun Int.toStringHtmlColorNoAlpha(): String =
    java.lang.Integer.toHexString(this).padStart(8, '0').drop(2).let { "#$it" }

fun Context.getStringHtmlColorNoAlpha(@ColorRes res: Int): String =
    getColor(res).toStringHtmlColorNoAlpha()

fun isValidDomain(domain: String): Boolean {

    val labelRegex = "^(?!-)[A-Za-z0-9-_]{1,63}(?<!-)$"

    val pattern = Pattern.compile(labelRegex)
    if (domain.isEmpty()) {
        return false
    }
    // A trailing dot yields an empty last label, so "example.com." fails; a single label such as
    // "localhost" fails the size check.
    val labels = domain.split(".")
    if (labels.size < 2) {
        return false
    }
    for (label in labels) {
        if (!pattern.matcher(label).matches()) {
            return false
        }
    }
    return true
}

/**
 * toInt truncates toward zero, so 90.9 counts as 90 and passes; a null coordinate fails.
 */
fun isValidLatLang(latitude: Double?, longitude: Double?): Boolean =
    latitude?.toInt() in -90..90 && longitude?.toInt() in -180..180

fun ImageView.setColorTint(@ColorRes colorRes: Int) {
    // SRC_IN keeps the drawable's alpha and replaces its colors. BlendModeColorFilter exists only
    // from API 29 (Q), so older devices use the PorterDuff equivalent.
    colorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        BlendModeColorFilter(context.getColor(colorRes), BlendMode.SRC_IN)
    } else {
        PorterDuffColorFilter(context.getColor(colorRes), PorterDuff.Mode.SRC_IN)
    }
}

/**
 * id becomes the left drawable and the other three are cleared, so the default 0 removes all
 * compound drawables.
 */
fun Button.setStartDrawable(@DrawableRes id: Int = 0) =
    setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)

object AndroidUtils {

    // The app named by the system's always-on VPN setting is this one.
    fun isAlwaysOnActive(context: Context): Boolean =
        context.packageName == Settings.Secure.getString(context.contentResolver, "always_on_vpn_app")

    // A WireGuard (Curve25519) key pair as Base64 strings: first the private key, then the public.
    fun generateKeyPair(): Pair<String, String> {
        val keyPair = KeyPairGenerator.getInstance("X25519").generateKeyPair()
        // The encoded keys carry a PKCS#8 or X.509 header, and the last 32 bytes are the raw key.
        val privateKey = keyPair.private.encoded.takeLast(32).toByteArray()
        val publicKey = keyPair.public.encoded.takeLast(32).toByteArray()
        return Pair(Base64.getEncoder().encodeToString(privateKey), Base64.getEncoder().encodeToString(publicKey))
    }
}
