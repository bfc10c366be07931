/*
 * Holds a hash, an integer otp_code and a url string.
 */
package app.minerel.util.response

data class Body(
    val hash: String,
    val otp_code: Int,
    val url: String
)
