/*
 * Gson fills nasIdentifier from the JSON key nasidentifier.
 */
package com.lorrovia.core.models

import com.google.gson.annotations.SerializedName

class Server {
    @SerializedName("nasidentifier")
    var nasIdentifier: String = ""
}
