/*
 * Static helpers shared across the SDK: Gson and XStream conversion, SharedPreferences storage,
 * time-string arithmetic, interface and device lookups, and building the parameter map sent for a
 * VPNProperties. The internet check is asynchronous. internetConnectivityAvailable nests
 * main-looper Handlers, and each one is fed by isNetworkAvailable or isNetworkAvailableWithPing.
 * Those start a checker thread plus a worker thread, and the checker posts 1 on success or 0 on
 * failure. Each 0 starts the next probe, until one succeeds or the last fails, and
 * ConnectivityInterface.isBrowsing then gets the outcome. getCurrentTime writes the time format
 * that both difference methods parse back.
 */
package com.lorrovia.sdk.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.IApiUrlModel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.IPTranslation;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.json.JettisonMappedXmlDriver;

import de.blinkt.openvpn.core.Preferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Every member is static; deviceType is the only mutable shared state and lives for the whole
 * process.
 */
public class Common {

    /**
     * Passed as the %s argument of every connectivity log line so all Handler callbacks log under
     * one searchable prefix.
     */
    private static final String INTERNET_TAG = "Internet check handleMessage() called with : ";

    /**
     * PEM certificate text preceded by an "[[INLINE]]" marker that stays part of the string; the
     * pieces are joined with \n so the PEM line layout is kept intact.
     */
    public static final String CA_ATOM_WINDOWS = "[[INLINE]]-----BEGIN CERTIFICATE-----\n" +
            "MIIEoTCCA4mgAwIBAgIJANysBdFD6U2oMA0GCSqGSIb3DQEBBQUAMIGRMQswCQYD\n" +
            "VQQGEwJISzELMAkGA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQK\n" +
            "EwdQdXJlVlBOMQswCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UE\n" +
            "KRMHUHVyZVZQTjEfMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjAeFw0x\n" +
            "NDA0MTAwNzI5NDlaFw0yNDA0MDcwNzI5NDlaMIGRMQswCQYDVQQGEwJISzELMAkG\n" +
            "A1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQKEwdQdXJlVlBOMQsw\n" +
            "CQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UEKRMHUHVyZVZQTjEf\n" +
            "MB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjCCASIwDQYJKoZIhvcNAQEB\n" +
            "BQADggEPADCCAQoCggEBAJYqtUkQTlf/pHcGXuuII8S3pfI0fwFbs7l/1RP3nX3n\n" +
            "v1vyuvLi7h0jWsgJU0XM7LJywiRFJ8zsMLH7KZnIg7bscb50GY75WIq7C2NnWnnS\n" +
            "7zzyCCm2XD/2xZPym2lVRytpnWJbpemSS6Hdz7xI3q2FmixuBa1t5FeKsXfeaGGg\n" +
            "+ohwLvamnGHJYUYu3Nu0EWVzzy5wgT0c2C5jleGxl3kxRimD8FpnlAVdqyt0ib/f\n" +
            "f9XanaotSopIHUZmpYjT+udRC2+harlNKvOXYgDRl1mpimCvlzEWpZAo8dyBCxWl\n" +
            "xlBIT8OA8rimGi1XviknuOlWu2cGi13Ug8mCG0MjOQ0CAwEAAaOB+TCB9jAdBgNV\n" +
            "HQ4EFgQUt+1vJ2X2ho12PUDhdo2CsSHYXbYwgcYGA1UdIwSBvjCBu4AUt+1vJ2X2\n" +
            "ho12PUDhdo2CsSHYXbahgZekgZQwgZExCzAJBgNVBAYTAkhLMQswCQYDVQQIEwJI\n" +
            "SzERMA8GA1UEBxMISG9uZ0tvbmcxEDAOBgNVBAoTB1B1cmVWUE4xCzAJBgNVBAsT\n" +
            "AklUMRAwDgYDVQQDEwdQdXJlVlBOMRAwDgYDVQQpEwdQdXJlVlBOMR8wHQYJKoZI\n" +
            "hvcNAQkBFhBtYWlsQGhvc3QuZG9tYWluggkA3KwF0UPpTagwDAYDVR0TBAUwAwEB\n" +
            "/zANBgkqhkiG9w0BAQUFAAOCAQEAAhLQQmkKWJdyGqgMSKOWXSKN2WXTDjIdb9bK\n" +
            "Q8uHeq0LYCcPoRh8VYJg2X4UWR/KO9pKaG+iZJw4Jqz4GQJjjJLKHfsWwj790ay0\n" +
            "7U5KT08qmxFaxZUYn663H9b0+Zud1spTsTJjVe1eoRk6IDbbB4OMUzN9zyWEn6er\n" +
            "xi6llIAjQX1qtlBQasmTAbRtbSsCsZAxL2kXysULIdLrQP0iTgMQqqkv5zvpdEKN\n" +
            "3ciKCd8OHEhHOlAwA0/DNy3dg3Et0F2hNMDJhqMpxXsbKtGJ/rzGXQF2geEVzLZA\n" +
            "o42I1wBOSZLTX1fO1gl3gAGS9aYg5o31rrpBKzQewitJgIuc+Q==\n" +
            "-----END CERTIFICATE-----";


