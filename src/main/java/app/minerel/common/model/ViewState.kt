/*
 * Loading and Success are single objects compared by identity; Failure compares by its throwable.
 */
package app.minerel.common.model

/**
 * The state of a screen's pending request: loading, done, or failed with the cause.
 */
sealed class ViewState {
    object Loading : ViewState()
    object Success : ViewState()
    data class Failure(val throwable: Throwable) : ViewState()
}
