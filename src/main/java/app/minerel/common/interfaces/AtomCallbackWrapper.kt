/*
 * Gives empty bodies for all three Callback outcomes, so a subclass overrides only the ones it
 * must handle.
 */
package app.minerel.common.interfaces

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.data.callbacks.Callback

abstract class AtomCallbackWrapper<T> : Callback<T> {

    override fun onSuccess(data: T) {}

    override fun onError(exception: AtomException) {}

    override fun onNetworkError(exception: AtomException) {}
}
