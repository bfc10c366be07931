/*
 * Three translation modes whose toString returns the same lowercase text as their Gson name, so
 * NAT prints as "nat" just as it serializes.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName

internal enum class IPTranslation {

    @SerializedName("auto")
    AUTO {
        override fun toString(): String {
            return "auto"
        }
    },

    @SerializedName("nat")
    NAT {
        override fun toString(): String {
            return "nat"
        }
    },

    @SerializedName("non_nat")
    NON_NAT {
        override fun toString(): String {
            return "non_nat"
        }
    }

}
