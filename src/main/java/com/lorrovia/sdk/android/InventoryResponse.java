package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.Header;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level Gson envelope; only the body has a getter, the header is read but not exposed.
 */
class InventoryResponse {
    @SerializedName("body")
    @H6.j_2(name = "body")
    private InventoryBody body;

    @SerializedName("header")
    @H6.j_2(name = "header")
    private Header header;

    public InventoryResponse() {
    }

    public InventoryBody getBody() {
        return this.body;
    }
}
