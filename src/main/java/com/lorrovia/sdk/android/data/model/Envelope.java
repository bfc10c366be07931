/*
 * The annotations give the same JSON keys to both Moshi and Gson, so either parser fills it. The
 * body's type comes from T.
 */
package com.lorrovia.sdk.android.data.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * The wrapper of every SDK API answer: a header (code 1 is success) and the body.
 */
public class Envelope<T> {

    @Json(name = "header")
    @SerializedName("header")
    private Header header;

    @Json(name = "body")
    @SerializedName("body")
    private T body;

    public Header getHeader() {
        return header;
    }

    public T getBody() {
        return body;
    }
}
