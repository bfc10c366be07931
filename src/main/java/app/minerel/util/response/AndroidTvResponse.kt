/*
 * Pairs the package-level Body and Header into one response value.
 */
package app.minerel.util.response

data class AndroidTvResponse (
    val body: Body,
    val header: Header
)
