/*
 * Stand-in for the OpenVPN engine (ics-openvpn, de.blinkt.openvpn; not served by any registry):
 * the preferences the engine and the SDK share (the app's default shared preferences).
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class Preferences {
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        // ics-openvpn opens this preferences file with MODE_MULTI_PROCESS added, but this stub
        // does not.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
