/*
 * Statistics may arrive as null, so implementers must handle an absent AtomShieldData; the status
 * is declared non-null.
 */
package com.lorrovia.sdk.android.shield.delegate

import com.lorrovia.sdk.android.shield.model.AtomShieldData
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus

/**
 * Receives the tracker blocker's statistics and its status changes.
 */
interface AtomShieldListener {

    fun onAtomShieldDataReceived(atomShield: AtomShieldData?)

    fun onAtomShieldStatusChange(status: AtomShieldStatus)
}
