/*
 * Holds the injected repository, dispatchers, user manager and encrypted storage that the ticket
 * coroutines read from, and exposes ticketId for observers. Each entry point launches its
 * coroutine on the io dispatcher in viewModelScope. Only createTicket's path ever sets ticketId,
 * to the new ticket's tid on success or to an empty string on error.
 */
package support

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.zendesk.ZenDeskRepository
import app.minerel.common.di.qualifiers.EncryptedStorage
import app.minerel.common.storage.Storage
import app.minerel.common.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent

@HiltViewModel
class SupportViewModel @Inject constructor(
    val zenDeskRepository: ZenDeskRepository,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    val userManager: UserManager,
    @EncryptedStorage val storage: Storage
) : ViewModel() {

    /**
     * Written only by TicketResultUpdater, on the main dispatcher.
     */
    val ticketId = SingleLiveEvent<String>()

    /** The support screen's ticket dialog sends its comment; the context is not needed to send it. */
    fun createTicket(message: String, context: Context) {
        viewModelScope.launch(dispatcherProvider.io) { CreateTicketFromSupportCoroutine(message, this@SupportViewModel)(this) }
    }

    /** SupportTicketActivity's form sends the text of its input. */
    fun submitTicket(message: String) {
        viewModelScope.launch(dispatcherProvider.io) { CreateTicketFromActivityCoroutine(message, this@SupportViewModel)(this) }
    }
}
