package com.lorrovia.sdk.android.data.model.speedtest;

import com.squareup.moshi.Json;

import com.lorrovia.sdk.android.data.model.Header;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SpeedTestBody {

    @Json(name = "servers")
    @com.google.gson.annotations.Expose
    @SerializedName("servers")
    private List<com.lorrovia.sdk.android.data.model.speedtest.Server> servers = null;

    /**
     * This is transient, so Gson neither writes nor reads it.
     */
    private transient Queue<Server> serverQueue;
    private Header header;

    public Header getHeader() {
        return header;
    }

    public Queue<Server> getServerQueue() {
        // The queue is built once, from the servers list as it stands at that moment, and the
        // header is replaced with a new one at the same time. A null servers list gives a null
        // queue, which the callers report as an error.
        if (serverQueue == null && servers != null) {
            serverQueue = new LinkedList<>(servers);
            header = new Header();
        }
        return serverQueue;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
