/*
 * Models the shield connection states: establishing, established, disconnected or failed. Only
 * Error carries an AtomException, and the others hold a message.
 */
package com.lorrovia.sdk.android.shield.states

import com.lorrovia.core.exceptions.AtomException

sealed class AtomShieldStatus {
    data class Establishing(
        val message: String = ""
    ) : AtomShieldStatus()

    data class Established(
        val message: String? = ""
    ) : AtomShieldStatus()

    data class Disconnected(
        val message: String = ""
    ) : AtomShieldStatus()

    data class Error(val exception: AtomException) : AtomShieldStatus()
}
