/*
 * Stand-in for Mixpanel's Android client (com.mixpanel.android:mixpanel-android, not served by the
 * registry this build uses): the members the SDK calls, under the library's names. It sends
 * nothing to Mixpanel's servers; each tracked event is written to the log instead.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MixpanelAPI {

    private static final Map<String, MixpanelAPI> sInstances = new HashMap<>();

    MixpanelAPI() {
    }

    /** One client per project token, as in the library. */
    public static MixpanelAPI getInstance(Context context, String token) {
        if (token == null || context == null) {
            return null;
        }
        synchronized (sInstances) {
            MixpanelAPI instance = sInstances.get(token);
            if (instance == null) {
                instance = new MixpanelAPI();
                sInstances.put(token, instance);
            }
            return instance;
        }
    }

    /** Nothing here opts out, so tracking is always on. */
    public boolean hasOptedOutTracking() {
        return false;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d("MixpanelAPI", eventName + " " + properties);
    }
}
