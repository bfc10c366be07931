/*
 * Wraps a NavEntry, exposing its destination, arguments, id and saved state, and drives a
 * lifecycle registry. The first call to updateState attaches the saved-state controller and
 * restores the saved state; every call then sets the lifecycle to the lower of the host's maximum
 * state and the entry's own state.
 */
package navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.P
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.enableSavedStateHandles
import navstack.NavEntry
import savedstate.SavedStateHolder
import app.minerel.savedstate.SavedStateController

internal class BackStackEntry(

    entry: NavEntry) {

    val destination = entry
    val destinationRoute = entry.destination


    val arguments = entry.arguments
    /**
     * Gives callers a new Bundle with the arguments' entries copied in, or null when there are
     * none, so changes to it leave the entry's bundle alone.
     */
    fun copyArguments(): Bundle? {
        val arguments = arguments ?: return null
        return bundleOf().apply { putAll(arguments) }
    }
    val entryId = entry.id

     val savedState = entry.savedState
 


    private var maxState = entry.hostLifecycleState
    private val savedStateProvider = entry.viewModelStoreProvider

    private val savedStateController = SavedStateHolder(SavedStateController(entry) {
        entry.onSavedStateAttached()
    })


    /**
     * Set by the first updateState so attach and restore run only once.
     */
    private var attached = false

    private val lifecycleRegistry = LifecycleRegistry(entry)

    private val viewModelStore: P = lazy { viewModelStoreFactory() }.value

    private var currentState: Lifecycle.State = Lifecycle.State.INITIALIZED

    private val viewModelStoreLazy = lazy { viewModelStoreFactory() }




    

    fun updateState() {

        if (!attached) {

            savedStateController.controller.attach()

            attached = true

            if (savedStateProvider != null) {

                destination.enableSavedStateHandles()
            }

            savedStateController.restore(savedState)
        }
        // the lifecycle never moves past the lower of the two states
        if (maxState.ordinal < currentState.ordinal) {
            // For example, a maximum of STARTED against a current state of RESUMED sets STARTED.
            lifecycleRegistry.setCurrentState(maxState)
        } else {
            lifecycleRegistry.setCurrentState(currentState)
        }
    }

    override fun toString(): String =
        "${NavEntry::class.simpleName}($entryId) destination=$destinationRoute"

    private class SavedStateViewModel(
        val handle: SavedStateHandle
    ) : ViewModel()
}
