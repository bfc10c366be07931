package app.minerel.ui.dashboard

import androidx.lifecycle.ViewModel
import app.minerel.common.data.CoroutinesDispatcherProvider
import app.minerel.common.data.zendesk.ZenDeskRepository
import app.minerel.common.storage.PersistenceStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Review prompt's view model, keyed in the Hilt root; no screen of the app reads it, so it only
 * holds what the root injects.
 */
@HiltViewModel
class ReviewViewModel @Inject constructor(
    val persistenceStorage: PersistenceStorage,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    val zenDeskRepository: ZenDeskRepository,
) : ViewModel()
