/*
 * Two-case sealed type, Toggle or Value, each printing its own name.
 */
package app.minerel.common.model

sealed class DetailInfoType {
    object Toggle : DetailInfoType() {
        override fun toString() = "Toggle"
    }

    object Value : DetailInfoType() {
        override fun toString() = "Value"
    }
}
