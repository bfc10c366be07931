/*
 * Holds a root-check result; the defaults mean not rooted, with empty detail strings.
 */
package app.minerel.common.model

data class RootCheck(
    val isRooted: Boolean = false,
    val detectedVia: String = "",
    val extras: String = ""
)
