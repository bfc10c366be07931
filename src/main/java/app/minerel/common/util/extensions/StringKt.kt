/*
 * String helpers for adding an https scheme to domains, splitting user codes with a dash, taking
 * an MD5 hex digest, and wrapping text for editable views.
 */
package app.minerel.common.util.extensions

import android.text.SpannableStringBuilder
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.appendHttpsSchemeToDomainWithIndexPath(): String {
    // following code will add / symbol at the last of the redirection link if not exist
    val url = if (this.last().toString() != "/") {
        this.plus("/")
    } else {
        this
    }
    // The trailing slash is added first, and then the scheme is prefixed only if it is missing.
    return url.appendHttpsSchemeToDomainWithoutIndexPath()
}

fun String.appendHttpsSchemeToDomainWithoutIndexPath(): String {
    val url = this
    return if (!url.startsWith("https://")) {
        "https://".plus(url)
    } else url
}

fun String.formatUserCode(): String {
    var str = ""
    // The dash goes after character number length/2, so "12345678" gives breakAt 3 and
    // "1234-5678", while "1234567" gives "123-4567".
    val breakAt = this.length / 2 - 1
    var j = 0

    for (element in this) {
        str += element
        if (j++ == breakAt) {
            str += '-'
        }
    }
    return str
}

fun String.md5Hex(): String {
    var md: MessageDigest? = null
    try {
        md = MessageDigest.getInstance("MD5")
    } catch (e: NoSuchAlgorithmException) {
        println("Exception while encrypting to md5")
        e.printStackTrace()
    }

    val bytes = this.toByteArray(Charsets.UTF_8)
    md!!.update(bytes, 0, bytes.size)

    // Passing signum 1 keeps the digest positive; leading zero bytes are dropped, so padding
    // restores the 32 hex digits.
    val sb = StringBuilder(BigInteger(1, md.digest()).toString(16))
    while (sb.length < 32) {
        sb.insert(0, "0")
    }

    return sb.toString()
}

fun String.toEditable(): SpannableStringBuilder {
    return SpannableStringBuilder(this)
}
