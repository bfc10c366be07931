/*
 * The handler ignores the dialog and which button was pressed; each click sends exactly one event
 * to the fragment's view model.
 */
package auth

import android.content.DialogInterface
import app.minerel.ui.auth.login.LoginFlow
import app.minerel.ui.auth.login.LoginUiState
import app.minerel.ui.auth.renvaTor.RenvaTorFragment

/**
 * Positive button of the TV login's account-migration dialog: [target] is the LoginAttempt whose
 * method and channel start the migration flow.
 */
class DialogPositiveHandler(
    val fragment: RenvaTorFragment,
    val kind: Int,
    val target: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Throws when target is not a LoginAttempt, null included, so the handler must be built
        // with one.
        val attempt = target as LoginUiState.LoginOutcome.LoginAttempt
        fragment.viewModel.onEvent(LoginFlow.LaunchMigrationFlow(attempt.method, attempt.via))
    }
}
