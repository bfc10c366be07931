/*
 * Stand-in for the unavailable ping library (com.pingchecker, not served by any registry): a
 * checker that runs ping sessions until they are stopped.
 */
package com.pingchecker

interface UtbChecker {
    fun stopAllActiveSession()
}
