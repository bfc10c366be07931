/*
 * Constants naming each protocol; SOURCE retention drops the annotation after compilation, leaving
 * only the string values.
 */
package com.lorrovia.sdk.android;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface ProtocolName {
    String UDP = "UDP";
    String TCP = "TCP";
    String IKEV = "IKEV";
    String WIREGUARD = "WireGuard";
}
