/*
 * Compares strings ignoring case, and a null argument gives false.
 */
package com.lorrovia.sdk.android.common

internal fun String.equalIgnoreCase(str: String?): Boolean {
    return this.equals(str, ignoreCase = true)
}
