/*
 * Wraps a nested header with a code and message, and a body holding one code string.
 */
package app.minerel.util.response

data class GetAccessTokenApiResponse(
    val header: Header,
    val body: Body
) {
    data class Header(
        val response_code: Int,
        val message: String
    )
    data class Body(
        val code: String
    )
}
