/*
 * Declares a final class with no fields, methods or behavior.
 */
package com.lorrovia.sdk.android;

public final class EmptyMarker {
}
