package support

import app.minerel.common.api.Result
import app.minerel.common.model.CreateTicketResponse

class ActivityResultLogger(
    private val result: Result<CreateTicketResponse>
) {
    // Tickets created from the activity are not acted on.
    fun log() {
        if (result is Result.Success) {
        } else if (result is Result.Error) {
        }
    }
}
