/*
 * Wraps a parsed inventory reply made of a header and a body; only the body has a getter, so the
 * header is read but not exposed.
 */
package com.lorrovia.sdk.android;

import com.squareup.moshi.Json;

import com.lorrovia.sdk.android.data.model.Header;
import com.google.gson.annotations.SerializedName;

class InventoryResponse {
    @SerializedName("body")
    @Json(name = "body")
    private InventoryBody body;

    @SerializedName("header")
    @Json(name = "header")
    private Header header;

    public InventoryResponse() {
    }

    public InventoryBody getBody() {
        return this.body;
    }
}
