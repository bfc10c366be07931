/*
 * Provides two coroutine helpers on a scope: one runs an action repeatedly with a fixed pause
 * between runs, the other runs a callback once after a delay.
 */
package com.lorrovia.sdk.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun CoroutineScope.launchPeriodicAsync(repeatMillis: Long, action: () -> Unit):Deferred<Unit> = async {
    // With repeatMillis of zero or less, the action runs only once. Otherwise it loops until the
    // scope is cancelled; for example, 1000 gives a pause of one second after each run.
    if (repeatMillis > 0) {
        while (isActive) {
            action()
            delay(repeatMillis)
        }
    } else {
        action()
    }
}

fun CoroutineScope.scheduleTaskWithDelay(delayMillis: Long, onWakeup: () -> Unit) = launch {
    if(delayMillis>0 && isActive)
        delay(delayMillis)
    // Re-checks isActive so that onWakeup is skipped once the job is cancelled. This matters when
    // delayMillis is zero or less and no delay runs.
    if(isActive)
    onWakeup()
}