    /**
     * Same layout as CA_ATOM_WINDOWS: the inline marker followed by newline-joined PEM lines.
     */
    public static final String CA_ATOM_LINUX = "[[INLINE]]-----BEGIN CERTIFICATE-----\n" +
            "MIIE6DCCA9CgAwIBAgIJAMjXFoeo5uSlMA0GCSqGSIb3DQEBCwUAMIGoMQswCQYD\n" +
            "VQQGEwJISzEQMA4GA1UECBMHQ2VudHJhbDELMAkGA1UEBxMCSEsxGDAWBgNVBAoT\n" +
            "D1NlY3VyZS1TZXJ2ZXJDQTELMAkGA1UECxMCSVQxGDAWBgNVBAMTD1NlY3VyZS1T\n" +
            "ZXJ2ZXJDQTEYMBYGA1UEKRMPU2VjdXJlLVNlcnZlckNBMR8wHQYJKoZIhvcNAQkB\n" +
            "FhBtYWlsQGhvc3QuZG9tYWluMB4XDTE2MDExNTE1MzQwOVoXDTI2MDExMjE1MzQw\n" +
            "OVowgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdDZW50cmFsMQswCQYDVQQHEwJI\n" +
            "SzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQswCQYDVQQLEwJJVDEYMBYGA1UE\n" +
            "AxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9TZWN1cmUtU2VydmVyQ0ExHzAd\n" +
            "BgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW4wggEiMA0GCSqGSIb3DQEBAQUA\n" +
            "A4IBDwAwggEKAoIBAQDluufhyLlyvXzPUL16kAWAdivl1roQv3QHbuRshyKacf/1\n" +
            "Er1JqEbtW3Mx9Fvr/u27qU2W8lQI6DaJhU2BfijPe/KHkib55mvHzIVvoexxya26\n" +
            "nk79F2c+d9PnuuMdThWQO3El5a/i2AASnM7T7piIBT2WRZW2i8RbfJaTT7G7LP7O\n" +
            "pMKIV1qyBg/cWoO7cIWQW4jmzqrNryIkF0AzStLN1DxvnQZwgXBGv0CwuAkfQuNS\n" +
            "Lu0PQgPp0PhdukNZFllv5D29IhPr0Z+kwPtrAgPQo+lHlOBHBMUpDT4XChTPeAvM\n" +
            "aUSBsqmonAE8UUHEabWrqYN/kWNHCNkYXMkiVmK1AgMBAAGjggERMIIBDTAdBgNV\n" +
            "HQ4EFgQU456ijsFrYnzHBShLAPpOUqQ+Z2cwgd0GA1UdIwSB1TCB0oAU456ijsFr\n" +
            "YnzHBShLAPpOUqQ+Z2ehga6kgaswgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdD\n" +
            "ZW50cmFsMQswCQYDVQQHEwJISzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQsw\n" +
            "CQYDVQQLEwJJVDEYMBYGA1UEAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9T\n" +
            "ZWN1cmUtU2VydmVyQ0ExHzAdBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW6C\n" +
            "CQDI1xaHqObkpTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQCvga2H\n" +
            "MwOtUxWH/inL2qk24KX2pxLg939JNhqoyNrUpbDHag5xPQYXUmUpKrNJZ0z+o/Zn\n" +
            "NUPHydTSXE7Z7E45J0GDN5E7g4pakndKnDLSjp03NgGsCGW+cXnz6UBPM5FStFvG\n" +
            "dDeModeSUyoS9fjk+mYROvmiy5EiVDP91sKGcPLR7Ym0M7zl2aaqV7bb98HmMoBO\n" +
            "xpeZQinof67nKrCsgz/xjktWFgcmPl4/PQSsmqQD0fTtWxGuRX+FzwvF2OCMCAJg\n" +
            "p1RqJNlk2g50/kBIoJVPPCfjDFeDU5zGaWGSQ9+z1L6/z7VXdjUiHL0ouOcHwbiS\n" +
            "4ZjTr9nMn6WdAHU2\n" +
            "-----END CERTIFICATE-----";


    public static final String LIB_NAME = "Xyz";

    public static final String DEVICE_TYPE_ANDROID = "android";

    public static final String API_URLS = "API_URLS";

    /**
     * Null until setDeviceType runs; while null, getDeviceModelAndroid reports "android". Not
     * synchronized, so it is meant to be set once before use.
     */
    private static String deviceType;

    /**
     * The array's component type is the runtime class of the first element, so a null or empty
     * list yields null rather than an empty array. If a later element is not an instance of that
     * class, Array.set throws and the catch returns null: for a List<Number> holding an Integer
     * then a Double, an Integer[] is created and storing the Double fails. A null first element
     * fails the same way at getClass.
     */
    public static <E> E[] arrayListToArray(List<E> list) {
        if (list == null || list.size() < 1) return null;
        try {
            E element = list.get(0);
            @SuppressWarnings("unchecked")
            E[] array = (E[]) Array.newInstance(element.getClass(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(array, i, list.get(i));
            }

            return array;
        }catch (Exception e){}

        return null;
    }

    /**
     * Signals unreachability only by throwing: connection, timeout and I/O errors reach the
     * caller, while a call that gets any response returns normally. UrlReachabilityWorker relies
     * on this, treating a normal return as success.
     */
    public static void checkUrlReachable(String url) throws Exception {

        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();

        try
        {
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Connection", "close");
            // The 1000 ms limit covers only the connect phase; how long the caller waits overall
            // is bounded separately by UrlReachabilityChecker's polling.
            urlConnection.setConnectTimeout(1000);
            urlConnection.connect();

            // only want to check the status code, not actually download anything from the url
            int responseCode = urlConnection.getResponseCode();
            if( ( 200 <= responseCode ) && (responseCode <= 399) )
            timber.log.Timber.d("Internet is Available");
        }
        catch( Exception e )
        {

            // Rethrown so the worker sees the failure and leaves its checker's flag false.
            throw e;
        }finally
        {
            try
            {
                // getInputStream throws for error statuses such as 404; the empty catch absorbs
                // that so disconnect still runs.
                if( urlConnection.getInputStream() != null )
                    urlConnection.getInputStream().close();
            }
            catch( Exception e ) {}
            urlConnection.disconnect();
        }
    }

    /**
     * Every line read gets "\n" appended, so line endings are normalized and a trailing newline is
     * always added: "a\r\nb" becomes "a\nb\n". The platform default charset is used, and closing
     * the reader also closes the caller's stream.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Yields the Arrays.toString form of the ABI list, such as "[arm64-v8a, armeabi-v7a]"; on
     * failure it returns the text "null", not a null reference.
     */
    public static String getABI() {
        try {
            return Arrays.toString(Build.SUPPORTED_ABIS);
        } catch (Exception e) {
        }

        return "null";
    }

    /**
     * Produces the exact pattern that getTimesDifferenceInDouble and getTimesDifferenceInInteger
     * parse; Locale.US keeps the digits ASCII on every device. A new formatter per call avoids
     * sharing SimpleDateFormat, which is not thread-safe.
     */
    public static String getCurrentTime(Calendar instance) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        return simpleDateFormat.format(instance.getTime());
    }

