package app.minerel.common.data.inventory

/**
 * Number of recent entries kept for display.
 */
const val RECENTS_COUNT = 3
