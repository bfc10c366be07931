/*
 * Groups ping samples under an optional name that defaults to empty.
 */
package com.lorrovia.sdk.android.common

data class AutomationLogsDCPing(
    val name:String? = "",
    val ping:List<AutomationLogsPingData>
)
