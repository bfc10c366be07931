/*
 * Holds a message and an integer response_code, and AndroidTvResponse uses it.
 */
package app.minerel.util.response

data class Header(
    val message: String,
    val response_code: Int
)
