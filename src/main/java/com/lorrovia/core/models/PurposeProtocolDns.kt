/*
 * Mutable Parcelable link of one protocol, DNS and purpose, with port, multiport flag and
 * configuration version.
 */
package com.lorrovia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PurposeProtocolDns : Parcelable {
    var protocol: Protocol? = null

    var dns: Dns? = null

    var purpose: Purpose? = null

    var active: Boolean = true

    var portNumber: Int? = null

    var multiportEnabled: Boolean? = null

    var configurationVersion: String? = null
}
