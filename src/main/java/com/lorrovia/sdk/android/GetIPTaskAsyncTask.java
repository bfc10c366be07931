/*
 * Resolves a host name to an IP address string on a background thread and hands the result to a
 * callback on the main thread. getIpAddress can also be called directly, and it returns an empty
 * string whenever resolution fails or the address is filtered out.
 */
package com.lorrovia.sdk.android;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;

public class GetIPTaskAsyncTask extends AsyncTask<String, String, String> {

    private String host = null;
    boolean isIPv4OnlySupportedDNS = false;
    private GetIPTaskInterface getIPTaskInterface = null;

    public GetIPTaskAsyncTask(String host, boolean isIPv4OnlySupportedDNS, GetIPTaskInterface getIPTaskInterface) {
        this.host = host;
        this.isIPv4OnlySupportedDNS = isIPv4OnlySupportedDNS;
        this.getIPTaskInterface = getIPTaskInterface;
    }

    public interface GetIPTaskInterface {
        void onSuccess(String result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // The execute arguments are ignored; the host comes from the constructor, and a null or
        // empty host skips the lookup and yields "".
        return !TextUtils.isEmpty(host) ? getIpAddress(host, isIPv4OnlySupportedDNS) : "";
    }

    @Override
    public void onPostExecute(String result) {
        // Runs on the main thread; a null callback given to the constructor would throw here.
        getIPTaskInterface.onSuccess(result);
    }

    public static String getIpAddress(String sURL, boolean isIPv4OnlySupportedDNSTemp) {
        try {
            if (isIPv4OnlySupportedDNSTemp) {
                InetAddress address = InetAddress.getByName(sURL);
                if (!address.isLoopbackAddress()) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
                return "";
            } else {
                // getByName returns the first address found, which may be IPv4 or IPv6.
                final InetAddress address = InetAddress.getByName(sURL);
                return address.getHostAddress();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
