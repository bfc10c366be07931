/*
 * Stores, resolves and clears the protocol of the last successful dial, and checks which protocol
 * slugs support multiple dedicated DNS. The slug is kept through Common under the key
 * "LastSuccessfulDialedProtocol", and NotificationHelper reads the same key.
 */
package com.lorrovia.sdk.android.common

import android.content.Context

import com.lorrovia.core.models.Protocol

internal object AtomValidations {

    fun clearUseLastSuccessfulDialedProtocol(context: Context) {
        Common.saveData(context, "LastSuccessfulDialedProtocol", null)
        // Resets the stored timestamp to 0 along with the slug.
        AtomPreferences.updateLastSuccessfulDialedProtocolTimestamp(0)
    }

    fun getLastSuccessfulDialedProtocol(context: Context,
                                        protocolList: List<Protocol>?): Protocol? {
        val protocolSlug =
            Common.getSaveData(context, "LastSuccessfulDialedProtocol")

        // A null or empty slug or list gives null. Otherwise the result is the first protocol
        // whose slug matches ignoring case, so a saved "udp" matches "UDP".
        val lastSuccessfulDialedProtocol = if (protocolSlug == null || protocolSlug.isEmpty()
            || protocolList == null || protocolList!!.isEmpty()
        ) {
            null
        } else {
            protocolList!!.stream()
                .filter { `protocol` -> `protocol`.protocol.equalIgnoreCase(protocolSlug) }
                .findFirst().orElse(null)
        }

        AutomationLogs.printLastDialedProtocolName(lastSuccessfulDialedProtocol)

        return lastSuccessfulDialedProtocol
    }

    fun isMultiDedicatedDNSSupportsProtocol(protocol: Protocol?): Boolean {
        return if (protocol != null)
            isMultiDedicatedDNSSupportsProtocol(protocol.protocol)
        else false
    }

    /**
     * Returns true only for TCP, UDP, IKEV and WireGuard, in any letter case.
     */
    fun isMultiDedicatedDNSSupportsProtocol(protocolSlug: String): Boolean {
        return ("TCP".equalIgnoreCase(protocolSlug)
                || "UDP".equalIgnoreCase(protocolSlug)
                || "IKEV".equalIgnoreCase(protocolSlug))
                || "WireGuard".equalIgnoreCase(protocolSlug)
    }
}
