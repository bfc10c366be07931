/*
 * Declares static native getters implemented outside Java; VPNCredentials passes getDC()'s result
 * to every CryptoHelper call it makes.
 */
package com.lorrovia.sdk.android;

class Xyz {
    public Xyz() {
    }

    public native static String getDC();

    public native static String getAS();

    public native static String getAlgo();

    public native static String getPadding();

    public native static String getAP();
}
