/*
 * Declares a suspending contract that takes data centers and hands back a Deferred list of them.
 */
package com.lorrovia.core.ping

import com.lorrovia.core.models.DataCenter
import kotlinx.coroutines.Deferred

interface IPing {

    suspend fun doPingAsync(dataCenters: List<DataCenter>): Deferred<List<DataCenter>>

}
