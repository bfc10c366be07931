/*
 * Uses nested Body (code, status) and Header types, not the package-level ones sharing those
 * names.
 */
package app.minerel.util.response

data class WebLoginResponse(
        val body: Body,
        val header: Header
) {
    data class Body(
            val code: String,
            val status: Int
    )
    data class Header(
            val message: String,
            val response_code: Int
    )
}
