/*
 * Holds the include or exclude choice. Its Gson name and its toString both give the same lowercase
 * word, so the JSON form and the string form match.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName

enum class ServerFilterType {
    @SerializedName("include")
    INCLUDE {
        override fun toString(): String {
            return "include"
        }
    },

    @SerializedName("exclude")
    EXCLUDE {
        override fun toString(): String {
            return "exclude"
        }
    }
}
