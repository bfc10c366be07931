package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.common.Common
import org.json.JSONObject

object AtomAnalytics {
        /**
         * Adds the dedicated servers received from the API to the given properties.
         *
         * @param properties mutable property map to populate.
         */
        fun buildCommonParamsFromConnectionDetails(
            connectionDetails: ConnectionDetails?,
            properties: JSONObject
        ) {
            try {
                // A null detail object or null list adds nothing. Keys count from 1, for example
                // index 0 gives "Sdk_DedicatedServer1FromAPI".
                connectionDetails?.multipleDedicatedHostListFromApi?.let {
                    it.forEachIndexed { index, dedicatedServerDetail ->
                        properties.put("Sdk_DedicatedServer{index}FromAPI".replace("{index}", (index + 1).toString()), JSONObject(Common.getJSON<Any>(dedicatedServerDetail)))
                    }
                }
            } catch (e: Exception) {
                // Any failure is only printed, so properties may already hold the entries added
                // before the error.
                e.printStackTrace()
            }
        }
}