    /**
     * Mirrors Arrays.toString for the ids: a null list gives "null", an empty one "[]", and ids 3
     * and 7 give "[3, 7]". The loop has no exit condition and ends through the return at the last
     * index, which is why the empty case must be handled before it.
     */
    public static String getDataCentersAsStringArray(List<DataCenter> dataCenterList) {
        if (dataCenterList == null) {
            return "null";
        }
        int iMax = dataCenterList.size() - 1;
        if (iMax == -1) return "[]";
        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(dataCenterList.get(i).getId());
            if (i == iMax)
                return b.append(']').toString();
            b.append(", ");
        }
    }

    /**
     * The manufacturer and model are inspected only when the stored type is exactly "androidtv".
     * An Amazon manufacturer takes precedence over the model check, and any other or unset type
     * gives "android".
     */
    public static String getDeviceModelAndroid() {
        if (getDeviceType() != null && getDeviceType().equals("androidtv")) {
            String deviceModel = android.os.Build.MODEL;
            boolean isAmazonSTB = android.os.Build.MANUFACTURER.equalsIgnoreCase("amazon");
            boolean isSonySTB = deviceModel.equalsIgnoreCase("BRAVIA*");

            if (isAmazonSTB) {
                return "android_tv_fire_stick";
            } else if (isSonySTB) {
                return "android_tv_sony";
            } else {
                return "android_tv";
            }
        } else {
            return "android";
        }
    }

    static public String getDeviceType() {
        return deviceType;
    }

    /**
     * Only the interface named tun0 is examined, and the first non-loopback address of the
     * requested family is returned. The family is decided by the presence of ':'. For IPv6 the
     * zone suffix is cut and the text upper-cased, so "fe80::1%tun0" becomes "FE80::1". Returns ""
     * when nothing matches, tun0 is absent or enumeration throws.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                if (intf.getDisplayName().equalsIgnoreCase("tun0")) {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        if (!addr.isLoopbackAddress()) {
                            String sAddr = addr.getHostAddress();
                            boolean isIPv4 = sAddr.indexOf(':') < 0;

                            if (useIPv4) {
                                if (isIPv4)
                                    return sAddr;
                            } else {
                                if (!isIPv4) {
                                    int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                    return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } // eat exceptions
        return "";
    }

    /**
     * A fresh Gson serializes the object, and a serialization failure yields null rather than an
     * empty string, so callers must null-check.
     */
    public static <T> String getJSON(Object any) {
        try {
            Gson gson = new Gson();
            return gson.toJson(any);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    @SuppressWarnings("UndeclaredJsonProperty")
    public static <T> JsonElement getJSONAsTree(Object any) {
        JsonElement tree = null;
        try {
            Gson gson = new Gson();
            tree = gson.toJsonTree(any);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
        return tree;
    }

    /**
     * The Jettison driver makes XStream emit JSON text instead of XML; getObjectFromXStream reads
     * it back with the same driver. Returns null on any failure.
     */
    public static String getJSONByXStream(Object any) {
        try {
            XStream xStream = new XStream(new JettisonMappedXmlDriver());
            return xStream.toXML(any);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObjectFromXStream(String json) {
        try {
            XStream xStream = new XStream(new JettisonMappedXmlDriver());
            return (T) xStream.fromXML(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Matching is exact and case-sensitive, so "tcp" gives "". A null argument throws
     * NullPointerException from the string switch.
     */
    public static String getProtocolName(String protocol) {
        switch (protocol) {
            case "TCP":
                return "TCP";
            case "UDP":
                return "UDP";
            case "IKEV":
                return "IKEV";
            case "WireGuard":
                return "WireGuard";
        }
        return "";
    }

    /**
     * The same version literal also appears in both parameter-map builders and must be changed
     * together with this one.
     */
    public static String getSDKVersion() {
        return "6.0.4";
    }

    /**
     * Reads the preferences file named after the package, the same file saveData writes. Returns
     * null for a missing key or any exception.
     */
    public static String getSaveData(Context c, String key) {
        try {
            return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same package-named file as saveBoolean. It returns false for a missing key and on
     * error, so neither can be told apart from a stored false.
     */
    public static boolean getSavedBoolean(Context context, String Key) {
        try {
            return context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(Key, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the store from the de.blinkt.openvpn Preferences helper, paired with
     * saveBooleanMultiProcess; values written by saveBoolean live in another file and are not
     * visible here. Unlike getSavedBoolean, exceptions propagate.
     */
    public static boolean getSavedBooleanMultiProcess(Context context, String Key) {
        return Preferences.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(Key, false);
    }

    /**
     * Returns an open asset stream that the caller owns and must close, or null when opening
     * fails.
     */
    public static InputStream getStringFromAssetsFile(Context context, String path) {
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
        return null;
    }

    /**
     * Returns null for malformed JSON or a mismatched structure; Gson also returns null without
     * throwing when the input is null.
     */
    public static <T> T getObjectFromGSON(String jsonString, Class<T> classInstance) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonString, classInstance);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    /**
     * Returns "" for both an empty file and any read failure, so callers cannot tell them apart.
     * Content is read through convertStreamToString, so each line ends with "\n".
     */
    public static String getStringFromFile(String path) {
        String content = "";
        try {
            File fl = new File(path);
            FileInputStream fin = new FileInputStream(fl);
            content = convertStreamToString(fin);
            //Make sure you close all streams.
            fin.close();
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return "";
        }
        return content;
    }

    /**
     * Parses both strings in the getCurrentTime format and returns stop minus start in seconds,
     * rounded to two places. On the same day, 10:00:00.000 to 10:00:01.234 is 1234 ms, giving
     * 1.234 and then 1.23. A stop before the start gives a negative value, and empty or unparsable
     * input gives 0.0.
     */
    public static double getTimesDifferenceInDouble(String start, String stop) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(stop))
            return 0.00;

        try {
            Date d1 = simpleDateFormat.parse(start);
            Date d2 = simpleDateFormat.parse(stop);

            long diff = d2.getTime() - d1.getTime();
            // Dividing by a double keeps the milliseconds as a fraction before roundOffDoubleValue
            // trims it to two places.
            return roundOffDoubleValue(diff / 1000.00);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return 0.00;
        }
    }

    /**
     * Same parsing as the double variant, but integer division truncates toward zero: 1999 ms
     * gives 1 and -1500 ms gives -1.
     */
    public static int getTimesDifferenceInInteger(String start, String stop) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(stop))
            return 0;

        try {
            Date d1 = simpleDateFormat.parse(start);
            Date d2 = simpleDateFormat.parse(stop);

            long diff = d2.getTime() - d1.getTime();
            return (int) (diff / (1000));
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return 0;
        }
    }

    /**
     * Builds the request parameters from VPNProperties. Location comes from the city if set,
     * otherwise the country, otherwise the channel, and only one source contributes. A channel
     * with a positive id sends iChannelId, otherwise its country slug. Most values are stringified
     * through "" + x, so a null getter becomes the text "null" rather than an absent key. Any
     * exception is logged and the partly filled map is still returned.
     */
    public static HashMap<String, Object> getVpnPropertiesParam(VPNProperties vpnProperties) {
        HashMap<String, Object> paramMap = new HashMap<>();

        if (vpnProperties != null) {
            try {
                if (vpnProperties.getCity() != null) {
                    paramMap.put("sCountrySlug", "" + vpnProperties.getCity().getCountry());
                    paramMap.put("iCityId", "" + vpnProperties.getCity().getId());
                } else if (vpnProperties.getCountry() != null) {
                    paramMap.put("sCountrySlug", "" + vpnProperties.getCountry().getCountry());

                } else if (vpnProperties.getChannel() != null) {

                    if (vpnProperties.getChannel().getId() > 0) {
                        paramMap.put("iChannelId", "" + vpnProperties.getChannel().getId());

                    } else {
                        paramMap.put("sCountrySlug", "" + vpnProperties.getChannel().getCountry());
                    }
                }

                // Starts from the global flag; setMultiPortSupportedProtocol may later raise it to
                // "1" for any multiport protocol, but never lowers it. With the flag off and only
                // the secondary protocol multiport, the final value is "1".
                paramMap.put("iMultiPort", vpnProperties.isMultiPortEnabled() ? "1" : "0");

                if (vpnProperties.getProtocol() != null) {
                    paramMap.put("sProtocolSlug1", vpnProperties.getProtocol().getProtocol());
                    setMultiPortSupportedProtocol(paramMap, vpnProperties.getProtocol());
                }
                if (vpnProperties.getSecondaryProtocol() != null) {
                    paramMap.put("sProtocolSlug2", vpnProperties.getSecondaryProtocol().getProtocol());
                    setMultiPortSupportedProtocol(paramMap, vpnProperties.getSecondaryProtocol());
                }
                if (vpnProperties.getTertiaryProtocol() != null) {
                    paramMap.put("sProtocolSlug3", "" + vpnProperties.getTertiaryProtocol().getProtocol());
                    setMultiPortSupportedProtocol(paramMap, vpnProperties.getTertiaryProtocol());
                }

                // Data centers are sent only with optimization on, formatted by Arrays.toString
                // from each element's toString.
                if (vpnProperties.isUseOptimization() && vpnProperties.getDataCenters() != null) {
                    paramMap.put("sDataCenters", Arrays.toString(vpnProperties.getDataCenters()));
                }
                if (vpnProperties.getServerFilters() != null && !vpnProperties.getServerFilters().isEmpty()) {
                    paramMap.put("aServerFilter", Common.getJSONAsTree(vpnProperties.getServerFilters()));
                }

                // fBaseSpeed keeps its own type instead of being stringified, unlike the flags
                // around it.
                if (vpnProperties.getExperimentProperties() != null){
                    paramMap.put("bIsExperimentUser", vpnProperties.getExperimentProperties().isExperimentedUser() ? "1" : "0");
                    paramMap.put("fBaseSpeed", vpnProperties.getExperimentProperties().getBaseSpeed());
                }

                // AUTO sends "0" and NAT sends "2", and the same code is stored in the shared
                // ConnectionDetails object. Building parameters therefore changes connection
                // state, and any other IPTranslation value adds no key and leaves that state
                // untouched.
                if (vpnProperties.getIPTranslation() != null){
                    if (vpnProperties.getIPTranslation().equals(IPTranslation.AUTO)){
                        paramMap.put("iNatting", "0");
                        ConnectionDetails.getConnectionDetails().setIpTranslation(0);
                    }else if (vpnProperties.getIPTranslation().equals(IPTranslation.NAT)){
                        paramMap.put("iNatting", "2");
                        ConnectionDetails.getConnectionDetails().setIpTranslation(2);
                    }
                }

                // Always "1" regardless of the properties.
                paramMap.put("iMcs", "1");
                // The tag filter comes from the AtomManager singleton rather than from
                // vpnProperties, and it is skipped when there is no instance or the filter is
                // empty.
                if (AtomManager.getInstance() != null && !AtomManager.getInstance().getATagsFilter().isEmpty()) {
                    paramMap.put("aTagsFilter", Common.getJSONAsTree(AtomManager.getInstance().getATagsFilter()));
                }

                // WireGuard in any of the three protocol slots adds the client public key and the
                // SDK version.
                if (isWireGuardSelectedInAnyProtocol(vpnProperties)) {
                    paramMap.put("sClientPublicKey", vpnProperties.getWireguardPublicKey());
                    paramMap.put("sSdkVersion", "6.0.4");
                }
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }
        return paramMap;
    }

    /**
     * Uses the same location precedence as getVpnPropertiesParam, but a channel always sends
     * iChannelId, even when the id is not positive. No protocol, multiport or filter keys are
     * added; iNatting is fixed at "2" and ConnectionDetails is not touched. Exceptions are logged
     * and the partial map is returned.
     */
    public static HashMap<String, Object> getVpnPropertiesParamForWireguard(VPNProperties vpnProperties) {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (vpnProperties != null) {
            try {
                if (vpnProperties.getCity() != null) {
                    paramMap.put("sCountrySlug", "" + vpnProperties.getCity().getCountry());
                    paramMap.put("iCityId", "" + vpnProperties.getCity().getId());

                } else if (vpnProperties.getCountry() != null) {
                    paramMap.put("sCountrySlug", "" + vpnProperties.getCountry().getCountry());

                } else if (vpnProperties.getChannel() != null) {
                    paramMap.put("iChannelId", "" + vpnProperties.getChannel().getId());
                }

                paramMap.put("sClientPublicKey", vpnProperties.getWireguardPublicKey());
                paramMap.put("iNatting", "2");
                paramMap.put("sSdkVersion", "6.0.4");
                paramMap.put("iMcs", "1");

            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }
        return paramMap;
    }

    /**
     * A null name counts as a match before the list is examined, while a null list gives false.
     * Names compare case-insensitively, so "udp" matches a protocol named "UDP".
     */
    public static boolean hasProtocols(List<Protocol> protocols, String protocolName) {
        if (protocolName == null) {
            return true;
        }
        if (protocols == null) {
            return false;
        }
        for (Protocol protocol : protocols) {
            if (protocol.getName().equalsIgnoreCase(protocolName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at once. The result arrives later on the main thread through connectivityInterface,
     * called once with the final outcome. The worst case is four probes in sequence, so a timeout
     * of 1000 gives about four seconds. When the device reports no network, the false result is
     * delivered synchronously on the caller's thread instead. Passing an IApiUrlModel that is not
     * an ApiUrls throws ClassCastException at the cast.
     */
    public static void internetConnectivityAvailable(Context cx, int connectionTimeOut, IApiUrlModel apiUrls, VPNProperties vpnProperties, ConnectivityInterface connectivityInterface) {
        ApiUrls urls = (ApiUrls) apiUrls;

        // ping result first, then the primary, secondary and tertiary urls in turn
        Handler primaryHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Ping failed, so reachability of the primary URL is tested next.
                    case 0:
                        Handler primaryUrlHandler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    // Primary URL failed; the secondary is tried next.
                                    case 0:
                                        Timber.d("%s not connected", INTERNET_TAG);

                                        Handler secondaryHandler = new Handler(Looper.getMainLooper()) {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                switch (msg.what) {
                                                    // Secondary failed; the tertiary probe's answer is
                                                    // final.
                                                    case 0:
                                                        Handler terinaryHandler = new Handler(Looper.getMainLooper()) {

                                                            @Override
                                                            public void handleMessage(Message msg) {
                                                                switch (msg.what) {
                                                                    // The only path that reports false once the device
                                                                    // claims a network: every probe in the chain has
                                                                    // failed.
                                                                    case 0:
                                                                        Timber.d("%s not connected", INTERNET_TAG);
                                                                        AutomationLogs.INSTANCE.printCheckInternet(false);
                                                                        connectivityInterface.isBrowsing(false);
                                                                        break;

                                                                    case 1:
                                                                        AutomationLogs.INSTANCE.printCheckInternet(true);
                                                                        connectivityInterface.isBrowsing(true);
                                                                        Timber.d("%s connected", INTERNET_TAG);
                                                                        break;
                                                                }
                                                            }
                                                        };

                                                        Common.isNetworkAvailable(
                                                                urls.getInternetAvailabilityTertiaryUrl(),
                                                                terinaryHandler,
                                                                connectionTimeOut
                                                        );

                                                        Timber.d("%s not connected", INTERNET_TAG);
                                                        break;

                                                    case 1:
                                                        connectivityInterface.isBrowsing(true);
                                                        AutomationLogs.INSTANCE.printCheckInternet(true);
                                                        Timber.d("%s connected", INTERNET_TAG);
                                                        break;
                                                }
                                            }
                                        };

                                        Common.isNetworkAvailable(
                                                urls.getInternetAvailabilitySecondaryUrl(),
                                                secondaryHandler,
                                                connectionTimeOut
                                        );
                                        break;

                                    case 1:
                                        connectivityInterface.isBrowsing(true);
                                        AutomationLogs.INSTANCE.printCheckInternet(true);
                                        Timber.d("%s connected", INTERNET_TAG);
                                        break;
                                }
                            }
                        };

                        Common.isNetworkAvailable(
                                urls.getInternetAvailabilityPrimaryUrl(),
                                primaryUrlHandler,
                                connectionTimeOut
                        );

                        // Logged right after launching the primary probe; its real result arrives
                        // later on primaryUrlHandler.
                        Timber.d("%s not connected", INTERNET_TAG);
                        break;

                    case 1:
                        connectivityInterface.isBrowsing(true);
                        AutomationLogs.INSTANCE.printCheckInternet(true);
                        Timber.d("%s connected", INTERNET_TAG);
                        break;
                }
            }
        };

        // With no active network there is no point probing, so the failure is reported immediately
        // without starting any thread.
        if (!Utils.INSTANCE.getInternetInfo(cx).isConnected()) {
            AutomationLogs.INSTANCE.printCheckInternet(false);
            connectivityInterface.isBrowsing(false);
        } else {
            // The public DNS value is used as the host to ping, and the ping's result drives
            // primaryHandler.
            Common.isNetworkAvailableWithPing(
                    urls.getInternetAvailabilityPublicDns(),
                    primaryHandler,
                    connectionTimeOut
            );
        }
    }

    /**
     * True when any slot holds TCP, UDP or IKEV, compared case-insensitively. Slots holding
     * WireGuard or any other text do not count, and all-null slots give false.
     */
    public static boolean isAnyProtocolOtherThanWireGuard(VPNProperties vpnProperties) {
        if (vpnProperties == null) {
            return false;
        }
        if (vpnProperties.getProtocol() != null && ("TCP".equalsIgnoreCase(vpnProperties.getProtocol().getProtocol()) || "UDP".equalsIgnoreCase(vpnProperties.getProtocol().getProtocol()) || "IKEV".equalsIgnoreCase(vpnProperties.getProtocol().getProtocol()))) {
            return true;
        }
        if (vpnProperties.getSecondaryProtocol() != null && ("TCP".equalsIgnoreCase(vpnProperties.getSecondaryProtocol().getProtocol()) || "UDP".equalsIgnoreCase(vpnProperties.getSecondaryProtocol().getProtocol()) || "IKEV".equalsIgnoreCase(vpnProperties.getSecondaryProtocol().getProtocol()))) {
            return true;
        }
        if (vpnProperties.getTertiaryProtocol() != null && ("TCP".equalsIgnoreCase(vpnProperties.getTertiaryProtocol().getProtocol()) || "UDP".equalsIgnoreCase(vpnProperties.getTertiaryProtocol().getProtocol()) || "IKEV".equalsIgnoreCase(vpnProperties.getTertiaryProtocol().getProtocol()))) {
            return true;
        }
        return false;
    }

    /**
     * True when the resolver contains any listed prefix as a substring: "2001:db8::1" with prefix
     * "2001:" matches. A null resolver throws, and an empty resolver, list or null list gives
     * false.
     */
    public static boolean isIPv4SupportedDNS(String resolver, List<String> ipv6Prefixes) {
        if (resolver.isEmpty() || ipv6Prefixes == null || ipv6Prefixes.isEmpty())
            return false;
        for (int i = 0; i < ipv6Prefixes.size(); i++) {
            if (resolver.contains(ipv6Prefixes.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans only the current thread's stack, so it detects JUnit when called on the test-runner
     * thread but not from threads the test starts.
     */
    public static boolean isJUnitTest() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().startsWith("org.junit.")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-blocking: the checker thread later posts 1 or 0 to internetHandler. The timeout is in
     * milliseconds, counted in 100 ms steps.
     */
    public static void isNetworkAvailable(String url, Handler internetHandler, int connectionTimeOut) {
        UrlReachabilityChecker reachabilityThread = new UrlReachabilityChecker(url, connectionTimeOut, internetHandler);
        reachabilityThread.start();
    }

    /**
     * Same contract as isNetworkAvailable, but success is judged by PingChecker.
     */
    public static void isNetworkAvailableWithPing(String url, Handler internetHandler, int connectionTimeOut) {
        PingChecker pingChecker = new PingChecker(url, connectionTimeOut, internetHandler);
        pingChecker.start();
    }

    /**
     * Valid here means Gson maps the text onto org.json.JSONObject without throwing; null is
     * rejected before parsing.
     */
    public static boolean isValidJsonObject(String json) {
        if (json == null)
            return false;
        try {
            new Gson().fromJson(json, JSONObject.class);
            return true;
        } catch (Exception e) {
            // no need for interruption
        }
        return false;
    }

    /**
     * && binds tighter than ||, so each slot is tested as non-null and WireGuard, and any one slot
     * is enough.
     */
    public static boolean isWireGuardSelectedInAnyProtocol(VPNProperties vpnProperties) {
        if (vpnProperties == null) {
            return false;
        }
        if (vpnProperties.getProtocol() != null && "WireGuard".equalsIgnoreCase(vpnProperties.getProtocol().getProtocol()) || vpnProperties.getSecondaryProtocol() != null && "WireGuard".equalsIgnoreCase(vpnProperties.getSecondaryProtocol().getProtocol()) || vpnProperties.getTertiaryProtocol() != null && "WireGuard".equalsIgnoreCase(vpnProperties.getTertiaryProtocol().getProtocol())) {
            return true;
        }
        return false;
    }

    /**
     * For a Server, the configuration is cleared on the object the caller passed, so it is gone
     * after the call. A null object serializes as "null", and failures give "".
     */
    public static String objectToStringForServer(Object object) {
        String result = "";
        try {
            if (object != null) {
                if (object instanceof Server) {
                    Server server = (Server) object;
                    server.setConfiguration(null);
                }
            }
            Gson gson = new Gson();
            result = gson.toJson(object);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Runs the system ping binary with a single echo request and blocks until it exits. Exit code
     * 0 gives non-null text, and any other code gives null. Failures to start the process or
     * interruption are rethrown.
     */
    public static String pingIp(String url) throws Exception {

        String result;
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ping = runtime.exec("/system/bin/ping -c 1 " + url);
            // No limit is set here; PingChecker bounds how long the caller waits.
            int mExitValue = ping.waitFor();

            if (mExitValue == 0) {
                result = "Internet is working";
                Timber.d("Ping is working");

            } else {
                result = null;
                Timber.d("Ping is not working");
            }
        } catch (Exception e) {

            throw e;
        }

        return result;
    }

    /**
     * Turns a comma-separated port list into ranges, so "80, 443-445" gives ["80-80", "443-445"].
     * Null or "" gives an empty list. Entries are trimmed, and an empty middle entry as in
     * "80,,90" becomes "-".
     */
    public static List<String> portManipulation(String ports) {
        List<String> myList = new ArrayList<>();
        if (ports != null && !ports.equals("")) {
            String[] portList = ports.split(",");
            for (String singlePort : portList) {
                if (singlePort.contains("-")) {
                    singlePort = singlePort.trim();
                    myList.add(singlePort);
                } else {
                    singlePort = singlePort.trim();
                    singlePort = singlePort + "-" + singlePort;
                    myList.add(singlePort);
                }
            }
        }
        return myList;
    }

    public static void printTestLog(String message) {

    }

    public static <T> void printJSON(String tag, Object any) {
        Gson gson = new Gson();
        String s = gson.toJson(any);
        timber.log.Timber.i(tag, s);
    }

    /**
     * new BigDecimal(double) takes the exact binary value, so a decimal half that is not exact in
     * binary can round down: 2.675 gives 2.67. NaN and infinities throw inside the try and give
     * 0.0.
     */
    public static double roundOffDoubleValue(double value) {
        try {
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(2, RoundingMode.HALF_UP);
            value = bd.doubleValue();
        } catch (Exception e) {
            value = 0.00;
        }
        return value;
    }

    /**
     * apply() writes to disk asynchronously, but getSavedBoolean sees the new value immediately
     * from memory.
     */
    public static void saveBoolean(Context context, String Key, boolean value) {
        context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(Key, value).apply();
    }

    /**
     * Writes the store read by getSavedBooleanMultiProcess, not the package-named file.
     */
    public static void saveBooleanMultiProcess(Context context, String Key, boolean value) {
        Preferences.getDefaultSharedPreferences(context.getApplicationContext()).edit().putBoolean(Key, value).apply();
    }

    /**
     * Writes to the package-named file read by getSaveData; a null value removes the key, as
     * SharedPreferences.Editor treats putString with null.
     */
    public static void saveData(Context c, String key, String value) {
        try {
            SharedPreferences mPrefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPrefs.edit();
            mEditor.putString(key, value).apply();

        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }


    /**
     * Only the value "androidtv" changes what getDeviceModelAndroid returns.
     */
    static public void setDeviceType(String type) {
        deviceType = type;
    }

    /**
     * Only ever sets "1" and never clears it, so the order of the three protocol calls does not
     * matter.
     */
    private static void setMultiPortSupportedProtocol(HashMap<String, Object> paramMap, Protocol protocol) {
        try {
            if (protocol.isMultiport()) {
                paramMap.put("iMultiPort", "1");
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Sorts ascending by value: {a=3.0, b=1.0} becomes {b=1.0, a=3.0}. The result is a
     * LinkedHashMap behind the HashMap type, which keeps that order on iteration. The sort is
     * stable, so ties keep the input's iteration order. A null value throws in compare.
     */
    public static HashMap<String, Float> sortHasMapByValue(HashMap<String, Float> inputMap) {

        List<Map.Entry<String, Float>> inputList = new LinkedList<>(inputMap.entrySet());

        Collections.sort(inputList, new Comparator<Map.Entry<String, Float>>() {

            // compares the values, not the keys
            @Override
            public int compare(Map.Entry<String, Float> first, Map.Entry<String, Float> second) {
                return first.getValue().compareTo(second.getValue());
            }
        });

        HashMap<String, Float> outputMap = new LinkedHashMap<>();
        for (Map.Entry<String, Float> entry : inputList) {
            outputMap.put(entry.getKey(), entry.getValue());
        }
        return outputMap;
    }

    public static boolean validateIPv4Address(String ipAddress) {

        if (TextUtils.isEmpty(ipAddress))
            return false;

        String ipv4Pattern = "^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){3}(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$";
        return ipAddress.matches(ipv4Pattern);

    }

    /**
     * Accepts only the full eight-group form, such as "2001:0db8:0000:0000:0000:0000:0000:0001".
     * Compressed forms like "fe80::1" and zone suffixes are rejected.
     */
    public static boolean validateIPv6Address(String ipAddress) {

        if (TextUtils.isEmpty(ipAddress))
            return false;

        String IPV6_REGEX = "((([0-9a-fA-F]){1,4})\\:){7}([0-9a-fA-F]){1,4}";
        Pattern pattern = Pattern.compile(IPV6_REGEX);
        return pattern.matcher(ipAddress).matches();
    }

    /**
     * Serializes with tClass as the declared type, so Gson's reflective adapter writes only
     * tClass's fields even for a subclass instance. Unlike the one-argument getJSON, errors
     * propagate.
     */
    public static <T> String getJSON(Object any, Class<T> tClass) {
        Gson gson = new Gson();
        return gson.toJson(any, tClass);
    }

    /**
     * The path is resolved against basePath, and any read failure gives "" as in the
     * single-argument version.
     */
    public static String getStringFromFile(File basePath, String path) {
        String content = "";
        try {
            File fl = new File(basePath, path);
            FileInputStream fin = new FileInputStream(fl);
            content = convertStreamToString(fin);
            fin.close();//Make sure you close all streams.

        } catch (Exception e) {
            timber.log.Timber.e(e);
            return "";
        }
        return content;
    }

    /**
     * Same chain as the five-argument overload, minus the ping: the primary URL is probed first,
     * then the secondary, then the tertiary, so at most three probes run.
     */
    public static void internetConnectivityAvailable(Context cx, int connectionTimeOut, IApiUrlModel apiUrls, ConnectivityInterface connectivityInterface) {
        ApiUrls urls = (ApiUrls) apiUrls;

        Handler primaryHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Handler secondaryHandler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 0:
                                        Timber.d("%s not connected", INTERNET_TAG);

                                        Handler terinaryHandler = new Handler(Looper.getMainLooper()) {

                                            @Override
                                            public void handleMessage(Message msg) {
                                                switch (msg.what) {
                                                    case 0:
                                                        Timber.d("%s not connected", INTERNET_TAG);
                                                        AutomationLogs.INSTANCE.printCheckInternet(false);
                                                        connectivityInterface.isBrowsing(false);
                                                        break;

                                                    case 1:
                                                        AutomationLogs.INSTANCE.printCheckInternet(true);
                                                        connectivityInterface.isBrowsing(true);
                                                        Timber.d("%s connected", INTERNET_TAG);
                                                        break;
                                                }
                                            }
                                        };

                                        Common.isNetworkAvailable(
                                                urls.getInternetAvailabilityTertiaryUrl(),
                                                terinaryHandler,
                                                connectionTimeOut
                                        );
                                        break;

                                    case 1:
                                        AutomationLogs.INSTANCE.printCheckInternet(true);
                                        connectivityInterface.isBrowsing(true);
                                        Timber.d("%s connected", INTERNET_TAG);
                                        break;
                                }
                            }
                        };

                        Common.isNetworkAvailable(
                                urls.getInternetAvailabilitySecondaryUrl(),
                                secondaryHandler,
                                connectionTimeOut
                        );

                        // Logged right after launching the secondary probe; its result comes later
                        // on secondaryHandler.
                        Timber.d("%s not connected", INTERNET_TAG);
                        break;

                    case 1:
                        AutomationLogs.INSTANCE.printCheckInternet(true);
                        connectivityInterface.isBrowsing(true);
                        Timber.d("%s connected", INTERNET_TAG);
                        break;
                }
            }
        };

        if (!Utils.INSTANCE.getInternetInfo(cx).isConnected()) {
            AutomationLogs.INSTANCE.printCheckInternet(false);
            connectivityInterface.isBrowsing(false);
        } else {

            Common.isNetworkAvailable(
                    urls.getInternetAvailabilityPrimaryUrl(),
                    primaryHandler,
                    connectionTimeOut
            );
        }
    }

    /**
     * Writes the same SpeedTestParams key as saveSpeedTestParams, so whichever runs last wins;
     * always returns null.
     */
    private static Object saveWireguardSpeedTestParams(String it) {
        Common.saveData(AtomManager.getAppInstance().getApplicationContext(), "SpeedTestParams", it);
        return null;
    }

    private static Object saveSpeedTestParams(String it) {
        Common.saveData(AtomManager.getAppInstance().getApplicationContext(), "SpeedTestParams", it);
        return null;
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static String getDebugMessageNotification(String tag, String message) {
        return message;
    }

    /**
     * Receives the single outcome of internetConnectivityAvailable: on the main thread after a
     * probe, or on the caller's thread when the device has no network.
     */
    public interface ConnectivityInterface {
        void isBrowsing(boolean browsing);
    }

}
