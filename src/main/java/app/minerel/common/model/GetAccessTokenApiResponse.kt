/*
 * Pairs a header's response code and message with a body that carries a code string.
 */
package app.minerel.common.model

data class GetAccessTokenApiResponse(
    val header: Header,
    val body: Body
) {
    data class Header(
        val response_code: Int,
        val message: String,
    )

    data class Body(
        val code: String,
    )

}
