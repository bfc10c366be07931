/*
 * The annotations let Moshi or Gson fill both fields. When a key is absent, code stays 0 and
 * message stays null.
 */
package com.lorrovia.sdk.android.data.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * The header of an SDK API answer: code 1 is success, any other code is an error with a message.
 */
public class Header {

    @Json(name = "code")
    @SerializedName("code")
    private int code;

    @Json(name = "message")
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
