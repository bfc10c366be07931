/*
 * Caches server-filter lists by name in memory until clearCache empties the map.
 */
package app.minerel.common.data.switchserver

import app.minerel.common.atom.bpc.AtomDataManager.ServerFilter

class SwitchServerRepository {
    private val serverFilterCache = HashMap<String, ArrayList<ServerFilter>>()

    fun clearCache() {
        serverFilterCache.clear()
    }

    fun getServerFilter(name: String): ArrayList<ServerFilter> {
        // Returns a copy, empty for unknown names, so adding or removing items leaves the cache
        // unchanged.
        return ArrayList((serverFilterCache[name]) ?: emptyList())
    }

    fun setServerFilter(name: String, serverFilter: ArrayList<ServerFilter>) {
        serverFilterCache[name] = serverFilter
    }
}
