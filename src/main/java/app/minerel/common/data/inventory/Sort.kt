/*
 * Value pair of a checked filter index and a ping flag.
 */
package app.minerel.common.data.inventory

data class Sort(val checkedItem: Int, val ping: Boolean)
