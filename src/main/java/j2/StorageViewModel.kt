/*
 * Hilt-built ViewModel that hands the injected PersistenceStorage to fragments such as the
 * settings screen.
 */
package j2

import androidx.lifecycle.ViewModel
import app.minerel.common.storage.PersistenceStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class StorageViewModel @Inject constructor(val storage: PersistenceStorage) : ViewModel()
